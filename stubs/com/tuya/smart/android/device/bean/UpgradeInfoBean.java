// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.android.device.bean;

/** A firmware on offer: upgradeStatus 1 when it is newer than the light's. */
public class UpgradeInfoBean {
    private final int upgradeStatus;
    private final String version;
    private final String desc;
    private final long fileSize;

    public UpgradeInfoBean(int upgradeStatus, String version, String desc, long fileSize) {
        this.upgradeStatus = upgradeStatus;
        this.version = version;
        this.desc = desc;
        this.fileSize = fileSize;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public long getFileSize() {
        return fileSize;
    }
}
