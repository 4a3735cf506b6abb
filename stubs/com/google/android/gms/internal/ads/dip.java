// Stand-in for com.google.android.gms.internal.ads.dip, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.internal.ads;

/** A listener type that InterstitialAd tests for. */
public interface dip {
}
