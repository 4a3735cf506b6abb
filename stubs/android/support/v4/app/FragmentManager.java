// Stand-in for android.support.v4.app.FragmentManager, written from this app's calls.
package android.support.v4.app;

/** Wraps the framework fragment manager. */
public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
