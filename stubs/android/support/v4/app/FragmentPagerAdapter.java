// Stand-in for android.support.v4.app.FragmentPagerAdapter, written from this app's calls.
package android.support.v4.app;

import android.view.ViewGroup;

/** Gives the pager one fragment per page. */
public abstract class FragmentPagerAdapter {
    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    /** A new fragment for the page. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int getCount();

    /** Adds the page's fragment to the container, without a tag. */
    public void instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        if (fragment != null) {
            manager.manager.beginTransaction()
                    .add(container.getId(), fragment)
                    .commitNowAllowingStateLoss();
        }
    }
}
