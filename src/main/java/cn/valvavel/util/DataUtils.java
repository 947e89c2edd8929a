/*
 * Holds app-wide state in static fields and turns group and device actions into BLE commands.
 * Saved devices, groups and memberships come from the database through deviceUitlInit, the cloud
 * home arrives in homeBean, and context must be set first because the database, preferences and
 * Ble_Manager all need it. Each device method finds the device's BluetoothDevice by MAC among
 * Ble_Manager's known devices, builds a command with CMDManager and sends it, doing nothing when
 * none is found. Each group method lists members with getGroupDevice, often saves the group's
 * status first, then repeats the device method per member.
 */
package cn.valvavel.util;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.GroupDevice;
import cn.valvavel.bean.Status;
import cn.valvavel.ble.Ble_Manager;
import cn.valvavel.cmd.CMDManager;
import cn.valvavel.fmdb.DBHelper;

import com.google.gson.Gson;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUtils {
    public static boolean isSignOut;
    public static Context context;
    public static HomeBean homeBean;
    /**
     * The cloud device or group chosen for a control screen; GroupFragment clears device and sets
     * group before opening one.
     */
    public static DeviceBean device;
    public static GroupBean group;
    public static String mac;
    public static List<UpgradeInfoBean> upgrades = new ArrayList<>();
    public static List<ScanDeviceBean> scanDeviceBeans;
    public static Map<String, Boolean> deviceStatus = new HashMap<>();
    public static Map<String, Boolean> receive01 = new HashMap<>();

    /**
     * Filled by deviceUitlInit and null until it first runs; the lookups below iterate these
     * lists.
     */
    public static List<Device> devices;
    public static List<GroupDevice> groupDevices;
    public static List<Group> groups;
    /**
     * Each call replaces all three lists with what DBHelper returns now, so call it after any
     * database change.
     */
    public static void deviceUitlInit(){
        groups = DBHelper.getInstance(context).getGroups();
        devices = DBHelper.getInstance(context).getDevices();
        groupDevices = DBHelper.getInstance(context).getGroupDevices();
    }


    /**
     * Returns the scanned devices whose address matches no saved device: with scanned A, B and C
     * and saved B, the result is A and C. Each scanned device is checked against every saved one.
     */
    public static ArrayList<BluetoothDevice> getNewBles(){
        ArrayList<BluetoothDevice> newBles = new ArrayList<>();
        final List<BluetoothDevice> bluetoothDevices = Ble_Manager.getInstance(context).getBluetoothDevices();
        for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
            boolean isHaved = false;
            for (Device device : DataUtils.devices) {
                if (device.mac.equals(bluetoothDevice.getAddress())){
                    isHaved = true;
                    break;
                }
            }
            if (!isHaved){
                newBles.add(bluetoothDevice);
            }
        }
        return newBles;
    }

    /**
     * Linear search by exact, case-sensitive address match; returns the first match or null, and
     * every command method treats null as not reachable and sends nothing.
     */
    public static BluetoothDevice getBluetooh(Device device){
        BluetoothDevice btdevice = null;
        final List<BluetoothDevice> bluetoothDevices = Ble_Manager.getInstance(DataUtils.context).getBluetoothDevices();
        for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
            if (device.mac.equals(bluetoothDevice.getAddress())) {
                btdevice = bluetoothDevice;
                break;
            }
        }
        return btdevice;
    }
    /**
     * Same search, given a MAC string instead of a Device.
     */
    public static BluetoothDevice getBluetooh(String mac){
        BluetoothDevice btdevice = null;
        final List<BluetoothDevice> bluetoothDevices = Ble_Manager.getInstance(DataUtils.context).getBluetoothDevices();
        for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
            if (mac.equals(bluetoothDevice.getAddress())) {
                btdevice = bluetoothDevice;
                break;
            }
        }
        return btdevice;
    }
    /**
     * Returns null when no saved device has that MAC.
     */
    public static Device getDevice(String mac){
        Device found = null;
        for (Device device : devices) {
            if (device.mac.equals(mac)){
                found = device;
                break;
            }
        }
        return found;
    }

    /**
     * *****************************************************
     * Get the device status
     */

    public static void queryDeviceStatus(Device device) {
        BluetoothDevice bluetoothDevice = getBluetooh(device);
        if (bluetoothDevice != null) {
            byte[] cmd = CMDManager.queryAllStatus(bluetoothDevice);
            Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }
    public static void queryOldDeviceStatus(Device device) {
        BluetoothDevice bluetoothDevice = getBluetooh(device);
        if (bluetoothDevice != null) {
            // The old-protocol query takes no device data, unlike queryAllStatus above.
            byte[] cmd = CMDManager.queryOldAllStatus();
            Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }

    /**
     * Sends the status query to each member; unreachable members are skipped without notice.
     */
    public static void queryGroupStatus(Group group) {
        List<Device> gDevices = getGroupDevice(group);
        for (Device device : gDevices) {
            queryDeviceStatus(device);
        }
    }

    public static void queryTimer(Device device){
        BluetoothDevice bluetoothDevice = getBluetooh(device);
        if (bluetoothDevice != null) {
            byte[] cmd = CMDManager.queryTimer();
            Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }

    /**
     * *****************************************************
     * Switch the device status
     */
    public static void switchDevice(Device device){
        BluetoothDevice bluetoothDevice = getBluetooh(device);
        if (bluetoothDevice != null) {
            byte[] cmd = CMDManager.switchDevice(device);
            Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }

    /**
     * Joins membership rows to saved devices first by group id and then by MAC; a row whose MAC
     * matches no saved device is skipped, and a MAC listed twice for the group adds the device
     * twice.
     */
    public static List<Device> getGroupDevice(Group group){
        List<Device> gDevices = new ArrayList<>();
        for (GroupDevice groupDevice : groupDevices) {
            if (group.Id == groupDevice.groupid){
                for (Device device : devices) {
                    if (device.mac.equals(groupDevice.mac)){
                        // Changes the shared Device objects in devices: each member gets its own
                        // clone of the group's status, so the per-device command builders read the
                        // group's settings and a later change to one member's status does not
                        // reach the others.
                        device.status = (Status) group.status.clone();
                        gDevices.add(device);
                        break;
                    }
                }
            }
        }
        return gDevices;
    }

    /**
     * Switching, like timers and queries, saves no status to preferences.
     */
    public static void switchGroup(Group group){
        List<Device> gDevices = getGroupDevice(group);
        for (Device device : gDevices) {
            switchDevice(device);
        }
    }
    public static void rgbDevice(Device device){
        BluetoothDevice bluetoothDevice = getBluetooh(device);
        if (bluetoothDevice != null) {
            byte[] cmd = CMDManager.rgbDevice(device);
            Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }
    public static void rgbGroup(Group group){
        // The status is saved under its theme and as the group's current status before any command
        // is sent, so it is kept even when no member is reachable.
        saveStatus(group.Id, group.status.theme, group.status);
        List<Device> gDevices = getGroupDevice(group);
        for (Device device : gDevices) {
            rgbDevice(device);
        }
    }

    public static void themeChangeDevice(Device device){
        BluetoothDevice bluetoothDevice = getBluetooh(device);
        if (bluetoothDevice != null) {
            byte[] cmd = CMDManager.themeChangeDevice(device);
            Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }


    /**
     * Writes to the "GroupIndex" preferences file under two keys: group 7 with theme 3 uses
     * "7_3status" and "7_statuscurrent". A null status stores null, which SharedPreferences treats
     * as removing the key. Each write is committed at once, in two separate commits.
     */
    public static void saveStatus(long groupid, int theme, Status status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GroupIndex", Service.MODE_PRIVATE);
        if (status == null) {
            sharedPreferences.edit().putString(groupid + "_" + theme + "status", null).commit();
            sharedPreferences.edit().putString(groupid + "_" + "status" + "current", null).commit();
        } else {
            String statusStr = new Gson().toJson(status);
            sharedPreferences.edit().putString(groupid + "_" + theme + "status", statusStr).commit();
            sharedPreferences.edit().putString(groupid + "_" + "status" + "current", statusStr).commit();
        }
    }

    /**
     * Returns null when nothing is saved for that group and theme, otherwise the stored JSON
     * parsed back into a Status.
     */
    public static Status getStatus(long groupid, int theme) {
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = context.getSharedPreferences("GroupIndex", Service.MODE_PRIVATE);
        String statusStr = sharedPreferences.getString(groupid + "_" + theme + "status", null);
        if (statusStr == null) {
            return null;
        }
        return gson.fromJson(statusStr, Status.class);
    }

    /**
     * Reads the last status saved for the group under any theme.
     */
    public static Status getCurrentStatus(long groupid) {
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = context.getSharedPreferences("GroupIndex", Service.MODE_PRIVATE);
        String statusStr = sharedPreferences.getString(groupid + "_" + "status" + "current", null);
        if (statusStr == null) {
            return null;
        }
        return gson.fromJson(statusStr, Status.class);
    }

    /**
     * Unlike the other group methods, sends one command the caller built, identical for every
     * reachable member.
     */
    public static void themeChangeGroup(Group group, byte[] cmd){
        saveStatus(group.Id, group.status.theme, group.status);
        List<Device> gDevices = getGroupDevice(group);
        for (Device device : gDevices) {

            if (DataUtils.getBluetooh(device) != null)
                Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }


    public static void timerDevice(Device device){
        BluetoothDevice bluetoothDevice = getBluetooh(device);
        if (bluetoothDevice != null) {
            byte[] cmd = CMDManager.timerDevice(device);
            Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }
    public static void timerGroup(Group group){
        List<Device> gDevices = getGroupDevice(group);
        for (Device device : gDevices) {
            timerDevice(device);
        }
    }
    public static void themeModeDevice(Device device){
        BluetoothDevice bluetoothDevice = getBluetooh(device);
        if (bluetoothDevice != null) {
            byte[] cmd = CMDManager.themeModeDevice(device);
            Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }
    public static void themeModeGroup(Group group){
        saveStatus(group.Id, group.status.theme, group.status);
        List<Device> gDevices = getGroupDevice(group);
        for (Device device : gDevices) {
            themeModeDevice(device);
        }
    }

    public static void modifyThemeName(Device device){
        BluetoothDevice bluetoothDevice = getBluetooh(device);
        if (bluetoothDevice != null) {
            byte[] cmd = CMDManager.modifyThemeName(device);
            Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }

    public static void modifyGroupThemeName(Group group){
        saveStatus(group.Id, group.status.theme, group.status);
        List<Device> gDevices = getGroupDevice(group);
        for (Device device : gDevices) {
            modifyThemeName(device);
        }
    }

    public static void modifyThemeIcon(Device device){
        BluetoothDevice bluetoothDevice = getBluetooh(device);
        if (bluetoothDevice != null) {
            byte[] cmd = CMDManager.modifyThemeIcon(device);
            Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }
    public static void modifyThemeDim(Device device){
        BluetoothDevice bluetoothDevice = getBluetooh(device);
        if (bluetoothDevice != null) {
            byte[] cmd = CMDManager.modifyThemeDim(device);
            Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }
    public static void modifyThemeSpeed(Device device){
        BluetoothDevice bluetoothDevice = getBluetooh(device);
        if (bluetoothDevice != null) {
            byte[] cmd = CMDManager.modifyThemeSpeed(device);
            Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }

    public static void modifyGroupThemeIcon(Group group){
        saveStatus(group.Id, group.status.theme, group.status);
        List<Device> gDevices = getGroupDevice(group);
        for (Device device : gDevices) {
            modifyThemeIcon(device);
        }
    }
    public static void modifyGroupThemeDim(Group group){
        saveStatus(group.Id, group.status.theme, group.status);
        List<Device> gDevices = getGroupDevice(group);
        for (Device device : gDevices) {
            modifyThemeDim(device);
        }
    }
    public static void modifyGroupThemeSpeed(Group group){
        saveStatus(group.Id, group.status.theme, group.status);
        List<Device> gDevices = getGroupDevice(group);
        for (Device device : gDevices) {
            modifyThemeSpeed(device);
        }
    }



    public static void restoreDevice(Device device){
        BluetoothDevice bluetoothDevice = getBluetooh(device);
        if (bluetoothDevice != null) {
            byte[] cmd = CMDManager.restoreDevice(device);
            Ble_Manager.getInstance(DataUtils.context).sendData(device.mac, cmd);
        }
    }
    /**
     * Clears the saved status for the current theme and the group's current status, then sends
     * each member the restore command.
     */
    public static void restoreGroup(Group group){
        saveStatus(group.Id, group.status.theme, null);
        List<Device> gDevices = getGroupDevice(group);
        for (Device device : gDevices) {
            restoreDevice(device);
        }
    }

    /**
     * Each color is six uppercase hex digits, red then green then blue: ORANGE from 255, 70 and 5
     * gives "FF4605", WHITE gives "FFFFFF".
     */
    public static final String RED       =  String.format("%02X%02X%02X",255, 0, 0);
    public static final String GREEN     =  String.format("%02X%02X%02X",0, 255, 0);
    public static final String BLUE      =  String.format("%02X%02X%02X",0, 0, 255);

    public static final String ORANGE    =  String.format("%02X%02X%02X",255, 70, 5);
    public static final String YELLOW    =  String.format("%02X%02X%02X",255, 255, 0);
    public static final String CYAN      =  String.format("%02X%02X%02X",0, 255, 255);
    public static final String PURPLE    =  String.format("%02X%02X%02X",255, 0, 255);
    public static final String WHITE     =  String.format("%02X%02X%02X",255, 255, 255);

    public static final String NOR_CYAN  =  String.format("%02X%02X%02X",148, 0, 148);
    public static final String NOR_GREEN =  String.format("%02X%02X%02X",63, 171, 67);
    public static final String ST_GREEN  =  String.format("%02X%02X%02X",13, 189, 24);

    public static final String EASTER1   =  String.format("%02X%02X%02X",252, 211, 193);
    public static final String EASTER2   =  String.format("%02X%02X%02X",255, 212, 229);
    public static final String EASTER3   =  String.format("%02X%02X%02X",224, 205, 255);
    public static final String EASTER4   =  String.format("%02X%02X%02X",189, 232, 239);
    public static final String EASTER5   =  String.format("%02X%02X%02X",183, 215, 132);
    public static final String EASTER6   =  String.format("%02X%02X%02X",254, 255, 162);

    public static final String VAL1      =  String.format("%02X%02X%02X",255, 197, 230);
    public static final String VAL2      =  String.format("%02X%02X%02X",255, 37, 126);
    public static final String VAL3      =  String.format("%02X%02X%02X",237, 27, 31);

    public static final String NOR_BLUE  =  String.format("%02X%02X%02X",0, 43, 255);

    public static final String DEEP_BLUE  =  String.format("%02X%02X%02X",0, 210, 255);
    public static final String WARM_W  =  String.format("%02X%02X%02X",255, 186, 5);



}
