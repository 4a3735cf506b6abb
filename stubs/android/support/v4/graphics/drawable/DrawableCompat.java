// Stand-in for android.support.v4.graphics.drawable.DrawableCompat, written from this app's calls.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

/** Drawables take a tint directly on this SDK, so nothing needs wrapping. */
public final class DrawableCompat {

    /** wrap: the drawable itself. */
    public static Drawable e(Drawable d) {
        return d;
    }

    /** setTint. */
    public static void a(Drawable d, int tint) {
        d.setTint(tint);
    }
}
