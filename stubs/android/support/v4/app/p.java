// Stand-in for android.support.v4.app.p, written from this app's calls.
package android.support.v4.app;

import android.view.ViewGroup;

/** FragmentPagerAdapter: gives the pager one fragment per page. */
public abstract class p {
    private final k manager;

    public p(k manager) {
        this.manager = manager;
    }

    /** getItem: a new fragment for the page. */
    public abstract f a(int position);

    /** The number of pages. */
    public abstract int getCount();

    /** Adds the page's fragment to the container, without a tag. */
    public void instantiateItem(ViewGroup container, int position) {
        f fragment = a(position);
        if (fragment != null) {
            manager.manager.beginTransaction()
                    .add(container.getId(), fragment)
                    .commitNowAllowingStateLoss();
        }
    }
}
