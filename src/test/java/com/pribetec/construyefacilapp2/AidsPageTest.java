package com.pribetec.construyefacilapp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Page 6, elastic modulus: E = k · √f'c (k 5500 igneous, 4700 metamorphic, 3600 sedimentary,
 * 3900 undetermined) and E = k · w^1.5 · √f'c (k 0.047, 0.041, 0.031, 0.034), rounded to
 * 1 / precision.
 */
@RunWith(RobolectricTestRunner.class)
public class AidsPageTest {
    private static final int[] ORIGINS = {R.string.Igneo, R.string.Sedimentario, R.string.Metamorfico,
            R.string.sindistinguir};

    /** The table's rows after the header, igneous to undetermined, each checked against its label. */
    private static void assertTable(View page, int id, String... values) {
        TableLayout table = page.findViewById(id);
        assertTrue(table.isShown());
        assertEquals(5, table.getChildCount());
        for (int i = 0; i < values.length; i++) {
            TableRow row = (TableRow) table.getChildAt(i + 1);
            assertEquals(page.getContext().getString(ORIGINS[i]), ((TextView) row.getChildAt(0)).getText().toString());
            assertEquals(values[i], ((TextView) row.getChildAt(1)).getText().toString());
        }
    }

    /** Tile cv4, then the f'c bar and the weighted pair of bars, with the default precision 1000. */
    @Test
    public void modulusTablesFromTheMenuTile() {
        MainActivity activity = TestApp.start();
        TestApp.tap(TestApp.page(activity, 0), R.id.cv4);
        assertEquals(6, activity.viewPager.getCurrentItem());
        View page = TestApp.page(activity, 6);
        assertEquals(View.GONE, page.findViewById(R.id.lyAyudas1).getVisibility());

        TestApp.slide(page, R.id.seekFc, 3);
        assertEquals("20", TestApp.text(page, R.id.seekFcValue));
        // √20 = 4.4721360: 24596.748, 16099.689, 21019.039, 17441.330
        assertTable(page, R.id.lyAyudas1, "24596.748", "16099.689", "21019.039", "17441.33");

        TestApp.slide(page, R.id.seekFc1, 8);
        TestApp.slide(page, R.id.seekPeso, 160);
        assertEquals("25", TestApp.text(page, R.id.seekFcValue1));
        assertEquals("1600", TestApp.text(page, R.id.seekPesoValue));
        // 1600^1.5 · √25 = 64000 · 5 = 320000
        assertTable(page, R.id.lyAyudas2, "15040.0", "9920.0", "13120.0", "10880.0");
    }

    /** A stored precision of 10 keeps one decimal (tile cv61). */
    @Test
    public void precisionSettingRounds() {
        TestApp.prefs("unidades").edit().putFloat("precision", 10f).commit();
        MainActivity activity = TestApp.start();
        TestApp.tap(TestApp.page(activity, 0), R.id.cv61);
        View page = TestApp.page(activity, 6);
        TestApp.slide(page, R.id.seekFc, 3);
        assertTable(page, R.id.lyAyudas1, "24596.7", "16099.7", "21019.0", "17441.3");
    }
}
