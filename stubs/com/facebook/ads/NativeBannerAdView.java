/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), an ad service that is not served
 * here. There is no ad server: every load reports "No fill", so no ad ever shows.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type { HEIGHT_100 }

    /**
     * A loaded banner would be drawn here; none ever loads, so this is an empty view.
     */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}
