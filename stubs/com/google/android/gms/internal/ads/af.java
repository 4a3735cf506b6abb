// Stand-in for com.google.android.gms.internal.ads.af, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.internal.ads;

public final class af {

    public af(ad manager) {
    }
}
