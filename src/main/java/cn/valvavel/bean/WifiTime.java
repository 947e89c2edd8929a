package cn.valvavel.bean;

import java.util.Map;

/**
 * The action of a cloud timer as fastjson writes it: the data points to set, e.g. {"20": true},
 * and the time "HH:mm".
 */
public class WifiTime {
    public Map<String, Object> dps;
    public String time;
}
