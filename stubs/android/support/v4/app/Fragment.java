// Stand-in for android.support.v4.app.Fragment, written from this app's calls.
package android.support.v4.app;

/** A framework Fragment; the app calls the framework's own members. */
public class Fragment extends android.app.Fragment {
    /** Has no effect; the app uses no result from it. */
    public final void o() {
    }
}
