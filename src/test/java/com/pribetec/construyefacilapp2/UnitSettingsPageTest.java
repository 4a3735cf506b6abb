/*
 * Runs the unit settings page through a started MainActivity with TestApp's taps, typing and bar
 * drags, and after each step checks both the widgets and the "unidades" preferences. Two tests
 * reach page 8 from the menu tile and the options menu, and the others open tab 8 directly.
 * Robolectric gives each test a fresh application, so preferences written in one method do not
 * leak into the next. The relaunch tests take the intent that Save starts, build a second
 * MainActivity from it, and check results computed on the brick and aids pages.
 */
package com.pribetec.construyefacilapp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Page 8, unit settings: everything is kept in the "unidades" preferences. */
@RunWith(RobolectricTestRunner.class)
public class UnitSettingsPageTest {
    /**
     * FIELDS, KEYS and DEFAULTS are parallel arrays: index i pairs a field with the preference key
     * it is saved under and the text it shows on a fresh install. The three arrays must keep the
     * same order and length, and the keys do not match the field ids (densidadCemento is saved as
     * pesoCemento).
     */
    private static final int[] FIELDS = {R.id.espesorPa, R.id.desperdicioET, R.id.pesoSaco, R.id.densidadCemento,
            R.id.densidadArena, R.id.densidadTriturado, R.id.pesoSacoCementoet};
    private static final String[] KEYS = {"espesorPa", "desperdicio", "pesoSaco", "pesoCemento", "pesoArena",
            "pesoAgregado", "pesoSacoC"};
    /**
     * These are compared as exact strings, so the form matters: the page must show "40", not
     * "40.0".
     */
    private static final String[] DEFAULTS = {"0.02", "5", "40", "1440", "1600", "1600", "50"};

