// Stand-in for android.support.design.widget.FloatingActionButton, written from this app's calls.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** A framework ImageButton; show and hide only change its visibility. */
public class FloatingActionButton extends ImageButton {

    /** Only the parameter type of a and b; the app always passes null. */
    public static abstract class OnVisibilityChangedListener {
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** show. */
    public void a(OnVisibilityChangedListener listener, boolean fromUser) {
        setVisibility(VISIBLE);
    }

    /** hide. */
    public void b(OnVisibilityChangedListener listener, boolean fromUser) {
        setVisibility(GONE);
    }

    /** show. */
    public void b() {
        setVisibility(VISIBLE);
    }

    /** hide. */
    public void c() {
        setVisibility(GONE);
    }
}
