package cn.valvavel.bean;

/**
 * A tile of the add-device and picture screens: its image, label and how many lights were found.
 */
public class AddDevice {
    public int imgId;
    public String name;
    public int num;
}
