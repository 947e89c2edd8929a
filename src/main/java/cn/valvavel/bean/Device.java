package cn.valvavel.bean;

import java.io.Serializable;

/**
 * A BLE light saved in the local database.
 */
public class Device implements Serializable {
    /** -1 until the database gives it an id. */
    public int Id = -1;
    public String mac;
    public String name;
    /** 1 "LS_SL" light, 2 "LED-6-07", 4 other "LED-" lights. */
    public int deviceType;
    public Status status;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public Status getStatus() {
        return status;
    }
}
