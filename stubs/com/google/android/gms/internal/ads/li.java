// Stand-in for com.google.android.gms.internal.ads.li, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.internal.ads;

public final class li {

    public li() {
    }
}
