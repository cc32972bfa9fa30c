/*
 * Stand-in for the Google Play services client (com.google.android.gms.common.api), which no
 * registry serves here. The stand-in's results are ready at once: the callback set gets the
 * result straight away. See README.md.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        // Runs now, unlike Play services, which posts the callback.
        callback.onResult(result);
    }
}
