package cn.valvavel.bean;

/**
 * One membership row: the light with this mac belongs to group groupid.
 */
public class GroupDevice {
    /** -1 until the database gives it an id. */
    public int ID = -1;
    public int groupid;
    public String mac;
}
