// Stand-in for android.support.v4.app.k, written from this app's calls.
package android.support.v4.app;

/** FragmentManager: wraps the framework fragment manager. */
public class k {
    final android.app.FragmentManager manager;

    public k(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
