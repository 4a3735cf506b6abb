// Stand-in for com.google.android.gms.internal.ads.ad, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.internal.ads;

import android.content.Context;

/** The ads settings manager; one per process. */
public final class ad {
    /** The lock around start-up. */
    public static final Object a = new Object();
    private static final ad instance = new ad();

    /** Null until start-up sets it. */
    public dky b;
    public af c;

    private ad() {
    }

    public static ad a() {
        return instance;
    }

    /** No effect. */
    public void a(Context context) {
    }
}
