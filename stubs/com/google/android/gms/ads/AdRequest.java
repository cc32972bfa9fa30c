/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves here.
 * Ads are not rebuilt: a request carries nothing. See README.md.
 */
package com.google.android.gms.ads;

public class AdRequest {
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
