/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves here.
 * What the ad views share: each is a plain, empty View that "loads" at once and, like an
 * empty ad view, takes no room unless a layout gives it a size. See README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

abstract class BaseAdView extends View {
    private AdListener listener;

    BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Ads.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
