package com.pribetec.construyefacilapp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Page 5, development length: ld = d² · min(ψt·ψe, 1.7) · fy · ψs / (1.1 · √f'c · λ · 3.01),
 * with d = No. × 0.3175 cm and ψs 0.8 up to No. 6, 1.0 from No. 7.
 */
@RunWith(RobolectricTestRunner.class)
public class SplicePageTest {
    private static final String MIN = "(min: 30cm)";


    private static double length(View page) {
        String shown = TestApp.text(page, R.id.ldt);
        assertTrue(shown, shown.endsWith(MIN));
        return Double.parseDouble(shown.substring(0, shown.length() - MIN.length()));
    }

    /** Tile cv7 on the main menu, then every input as a user fills them. */
    @Test
    public void developmentLengthFromTheMenuTile() {
        MainActivity activity = TestApp.start();
        TestApp.tap(TestApp.page(activity, 0), R.id.cv7);
        assertEquals(5, activity.viewPager.getCurrentItem());
        View page = TestApp.page(activity, 5);
        assertEquals("No.1 (0.3 cm", TestApp.text(page, R.id.dAcerot));

        TestApp.type(page, R.id.etC, "250");
        TestApp.type(page, R.id.etAcero, "4200");
        TestApp.tap(page, R.id.radioButton12);   // λ 1.0
        TestApp.tap(page, R.id.radioButton22);   // ψt 1.3
        TestApp.tap(page, R.id.radioButton32);   // ψe 1.2 -> 1.56
        TestApp.slide(page, R.id.dAcero, 3);             // No. 4, d 1.27, ψs 0.8

        assertEquals("No.4  (1.3cm)", TestApp.text(page, R.id.dAcerot));
        // 1.27² · 1.56 · 4200 · 0.8 / (1.1 · √250 · 1 · 3.01) = 8454.26 / 52.3515
        assertEquals(161.49, length(page), 0.01);
        assertTrue(page.findViewById(R.id.ldt).isShown());
    }

    /** The 1.7 cap, λ, the bar-size factor from No. 7 on, and empty fields as 0. */
    @Test
    public void factorsCapAndEmptyFields() {
        MainActivity activity = TestApp.start();
        View page = TestApp.openPage(activity, 5);
        TestApp.type(page, R.id.etC, "400");        // √ 20
        TestApp.type(page, R.id.etAcero, "4000");
        TestApp.tap(page, R.id.radioButton12);
        TestApp.tap(page, R.id.radioButton21);      // ψt 1.0
        TestApp.tap(page, R.id.radioButton33);      // ψe 1.0
        TestApp.slide(page, R.id.dAcero, 5);                // No. 6, d 1.905, ψs 0.8
        // 1.905² · 1 · 4000 · 0.8 / (1.1 · 20 · 3.01) = 11612.88 / 66.22
        assertEquals(175.368, length(page), 0.01);

        TestApp.slide(page, R.id.dAcero, 6);                // No. 7, d 2.2225, ψs 1.0
        assertEquals("No.7  (2.2cm)", TestApp.text(page, R.id.dAcerot));
        // 2.2225² · 4000 / 66.22 = 19758.03 / 66.22
        double no7 = 298.369;
        assertEquals(no7, length(page), 0.01);

        TestApp.tap(page, R.id.radioButton22);      // 1.3 · 1.0
        assertEquals(no7 * 1.3, length(page), 0.01);
        TestApp.tap(page, R.id.radioButton31);      // 1.3 · 1.5 = 1.95, held at 1.7
        assertEquals(no7 * 1.7, length(page), 0.01);
        TestApp.tap(page, R.id.radioButton11);      // λ 0.75 divides
        assertEquals(no7 * 1.7 / 0.75, length(page), 0.01);

        TestApp.type(page, R.id.etAcero, "");
        assertEquals("0.0" + MIN, TestApp.text(page, R.id.ldt));
        TestApp.type(page, R.id.etAcero, "4000");
        TestApp.type(page, R.id.etC, "");
        assertEquals("Infinity" + MIN, TestApp.text(page, R.id.ldt));
    }

    /** A lone decimal point, as typing starts, counts as the empty field. */
    @Test
    public void aLoneDecimalPointCountsAsEmpty() {
        MainActivity activity = TestApp.start();
        View page = TestApp.openPage(activity, 5);
        TestApp.tap(page, R.id.radioButton12);
        TestApp.tap(page, R.id.radioButton21);
        TestApp.tap(page, R.id.radioButton33);
        TestApp.slide(page, R.id.dAcero, 5);
        TestApp.type(page, R.id.etAcero, "4000");
        TestApp.type(page, R.id.etC, ".");
        assertEquals("Infinity" + MIN, TestApp.text(page, R.id.ldt));
        TestApp.type(page, R.id.etC, "400");
        TestApp.type(page, R.id.etAcero, ".");
        assertEquals("0.0" + MIN, TestApp.text(page, R.id.ldt));
    }
}
