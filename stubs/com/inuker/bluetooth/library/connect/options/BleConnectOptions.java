// Stand-in for the BLE library (com.inuker.bluetooth), written for this app.
package com.inuker.bluetooth.library.connect.options;

/**
 * The stand-in lights answer at once, so retries and timeouts are accepted and not used.
 */
public class BleConnectOptions {

    public static class Builder {
        public Builder setConnectRetry(int retry) {
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions();
        }
    }
}
