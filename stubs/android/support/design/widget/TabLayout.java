// Stand-in for android.support.design.widget.TabLayout, written from this app's calls.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A row of equal-width tabs, one per pager page, labelled with the page's position. */
public class TabLayout extends LinearLayout {
    private final List<TextView> tabViews = new ArrayList<>();
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private ColorStateList textColors;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    public static final class Tab {
        private final int position;

        private Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(final ViewPager pager) {
        for (TextView tabView : tabViews) {
            removeView(tabView);
        }
        tabViews.clear();
        tabs.clear();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tabView = new TextView(getContext());
            // Each tab is titled with its page number from 0, unlike the library TabLayout, which
            // takes its titles from the adapter's page titles.
            tabView.setText(String.valueOf(position));
            tabView.setGravity(Gravity.CENTER);
            tabView.setClickable(true);
            if (textColors != null) {
                tabView.setTextColor(textColors);
            }
            tabView.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tabView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tabView);
            tabs.add(new Tab(position));
        }
        // This replaces any page listener already set on the pager, whereas the library TabLayout
        // adds its own listener beside the others.
        pager.setOnPageChangeListener(position -> {
            markSelected(position);
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabSelected(tabs.get(position));
            }
        });
        markSelected(pager.getCurrentItem());
    }

    /** The selected tab in selectedColor, the others in normalColor. */
    public void setTabTextColors(int normalColor, int selectedColor) {
        textColors = new ColorStateList(
                new int[][] {{android.R.attr.state_selected}, {}},
                new int[] {selectedColor, normalColor});
        for (TextView tabView : tabViews) {
            tabView.setTextColor(textColors);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** The selected state also picks the text colour. */
    private void markSelected(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
        }
    }
}
