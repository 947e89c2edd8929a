// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.sdk.bean;

import java.util.List;

public class TimerTask {
    private final List<Timer> timerList;

    public TimerTask(List<Timer> timerList) {
        this.timerList = timerList;
    }

    public List<Timer> getTimerList() {
        return timerList;
    }
}
