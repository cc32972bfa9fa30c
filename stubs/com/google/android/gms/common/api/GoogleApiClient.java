/*
 * Stand-in for the Google Play services client (com.google.android.gms.common.api), which no
 * registry serves here. Sign-in is not rebuilt: connect() connects at once as the one local
 * player and calls onConnected. See README.md.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

public class GoogleApiClient {
    private final ConnectionCallbacks callbacks;

    private GoogleApiClient(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void connect() {
        // Called inside connect(); the real client connects asynchronously and calls onConnected
        // later.
        callbacks.onConnected(null);
    }

    /** The local player stays signed in: there is nothing to let go. */
    public void disconnect() {
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public static class Builder {
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks);
        }
    }
}
