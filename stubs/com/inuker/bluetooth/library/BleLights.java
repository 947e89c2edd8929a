// Stand-in for the lights behind the BLE library, written for this app: they answer its frames from their own state.
package com.inuker.bluetooth.library;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lights of the settings file /ble-lights.json, a list of {"name": ..., "mac": ...}. A name
 * starting with "LED-" is an old light, any other a new one. State is kept per MAC as long as the
 * process lives.
 */
public class BleLights {
    private static final String TAG = "BleLights";
    /**
     * A new light keeps one record per theme (1 to 11), laid out as its status packets carry it:
     * theme, icon, mode, dim, speed, name (12 ASCII bytes, zero padded), 12 RGB colours, 12 warm
     * values.
     */
    public static final int ICON = 1, MODE = 2, DIM = 3, SPEED = 4, NAME = 5, COLORS = 17, WARMS = 53, THEME_SIZE = 65;
    private static Map<String, Light> lights;
    private static JSONObject factory;

    public static class Light {
        public final String name, mac;
        /** Every frame written to the light, as upper-case hex. */
        public final List<String> frames = new ArrayList<>();
        public int power = 1;
        /** Old light only: timer switch (0 or 1), dim and mode bits. */
        public int timerPower, dim = 100, mode = 127;
        /** Three start/end times (hour, minute); a new light adds its timer power byte. */
        public final byte[] timers = new byte[13];
        /** New light: hex of the owner id from its first accepted check, null when it has none. */
        public String owner;
        /** New light: the current theme and the record of each theme (index 1 to 11), made on first use. */
        public int theme = 1;
        public byte[][] themes = new byte[12][];

        Light(String name, String mac) {
            this.name = name;
            this.mac = mac;
        }
    }

    /**
     * The light with this MAC (null if the settings list none), for tests.
     */
    public static synchronized Light light(String mac) {
        return all().get(mac);
    }

