// Stand-in for android.support.v4.graphics.drawable.DrawableCompat, written from this app's calls.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

/** Drawables take a tint directly on this SDK, so nothing needs wrapping. */
public final class DrawableCompat {

    /** The drawable itself. */
    public static Drawable wrap(Drawable d) {
        return d;
    }

    public static void setTint(Drawable d, int tint) {
        d.setTint(tint);
    }
}
