/*
 * Runs the mortar dosage page the way a user would. The unit system is chosen by storing "UNI" in
 * the "unidades" preferences before start, then a preset or a custom mix is picked, a volume typed
 * and an optional mixer and pail chosen before Button1 is tapped. Assertions read the quantity
 * table tb2, the mixer loads in tbMezcladora, the bag counts in tbBOLSAS and the custom values
 * saved in preferences. The validation tests check the toast and the highlighted background that
 * stop a run, and atras brings back the input layout lymez.
 */
package com.pribetec.construyefacilapp2;

import static com.pribetec.construyefacilapp2.TestApp.idle;
import static com.pribetec.construyefacilapp2.TestApp.openPage;
import static com.pribetec.construyefacilapp2.TestApp.prefs;
import static com.pribetec.construyefacilapp2.TestApp.select;
import static com.pribetec.construyefacilapp2.TestApp.start;
import static com.pribetec.construyefacilapp2.TestApp.tap;
import static com.pribetec.construyefacilapp2.TestApp.text;
import static com.pribetec.construyefacilapp2.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Page 4, mortar dosage, driven from the app's start. Expected figures are worked by hand from the
 * page's formulas with the default settings: waste 5 % (x 1.05), cement 1440 kg/m3 in 50 kg bags,
 * sand in 40 kg bags of 0.025 m3, three decimals; 1 ft3 = 0.0283168 m3, 1 gal = 0.133681 ft3.
 * A load holds mixer / total of the job; buckets per load = load share x material / pail.
 */
@RunWith(RobolectricTestRunner.class)
public class MixPageTest {

    /** Cell text (second column) of a result row. */
    private static String cell(View page, int table, int row) {
        // row is a plain child index of the TableLayout, and each TableRow holds a label in column
        // 0 and a value in column 1.
        TableRow tableRow = (TableRow) ((TableLayout) page.findViewById(table)).getChildAt(row);
        return ((TextView) tableRow.getChildAt(1)).getText().toString();
    }

    private static String label(View page, int table, int row) {
        TableRow tableRow = (TableRow) ((TableLayout) page.findViewById(table)).getChildAt(row);
        return ((TextView) tableRow.getChildAt(0)).getText().toString();
    }

    /** Mixer loads, cement, sand and water buckets per load, as shown in tbMezcladora. */
    private static void assertLoads(View page, String loads, String cement, String sand, String water) {
        assertTrue(page.findViewById(R.id.tbMezcladora).isShown());
        // The loads cell holds the number followed by a space and more text, so only the first
        // token is compared.
        assertEquals(loads, cell(page, R.id.tbMezcladora, 0).split(" ")[0]);
        assertEquals(cement, cell(page, R.id.tbMezcladora, 1));
        assertEquals(sand, cell(page, R.id.tbMezcladora, 2));
        assertEquals(water, cell(page, R.id.tbMezcladora, 3));
    }

    private static int position(View page, int id) {
        return ((Spinner) page.findViewById(id)).getSelectedItemPosition();
    }

