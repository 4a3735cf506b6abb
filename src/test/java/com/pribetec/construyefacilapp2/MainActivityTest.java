/*
 * Checks the main activity's shell: the day or night style and the language read from the "row"
 * preferences, page changes from menu tiles, tabs, the drawer and the options menu, and the items
 * that launch outside activities. Items that store a preference and relaunch are checked in three
 * steps: read the stored value, read the next started intent from the activity's shadow, then call
 * TestApp.start again so the new activity reads the stored value. Drawer items are reached through
 * their visible row, found by matching text in the view tree, and findRow also backs hasText.
 */
package com.pribetec.construyefacilapp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static String title(MainActivity activity) {
        // The title is read from the toolbar's own TextView, toolbar_title, and not from the
        // activity's title.
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** Taps the drawer row that shows the item's title, as a user does after opening the drawer. */
    private static void tapDrawerItem(MainActivity activity, int itemId) {
        NavigationView drawer = activity.findViewById(R.id.navview);
        // The expected text comes from the menu item itself, so the search works in whatever
        // language is set.
        String itemTitle = drawer.getMenu().findItem(itemId).getTitle().toString();
        View row = findRow(drawer, itemTitle);
        // The item title is the failure message, so a missing row names the item.
        assertNotNull(itemTitle, row);
        // The click goes through the visible row, taking the same path as a finger, and not
        // through a direct menu call.
        row.performClick();
        TestApp.idle();
    }

    private static View findRow(View view, String title) {
        // On an exact text match this returns the TextView's parent, which tapDrawerItem clicks as
        // the row.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(title)) {
            return (View) view.getParent();
        }
        // The search is depth-first in child order: the first match wins, and null comes back when
        // no view has exactly this text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent relaunchIntent(MainActivity activity) {
        // getNextStartedActivity hands back the next intent in the queue; if nothing was started
        // it is null and the next line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void startsOnMainMenuInDayTheme() {
        MainActivity activity = TestApp.start();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.menuPrincipal), title(activity));
        // The drawer layout's background is a plain ColorDrawable, so its colour can be compared
        // with the day colour resource.
        assertEquals(activity.getColor(R.color.drawerdia),
                ((ColorDrawable) activity.findViewById(R.id.drawer_layout).getBackground()).getColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void nightModeStyleComesFromRowPreferences() {
        // commit writes the value before the activity starts, so it is read when the activity is
        // created.
        TestApp.prefs("row").edit().putInt("modo", 1).commit();
        MainActivity activity = TestApp.start();
        assertEquals(activity.getColor(R.color.toolbarNoche),
                ((ColorDrawable) activity.findViewById(R.id.drawer_layout).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.statusNoche), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void eachLanguageIndexPicksItsStrings() {
        String[] expected = {"Más acerca del desarrollador", "Mais sobre o desenvolvedor",
                "Altro sullo sviluppatore", "En savoir plus sur le développeur", "More about the developer"};
        for (int index = 0; index < expected.length; index++) {
            // Each pass stores a language index from 0 to 4 and then starts a new activity that
            // reads it.
            TestApp.prefs("row").edit().putInt("idioma", index).commit();
            MainActivity activity = TestApp.start();
            TestApp.openPage(activity, 9);
            assertEquals(expected[index], title(activity));
        }
    }

    @Test
    public void tilesMovePagerAndTitleFollows() {
        MainActivity activity = TestApp.start();
        View menu = TestApp.page(activity, 0);
        // Each pair maps a tile id to its pager position; cv4 and cv61 both lead to page 6.
        int[][] tiles = {{R.id.cv3, 1}, {R.id.cv, 2}, {R.id.cv1, 3}, {R.id.cv2, 4}, {R.id.cv7, 5},
                {R.id.cv4, 6}, {R.id.cv5, 7}, {R.id.cv6, 8}, {R.id.cv8, 9}, {R.id.cv61, 6}};
        String[] titles = new String[10];
        for (int[] tile : tiles) {
            // The pager goes back to page 0 before each tap, and the menu view found once is
            // reused for every tile.
            activity.viewPager.setCurrentItem(0);
            TestApp.tap(menu, tile[0]);
            assertEquals(tile[1], activity.viewPager.getCurrentItem());
            // isShown is true only when the page and all its parents are visible.
            assertTrue(TestApp.page(activity, tile[1]).isShown());
            titles[tile[1]] = title(activity);
        }
        assertEquals(activity.getString(R.string.tituloFragmento1), titles[1]);
        assertEquals(activity.getString(R.string.predimensionamiento), titles[7]);
        assertEquals(activity.getString(R.string.masAcercaDesarrollador), titles[9]);

        activity.viewPager.setCurrentItem(0);
        // Tile cv10 starts an ACTION_VIEW intent for a web page instead of changing the pager.
        TestApp.tap(menu, R.id.cv10);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(activity.getString(R.string.paginaWix), web.getDataString());
    }

    @Test
    public void tabShowsItsPageAndTitle() {
        MainActivity activity = TestApp.start();
        TestApp.openPage(activity, 5);
        assertEquals(5, activity.viewPager.getCurrentItem());
        assertTrue(TestApp.page(activity, 5).isShown());
        assertEquals(activity.getString(R.string.longitudDeDesarrollo), title(activity));
    }

    @Test
    public void drawerOpensAndItsItemsAct() {
        MainActivity activity = TestApp.start();
        NavigationView drawer = activity.findViewById(R.id.navview);
        Toolbar toolbar = activity.findViewById(R.id.appbar);
        // The drawer starts GONE and becomes VISIBLE once the toolbar's navigation button is
        // clicked.
        assertEquals(View.GONE, drawer.getVisibility());

        // Every ImageButton in the toolbar is clicked, which reaches the navigation button without
        // needing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        TestApp.idle();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        tapDrawerItem(activity, R.id.cortante);
        assertEquals(5, activity.viewPager.getCurrentItem());
        // Choosing an item also hides the drawer again.
        assertEquals(View.GONE, drawer.getVisibility());

        // Page 10 of ten pages: the pager stops at the last one.
        tapDrawerItem(activity, R.id.menu_seccion_ayuda);
        assertEquals(9, activity.viewPager.getCurrentItem());

        tapDrawerItem(activity, R.id.Ayuda);
        AlertDialog updates = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(updates.isShowing());

        tapDrawerItem(activity, R.id.blog);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        tapDrawerItem(activity, R.id.menu_seccion_bug);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real SENDTO intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void nightAndDayItemsStoreModeAndRelaunch() {
        MainActivity activity = TestApp.start();
        tapDrawerItem(activity, R.id.modonoche);
        // The default -1 tells a missing key apart from a stored 0 or 1.
        assertEquals(1, TestApp.prefs("row").getInt("modo", -1));
        // The activity finishes itself after storing the mode, which is the first half of the
        // relaunch.
        assertTrue(activity.isFinishing());
        relaunchIntent(activity);
        // A second TestApp.start stands in for the relaunch and picks up the stored night mode.
        MainActivity night = TestApp.start();
        assertEquals(night.getColor(R.color.toolbarNoche),
                ((ColorDrawable) night.findViewById(R.id.drawer_layout).getBackground()).getColor());
        tapDrawerItem(night, R.id.mododia);
        assertEquals(0, TestApp.prefs("row").getInt("modo", -1));
    }

    @Test
    public void optionsMenuItems() {
        MainActivity activity = TestApp.start();
        // clickMenuItem runs the activity's options item handler directly; opciones1 leads to page
        // 8.
        shadowOf(activity).clickMenuItem(R.id.opciones1);
        assertEquals(8, activity.viewPager.getCurrentItem());
        shadowOf(activity).clickMenuItem(R.id.menu_opcion_0);
        assertEquals(0, activity.viewPager.getCurrentItem());

        shadowOf(activity).clickMenuItem(R.id.menu_seccion_ayuda);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        View helpView = help.getWindow().getDecorView();
        // The help dialog lists these five mix ratios as text, each found anywhere in its decor
        // view.
        for (String ratio : new String[] {"1:3:6", "1:3:4", "1:2:4", "1:2:3", "1:2:2"}) {
            assertTrue(ratio, hasText(helpView, ratio));
        }

        shadowOf(activity).clickMenuItem(R.id.menu_opcion_1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text begins with the dosage string.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.DosificacionConcreto)));
    }

    @Test
    public void languageItemStoresIndexAndRelaunchShowsIt() {
        MainActivity activity = TestApp.start();
        shadowOf(activity).clickMenuItem(R.id.idiomaFR);
        // Index 3 is the slot that gives French text in the language test above.
        assertEquals(3, TestApp.prefs("row").getInt("idioma", -1));
        relaunchIntent(activity);
        MainActivity relaunched = TestApp.start();
        TestApp.openPage(relaunched, 8);
        assertEquals("Options", title(relaunched));
    }

    @Test
    public void budgetJumpOpensPage7Once() {
        MainActivity activity = TestApp.start();
        // restartApp stores presupuesto 1 and starts the relaunch intent.
        activity.restartApp();
        assertEquals(1, TestApp.prefs("row").getInt("presupuesto", -1));
        relaunchIntent(activity);
        MainActivity relaunched = TestApp.start();
        assertEquals(7, relaunched.viewPager.getCurrentItem());
        assertEquals(relaunched.getString(R.string.predimensionamiento), title(relaunched));
        // The flag goes back to 0 once page 7 has opened, so the following start opens page 0
        // again.
        assertEquals(0, TestApp.prefs("row").getInt("presupuesto", -1));
        assertEquals(0, TestApp.start().viewPager.getCurrentItem());
    }

    @Test
    public void aboutPageShowsItsText() {
        MainActivity activity = TestApp.start();
        View about = TestApp.openPage(activity, 9);
        assertTrue(about.isShown());
        assertTrue(hasText(about, activity.getString(R.string.masAcercaDesarrollador)));
    }

    private static boolean hasText(View view, String text) {
        // A non-null row means some TextView under view shows exactly this text.
        return findRow(view, text) != null;
    }
}
