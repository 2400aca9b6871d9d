/*
 * Stand-in for the error logger of Google Mobile Ads (play-services-ads), which is not served
 * here. It logs the error with android.util.Log.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzbba {
    public static void zzc(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
