// Stand-in for com.google.android.gms.ads.AdListener, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.ads;

/** Ad events; never called, since no ad is shown. */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
