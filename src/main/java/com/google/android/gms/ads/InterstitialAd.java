package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.InterstitialAdManager;
import com.google.android.gms.internal.ads.dip;

public final class InterstitialAd {
    private final InterstitialAdManager manager;

    /**
     * The manager is built from context before the null check on context runs.
     */
    public InterstitialAd(Context context) {
        this.manager = new InterstitialAdManager(context);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    public final void setAdUnitId(String adUnitId) {
        this.manager.setAdUnitId(adUnitId);
    }

    public final boolean isLoaded() {
        return this.manager.isLoaded();
    }

    /**
     * Only the test-device ids of adRequest are forwarded.
     */
    public final void loadAd(AdRequest adRequest) {
        this.manager.loadAd(adRequest.testDeviceIds);
    }

    public final void show() {
        this.manager.show();
    }

    public final void setImmersiveMode(boolean immersiveModeEnabled) {
        this.manager.setImmersiveMode(immersiveModeEnabled);
    }

    /**
     * The listener always goes to setAdListener. When it also implements dip, it is passed a second
     * time through the dip overload.
     */
    public final void setAdListener(AdListener listener) {
        this.manager.setAdListener(listener);
        if(listener instanceof dip) {
            this.manager.a((dip)listener);
        }
    }
}