    private static int highlight(View page, int id) {
        // The highlight is known by the drawable resource id that the background was created from.
        return shadowOf(page.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void calculatesMortarWithMixerAndPailsUnderMpa() {
        MainActivity activity = start();
        View page = openPage(activity, 4);
        // With no "UNI" stored, the page starts in MPA.
        assertEquals("MPA", text(page, R.id.unidadf4));
        // spinnermor defaults to position 2 under MPA; under KG/CM2 it defaults to 3.
        assertEquals(2, position(page, R.id.spinnermor));
        select(page, R.id.spinner1, 2); // 364 kg cement, 1.16 m3 sand, 220 L water per m3
        type(page, R.id.et1, "1");
        tap(page, R.id.chmix1);
        select(page, R.id.spinnerMixer, 2); // 50 L filled to 90 %: 0.045 m3
        assertTrue(page.findViewById(R.id.spinner001).isShown());
        assertEquals(2, position(page, R.id.spinner001)); // small pail, 8 L
        tap(page, R.id.Button1);

        // cement 364 x 1.05 / 1440 = 0.2654 m3, sand 1.218 m3, water 231 L; total 1.7144 m3.
        assertTrue(page.findViewById(R.id.tb2).isShown());
        // After a run the input layout is hidden and the results replace it.
        assertFalse(page.findViewById(R.id.lymez).isShown());
        // Result cells put four spaces between the value and its unit.
        assertEquals("1    m3", cell(page, R.id.tb2, 1));
        assertEquals("0.265    m3", cell(page, R.id.tb2, 2));
        // Sand 1.16 x 1.05 = 1.218 and water 220 x 1.05 = 231; 0.2654 + 1.218 + 0.231 = 1.7144 m3
        // in all.
        assertEquals("1.218    m3", cell(page, R.id.tb2, 3));
        assertEquals("231.0    L", cell(page, R.id.tb2, 4));
        assertEquals("0.265 m3", text(page, R.id.cementoR));
        assertEquals("1.218 m3", text(page, R.id.arenaR));
        assertEquals("231.0 L", text(page, R.id.aguaR));
        // 1.7144 / 0.045 = 38.098 loads; per load 0.045 / 1.7144 x 0.2654 / 0.008 = 0.871 ...
        assertLoads(page, "38.098", "0.871", "3.996", "0.758");
        // 0.265 x 1440 / 50 = 7.632 cement bags; 1.218 / 0.025 = 48.72 sand bags.
        assertTrue(page.findViewById(R.id.tbBOLSAS).isShown());
        assertEquals("Bultos de cemento de 50.0 KG", label(page, R.id.tbBOLSAS, 0));
        assertEquals("7.632", cell(page, R.id.tbBOLSAS, 0));
        assertEquals("Bultos de arena de 40.0 KG", label(page, R.id.tbBOLSAS, 1));
        assertEquals("48.72", cell(page, R.id.tbBOLSAS, 1));
        // After this MPA run the "valor" key of "unidades" holds 2.
        assertEquals(2, prefs("unidades").getInt("valor", -1));
    }

    @Test
    public void volumeFromSizesTableBackBudgetAndUnitLabel() {
        MainActivity activity = start();
        View page = openPage(activity, 4);
        // The volume button opens layoutVolumen, whose length, width and height fill et1.
        tap(page, R.id.ibcalcularVolumen);
        assertTrue(page.findViewById(R.id.layoutVolumen).isShown());
        type(page, R.id.largo1, "2");
        type(page, R.id.ancho1, "0.5");
        type(page, R.id.altura1, ".");   // a lone "." acts as the empty field
        // With a height of 0 the product is 0, shown without a decimal.
        assertEquals("0", text(page, R.id.et1));
        type(page, R.id.altura1, "3");
        // 2 x 0.5 x 3 = 3.0 is written into the volume field.
        assertEquals("3.0", text(page, R.id.et1));

        tap(page, R.id.buttonTabla);
        AlertDialog table = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(table.isShowing());
        // Cancelling is enough to close the sizes table dialog before the page is used again.
        table.cancel();
        idle();

        // No mixer: only the volumes and bags show. 3 m3 x 1.218 = 3.654 m3 of sand.
        select(page, R.id.spinner1, 2);
        tap(page, R.id.Button1);
        assertEquals("3.654    m3", cell(page, R.id.tb2, 3));
        assertFalse(page.findViewById(R.id.tbMezcladora).isShown());
        assertTrue(page.findViewById(R.id.tbBOLSAS).isShown());

        // The budget button sets presupuesto to 1 and relaunches the activity, which
        // MainActivityTest shows opening page 7.
        tap(page, R.id.btnpresupuesto4);
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertNotNull(relaunch);
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals(1, prefs("row").getInt("presupuesto", 0));

        // atras clears the inputs: the volume is emptied and the mix spinner goes back to position
        // 0.
        tap(page, R.id.atras);
        assertTrue(page.findViewById(R.id.lymez).isShown());
        assertFalse(page.findViewById(R.id.tbBOLSAS).isShown());
        assertEquals("", text(page, R.id.et1));
        assertEquals(0, position(page, R.id.spinner1));

        // Tapping the unit label moves the pager to page 7.
        tap(page, R.id.unidadf4);
        assertEquals(7, activity.viewPager.getCurrentItem());
    }

    @Test
    public void missingUnitResistanceOrVolumeIsHighlightedAndStops() {
        MainActivity activity = start();
        View page = openPage(activity, 4);
        // With no mix chosen, the run stops with ElijaRes and spinner1 turns to the blue
        // background.
        tap(page, R.id.Button1);
        assertEquals(activity.getString(R.string.ElijaRes), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.gradientspinnerazul, highlight(page, R.id.spinner1));

        select(page, R.id.spinner1, 2);
        tap(page, R.id.Button1);
        // With a mix but no volume, the toast is "Seleccione" and et1 is highlighted.
        assertEquals("Seleccione", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.gradientspinnerazul, highlight(page, R.id.et1));
        // Clearing the toasts makes sure the next assertion sees a new one and not the old one.
        ShadowToast.reset();
        type(page, R.id.et1, ".");
        tap(page, R.id.Button1);
        assertEquals("Seleccione", ShadowToast.getTextOfLatestToast());

        type(page, R.id.et1, "1");
        // Position 0 of spinnermor empties the units text and blocks the run with ElijaRes.
        select(page, R.id.spinnermor, 0);
        assertEquals("", text(page, R.id.unidades));
        tap(page, R.id.Button1);
        assertEquals(activity.getString(R.string.ElijaRes), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.gradientspinnerazul, highlight(page, R.id.spinnermor));
        assertTrue(page.findViewById(R.id.lymez).isShown());
        assertFalse(page.findViewById(R.id.tbBOLSAS).isShown());
    }

    @Test
    public void mpaCustomMixIsSavedAndReloadedWithItsPailAndMixer() {
        MainActivity activity = start();
        View page = openPage(activity, 4);
        // Position 1 of the mix spinner is the custom mix and shows the custom input fields.
        select(page, R.id.spinner1, 1);
        assertTrue(page.findViewById(R.id.etCementoPer).isShown());
        type(page, R.id.et1, "0.5");
        // An empty custom cement value stops the run under MPA with "Falta un dato".
        type(page, R.id.etCementoPer, "");
        tap(page, R.id.Button1);
        assertEquals("Falta un dato", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.lymez).isShown());
        ShadowToast.reset();
        type(page, R.id.etCementoPer, ".");
        tap(page, R.id.Button1);
        assertEquals("Falta un dato", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.lymez).isShown());

        type(page, R.id.etCementoPer, "300");
        type(page, R.id.etArenaPer, "1.2");
        type(page, R.id.etAguaPer, "210");
        tap(page, R.id.chmix1);
        select(page, R.id.spinnerMixer, 1);
        type(page, R.id.etMixer, "130"); // litres, filled to 90 %: 0.117 m3
        select(page, R.id.spinner001, 1);
        type(page, R.id.etBalde, "10"); // litres: 0.010 m3
        tap(page, R.id.Button1);

        // 0.5 m3: cement 0.5 x 300 x 1.05 / 1440 = 0.1094 m3, sand 0.63 m3, water 110.25 L.
        assertEquals("0.109    m3", cell(page, R.id.tb2, 2));
        // Sand 0.5 x 1.2 x 1.05 = 0.63 and water 0.5 x 210 x 1.05 = 110.25.
        assertEquals("0.63    m3", cell(page, R.id.tb2, 3));
        assertEquals("110.25    L", cell(page, R.id.tb2, 4));
        // total 0.8496 m3: 7.262 loads of 0.117 m3; 0.117 / 0.8496 x 0.1094 / 0.010 = 1.506 ...
        assertLoads(page, "7.262", "1.506", "8.676", "1.518");
        // The bag counts use the rounded figures: 0.109 x 1440 / 50 = 3.139 and 0.63 / 0.025 =
        // 25.2.
        assertEquals("3.139", cell(page, R.id.tbBOLSAS, 0));
        assertEquals("25.2", cell(page, R.id.tbBOLSAS, 1));
        // MPA values are saved under keys ending in M; the PSI test below finds P keys.
        assertEquals("300", prefs("unidades").getString("CementoM", ""));
        assertEquals("10", prefs("unidades").getString("BaldeM", ""));
        assertEquals("130", prefs("unidades").getString("MixerM", ""));

        // Next start, MPA again: the custom fields come back from what MPA saved.
        page = openPage(start(), 4);
        assertEquals("300", text(page, R.id.etCementoPer));
        assertEquals("1.2", text(page, R.id.etArenaPer));
        assertEquals("10", text(page, R.id.etBalde));
        assertEquals("130", text(page, R.id.etMixer));
    }

