/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves here.
 * Shared by the stand-in's ad types: their callbacks are posted to the main looper, as a served
 * ad calls back later. See README.md.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class Ads {
    private Ads() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
