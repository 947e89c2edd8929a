/*
 * Builds the raw byte frames sent to the lights, with one static builder per command that reads a
 * Device or its Status and returns a fresh array without keeping any state. Most frames start with
 * a command id, a second header byte and a 1, followed by the theme index and a value. For devices
 * of OLD_BLE_TYPE or OLD_BLE_TYPE_7, several builders rewrite the header or the value into another
 * layout. Text such as theme names, colours and the MAC prefix passes through stringToAscii and
 * then hexToByte to become raw bytes.
 */
package cn.valvavel.cmd;

import android.bluetooth.BluetoothDevice;

import cn.valvavel.bean.Device;
import cn.valvavel.bean.Status;
import cn.valvavel.ble.Ble_Manager;
import cn.valvavel.util.DataUtils;

import java.util.Calendar;

public class CMDManager {
//			8:15:1:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00
    //设置主题名称
public static byte[] modifyThemeName(Device device){
    // The frame is a fixed 20 bytes, so the four header bytes leave room for at most 16 name
    // bytes. Longer names are cut, and shorter ones leave the tail as zero.
    byte[] result = new byte[20];
    result[0] = (byte)0x08;
    result[1] = (byte)15;
    result[2] = (byte)0x01;
    result[3] = (byte)device.status.theme;
    // Each character becomes its code as two hex digits and then one byte, so "AB" gives "4142"
    // and then {0x41, 0x42} in result[4] and result[5].
    byte[] nameBytes = hexToByte(stringToAscii(device.status.themName));
    for(int i = 4 ; i <  nameBytes.length + 4 && i < result.length; i ++){
        result[i] = nameBytes[i - 4];
    }
    return result;
}

//9:4:1:00:00:00

    //设置主题图标
public static byte[] modifyThemeIcon(Device device){
    byte[] result = new byte[5];
    result[0] = (byte)0x09;
    result[1] = (byte)4;
    result[2] = (byte)0x01;
    result[3] = (byte)device.status.theme;
    result[4] = (byte)device.status.themeicon;
    return result;
}

//10:4:1:00:00:00
    //设置主题亮度
public static byte[] modifyThemeDim(Device device){
    // Old-type devices take header 3,1,1 with the dim value in both byte 3 and byte 4, and no
    // theme index.
    if(device.deviceType==Ble_Manager.OLD_BLE_TYPE || device.deviceType==Ble_Manager.OLD_BLE_TYPE_7){
        byte[] result = new byte[5];
        result[0] = (byte)0x03;
        result[1] = (byte)0x01;
        result[2] = (byte)0x01;
        result[3] = (byte)device.status.dim;
        result[4] = (byte)device.status.dim;
        return result;
    }else{
        byte[] result = new byte[5];
        result[0] = (byte)0x0a;
        result[1] = (byte)4;
        result[2] = (byte)0x01;
        result[3] = (byte)device.status.theme;
        result[4] = (byte)device.status.dim;

        return result;
    }

}

//11:4:1:00:00:00
    //设置主题速度
public static byte[] modifyThemeSpeed(Device device){
    byte[] result = new byte[5];
    result[0] = (byte)0x0b;
    result[1] = (byte)4;
    result[2] = (byte)0x01;
    result[3] = (byte)device.status.theme;
    result[4] = (byte)device.status.speed;
    return result;
}
//12:3:1:00:00
    //恢复出厂设置
public static byte[] restoreDevice(Device device){

    byte[] result = new byte[4];
    result[0] = (byte)0x0c;
    result[1] = (byte)3;
    result[2] = (byte)0x01;
    result[3] = (byte)device.status.theme;
    return result;
}

//1:5:1:00:00:00
    //控制查询所有状态
public static byte[] queryAllStatus(BluetoothDevice device){
    // The current local time, with the hour in 24-hour form, fills the last three bytes; 14:05:09
    // gives 14, 5, 9.
    Calendar cl = Calendar.getInstance();
    byte second = (byte)cl.get(Calendar.SECOND);
    byte minute = (byte)cl.get(Calendar.MINUTE);
    byte hour = (byte)cl.get(Calendar.HOUR_OF_DAY);
    byte[] result = new byte[]{1,5,1,hour,minute,second};
    // Names starting with Ble_Manager.BLE_NAME keep the 1,5,1 header. Any other name gets header
    // 0,0,3 with the same time bytes.
    if(device.getName().startsWith(Ble_Manager.BLE_NAME)) {
        result[0] = (byte)0x01;
    }else{
        result[0] = (byte)0x00;
        result[1] = (byte)0x00;
        result[2] = (byte)0x03;
    }
    return result;
}
public static byte[] queryOldAllStatus(){
    return new byte[]{2,0,0};
}

