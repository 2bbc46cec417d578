/*
 * Stand-in for the Google Mobile Ads AdRequest (an ad service is not rebuilt): the request that
 * AdView.loadAd takes; its test devices change nothing here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
