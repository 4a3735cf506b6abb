// Stand-in for android.support.v7.app.ActionBar, written from this app's calls.
package android.support.v7.app;

/** Wraps the framework action bar. */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the home affordance. */
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