    //15:8:1:00:00:00:00:00:00
    //检测设备是否能够连接
public static byte[] checkCanConnect(){
    // This stays six zero bytes when DataUtils.mac is null, so the frame then carries 15,8,1 and
    // six zeros.
    byte[] data = new byte[6];
    if(DataUtils.mac!=null){
        String macStr = DataUtils.mac;
        // The MAC string is cut to its first six characters or left-padded with '0' to six, so
        // "A1B2" becomes "00A1B2". Each character then becomes one ASCII byte, giving exactly the
        // six bytes the frame reads.
        if(macStr.length()>6){
            macStr = macStr.substring(0,6);
        }
        while(macStr.length()!=6){
            macStr = "0"+macStr;
        }

        data = hexToByte(stringToAscii(macStr));
    }
    return new byte[]{15,8,1,data[0],data[1],data[2],data[3],data[4],data[5]};
}

//16:2:1:00
    //设备复位
public static byte[] resetDevice(){
    return new byte[]{16,2,1};
}

//3:2:1:00
    //控制查询定时器
public static byte[] queryTimer(){
    return new byte[]{3,2,1};
}

//5:3:1:ff
    //控制开关
public static byte[] switchDevice(Device device){
    byte[] result = new byte[4];
    result[0] = (byte)0x05;
    result[1] = (byte)3;
    result[2] = (byte)1;
    result[3] = (byte)device.getStatus().getPower();
    // Old-type devices use header 1,1,1 and fold power and timerPower into one value, power + 2 ×
    // timerPower. On with timer gives 3, on without gives 1, off without gives 0 and off with
    // timer gives 2. Any other combination keeps the raw power value set above.
    if(device.deviceType==Ble_Manager.OLD_BLE_TYPE || device.deviceType==Ble_Manager.OLD_BLE_TYPE_7){
        result[0] = (byte)1;
        result[1] = (byte)1;
        result[2] = (byte)1;

        if(device.status.power==1 && device.status.timerPower==1){

            result[3] = (byte)3;
        }

        if(device.status.power==1 && device.status.timerPower==0){

            result[3] = (byte)1;
        }

        if(device.status.power==0 && device.status.timerPower==0){

            result[3] = (byte)0;
        }

        if(device.status.power==0 && device.status.timerPower==1){

            result[3] = (byte)2;
        }
    }
    return result;
}

//7:10:1:01:00:00:00:00:00:7f:ff:7f
    //控制色环
public static byte[] rgbDevice(Device device){
    byte[] result = new byte[11];
    result[0] = (byte)0x07;
    result[1] = (byte)10;
    result[2] = (byte)1;
    result[3] = (byte)device.getStatus().getTheme(); //themeId
    result[4] = (byte)device.getStatus().getColorIndex(); //colorId
    result[5] = (byte)device.getStatus().getR();
    result[6] = (byte)device.getStatus().getG();
    result[7] = (byte)device.getStatus().getB();
    result[8] = (byte)device.getStatus().getWarm();
    result[9] = (byte)device.getStatus().getColorLastIndex(); //prevColor
    result[10] = (byte)device.getStatus().getColorPreIndex(); //nextColor
    return result;
}

//2:3:1:00
    //设置主题
public static byte[] themeChangeDevice(Device device){

    byte[] result = new byte[4];
    result[0] = (byte)0x02;
    result[1] = (byte)3;
    result[2] = (byte)1;
    result[3] = (byte)device.getStatus().getTheme();
    return result;
}

//4:15:1:000000000000000000
    //控制定时器
public static byte[] timerDevice(Device device){
    // The header is followed by three slots of four bytes each (start hour, start minute, end
    // hour, end minute), then timerPower in the last byte.
    byte[] result = new byte[16];
    result[0] = (byte)0x04;
    result[1] = (byte)0x0f;
    result[2] = (byte)1;
    result[3] = (byte)device.getStatus().getStartHour1();
    result[4] = (byte)device.getStatus().startMinute1;
    result[5] = (byte)device.status.endHour1;
    result[6] = (byte)device.status.endMinute1;

    result[7] = (byte)device.status.startHour2;
    result[8] = (byte)device.status.startMinute2;
    result[9] = (byte)device.status.endHour2;
    result[10] = (byte)device.status.endMinute2;

    result[11] = (byte)device.status.startHour3;
    result[12] = (byte)device.status.startMinute3;
    result[13] = (byte)device.status.endHour3;
    result[14] = (byte)device.status.endMinute3;
    result[15] = (byte)device.status.timerPower;
    // Old-type devices only change the second and third header bytes, to 1 and 12; the payload
    // stays the same.
    if(device.deviceType==Ble_Manager.OLD_BLE_TYPE || device.deviceType==Ble_Manager.OLD_BLE_TYPE_7){
        result[1] = (byte)1;
        result[2] = (byte)12;
    }
    return result;
}

//6:4:1:00:00
    //设置效果
public static byte[] themeModeDevice(Device device){
    byte[] result = new byte[5];
    result[0] = (byte)0x06;
    result[1] = (byte)4;
    result[2] = (byte)1;
    result[3] = (byte)device.status.theme;
    result[4] = (byte)device.status.mode;

    // Old-type devices replace the first four bytes with 5,1,2,3, so only the mode in byte 4 comes
    // from the status.
    if(device.deviceType==Ble_Manager.OLD_BLE_TYPE || device.deviceType==Ble_Manager.OLD_BLE_TYPE_7){
        result[0] = (byte)5;
        result[1] = (byte)1;
        result[2] = (byte)2;
        result[3] = (byte)3;
    }
    return result;
}


