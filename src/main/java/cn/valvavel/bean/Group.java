package cn.valvavel.bean;

import java.io.Serializable;

/**
 * A local group of BLE lights; its members are GroupDevice rows.
 */
public class Group implements Serializable {
    /** -1 until the database gives it an id. */
    public int Id = -1;
    public String name;
    /** 1 for new lights, 4 for old ones. */
    public int type;
    public Status status;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
