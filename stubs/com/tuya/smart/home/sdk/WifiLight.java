// Stand-in for the cloud IoT SDK, written for this app: a paired Wi-Fi light that keeps its own state.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSONObject;
import com.inuker.bluetooth.library.BleLights;

import java.util.Arrays;
import java.util.Map;

/**
 * One paired Wi-Fi light. It keeps one record per theme (1 to 11), laid out as data point 51
 * carries it: theme, icon, mode, dim, speed, name (12 ASCII bytes, zero padded), one RGB per lamp,
 * one warm value per lamp. It has 24 lamps when dp 115 is "02", else 12. A theme it has not
 * stored yet is its factory theme; it starts on the theme of its dp 51, which is that theme's record.
 */
class WifiLight {
    private static final int ICON = 1, MODE = 2, DIM = 3, SPEED = 4, NAME = 5, COLORS = 17;
    private final int lamps;
    private final byte[][] themes = new byte[12][];
    private int theme;

    WifiLight(Map<String, Object> dps) {
        lamps = "02".equals(dps.get("115")) ? 24 : 12;
        byte[] t = BleLights.bytes((String) dps.get("51"));
        theme = t[0];
        themes[theme] = t;
    }

    /** The current theme's record, as dp 51 carries it. */
    String status() {
        StringBuilder hex = new StringBuilder();
        for (byte b : record(theme)) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    /**
     * Takes the data points that the app publishes. True if the light then reports its status:
     * after a status request (116), a theme select (52) or a theme restore (54).
     */
    boolean receive(JSONObject dps) {
        boolean report = false;
        for (String dp : dps.keySet()) {
            byte[] t = record(theme), v;
            switch (dp) {
                case "116":
                    report = true;
                    break;
                case "52":
                    theme = record(Integer.parseInt(dps.getString(dp), 16))[0];
                    report = true;
                    break;
                case "54":
                    theme = record(Integer.parseInt(dps.getString(dp), 16))[0];
                    themes[theme] = null;
                    report = true;
                    break;
                case "102":
                    v = BleLights.bytes(dps.getString(dp));
                    theme = record(v[0])[0];
                    themes[theme] = Arrays.copyOf(v, COLORS + 4 * lamps);
                    break;
                case "22":
                    t[DIM] = (byte) dps.getIntValue(dp);
                    break;
                case "101":
                    t[SPEED] = (byte) Integer.parseInt(dps.getString(dp), 16);
                    break;
                case "104":
                    t[ICON] = (byte) Integer.parseInt(dps.getString(dp), 16);
                    break;
                case "103":
                    v = BleLights.bytes(dps.getString(dp));
                    Arrays.fill(t, NAME, COLORS, (byte) 0);
                    System.arraycopy(v, 1, t, NAME, Math.min(12, v.length - 1));
                    break;
                case "105":
                case "113":
                    // theme, colour index, r, g, b, warm, then a bit a lamp: 24 lamps in three
                    // bytes (17-24, 9-16, 1-8), 12 lamps in two (9-12, 1-8).
                    v = BleLights.bytes(dps.getString(dp));
                    int picked = lamps == 24 ? (v[8] & 0xff) | (v[7] & 0xff) << 8 | (v[6] & 0xff) << 16
                            : (v[7] & 0xff) | (v[6] & 0xff) << 8;
                    for (int i = 0; i < lamps; i++) {
                        if ((picked >> i & 1) == 1) {
                            System.arraycopy(v, 2, t, COLORS + 3 * i, 3);
                            t[COLORS + 3 * lamps + i] = v[5];
                        }
                    }
                    break;
                case "106":
                    if (dps.getBooleanValue(dp)) t[MODE] = 63;
                    break;
                case "107": case "108": case "109": case "110": case "111": case "112":
                    int bit = 1 << Integer.parseInt(dp) - 107;
                    t[MODE] = (byte) (dps.getBooleanValue(dp) ? t[MODE] | bit : t[MODE] & ~bit);
                    break;
            }
        }
        return report;
    }

    /** The record of theme no, or of the current theme when no is not 1 to 11. */
    private byte[] record(int no) {
        if (no < 1 || no >= themes.length) no = theme;
        if (themes[no] == null) themes[no] = BleLights.factoryTheme(no, lamps);
        return themes[no];
    }
}
