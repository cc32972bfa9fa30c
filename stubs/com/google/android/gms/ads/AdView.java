/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves here.
 * A banner is a plain, empty View that "loads" at once. See README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdView extends BaseAdView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