    /**
     * Reads two characters per byte, so an odd trailing character is ignored and an empty string
     * gives an empty array. A non-hex pair makes Integer.decode throw NumberFormatException. "7f"
     * gives 127, while "ff" gives 255, which the cast stores as -1.
     */
    public static byte[] hexToByte(String hex){
        int m = 0, n = 0;
        int byteLen = hex.length() / 2; // 每两个字符描述一个字节
        byte[] ret = new byte[byteLen];
        for (int i = 0; i < byteLen; i++) {
            m = i * 2 + 1;
            n = m + 1;
            int intVal = Integer.decode("0x" + hex.substring(i * 2, m) + hex.substring(m, n));
            ret[i] = (byte)intVal;
        }
        return ret;
    }
    /**
     * Writes each char code as at least two lowercase hex digits, so "Hi" gives "4869". Codes
     * above 0xFF give more than two digits.
     */
    public static String stringToAscii(String value)
    {
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            sbu.append(String.format("%02x",(int)chars[i]));
        }
        return sbu.toString();
    }

    public static byte[] sysGroupStatus(Status status){
        // The 17-byte header holds theme, icon, mode, dim and speed in bytes 0–4, then up to 12
        // name bytes in bytes 5–16, zero-filled.
        byte[] statusByte = new byte[17];
        statusByte[0] = (byte)status.theme;
        statusByte[1] = (byte)status.themeicon;
        statusByte[2] = (byte)status.mode;
        statusByte[3] = (byte)status.dim;
        statusByte[4] = (byte)status.speed;
        byte[] nameBytes = hexToByte(stringToAscii(status.themName));

        for(int i = 5 ; i <  nameBytes.length + 5 && i < statusByte.length; i ++){
            statusByte[i] = nameBytes[i - 5];
        }
        // Each colour string is read as hex and its first three bytes are taken as one RGB triple,
        // so every entry needs at least six hex digits.
        byte[] colorByte = new byte[status.colors.length * 3];
        for(int i = 0; i < status.colors.length; i ++){
            byte[] color = hexToByte(status.colors[i]);
            colorByte[i * 3] = color[0];
            colorByte[i * 3 + 1] = color[1];
            colorByte[i * 3 + 2] = color[2];
        }

        byte[] warmBytes = new byte[status.warms.length];
        for(int i = 0; i < status.warms.length; i ++){

            warmBytes[i] =  (byte)status.warms[i];
        }
        // The total length is 17 + 3 × colours + warms. Two colours and two warms give 17 + 6 + 2
        // = 25 bytes, with the colours at offset 17 and the warms at 23.
        byte[] result = new byte[17 + colorByte.length + warmBytes.length];
        for(int i = 0 ; i < 17  ; i ++){
            result[i] = statusByte[i];
        }
        for(int i = 0 ; i < colorByte.length  ; i ++){
            result[17 + i] = colorByte[i];
        }

        for(int i = 0 ; i < warmBytes.length  ; i ++){
            result[17 + colorByte.length + i] = warmBytes[i];
        }

        return result;
    }

}
