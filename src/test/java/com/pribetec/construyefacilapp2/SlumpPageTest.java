/*
 * Drives the slump and mix-design page of the running app through its own controls and checks what
 * it shows. Each test starts the activity and opens page 3. It then taps radio buttons, sets seek
 * bars by progress value and reads text back through TestApp helpers, so the ids here must match
 * the page layout. workedMix sets one full mix, and WATER, COARSE, sandVolume and correctedWater
 * recompute its expected outputs on their own. The numeric checks then compare the page with that
 * arithmetic to 1e-9, both on the page and, after sending, in the "unidades" preferences and on
 * page 2.
 */
package com.pribetec.construyefacilapp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Page 3, slump and mix design (app.jalrarex.SlumpFragment), used as a user does from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SlumpPageTest {
    /**
     * The check mark the page writes for a passing check; a failing check shows "X" instead.
     */
    private static final String OK = "\u2713";


    /**
     * Parses the field's text as a double, so the page must show full precision: a value rounded
     * for display would miss the 1e-9 tolerance, and empty text makes parseDouble throw.
     */
    private static void assertNumber(View page, int id, double expected) {
        assertEquals(expected, Double.parseDouble(TestApp.text(page, id)), 1e-9);
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(View page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Exposure 2, slump 75, size 19, modulus 2.6, bulk density 1500, ideal strength 21 (required 28,
     * ratio .478), coarse density 2.65 (absorption .5 %, moisture 1 %), sand density 2.60
     * (absorption 1 %, moisture 3 %).
     */
    private static View workedMix(MainActivity activity) {
        // The slide calls below pass seek-bar progress, not the values shown;
        // aggregatePropertiesAndWaterReducer checks what each one displays.
        View page = TestApp.openPage(activity, 3);
        // rd7 picks exposure 2, whose minimum strength is 28 and water-cement limit 0.5.
        TestApp.tap(page, R.id.rd7);
        // Slump progress steps by 25 from 25, so 2 gives 75.
        TestApp.slide(page, R.id.slumpsb, 2);
        TestApp.slide(page, R.id.agregadoSb, 2);
        TestApp.slide(page, R.id.finosb, 1);
        TestApp.slide(page, R.id.agregadoDensb, 2);
        // Ideal-strength progress p shows p + 15, so 6 gives 21.
        TestApp.slide(page, R.id.resConideal, 6);
        TestApp.slide(page, R.id.denAgregadoSb, 17);
        TestApp.slide(page, R.id.denFinosb, 12);
        TestApp.slide(page, R.id.absAgregadoSb, 5);
        // The moisture and absorption bars show progress / 10: 10 gives 1.0 %, 30 gives 3.0 %, 5
        // gives 0.5 %.
        TestApp.slide(page, R.id.humedadAgregadoGrSb, 10);
        TestApp.slide(page, R.id.humedadAgregadoFinoSb, 30);
        TestApp.slide(page, R.id.absorcionAgregadoFinoSB, 10);
        return page;
    }

    // The worked mix: water 184 (type 2, slump row 2, size 19), coarse ratio .64, air 3.5 %.
    private static final double WATER = 184;
    /**
     * 0.64 × 1500 = 960 of coarse aggregate.
     */
    private static final double COARSE = .64 * 1500;
    /**
     * 960 / 2650 ≈ 0.3623, the coarse volume share.
     */
    private static final double COARSE_VOLUME = COARSE / 2650;

    /**
     * For water 184 the terms are 0.3623 + 0.035 + 0.184 + 384.94 / 3000 ≈ 0.7096, leaving about
     * 0.2904 for the sand.
     */
    private static double sandVolume(double water) {
        return 1 - (COARSE_VOLUME + .035 + water / 1000 + water / .478 / 3000);
    }

    /** Water less the free moisture of the dry sand (3 − 1 %) and of the coarse aggregate (1 − .5 %). */
    private static double correctedWater(double water) {
        // For water 184: 0.2904 × 2600 × 2 / 100 ≈ 15.10 and 960 × 0.5 / 100 = 4.8, so 184 − 15.10
        // − 4.8 ≈ 164.1.
        return water - sandVolume(water) * 2600 * 2 / 100 - COARSE * .5 / 100;
    }

    @Test
    public void slumpRangeFollowsElementAndWidening() {
        View page = TestApp.openPage(TestApp.start(), 3);
        // rd3 is an element whose slump range is 25 to 75; before the slump bar moves, the check
        // fails.
        TestApp.tap(page, R.id.rd3);
        assertEquals("25.0-75.0", TestApp.text(page, R.id.rf12));
        assertEquals("X", TestApp.text(page, R.id.rf14));
        TestApp.slide(page, R.id.slumpsb, 2);
        assertEquals("75", TestApp.text(page, R.id.slumptsb));
        // 75 equals the top of the range and passes, so the upper bound is inclusive.
        assertEquals("75.0", TestApp.text(page, R.id.rf13));
        assertEquals(OK, TestApp.text(page, R.id.rf14));
        // Progress 3 is 100, above 75.
        TestApp.slide(page, R.id.slumpsb, 3);
        assertEquals("X", TestApp.text(page, R.id.rf14));

        // +25 once, however often it is tapped; the undo takes it back once.
        TestApp.tap(page, R.id.rd13);
        // A second tap must not add another 25, or the range would read 25.0-125.0.
        TestApp.tap(page, R.id.rd13);
        assertEquals("25.0-100.0", TestApp.text(page, R.id.rf12));
        assertEquals(OK, TestApp.text(page, R.id.rf14));
        // The undo is tapped twice too, and the range drops back only to 75, while the slump of
        // 100 fails again.
        TestApp.tap(page, R.id.rd14);
        TestApp.tap(page, R.id.rd14);
        assertEquals("25.0-75.0", TestApp.text(page, R.id.rf12));
        assertEquals("X", TestApp.text(page, R.id.rf14));

        // The label of the tapped element is copied into tipoobra, and rd1's own range already
        // reaches 100.
        TestApp.tap(page, R.id.rd1);
        assertEquals(TestApp.text(page, R.id.rd1), TestApp.text(page, R.id.tipoobra));
        assertEquals("25.0-100.0", TestApp.text(page, R.id.rf12));
        assertEquals(OK, TestApp.text(page, R.id.rf14));
        TestApp.slide(page, R.id.slumpsb, 4);
        assertEquals("125.0", TestApp.text(page, R.id.rf13));
        assertEquals("X", TestApp.text(page, R.id.rf14));
        // Progress 0 is 25, the lower bound, which passes, so that bound is inclusive too.
        TestApp.slide(page, R.id.slumpsb, 0);
        assertEquals("25.0", TestApp.text(page, R.id.rf13));
        assertEquals(OK, TestApp.text(page, R.id.rf14));
    }

    @Test
    public void exposureSetsLimitsAndAir() {
        MainActivity activity = TestApp.start();
        View page = TestApp.openPage(activity, 3);
        TestApp.slide(page, R.id.agregadoSb, 2);
        TestApp.slide(page, R.id.resConideal, 6);

        // rd8 is exposure 3: its minimum 31 is above the ideal 21 and its limit 0.45 is below the
        // ratio 0.478, so both checks fail.
        TestApp.tap(page, R.id.rd8);
        assertEquals(activity.getString(R.string.expo3), TestApp.text(page, R.id.tipoexposicion));
        assertEquals("31.0", TestApp.text(page, R.id.rf22));
        assertEquals("21.0", TestApp.text(page, R.id.rf23));
        assertEquals("X", TestApp.text(page, R.id.rf24));
        assertEquals("0.45", TestApp.text(page, R.id.rf42));
        assertEquals("0.478", TestApp.text(page, R.id.rf43));
        assertEquals("X", TestApp.text(page, R.id.rf44));

        TestApp.tap(page, R.id.rd7);
        assertEquals("28.0", TestApp.text(page, R.id.rf22));
        // The ratio 0.478 is within 0.5 and passes; the strength 21 is still below 28.
        assertEquals("0.5", TestApp.text(page, R.id.rf42));
        assertEquals(OK, TestApp.text(page, R.id.rf44));

        // Class 1: type 1 ratio, no limit and no minimum strength.
        TestApp.tap(page, R.id.rd6);
        assertEquals("0.0", TestApp.text(page, R.id.rf22));
        assertEquals(OK, TestApp.text(page, R.id.rf24));
        assertEquals("0", TestApp.text(page, R.id.rf42));
        assertEquals("0.568", TestApp.text(page, R.id.rf43));
        assertEquals(OK, TestApp.text(page, R.id.rf44));
        // The air content appears only after a compute, and atras1 returns to the inputs before
        // the next exposure is chosen.
        TestApp.tap(page, R.id.btCalcular);
        assertEquals("2.0", TestApp.text(page, R.id.etContenidoAire));
        TestApp.tap(page, R.id.atras1);

        TestApp.tap(page, R.id.rd9);
        assertEquals(activity.getString(R.string.expo4), TestApp.text(page, R.id.tipoexposicion));
        assertEquals("35.0", TestApp.text(page, R.id.rf22));
        assertEquals("0.4", TestApp.text(page, R.id.rf42));
        assertEquals("0.478", TestApp.text(page, R.id.rf43));
        assertEquals("X", TestApp.text(page, R.id.rf44));
        // Exposure 4 raises the air content to 6.0.
        TestApp.tap(page, R.id.btCalcular);
        assertEquals("6.0", TestApp.text(page, R.id.etContenidoAire));
    }

    @Test
    public void idealStrengthSetsRequiredStrengthAndRatio() {
        View page = TestApp.openPage(TestApp.start(), 3);
        TestApp.tap(page, R.id.rd7);
        // Ideal 22, 23, 24 need 31, 32, 33 (23 used to move the bar to 22).
        TestApp.slide(page, R.id.resConideal, 7);
        assertEquals("31", TestApp.text(page, R.id.tResCon));
        assertEquals("0.438", TestApp.text(page, R.id.rf43));
        TestApp.slide(page, R.id.resConideal, 8);
        assertEquals("23", TestApp.text(page, R.id.resConidealt));
        // Moving the ideal bar also sets the required-strength bar's progress, here to 17 for a
        // required 32.
        assertEquals(17, ((SeekBar) page.findViewById(R.id.resCon)).getProgress());
        assertEquals("32", TestApp.text(page, R.id.tResCon));
        assertEquals("0.426", TestApp.text(page, R.id.rf43));
        // 23 is below the minimum 28 of exposure 2, so the mark stays X.
        assertEquals("23.0", TestApp.text(page, R.id.rf23));
        assertEquals("X", TestApp.text(page, R.id.rf24));
        TestApp.slide(page, R.id.resConideal, 9);
        assertEquals("33", TestApp.text(page, R.id.tResCon));
        assertEquals("0.414", TestApp.text(page, R.id.rf43));

        // Equal to the minimum 28 keeps the last mark; above it passes.
        TestApp.slide(page, R.id.resConideal, 13);
        assertEquals("X", TestApp.text(page, R.id.rf24));
        // Progress 15 is ideal 30, above 28.
        TestApp.slide(page, R.id.resConideal, 15);
        assertEquals("30.0", TestApp.text(page, R.id.rf23));
        assertEquals(OK, TestApp.text(page, R.id.rf24));
    }

    @Test
    public void aggregateSizeCheckedAgainstFormworkAndRebar() {
        View page = TestApp.openPage(TestApp.start(), 3);
        TestApp.slide(page, R.id.agregadoSb, 2);
        assertEquals("19", TestApp.text(page, R.id.agregadotsb));
        // The 19 mm size is checked in centimetres.
        assertEquals("1.9", TestApp.text(page, R.id.rf33));
        // Rebar 10 allows 7.5; with no formwork yet the smaller limit shows 0.
        TestApp.slide(page, R.id.barraSb, 10);
        // rf32 holds the smaller of the formwork and rebar limits, and the formwork bar still sits
        // at 0.
        assertEquals("0", TestApp.text(page, R.id.rf32));
        assertEquals("X", TestApp.text(page, R.id.rf34));
        // Formwork 20 allows 20 / 5 = 4.
        TestApp.slide(page, R.id.formaletaSb, 20);
        assertEquals("4.0", TestApp.text(page, R.id.rf32));
        assertEquals(OK, TestApp.text(page, R.id.rf34));
        TestApp.slide(page, R.id.formaletaSb, 5);
        // Formwork 5 allows 1.0, below the 1.9 size, so the check fails again.
        assertEquals("1.0", TestApp.text(page, R.id.rf32));
        assertEquals("X", TestApp.text(page, R.id.rf34));
    }

    @Test
    public void aggregatePropertiesAndWaterReducer() {
        View page = workedMix(TestApp.start());
        // Each display confirms that the slide calls in workedMix land on the values the constants
        // assume.
        assertEquals("2.6", TestApp.text(page, R.id.finotsb));
        assertEquals("1500", TestApp.text(page, R.id.agregadotdensb));
        assertEquals("2.65", TestApp.text(page, R.id.denAgregadotsb));
        assertEquals("2.6", TestApp.text(page, R.id.denFinotsb));
        assertEquals("0.5", TestApp.text(page, R.id.absagregadotsb));
        assertEquals("1.0", TestApp.text(page, R.id.humedadAgregadoGrTSb));
        assertEquals("3.0", TestApp.text(page, R.id.humedadAgregadoFinoTSB));
        assertEquals("1.0", TestApp.text(page, R.id.absorcionAgregadoFinoTSB));

        // The 20 reducer takes 20 off the base water before the cement is worked out.
        TestApp.tap(page, R.id.rd11);
        // With the reducer, cement is 164 / 0.478 ≈ 343.1 instead of about 384.9, and the sand
        // volume also grows because less water is taken out.
        TestApp.tap(page, R.id.btCalcular);
        assertTrue(shown(page, R.id.tablaresultados));
        assertNumber(page, R.id.etCantidadCemento, (WATER - 20) / .478);
        assertNumber(page, R.id.etCantidadAgua, correctedWater(WATER - 20));
        // The coarse weight is raised by its 1 % moisture: 960 × 1.01 = 969.6.
        assertNumber(page, R.id.etCantidadAgregado, COARSE * 1.01);
        TestApp.tap(page, R.id.atras1);
        assertTrue(shown(page, R.id.lyprincipal));
        assertTrue(!shown(page, R.id.tablaresultados));
        // rd90 clears the reducer, so cement returns to 184 / 0.478.
        TestApp.tap(page, R.id.rd90);
        TestApp.tap(page, R.id.btCalcular);
        assertNumber(page, R.id.etCantidadCemento, WATER / .478);
    }

    @Test
    public void computeShowsTheMixAndGoesBack() {
        View page = workedMix(TestApp.start());
        // button1s is a second compute button; it also swaps itself for the back button fbtatras.
        TestApp.tap(page, R.id.button1s);
        assertTrue(shown(page, R.id.tablaresultados));
        assertTrue(!shown(page, R.id.lyprincipal));
        assertTrue(shown(page, R.id.fbtatras));
        assertTrue(!shown(page, R.id.button1s));
        // The ideal strength is shown, not the required 28.
        assertEquals("21", TestApp.text(page, R.id.etResistencia));
        assertEquals("0.478", TestApp.text(page, R.id.etWC));
        assertEquals("3.5", TestApp.text(page, R.id.etContenidoAire));
        assertNumber(page, R.id.etCantidadCemento, WATER / .478);
        assertNumber(page, R.id.etCantidadAgua, correctedWater(WATER));
        // 0.2904 × 2600 ≈ 755.1 of dry sand, raised by its 3 % moisture to about 777.8.
        assertNumber(page, R.id.etCantidadArena, sandVolume(WATER) * 2600 * 1.03);
        assertNumber(page, R.id.etCantidadAgregado, COARSE * 1.01);
        // The two test fields show the coarse and sand volume shares, not weights.
        assertNumber(page, R.id.etPrueba1, COARSE_VOLUME);
        assertNumber(page, R.id.etPrueba2, sandVolume(WATER));

        TestApp.tap(page, R.id.fbtatras);
        assertTrue(shown(page, R.id.lyprincipal));
        assertTrue(!shown(page, R.id.tablaresultados));
        assertTrue(shown(page, R.id.button1s));
        assertTrue(!shown(page, R.id.fbtatras));
    }

    @Test
    public void sendFillsTheConcretePage() {
        MainActivity activity = TestApp.start();
        View page = workedMix(activity);
        TestApp.tap(page, R.id.btCalcular);
        // Sending from the results view moves the pager to page 2 and returns this page to its
        // inputs.
        TestApp.tap(page, R.id.btCalcularMats);

        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.SeleccionePer), ShadowToast.getTextOfLatestToast());
        assertEquals(WATER / .478, Double.parseDouble(TestApp.prefs("unidades").getString("CementoM", "")), 1e-9);
        assertEquals(sandVolume(WATER), Double.parseDouble(TestApp.prefs("unidades").getString("ArenaM", "")), 1e-9);
        // The preferences keep the base water 184, while page 2 gets the corrected water of about
        // 164.1.
        assertEquals(WATER, Double.parseDouble(TestApp.prefs("unidades").getString("AguaM", "")), 1e-9);
        assertEquals(COARSE_VOLUME, Double.parseDouble(TestApp.prefs("unidades").getString("TrituradoM", "")), 1e-9);
        // Page 2's custom mix gets the results as shown, the water after the moisture correction.
        View concrete = TestApp.page(activity, 2);
        assertNumber(concrete, R.id.etCementoPer, WATER / .478);
        assertNumber(concrete, R.id.etAguaPer, correctedWater(WATER));
        assertNumber(concrete, R.id.etArenaPer, sandVolume(WATER));
        assertNumber(concrete, R.id.etTrituradoPer, COARSE_VOLUME);
        assertTrue(shown(page, R.id.lyprincipal));
        assertTrue(!shown(page, R.id.tablaresultados));
    }

    @Test
    public void aggregateHelpFromTheMenuTile() {
        MainActivity activity = TestApp.start();
        // The cv1 tile on the menu page leads to this page.
        TestApp.tap(TestApp.page(activity, 0), R.id.cv1);
        assertEquals(3, activity.viewPager.getCurrentItem());
        TestApp.tap(TestApp.page(activity, 3), R.id.agregadoAyuda);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's view is a ScrollView that wraps one LinearLayout holding one TextView per
        // recommendation.
        LinearLayout texts = (LinearLayout) ((ScrollView) shadowOf(dialog).getView()).getChildAt(0);
        assertEquals(3, texts.getChildCount());
        assertEquals(activity.getString(R.string.recAgre1), ((TextView) texts.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.recAgre2), ((TextView) texts.getChildAt(1)).getText().toString());
        assertEquals(activity.getString(R.string.recAgre3), ((TextView) texts.getChildAt(2)).getText().toString());
    }

    @Test
    public void noIdealStrengthChosenShowsZero() {
        View page = TestApp.openPage(TestApp.start(), 3);
        // With no ideal strength chosen, the strength field reads 0 rather than staying empty.
        TestApp.tap(page, R.id.btCalcular);
        assertEquals("0", TestApp.text(page, R.id.etResistencia));
        // Each of the three compute buttons writes the field again.
        TestApp.tap(page, R.id.atras1);
        TestApp.tap(page, R.id.button1s);
        assertEquals("0", TestApp.text(page, R.id.etResistencia));
        // btCalcularMats also writes the field, even though it sends the mix on to page 2.
        TestApp.tap(page, R.id.btCalcularMats);
        assertEquals("0", TestApp.text(page, R.id.etResistencia));
    }
}