    static synchronized Map<String, Light> all() {
        if (lights == null) {
            lights = new LinkedHashMap<>();
            try (InputStream in = BleLights.class.getResourceAsStream("/ble-lights.json")) {
                JSONArray list = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < list.size(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    lights.put(o.getString("mac"), new Light(o.getString("name"), o.getString("mac")));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return lights;
    }

    /**
     * Takes one frame written to the light and answers the packets it notifies back.
     */
    static synchronized ArrayList<byte[]> receive(String mac, byte[] f) {
        Light l = all().get(mac);
        StringBuilder hex = new StringBuilder();
        for (byte b : f)
            hex.append(String.format("%02X", b & 0xff));
        l.frames.add(hex.toString());
        Log.i(TAG, l.name + " " + mac + " <- " + hex);
        ArrayList<byte[]> replies = new ArrayList<>();
        if (l.name.startsWith("LED-")) {
            switch (f[0]) {
                case 0x00:
                    replies.add(new byte[]{0x00, 3, 1, (byte) (l.power | l.timerPower << 1)});
                    break;
                case 0x01:
                    l.power = f[3] & 1;
                    l.timerPower = f[3] >> 1 & 1;
                    break;
                case 0x02:
                    // The app reads these bytes signed, so the light holds none above 127.
                    byte[] status = new byte[18];
                    status[0] = 0x02;
                    status[1] = 17;
                    status[2] = 0x0F;
                    status[3] = (byte) l.dim;
                    System.arraycopy(l.timers, 0, status, 4, 12);
                    status[17] = (byte) l.mode;
                    replies.add(status);
                    break;
                case 0x03:
                    l.dim = Math.min(f[3] & 0xff, 127);
                    break;
                case 0x04:
                    // A time above 127 (255 marks an empty slot) is no time: the light keeps 0.
                    for (int i = 0; i < 12; i++)
                        l.timers[i] = f[3 + i] < 0 ? 0 : f[3 + i];
                    break;
                case 0x05:
                    l.mode = Math.min(f[4] & 0xff, 127);
                    break;
            }
            return replies;
        }
        byte c = f[0];
        byte[] t;
        switch (c) {
            case 0x0F:
                String id = hex.substring(6);
                if (l.owner == null)
                    l.owner = id;
                replies.add(new byte[]{c, 3, 1, (byte) (id.equals(l.owner) ? 1 : 2)});
                return replies;
            case 0x10:
                l.owner = null;
                l.power = 1;
                l.theme = 1;
                l.themes = new byte[12][];
                Arrays.fill(l.timers, (byte) 0);
                replies.add(new byte[]{c, 2, 1});
                return replies;
            case 0x04:
                System.arraycopy(f, 3, l.timers, 0, 13);
                replies.add(new byte[]{c, 2, 1});
                return replies;
            case 0x05:
                l.power = f[3];
                return replies;
            case 0x06:
                theme(l, f[3])[MODE] = f[4];
                return replies;
            case 0x07:
                // Bits 0-7 of byte 10 and 0-3 of byte 9 pick the lamps that take the colour.
                t = theme(l, f[3]);
                int lamps = (f[10] & 0xff) | (f[9] & 0x0f) << 8;
                for (int i = 0; i < 12; i++) {
                    if ((lamps >> i & 1) == 1) {
                        System.arraycopy(f, 5, t, COLORS + 3 * i, 3);
                        t[WARMS + i] = f[8];
                    }
                }
                return replies;
            case 0x08:
                t = theme(l, f[3]);
                Arrays.fill(t, NAME, COLORS, (byte) 0);
                System.arraycopy(f, 4, t, NAME, Math.min(12, f.length - 4));
                return replies;
            case 0x09:
                theme(l, f[3])[ICON] = f[4];
                return replies;
            case 0x0A:
                theme(l, f[3])[DIM] = f[4];
                return replies;
            case 0x0B:
                theme(l, f[3])[SPEED] = f[4];
                return replies;
            case 0x0D:
                // A group's theme in four packets: header, colours 1-6, colours 7-12, warm values.
                if (f[1] == 1) {
                    t = theme(l, f[3]);
                    l.theme = t[0];
                    System.arraycopy(f, 4, t, ICON, COLORS - ICON);
                } else {
                    int at = f[1] == 2 ? COLORS : f[1] == 3 ? COLORS + 18 : WARMS;
                    System.arraycopy(f, 2, theme(l, l.theme), at, f.length - 2);
                }
                return replies;
            case 0x02:
                l.theme = theme(l, f[3])[0];
                break;
            case 0x0C:
                t = theme(l, f[3]);
                l.theme = t[0];
                l.themes[l.theme] = null;
                break;
            case 0x01:
                break;
            default:
                return replies;
        }
        // Status of the current theme: header, two packets of six colours, the warm values.
        t = theme(l, l.theme);
        replies.add(packet(new byte[]{c, 0x13, 1}, t, 0, COLORS));
        replies.add(packet(new byte[]{c, 0x13}, t, COLORS, COLORS + 18));
        replies.add(packet(new byte[]{c, 0x13}, t, COLORS + 18, WARMS));
        replies.add(packet(new byte[]{c, 0x0D}, t, WARMS, THEME_SIZE));
        return replies;
    }

    /**
     * The record of theme no, or of the current theme when no is not a factory theme. A new record
     * is the factory theme.
     */
    private static byte[] theme(Light l, int no) {
        if (no < 1 || no > factory().getJSONArray("themes").size())
            no = l.theme;
        if (l.themes[no] == null)
            l.themes[no] = factoryTheme(no, 12);
        return l.themes[no];
    }

    private static synchronized JSONObject factory() {
        if (factory == null) {
            try (InputStream in = BleLights.class.getResourceAsStream("/themes.json")) {
                factory = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return factory;
    }

    /**
     * Theme no (1 to 11) as a light with this many lamps leaves the factory, for these lights and
     * the cloud's Wi-Fi lights alike: name, colours (the twelve repeated) and warm value of the
     * settings file /themes.json, icon no - 1, and its mode, dim and speed.
     */
    public static byte[] factoryTheme(int no, int lamps) {
        JSONObject all = factory(), f = all.getJSONArray("themes").getJSONObject(no - 1);
        byte[] t = new byte[COLORS + 4 * lamps];
        t[0] = (byte) no;
        t[ICON] = (byte) (no - 1);
        t[MODE] = (byte) all.getIntValue("mode");
        t[DIM] = (byte) all.getIntValue("dim");
        t[SPEED] = (byte) all.getIntValue("speed");
        byte[] name = f.getString("name").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(name, 0, t, NAME, name.length);
        byte[] colors = bytes(f.getString("colors"));
        for (int i = 0; i < 3 * lamps; i++)
            t[COLORS + i] = colors[i % colors.length];
        Arrays.fill(t, COLORS + 3 * lamps, t.length, (byte) f.getIntValue("warm"));
        return t;
    }

    /** Hex pairs as bytes: "0aff" gives {10, -1}. */
    public static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static byte[] packet(byte[] head, byte[] t, int from, int to) {
        byte[] p = Arrays.copyOf(head, head.length + to - from);
        System.arraycopy(t, from, p, head.length, to - from);
        return p;
    }
}
