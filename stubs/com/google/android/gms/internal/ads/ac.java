// Stand-in for com.google.android.gms.internal.ads.ac, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

import java.util.List;

/** The interstitial's manager; it ignores what it is given. */
public final class ac {

    public ac(Context context) {
    }

    /** setAdUnitId. */
    public void a(String adUnitId) {
    }

    /** load: nothing loads. */
    public void a(List<String> request) {
    }

    /** setImmersiveMode. */
    public void a(boolean immersive) {
    }

    /** setAdListener. */
    public void a(AdListener listener) {
    }

    public void a(dip listener) {
    }

    /** isLoaded: nothing is ever loaded. */
    public boolean a() {
        return false;
    }

    /** show: no effect. */
    public void c() {
    }
}
