package cn.valvavel.bean;

import java.io.Serializable;

/**
 * Everything one light or group shows: theme, effect mode bits, dim and speed, power, the three
 * BLE timer slots, the picked colour with its light-selection masks, and one colour and warm
 * value per light. Kept by the database, stored as Gson JSON per theme and sent over BLE.
 */
public class Status implements Serializable, Cloneable {
    /** 1 to 11, one per theme page. */
    public int theme = 1;
    public int themeicon;
    public String themName = "";
    /** Effect bits: 0 rainbow, 1 starry, 2 load, 3 flash, 4 glimmer, 5 steady. */
    public int mode;
    /** A new status starts as a light does: on, full brightness, medium speed (of 0 to 50). */
    public int dim = 255;
    public int speed = 25;
    public int power = 1;
    /** Bit n enables timer slot n + 1 (old lights: 0 or 1). */
    public int timerPower;
    // 255 marks an empty timer slot.
    public int startHour1 = 255, startMinute1 = 255, endHour1 = 255, endMinute1 = 255;
    public int startHour2 = 255, startMinute2 = 255, endHour2 = 255, endMinute2 = 255;
    public int startHour3 = 255, startMinute3 = 255, endHour3 = 255, endMinute3 = 255;
    public int colorIndex;
    public int r, g, b;
    public int warm;
    /** Selected lights: pre holds lights 1-8, center 9-16 and last the rest, one bit each. */
    public int colorPreIndex, colorCenterIndex, colorLastIndex;
    /** One "RRGGBB" per light: 12 for BLE lights, 24 for the larger cloud lights. */
    public String[] colors = {"ff0000", "ff0000", "ff0000", "ff0000", "ff0000", "ff0000",
            "ff0000", "ff0000", "ff0000", "ff0000", "ff0000", "ff0000"};
    public int[] warms = new int[12];

    @Override
    public Object clone() {
        try {
            Status status = (Status) super.clone();
            status.colors = colors == null ? null : colors.clone();
            status.warms = warms == null ? null : warms.clone();
            return status;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getPower() {
        return power;
    }

    public int getTheme() {
        return theme;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }

    public int getWarm() {
        return warm;
    }

    public int getColorLastIndex() {
        return colorLastIndex;
    }

    public int getColorPreIndex() {
        return colorPreIndex;
    }

    public int getStartHour1() {
        return startHour1;
    }
}
