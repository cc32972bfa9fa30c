/*
 * Stand-in for the Google Play services client (com.google.android.gms.common.api), which no
 * registry serves here. Receives the result of a PendingResult. See README.md.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
