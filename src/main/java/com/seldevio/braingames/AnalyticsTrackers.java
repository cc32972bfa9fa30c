package com.seldevio.braingames;

import android.content.Context;
import android.util.Log;

/**
 * Sets up event tracking. With no analytics service here, events go to the log only.
 */
public class AnalyticsTrackers {
    /**
     * Log tag shared with GoogleAnalyticHelper, so every tracked event lands under it.
     */
    static final String TAG = "Analytics";

    /**
     * Only logs the caller's class name. Nothing is kept for later calls.
     */
    public static void initialize(Context context) {
        Log.d(TAG, "initialize " + context.getClass().getSimpleName());
    }
}