    @Test
    public void psiPresetCountsGallonPailsAndShowsPoundBags() {
        // "UNI" set to "2" gives PSI, with cubic feet for volume and gallons for water.
        prefs("unidades").edit().putString("UNI", "2").commit();
        MainActivity activity = start();
        View page = openPage(activity, 4);
        assertEquals("PSI", text(page, R.id.unidadf4));
        // Under PSI the volume label and unit switch to cubic feet.
        assertEquals(activity.getString(R.string.volumenCuft), text(page, R.id.tv2));
        assertEquals("cu ft", text(page, R.id.unidades));
        select(page, R.id.spinner1, 3); // 454 kg, 1.09 m3, 240 L per m3
        type(page, R.id.et1, "10");
        tap(page, R.id.chmix1);
        select(page, R.id.spinnerMixer, 3); // 2.50 cu ft mixer, 90 %: 2.2248 ft3 = 0.063 m3
        assertEquals(2, position(page, R.id.spinner001)); // 2 gal pail: 0.267361 ft3 = 0.00757 m3
        tap(page, R.id.Button1);

        // 10 ft3 = 0.283168 m3: cement 0.09374 m3 = 3.310 ft3, sand 0.32409 m3 = 11.445 ft3,
        // water 71.358 L = 18.851 gal; total 0.48918 m3.
        assertEquals("10    cu ft", cell(page, R.id.tb2, 1));
        assertEquals("3.31    cu ft", cell(page, R.id.tb2, 2));
        assertEquals("11.445    cu ft", cell(page, R.id.tb2, 3));
        assertEquals("18.851    gal", cell(page, R.id.tb2, 4));
        // The summary lines give the same cubic feet, not the m3 figures.
        assertEquals("3.31 cu ft", text(page, R.id.cementoR));
        assertEquals("11.445 cu ft", text(page, R.id.arenaR));
        // 0.48918 / 0.063 = 7.765 loads; 0.063 / 0.48918 x 0.09374 / 0.00757 = 1.595 ...
        assertLoads(page, "7.765", "1.595", "5.513", "1.214");
        // 50 kg = 110.231 lb, 40 kg = 88.185 lb; 0.094 x 1440 / 50 = 2.707, 0.324 / 0.025 = 12.96.
        assertEquals("Bultos de cemento de 110.231 lb", label(page, R.id.tbBOLSAS, 0));
        // The cement count uses the m3 figure rounded to 0.094, not the cubic feet shown in tb2.
        assertEquals("2.707", cell(page, R.id.tbBOLSAS, 0));
        assertEquals("Bultos de arena de 88.185 lb", label(page, R.id.tbBOLSAS, 1));
        assertEquals("12.96", cell(page, R.id.tbBOLSAS, 1));
    }

