// Stand-in for com.google.android.gms.internal.ads.bn, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Flag keys. */
public final class bn {
    public static final String cx = "cx";
    public static final String cy = "cy";

    /** No effect. */
    public static void a(Context context) {
    }
}
