// Stand-in for the BLE library (com.inuker.bluetooth), written for this app.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    private final int duration;

    private SearchRequest(int duration) {
        this.duration = duration;
    }

    /**
     * How long the whole search runs, in ms.
     */
    public int getDuration() {
        return duration;
    }

    public static class Builder {
        private int duration;

        /**
         * Adds a BLE scan of duration ms, repeated times times.
         */
        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration += duration * times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
