// Stand-in for android.support.v7.widget.Toolbar, written from this app's calls.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The framework Toolbar; everything the app uses is inherited. */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
