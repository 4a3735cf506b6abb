// Stand-in for android.support.v4.view.ViewPager, written from this app's calls.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One container per page, stacked; only the current one is visible. The others stay INVISIBLE,
 * so they are still measured and laid out. Pages change only through setCurrentItem.
 */
public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private int currentItem = 0;
    private int offscreenLimit = 1;
    private FrameLayout[] containers = new FrameLayout[0];
    private boolean[] created = new boolean[0];
    /**
     * The stub holds a single listener slot, so a later setOnPageChangeListener drops the earlier
     * one. The library ViewPager also has addOnPageChangeListener to keep several.
     */
    private OnPageChangeListener listener;

    /** Told when another page becomes current. */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        for (FrameLayout container : containers) {
            removeView(container);
        }
        this.adapter = adapter;
        int count = adapter.getCount();
        containers = new FrameLayout[count];
        created = new boolean[count];
        for (int i = 0; i < count; i++) {
            FrameLayout container = new FrameLayout(getContext());
            container.setId(View.generateViewId());
            addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            containers[i] = container;
        }
        createPagesWithinLimit();
        showCurrentPage();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(limit, 1);
        if (adapter != null) {
            createPagesWithinLimit();
        }
    }

    public void setCurrentItem(int item) {
        if (adapter == null) {
            return;
        }
        int page = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (page == currentItem) {
            return;
        }
        currentItem = page;
        createPagesWithinLimit();
        showCurrentPage();
        if (listener != null) {
            listener.onPageSelected(page);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Creates the fragments of pages within the limit that have none yet; none is removed. */
    private void createPagesWithinLimit() {
        int first = Math.max(0, currentItem - offscreenLimit);
        int last = Math.min(containers.length - 1, currentItem + offscreenLimit);
        for (int i = first; i <= last; i++) {
            if (!created[i]) {
                created[i] = true;
                adapter.instantiateItem(containers[i], i);
            }
        }
    }

    private void showCurrentPage() {
        for (int i = 0; i < containers.length; i++) {
            containers[i].setVisibility(i == currentItem ? VISIBLE : INVISIBLE);
        }
    }
}
