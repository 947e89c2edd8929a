/*
 * Stores lighting groups, devices, group-to-device links and key/value properties in a local
 * SQLite database through one shared helper instance. Callers get the helper from getInstance and
 * then call the save, get or del methods. Each of those methods reaches the connection through
 * getDatabase and calls close in a finally block, so the connection is reopened lazily on the next
 * call. Group and device rows are written with DataUtils.mac in their userID column, and getGroups
 * and getDevices() return only rows whose userID matches it. When a caller passes an id of -1, the
 * new row gets an id one above the table's current maximum.
 */
package cn.valvavel.fmdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.GroupDevice;
import cn.valvavel.bean.Status;
import cn.valvavel.util.DataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * The database file name is used as given; a different name would open a separate, empty
     * database.
     */
    private static final String databaseName = "RFTwel210722.db";
    /**
     * Raising this number makes onUpgrade run on databases created with the lower version.
     */
    private static final int version = 1;
    /**
     * Holds the single helper that getInstance hands out; it stays null until the first call.
     */
    private static DBHelper instance;

    /**
     * Caches the writable connection so getDatabase does not reopen it on every query while it is
     * still open.
     */
    private SQLiteDatabase database;

    /**
     * Synchronized, so two threads calling at the same time cannot each create an instance; only
     * the context passed on the very first call is used.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    /**
     * Checked by close(), which closes the cached connection only when decrementing lands exactly
     * on zero.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private DBHelper(Context context) {
        super(context, databaseName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters because getGroups and getGroup read by position: 0 id, 1 name, 2–3
        // color indexes, 4 timePower, 5–16 the three start/end hour/minute slots, 17 power, 18
        // userID, 19 type, 20 mode, 21 dim.
        db.execSQL("CREATE TABLE IF NOT EXISTS GroupTable (id INTEGER PRIMARY KEY AUTOINCREMENT ,name varchar(255)," +
                "colorPreIndex INTEGER,colorLastIndex INTEGER,timePower INTEGER," +
                "startHour1 INTEGER,startMinute1 INTEGER,endHour1 INTEGER,endMinute1 INTEGER," +
                "startHour2 INTEGER,startMinute2 INTEGER,endHour2 INTEGER,endMinute2 INTEGER," +
                "startHour3 INTEGER,startMinute3 INTEGER,endHour3 INTEGER,endMinute3 INTEGER," +
                "power INTEGER,userID varchar(255),type INTEGER,mode INTEGER,dim INTEGER)");
        // Readers rely on this order: 0 id, 1 mac, 2 name, 3 type, 4–5 color indexes, 6 power, 7
        // userID, 8 timePower, 9–20 the three time slots.
        db.execSQL("CREATE TABLE IF NOT EXISTS DeviceTable (id INTEGER PRIMARY KEY AUTOINCREMENT,mac varchar(255)," +
                "name varchar(255),type INTEGER," +
                "colorPreIndex INTEGER,colorLastIndex INTEGER,power INTEGER," +
                "userID varchar(255),timePower INTEGER," +
                "startHour1 INTEGER,startMinute1 INTEGER,endHour1 INTEGER,endMinute1 INTEGER," +
                "startHour2 INTEGER,startMinute2 INTEGER,endHour2 INTEGER,endMinute2 INTEGER," +
                "startHour3 INTEGER,startMinute3 INTEGER,endHour3 INTEGER,endMinute3 INTEGER" +
                ")");
        // Nothing here makes a groupId/mac pair unique, so saving the same pair twice with id -1
        // produces two rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS GroupDeviceTable (id INTEGER PRIMARY KEY AUTOINCREMENT,groupId INTEGER,mac varchar(255)" +
                ")");
        // property is the primary key, so saveSystemProperty's INSERT OR REPLACE overwrites an
        // existing key instead of adding a row.
        db.execSQL("CREATE TABLE IF NOT EXISTS SystemProperties (property varchar(255) PRIMARY KEY,value varchar(255))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only these three tables are dropped; SystemProperties keeps its rows because onCreate's
        // IF NOT EXISTS leaves the existing table alone.
        db.execSQL("DROP TABLE IF EXISTS GroupTable");
        db.execSQL("DROP TABLE IF EXISTS DeviceTable");
        db.execSQL("DROP TABLE IF EXISTS GroupDeviceTable");
        onCreate(db);
    }


    public SQLiteDatabase getDatabase() {
        // The isOpen check is needed because the public methods call close(), which closes the
        // connection, so the next call must open a new one.
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        return database;
    }

    @Override
    public synchronized void close() {
        // super.close() closes the helper's open database, which is why getDatabase later finds
        // the cached connection closed.
        super.close();
        // database.close() runs only when the counter's new value is exactly 0.
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            database.close();
        }
    }

    public synchronized void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public int getMaxGroupId() {
        int maxId = 0;
        try {
            // MAX always yields one row. On an empty table that row holds NULL, which Android's
            // cursor reads as 0, so the caller's next id becomes 1. These helpers do not call
            // close(), so a save that uses them keeps the same connection until its own finally
            // block.
            Cursor cursor = getDatabase().rawQuery("SELECT MAX(id) FROM GroupTable",null);
            if (cursor.moveToNext() && cursor.getCount() > 0) {
                maxId = cursor.getInt(0);
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxId;
    }

    public int getMaxDeviceId() {
        int maxId = 0;
        try {
            Cursor cursor = getDatabase().rawQuery("SELECT MAX(id) FROM DeviceTable",null);
            if (cursor.moveToNext() && cursor.getCount() > 0) {
                maxId = cursor.getInt(0);
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxId;
    }

    public int getMaxGroupDeviceId() {
        int maxId = 0;
        try {
            Cursor cursor = getDatabase().rawQuery("SELECT MAX(id) FROM GroupDeviceTable",null);
            if (cursor.moveToNext() && cursor.getCount() > 0) {
                maxId = cursor.getInt(0);
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxId;
    }

    /**
     * Give the given Group @param group, and save it into DB.
     * If the given Group's id is -1, a new id will extract from DB.
     * @param group
     */
    public void saveGroup(Group group) {
        try {
            // An id of -1 asks for a new row: with a current maximum of 7 the group gets id 8,
            // written back onto the object so the caller sees it.
            if (group.getId() == -1) {
                group.setId(getMaxGroupId()+1);
            }
            // INSERT OR REPLACE with an existing id replaces the whole row, so every column must
            // be supplied. The values array follows the column list exactly, with
            // status.timerPower filling timePower and DataUtils.mac filling userID.
            getDatabase().execSQL("INSERT OR REPLACE INTO GroupTable (id,name,colorPreIndex,colorLastIndex,timePower," +
                            "startHour1,startMinute1,endHour1 ,endMinute1," +
                            "startHour2,startMinute2,endHour2,endMinute2," +
                            "startHour3,startMinute3,endHour3,endMinute3," +
                            "power,userID,type,mode,dim" +
                            ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{group.getId(), group.name, group.status.colorPreIndex, group.status.colorLastIndex,
                            group.status.timerPower,group.status.startHour1,group.status.startMinute1,
                            group.status.endHour1,group.status.endMinute1,group.status.startHour2,
                            group.status.startMinute2,group.status.endHour2,group.status.endMinute2,
                            group.status.startHour3,group.status.startMinute3,group.status.endHour3,
                            group.status.endMinute3, group.status.power, DataUtils.mac,group.type,group.status.mode,group.status.dim});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * update the group status in DB
     * @param groupId
     * @param power
     */
    public void saveGroupStatus(int groupId, int power) {
        SQLiteDatabase db = null;
        try {
            db = getDatabase();
            ContentValues groupValues = new ContentValues();
            // power is stored as decimal text; the column's INTEGER affinity makes SQLite store
            // numeric text like "1" as the integer 1.
            groupValues.put("power", power + "");
            // Only the power column changes; if no row has this id, nothing is updated and no row
            // is inserted.
            db.update("GroupTable", groupValues, "id="+groupId, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public void saveDevice(Device device) {
        try {
            // Same id rule as saveGroup: -1 becomes one above DeviceTable's current maximum.
            if (device.getId() == -1) {
                device.setId(getMaxDeviceId()+1);
            }
            // A device row stores DataUtils.mac as userID, which decides whether getDevices()
            // returns it later.
            getDatabase().execSQL("INSERT OR REPLACE INTO DeviceTable (id,mac,name,type,colorPreIndex,colorLastIndex,power,userID," +
                            "timePower," +
                            "startHour1,startMinute1,endHour1 ,endMinute1," +
                            "startHour2,startMinute2,endHour2,endMinute2," +
                            "startHour3,startMinute3,endHour3,endMinute3" +
                            ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{device.getId(), device.mac, device.name, device.deviceType,
                            device.status.colorPreIndex, device.status.colorLastIndex, device.status.power, DataUtils.mac,
                            device.status.timerPower,device.status.startHour1,device.status.startMinute1,
                            device.status.endHour1,device.status.endMinute1,device.status.startHour2,
                            device.status.startMinute2,device.status.endHour2,device.status.endMinute2,
                            device.status.startHour3,device.status.startMinute3,device.status.endHour3,
                            device.status.endMinute3});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public void saveGroupDevice(GroupDevice device) {
        try {
            // GroupDevice keeps its id in the public field ID, which is assigned directly here.
            if (device.ID == -1) {
                device.ID = getMaxGroupDeviceId()+1;
            }
            getDatabase().execSQL("INSERT OR REPLACE INTO GroupDeviceTable (id,groupId,mac" +
                            ") VALUES (?,?,?)",
                    new Object[]{device.ID, device.groupid, device.mac});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }


    public List<Group> getGroups() {
        List<Group> groups = new ArrayList<Group>();
        try {
            // Only groups whose userID equals the current DataUtils.mac are returned; rows saved
            // under another value stay in the table but are not listed.
            Cursor cursor = getDatabase().rawQuery("select * from GroupTable where userID = ?",
                    new String[]{DataUtils.mac});
            while (cursor.moveToNext()) {
                Group group = new Group();
                group.setId(cursor.getInt(0));
                group.setName(cursor.getString(1));
                Status status = new Status();
                status.colorPreIndex = cursor.getInt(2);
                status.colorLastIndex = cursor.getInt(3);
                status.timerPower = cursor.getInt(4);
                status.startHour1 = cursor.getInt(5);
                status.startMinute1 = cursor.getInt(6);
                status.endHour1 = cursor.getInt(7);
                status.endMinute1 = cursor.getInt(8);
                status.startHour2 = cursor.getInt(9);
                status.startMinute2 = cursor.getInt(10);
                status.endHour2 = cursor.getInt(11);
                status.endMinute2 = cursor.getInt(12);
                status.startHour3 = cursor.getInt(13);
                status.startMinute3 = cursor.getInt(14);
                status.endHour3 = cursor.getInt(15);
                status.endMinute3 = cursor.getInt(16);
                status.power = cursor.getInt(17);
                // Index 18 (userID) is skipped; mode and dim sit after it at 20 and 21, and type
                // at 19.
                status.mode = cursor.getInt(20);
                status.dim = cursor.getInt(21);
                group.status = status;
                group.type = cursor.getInt(19);
                groups.add(group);
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return groups;
    }


    public Group getGroup(int id) {
        Group group;
        try {
            Cursor cursor = getDatabase().rawQuery("select * from GroupTable where id = ?", new String[]{id+""});
            // The Group is created before the loop, so when no row matches the method returns a
            // Group with default fields, not null; null is returned only when an exception is
            // caught.
            group = new Group();
            while (cursor.moveToNext()) {
                group.setId(cursor.getInt(0));
                group.setName(cursor.getString(1));
                Status status = new Status();
                status.colorPreIndex = cursor.getInt(2);
                status.colorLastIndex = cursor.getInt(3);
                status.timerPower = cursor.getInt(4);
                status.startHour1 = cursor.getInt(5);
                status.startMinute1 = cursor.getInt(6);
                status.endHour1 = cursor.getInt(7);
                status.endMinute1 = cursor.getInt(8);
                status.startHour2 = cursor.getInt(9);
                status.startMinute2 = cursor.getInt(10);
                status.endHour2 = cursor.getInt(11);
                status.endMinute2 = cursor.getInt(12);
                status.startHour3 = cursor.getInt(13);
                status.startMinute3 = cursor.getInt(14);
                status.endHour3 = cursor.getInt(15);
                status.endMinute3 = cursor.getInt(16);
                status.power = cursor.getInt(17);
                status.mode = cursor.getInt(20);
                status.dim = cursor.getInt(21);
                group.status = status;
                group.type = cursor.getInt(19);
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close();
        }
        return group;
    }


    public List<Device> getDevices() {
        List<Device> devices = new ArrayList<Device>();
        try {
            Cursor cursor = getDatabase().rawQuery("select * from DeviceTable where userID = ?",
                    new String[]{DataUtils.mac});
            while (cursor.moveToNext()) {
                Device device = new Device();
                device.setId(cursor.getInt(0));
                device.mac = cursor.getString(1);
                device.name = cursor.getString(2);
                device.deviceType = cursor.getInt(3);
                Status status = new Status();
                status.colorPreIndex = cursor.getInt(4);
                status.colorLastIndex = cursor.getInt(5);
                status.power = cursor.getInt(6);
                // Index 7 holds userID, which is not copied onto the Device.
                status.timerPower = cursor.getInt(8);
                status.startHour1 = cursor.getInt(9);
                status.startMinute1 = cursor.getInt(10);
                status.endHour1 = cursor.getInt(11);
                status.endMinute1 = cursor.getInt(12);
                status.startHour2 = cursor.getInt(13);
                status.startMinute2 = cursor.getInt(14);
                status.endHour2 = cursor.getInt(15);
                status.endMinute2 = cursor.getInt(16);
                status.startHour3 = cursor.getInt(17);
                status.startMinute3 = cursor.getInt(18);
                status.endHour3 = cursor.getInt(19);
                status.endMinute3 = cursor.getInt(20);
                device.status = status;
                devices.add(device);
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return devices;
    }

    /**
     * Looks a device up by mac without the userID filter. Since mac is not unique, the loop
     * overwrites the same object, so with two matching rows the later one's values are returned;
     * with none, a fresh Device comes back.
     */
    public Device getDevices(String mac) {
        Device device = new Device();
        try {
            Cursor cursor = getDatabase().rawQuery("select * from DeviceTable where mac = ?",
                    new String[]{mac});
            while (cursor.moveToNext()) {
                device.setId(cursor.getInt(0));
                device.mac = cursor.getString(1);
                device.name = cursor.getString(2);
                device.deviceType = cursor.getInt(3);
                Status status = new Status();
                status.colorPreIndex = cursor.getInt(4);
                status.colorLastIndex = cursor.getInt(5);
                status.power = cursor.getInt(6);
                status.timerPower = cursor.getInt(8);
                status.startHour1 = cursor.getInt(9);
                status.startMinute1 = cursor.getInt(10);
                status.endHour1 = cursor.getInt(11);
                status.endMinute1 = cursor.getInt(12);
                status.startHour2 = cursor.getInt(13);
                status.startMinute2 = cursor.getInt(14);
                status.endHour2 = cursor.getInt(15);
                status.endMinute2 = cursor.getInt(16);
                status.startHour3 = cursor.getInt(17);
                status.startMinute3 = cursor.getInt(18);
                status.endHour3 = cursor.getInt(19);
                status.endMinute3 = cursor.getInt(20);
                device.status = status;
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return device;
    }

    public List<GroupDevice> getGroupDevices(int groupId) {
        List<GroupDevice> devices = new ArrayList<GroupDevice>();
        try {
            Cursor cursor = getDatabase().rawQuery("select * from GroupDeviceTable where groupId = ?",
                    new String[]{""+groupId});
            while (cursor.moveToNext()) {
                GroupDevice device = new GroupDevice();
                device.ID = cursor.getInt(0);
                device.groupid = cursor.getInt(1);
                device.mac = cursor.getString(2);
                devices.add(device);
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return devices;
    }

    public List<GroupDevice> getGroupDevices() {
        List<GroupDevice> devices = new ArrayList<GroupDevice>();
        try {
            // An empty argument array matches the query, which has no placeholders.
            Cursor cursor = getDatabase().rawQuery("select * from GroupDeviceTable ",
                    new String[]{});
            while (cursor.moveToNext()) {
                GroupDevice device = new GroupDevice();
                device.ID = cursor.getInt(0);
                device.groupid = cursor.getInt(1);
                device.mac = cursor.getString(2);
                devices.add(device);
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return devices;
    }


    public void delGroup(int id) {
        try {
            // Removes only the GroupTable row; the group's links in GroupDeviceTable stay until
            // delGroupDeviceByGroupId or another delGroupDevice call removes them.
            getDatabase().execSQL("DELETE FROM " + "GroupTable"
                    + " WHERE " + "id" + " = " + id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public void delDevice(int id) {
        try {
            // Deleting a device row leaves any GroupDeviceTable rows with its mac in place.
            getDatabase().execSQL("DELETE FROM " + "DeviceTable"
                    + " WHERE " + "id" + " = " + id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public void delGroupDevice(int id) {
        try {
            // Deletes by the link row's own id, not by group or mac.
            getDatabase().execSQL("DELETE FROM " + "GroupDeviceTable"
                    + " WHERE " + "id" + " = " + id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public void delGroupDevice(int groupid, String mac) {
        try {
            // The lowercase "groupid" still matches the groupId column, because SQLite column
            // names are case-insensitive.
            getDatabase().delete("GroupDeviceTable", "groupid = ? and mac = ?",
                    new String[] {"" + groupid, mac});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public void delGroupDeviceByGroupId(int groupId) {
        try {
            // Removes every link for one group, for example the links left behind after delGroup.
            getDatabase().execSQL("DELETE FROM " + "GroupDeviceTable"
                    + " WHERE " + "groupId" + " = " + groupId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public void delGroupDevice(String mac) {
        try {
            // Removes the mac from every group at once, because no groupId condition is applied.
            getDatabase().execSQL("DELETE FROM " + "GroupDeviceTable"
                    + " WHERE " + "mac" + " = ?", new Object[]{mac});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public void delGroupDevice() {
        try {
            // Empties the link table; after this getMaxGroupDeviceId returns 0, so the next link
            // saved with id -1 gets id 1.
            getDatabase().execSQL("DELETE FROM " + "GroupDeviceTable");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public void saveSystemProperty(String key, String value) {
        try {
            // Both values are bound as strings, matching the varchar columns.
            getDatabase().execSQL("INSERT OR REPLACE INTO SystemProperties(property, value) VALUES (?,?)", new String[]{key,value});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public String getSystemProperty(String key) {
        try {
            Cursor cursor = getDatabase().query("SystemProperties", new String[]{"value"},
                    "property=?", new String[]{key}, null, null, null);
            String value = null;
            // Only the first row is read; because property is the primary key, at most one row can
            // match.
            if (cursor.moveToNext()) {
                value = cursor.getString(0);
            }
            closeCursor(cursor);
            // The finally block still runs close() before this value reaches the caller.
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        // Reached only when an exception was caught, so callers cannot tell a failure from a
        // missing key.
        return null;
    }

}
