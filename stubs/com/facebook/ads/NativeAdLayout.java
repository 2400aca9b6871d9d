/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), an ad service that is not served
 * here. There is no ad server: every load reports "No fill", so no ad ever shows.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that a native ad is placed in.
 */
public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
