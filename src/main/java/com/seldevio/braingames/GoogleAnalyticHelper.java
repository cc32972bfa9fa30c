package com.seldevio.braingames;

import android.util.Log;

/**
 * Tracks one event. With no analytics service here, the event is written to the log.
 */
public class GoogleAnalyticHelper {

    /**
     * One log line per event, with the three parts joined by " / ".
     */
    public void trackEvent(String category, String action, String label) {
        Log.i(AnalyticsTrackers.TAG, category + " / " + action + " / " + label);
    }
}
