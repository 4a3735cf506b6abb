// Stand-in for com.google.android.gms.internal.ads.djm, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class djm {

    public djm(djp flags, Context context) {
    }

    /** A new settings proxy. */
    public Object a(Context context, boolean flag) {
        return new dky();
    }
}
