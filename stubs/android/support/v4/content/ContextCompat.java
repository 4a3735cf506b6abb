// Stand-in for android.support.v4.content.ContextCompat, written from this app's calls.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Hands on to the Context methods. */
public final class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
