// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.Map;

/** A scene action: data points to set on a light. */
public class SceneTask implements Serializable {
    private final String entityId;
    private final Map<String, Object> executorProperty;

    public SceneTask(String entityId, Map<String, Object> executorProperty) {
        this.entityId = entityId;
        this.executorProperty = executorProperty;
    }

    public String getEntityId() {
        return entityId;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }
}
