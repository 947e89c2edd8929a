// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.home.sdk.bean.scene;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.SunSetRiseRule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A scene condition at a place; expr holds one expression, e.g. ["$type", "==", "sunrise"]. */
public class SceneCondition implements Serializable {
    public PlaceFacadeBean place;
    public List<Object> expr = new ArrayList<>();

    public static SceneCondition createSunRiseSetCondition(PlaceFacadeBean place, SunSetRiseRule rule) {
        SceneCondition condition = new SceneCondition();
        condition.place = place;
        JSONArray expression = new JSONArray();
        expression.add("$type");
        expression.add("==");
        expression.add(rule.sunType.name().toLowerCase(Locale.ROOT));
        condition.expr.add(expression);
        return condition;
    }

    public List<Object> getExpr() {
        return expr;
    }
}
