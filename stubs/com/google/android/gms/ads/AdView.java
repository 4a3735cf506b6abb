// Stand-in for com.google.android.gms.ads.AdView, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An empty view that draws nothing. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** load: no effect. */
    public void loadAd(AdRequest request) {
    }

    /** resume: no effect. */
    public void a() {
    }

    /** pause: no effect. */
    public void b() {
    }

    /** destroy: no effect. */
    public void c() {
    }
}
