// Stand-in for com.google.android.gms.internal.ads.lc, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class lc {

    /** No effect. */
    public static void a(Context context, String appId) {
    }
}
