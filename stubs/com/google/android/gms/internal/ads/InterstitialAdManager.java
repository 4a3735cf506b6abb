// Stand-in for the ads SDK's internal interstitial manager, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

import java.util.List;

/** The interstitial's manager; it ignores what it is given. */
public final class InterstitialAdManager {

    public InterstitialAdManager(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Nothing loads. */
    public void loadAd(List<String> testDeviceIds) {
    }

    public void setImmersiveMode(boolean immersive) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void a(dip listener) {
    }

    /** Nothing is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** No effect. */
    public void show() {
    }
}
