// Stand-in for com.google.android.gms.internal.ads.djp, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.internal.ads;

/** Flag store; no flag is set. */
public final class djp {
    private static final djp shared = new djp();

    private djp() {
    }

    public static djp b() {
        return shared;
    }

    public static djp e() {
        return shared;
    }

    /** No flag is set. */
    public Boolean a(String flag) {
        return Boolean.FALSE;
    }
}