    @Test
    public void psiCustomMixReadsMixerInCubicFeetAndPailInGallons() {
        prefs("unidades").edit().putString("UNI", "2").commit();
        MainActivity activity = start();
        View page = openPage(activity, 4);
        select(page, R.id.spinner1, 1);
        type(page, R.id.et1, "20");
        type(page, R.id.etCementoPer, "");
        // Under PSI the same empty custom cement gives "Seleccione" rather than the "Falta un
        // dato" seen under MPA.
        tap(page, R.id.Button1);
        assertEquals("Seleccione", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.lymez).isShown());

        type(page, R.id.etCementoPer, "400");
        type(page, R.id.etArenaPer, "1.1");
        type(page, R.id.etAguaPer, "200");
        tap(page, R.id.chmix1);
        select(page, R.id.spinnerMixer, 1);
        // Under PSI the custom mixer is read in cubic feet.
        assertEquals("cu ft", text(page, R.id.unidadmixer1));
        type(page, R.id.etMixer, "5"); // 5 cu ft, 90 %: 4.5 ft3 = 0.12743 m3
        select(page, R.id.spinner001, 1);
        type(page, R.id.etBalde, "3"); // 3 gal = 0.401043 ft3 = 0.011356 m3
        tap(page, R.id.Button1);

        // 20 ft3 = 0.566336 m3: cement 0.16518 m3 = 5.833 ft3, sand 0.65412 m3 = 23.1 ft3,
        // water 118.93 L = 31.418 gal; total 0.93823 m3.
        assertEquals("5.833    cu ft", cell(page, R.id.tb2, 2));
        assertEquals("23.1    cu ft", cell(page, R.id.tb2, 3));
        assertEquals("31.418    gal", cell(page, R.id.tb2, 4));
        // 0.93823 / 0.12743 = 7.363 loads; 0.12743 / 0.93823 x 0.16518 / 0.011356 = 1.975 ...
        assertLoads(page, "7.363", "1.975", "7.823", "1.422");
        // PSI values are saved under keys ending in P, apart from the M keys.
        assertEquals("400", prefs("unidades").getString("CementoP", ""));
        assertEquals("3", prefs("unidades").getString("BaldeP", ""));
        assertEquals("5", prefs("unidades").getString("MixerP", ""));
    }

    @Test
    public void kgPerCm2PresetWithLargePailAndCustomCheck() {
        // "UNI" set to "3" gives KG/CM2, which keeps metric units.
        prefs("unidades").edit().putString("UNI", "3").commit();
        MainActivity activity = start();
        View page = openPage(activity, 4);
        assertEquals("KG/CM2", text(page, R.id.unidadf4));
        assertEquals(3, position(page, R.id.spinnermor));
        select(page, R.id.spinner1, 4); // 610 kg, 0.97 m3, 250 L per m3
        type(page, R.id.et1, "2");
        tap(page, R.id.chmix1);
        select(page, R.id.spinnerMixer, 4); // 100 L, 90 %: 0.09 m3
        select(page, R.id.spinner001, 3); // large pail, 18 L
        tap(page, R.id.Button1);

        // cement 2 x 610 x 1.05 / 1440 = 0.8896 m3, sand 2.037 m3, water 525 L; total 3.4516.
        assertEquals("0.89    m3", cell(page, R.id.tb2, 2));
        assertEquals("2.037    m3", cell(page, R.id.tb2, 3));
        assertEquals("525.0    L", cell(page, R.id.tb2, 4));
        // 3.4516 / 0.09 = 38.351 loads; 0.09 / 3.4516 x 0.8896 / 0.018 = 1.289 ...
        assertLoads(page, "38.351", "1.289", "2.951", "0.761");
        // 0.89 x 1440 / 50 = 25.632 cement bags and 2.037 / 0.025 = 81.48 sand bags.
        assertEquals("25.632", cell(page, R.id.tbBOLSAS, 0));
        assertEquals("81.48", cell(page, R.id.tbBOLSAS, 1));
        assertEquals("Bultos de cemento de 50.0 KG", label(page, R.id.tbBOLSAS, 0));

        // After going back, a custom mix with the water left empty stops with "Falta un dato".
        tap(page, R.id.atras);
        select(page, R.id.spinner1, 1);
        type(page, R.id.et1, "1");
        type(page, R.id.etAguaPer, "");
        tap(page, R.id.Button1);
        assertEquals("Falta un dato", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.lymez).isShown());
    }

    @Test
    public void emptyCustomPailOrMixerOnlyWarns() {
        MainActivity activity = start();
        View page = openPage(activity, 4);
        select(page, R.id.spinner1, 2);
        type(page, R.id.et1, "1");
        tap(page, R.id.chmix1);
        select(page, R.id.spinnerMixer, 1);
        // An empty custom mixer only raises "Seleccione"; the run still goes on and shows the bag
        // table.
        type(page, R.id.etMixer, "");
        tap(page, R.id.Button1);
        assertTrue(ShadowToast.showedToast("Seleccione"));
        assertTrue(page.findViewById(R.id.tbBOLSAS).isShown());

        tap(page, R.id.atras);
        ShadowToast.reset();
        select(page, R.id.spinner1, 2);
        type(page, R.id.et1, "1");
        tap(page, R.id.chmix1);
        select(page, R.id.spinnerMixer, 2);
        select(page, R.id.spinner001, 1);
        assertTrue(page.findViewById(R.id.etBalde).isShown());
        // An empty custom pail behaves the same way: a toast, and the results still appear.
        type(page, R.id.etBalde, "");
        tap(page, R.id.Button1);
        assertTrue(ShadowToast.showedToast("Seleccione"));
        assertTrue(page.findViewById(R.id.tbBOLSAS).isShown());
    }

    @Test
    public void secondCalculateAfterBackShowsTheQuantityTable() {
        View page = openPage(start(), 4);
        select(page, R.id.spinner1, 2);
        type(page, R.id.et1, "1");
        tap(page, R.id.Button1);
        // Going back hides tb2; the assertions that follow check that a second run shows it again.
        tap(page, R.id.atras);
        assertFalse(page.findViewById(R.id.tb2).isShown());
        select(page, R.id.spinner1, 2);
        type(page, R.id.et1, "2");
        tap(page, R.id.Button1);
        assertTrue(page.findViewById(R.id.tb2).isShown());
        // 2 m3 x 1.218 = 2.436 m3 of sand.
        assertEquals("2.436    m3", cell(page, R.id.tb2, 3));
    }

    @Test
    public void kgPerCm2CustomMixerReadsLitres() {
        prefs("unidades").edit().putString("UNI", "3").commit();
        MainActivity activity = start();
        View page = openPage(activity, 4);
        tap(page, R.id.chmix1);
        select(page, R.id.spinnerMixer, 1);
        // Under KG/CM2 the custom mixer unit is litres, where PSI uses cubic feet.
        assertEquals(activity.getString(R.string.L), text(page, R.id.unidadmixer1));
    }
}
