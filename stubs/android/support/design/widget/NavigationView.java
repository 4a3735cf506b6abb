// Stand-in for android.support.design.widget.NavigationView, written from this app's calls.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribetec.construyefacilapp2.R;

/**
 * Shows the app:menu resource as a scrolling list of rows (icon and title). The Menu is a real one
 * from a PopupMenu.
 */
public class NavigationView extends FrameLayout {
    /**
     * The library view keeps its rows in step with later menu changes, but this stub rebuilds its
     * rows only when attached or when the tint is set.
     */
    private final Menu menu;
    private final LinearLayout rows;
    private ColorStateList iconTint;
    private OnNavigationItemSelectedListener listener;

    /** Told when a row is clicked. */
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        int menuRes = values.getResourceId(R.styleable.NavigationView_menu, 0);
        values.recycle();

        PopupMenu popup = new PopupMenu(context, this);
        menu = popup.getMenu();
        if (menuRes != 0) {
            popup.inflate(menuRes);
        }

        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Menu getMenu() {
        return menu;
    }

    /** null leaves the icons in their own colours. */
    public void setItemIconTintList(ColorStateList tint) {
        iconTint = tint;
        buildRows();
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Rebuilt here so icons and titles set after inflation show. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        buildRows();
    }

    /** One clickable row per visible item, in menu order. */
    private void buildRows() {
        rows.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setClickable(true);

            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            if (iconTint != null) {
                icon.setImageTintList(iconTint);
            }
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            row.addView(icon);
            row.addView(title);

            row.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener's return value is ignored and the item is never marked checked.
                    // The library NavigationView checks a checkable item when the listener returns
                    // true.
                    listener.onNavigationItemSelected(item);
                }
            });
            rows.addView(row);
        }
    }
}
