/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves here.
 * Ads are not rebuilt: this only lets the app's ad calls run. See README.md.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
