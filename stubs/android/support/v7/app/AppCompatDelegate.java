// Stand-in for android.support.v7.app.AppCompatDelegate, written from this app's calls.
package android.support.v7.app;

import android.app.Activity;

/** Holds the activity; made only by AppCompatActivity.getDelegate(). */
public class AppCompatDelegate {
    private final Activity activity;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The activity's framework action bar, or null when there is none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = activity.getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
