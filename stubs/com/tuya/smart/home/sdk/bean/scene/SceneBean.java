// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.List;

/** A scene of a home: when its conditions hold, its actions run. */
public class SceneBean implements Serializable {
    public String id;
    public String name;
    private List<SceneCondition> conditions;
    private List<SceneTask> actions;

    public SceneBean(String id, String name, List<SceneCondition> conditions, List<SceneTask> actions) {
        this.id = id;
        this.name = name;
        this.conditions = conditions;
        this.actions = actions;
    }

    public String getId() {
        return id;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public void setActions(List<SceneTask> actions) {
        this.actions = actions;
    }
}