    /** Tile cv6, then the unit radios: each writes UNI, shows it and says Done. */
    @Test
    public void unitSystemFromTheMenuTile() {
        MainActivity activity = TestApp.start();
        // Tile cv6 sits on menu page 0 and must move the pager to page 8.
        TestApp.tap(TestApp.page(activity, 0), R.id.cv6);
        assertEquals(8, activity.viewPager.getCurrentItem());
        View page = TestApp.page(activity, 8);
        assertTrue(((RadioButton) page.findViewById(R.id.radioButton1)).isChecked());
        // With no UNI saved, textdummy shows "1", the same code that radioButton1 writes.
        assertEquals("1", TestApp.text(page, R.id.textdummy));

        SharedPreferences prefs = TestApp.prefs("unidades");
        // codes[i] is the UNI value that radios[i] must write. radioButton1 comes last so that the
        // loop proves switching back to the default also writes.
        String[] codes = {"2", "3", "1"};
        int[] radios = {R.id.radioButton2, R.id.radioButton3, R.id.radioButton1};
        for (int i = 0; i < radios.length; i++) {
            // The toast record is cleared each round so the Done check sees this tap's toast and
            // not an earlier one.
            ShadowToast.reset();
            TestApp.tap(page, radios[i]);
            assertEquals(codes[i], prefs.getString("UNI", null));
            assertEquals(codes[i], TestApp.text(page, R.id.textdummy));
            assertEquals(activity.getString(R.string.Done), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Options item opciones1; the precision bar writes on release; the fields are saved as typed. */
    @Test
    public void precisionAndMaterialsFromTheOptionsMenu() {
        MainActivity activity = TestApp.start();
        // The menu item is clicked with no tab tap, so the move to page 8 must come from the
        // options handler.
        shadowOf(activity).clickMenuItem(R.id.opciones1);
        TestApp.idle();
        assertEquals(8, activity.viewPager.getCurrentItem());
        View page = TestApp.page(activity, 8);
        // Step 0 shows 10.0 and step 4 shows 100000.0, so the shown value is 10 to the power (step
        // + 1). The default 1000.0 is therefore step 2, which the reset test asserts.
        assertEquals("1000.0", TestApp.text(page, R.id.seekbarTv));
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(DEFAULTS[i], TestApp.text(page, FIELDS[i]));
        }

        SharedPreferences prefs = TestApp.prefs("unidades");
        // Step 4 gives 10^5 = 100000, and that value is both shown and stored as a float.
        TestApp.slide(page, R.id.seekBarPr, 4);
        assertEquals("100000.0", TestApp.text(page, R.id.seekbarTv));
        assertEquals(100000f, prefs.getFloat("precision", 0f), 0f);
        // Step 0 gives 10^1 = 10, the lowest precision.
        TestApp.slide(page, R.id.seekBarPr, 0);
        assertEquals("10.0", TestApp.text(page, R.id.seekbarTv));
        assertEquals(10f, prefs.getFloat("precision", 0f), 0f);

        String[] typed = {"0.03", "8", "25", "1500", "1650", "1700", "42.5"};
        for (int i = 0; i < FIELDS.length; i++) {
            // Nothing is saved with a button here: each text change must write its string key at
            // once.
            TestApp.type(page, FIELDS[i], typed[i]);
            assertEquals(typed[i], prefs.getString(KEYS[i], null));
        }
        // An empty field is stored as an empty string; it is not removed and not replaced by the
        // default.
        TestApp.type(page, R.id.desperdicioET, "");
        assertEquals("", prefs.getString("desperdicio", null));
    }

    /** Saved settings show when the page is built; Reset refills the defaults and clears the file. */
    @Test
    public void resetRefillsDefaultsAndClears() {
        SharedPreferences prefs = TestApp.prefs("unidades");
        // Precision 100 is step 1. Every setting is stored before the activity starts, so the page
        // can only get these values from the file.
        SharedPreferences.Editor editor = prefs.edit().putString("UNI", "3").putFloat("precision", 100f);
        for (int i = 0; i < KEYS.length; i++) {
            editor.putString(KEYS[i], "7");
        }
        editor.commit();
        MainActivity activity = TestApp.start();
        View page = TestApp.openPage(activity, 8);
        assertTrue(((RadioButton) page.findViewById(R.id.radioButton3)).isChecked());
        assertEquals("3", TestApp.text(page, R.id.textdummy));
        assertEquals("100.0", TestApp.text(page, R.id.seekbarTv));
        assertEquals("7.0", TestApp.text(page, R.id.espesorPa));   // read as a float
        // Waste stays "7": unlike the thickness, it is shown exactly as the stored text.
        assertEquals("7", TestApp.text(page, R.id.desperdicioET));

        TestApp.tap(page, R.id.btonReset);
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(DEFAULTS[i], TestApp.text(page, FIELDS[i]));
        }
        // The unit and precision shown are the defaults the cleared file now gives.
        assertTrue(((RadioButton) page.findViewById(R.id.radioButton1)).isChecked());
        assertEquals("1", TestApp.text(page, R.id.textdummy));
        assertEquals("1000.0", TestApp.text(page, R.id.seekbarTv));
        // Step 2 matches precision 1000, since 10^(2+1) = 1000.
        assertEquals(2, ((SeekBar) page.findViewById(R.id.seekBarPr)).getProgress());
        // The assertion message lists any key that Reset left behind.
        assertTrue(prefs.getAll().toString(), prefs.getAll().isEmpty());
    }

    /** Settings saved empty or half-typed read as their defaults when the pages are built again. */
    @Test
    public void clearedSettingsReadAsTheirDefaults() {
        MainActivity activity = TestApp.start();
        View page = TestApp.openPage(activity, 8);
        for (int field : FIELDS) {
            // After this loop, every setting is saved as an empty string.
            TestApp.type(page, field, "");
        }
        // A lone "." is half-typed and does not parse as a number, which is the other case that
        // must fall back to its default.
        TestApp.type(page, R.id.desperdicioET, ".");
        TestApp.tap(page, R.id.btnSave);
        // Save starts a new MainActivity; building one from that intent gives a fresh instance
        // that reads the emptied file.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MainActivity relaunched = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestApp.idle();

        // The worked brick example with the default 5 % waste.
        View bricks = TestApp.openPage(relaunched, 1);
        BrickPageTest.calculateExample(bricks);
        ViewGroup brickRow = (ViewGroup) ((TableLayout) bricks.findViewById(R.id.tbTotal)).getChildAt(1);
        // 319 is the brick count for the worked example at the default 5 % waste (see the
        // arithmetic in the next test), so both the empty and the "." waste acted as 5.
        assertEquals("319", ((TextView) brickRow.getChildAt(1)).getText().toString());
    }

    /** Save relaunches the app; the new instance's pages use the new waste and precision. */
    @Test
    public void saveRelaunchesWithTheNewSettings() {
        MainActivity activity = TestApp.start();
        View page = TestApp.openPage(activity, 8);
        TestApp.type(page, R.id.desperdicioET, "10");
        TestApp.slide(page, R.id.seekBarPr, 0);   // precision 10
        TestApp.tap(page, R.id.btnSave);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The flag is tested as one bit, because other flags may be set with it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity relaunched = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestApp.idle();

        // Bricks: a 3 x 2.5 wall of 0.1 x 0.2 bricks with 0.015 joints needs 7.5 / 0.024725
        // = 303.34 bricks; (303.34 + 0.5) * 1.10 = 334.2, kept as 334 (319 with the default 5 %).
        View bricks = TestApp.openPage(relaunched, 1);
        BrickPageTest.calculateExample(bricks);
        TableLayout totals = bricks.findViewById(R.id.tbTotal);
        ViewGroup brickRow = (ViewGroup) totals.getChildAt(1);
        // Row 1 of the totals table is the brick row: column 0 holds its label and column 1 its
        // count.
        assertEquals(relaunched.getString(R.string.ladrillos), ((TextView) brickRow.getChildAt(0)).getText().toString());
        assertEquals("334", ((TextView) brickRow.getChildAt(1)).getText().toString());

        // Elastic modulus at f'c 20 with precision 10: 5500 * 4.4721 = 24596.75 -> 24596.7.
        View aids = TestApp.openPage(relaunched, 6);
        TestApp.slide(aids, R.id.seekFc, 3);
        TableLayout table = aids.findViewById(R.id.lyAyudas1);
        // Row 1, column 1 holds the modulus. 24596.75 shown as 24596.7 at precision 10 means the
        // value is cut to one decimal, not rounded half up.
        assertEquals("24596.7", ((TextView) ((ViewGroup) table.getChildAt(1)).getChildAt(1)).getText().toString());
    }
}
