// Stand-in for com.google.android.gms.internal.ads.yk, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.internal.ads;

import android.util.Log;

/** Logging. */
public final class yk {

    public static void c(String message) {
        Log.i("Ads", message);
    }

    public static void d(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
