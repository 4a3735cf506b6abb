// Stand-in for android.support.v7.app.AppCompatActivity, written from this app's calls.
package android.support.v7.app;

import android.support.v4.app.FragmentManager;

/**
 * A plain framework Activity. The support calls the app makes are handed to the framework's own
 * action bar and fragment manager.
 */
public class AppCompatActivity extends android.app.Activity {

    /** The toolbar becomes the window's action bar. */
    public void setSupportActionBar(android.support.v7.widget.Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Wraps the framework fragment manager. */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    public AppCompatDelegate getDelegate() {
        return new AppCompatDelegate(this);
    }
}
