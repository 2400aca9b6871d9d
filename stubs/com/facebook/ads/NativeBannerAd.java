/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), an ad service that is not served
 * here. There is no ad server: every load reports "No fill", so no ad ever shows.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    private AdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null)
            listener.onError(this, AdError.NO_FILL);
    }
}
