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

    /** No effect. */
    public void loadAd(AdRequest request) {
    }

    /** No effect. */
    public void resume() {
    }

    /** No effect. */
    public void pause() {
    }

    /** No effect. */
    public void destroy() {
    }
}
