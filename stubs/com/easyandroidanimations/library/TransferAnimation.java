/*
 * Stand-in for TransferAnimation of Easy Android Animations (com.easyandroidanimations.library),
 * which no registry serves here. animate() moves the view onto the destination view over the
 * duration set, as a view animation (the view goes back to its place when it ends). See README.md.
 */
package com.easyandroidanimations.library;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class TransferAnimation {
    private final View view;
    private View destination;
    private long duration = 500;

    public TransferAnimation(View view) {
        this.view = view;
    }

    public TransferAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public TransferAnimation setDestinationView(View destination) {
        this.destination = destination;
        return this;
    }

    public void animate() {
        int[] from = new int[2];
        int[] to = new int[2];
        view.getLocationOnScreen(from);
        destination.getLocationOnScreen(to);
        TranslateAnimation transfer = new TranslateAnimation(0, to[0] - from[0], 0, to[1] - from[1]);
        transfer.setDuration(duration);
        view.startAnimation(transfer);
    }
}
