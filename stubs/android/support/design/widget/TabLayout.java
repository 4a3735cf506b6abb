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
    private final List<f> tabs = new ArrayList<>();
    private final List<c> listeners = new ArrayList<>();
    private ColorStateList textColors;

    /** OnTabSelectedListener. */
    public interface c {
        void a(f tab);
    }

    /** Tab: e is its position. */
    public static final class f {
        public int e;

        private f(int position) {
            e = position;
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
            tabView.setText(String.valueOf(position));
            tabView.setGravity(Gravity.CENTER);
            tabView.setClickable(true);
            if (textColors != null) {
                tabView.setTextColor(textColors);
            }
            tabView.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tabView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tabView);
            tabs.add(new f(position));
        }
        pager.setOnPageChangeListener(position -> {
            markSelected(position);
            for (c listener : listeners) {
                listener.a(tabs.get(position));
            }
        });
        markSelected(pager.getCurrentItem());
    }

    /** setTabTextColors: the selected tab in selectedColor, the others in normalColor. */
    public void a(int normalColor, int selectedColor) {
        textColors = new ColorStateList(
                new int[][] {{android.R.attr.state_selected}, {}},
                new int[] {selectedColor, normalColor});
        for (TextView tabView : tabViews) {
            tabView.setTextColor(textColors);
        }
    }

    /** addOnTabSelectedListener. */
    public void a(c listener) {
        listeners.add(listener);
    }

    /** The selected state also picks the text colour. */
    private void markSelected(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
        }
    }
}
