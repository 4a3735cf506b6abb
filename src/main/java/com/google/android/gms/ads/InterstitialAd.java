package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.common.internal.o;
import com.google.android.gms.internal.ads.ac;
import com.google.android.gms.internal.ads.dip;

public final class InterstitialAd {
    public final ac a;

    /**
     * The ac is built from context before the o.a call carrying the null message runs.
     */
    public InterstitialAd(Context context) {
        this.a = new ac(context);
        o.a(context, "Context cannot be null");
    }

    public final void a(String adUnitId) {
        this.a.a(adUnitId);
    }

    public final boolean a() {
        return this.a.a();
    }

    /**
     * Only the a field of adRequest is forwarded.
     */
    public final void a(AdRequest adRequest) {
        this.a.a(adRequest.a);
    }

    public final void b() {
        this.a.c();
    }

    public final void a(boolean immersiveModeEnabled) {
        this.a.a(immersiveModeEnabled);
    }

    /**
     * The listener always goes to a.a. When it also implements dip, it is passed a second time
     * through the dip overload.
     */
    public final void a(AdListener listener) {
        this.a.a(listener);
        dip target;
        if(listener instanceof dip) {
            ac delegate = this.a;
            target = (dip)listener;
            delegate.a(target);
            return;
        }
    }

    // Readable names the app calls; each hands on to the member above.

    public final void setAdUnitId(String id) {
        a(id);
    }

    public final void loadAd(AdRequest request) {
        a(request);
    }

    public final void setAdListener(AdListener listener) {
        a(listener);
    }

    public final boolean isLoaded() {
        return a();
    }

    public final void show() {
        b();
    }
}
