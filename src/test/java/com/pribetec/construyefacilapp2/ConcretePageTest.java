/*
 * Drives the concrete-dosage page (pager item 2) through MainActivity the way a user does. The
 * user picks a unit on spinner and a preset or custom mix on spinner1, types the volume in et1 and
 * taps Button1. Tests check the volumes shown, the bag table tbBOLSAS, the optional mixer table
 * tbMezcladora, chart child counts or bar heights, and what is saved in the "unidades" and "row"
 * preferences. Settings such as UNI and CementoP are committed before TestApp.start so that the
 * page sees them on open. The traced figures use a 1.05 waste factor and 1440 kg per m3 of cement.
 */
package com.pribetec.construyefacilapp2;

import static com.pribetec.construyefacilapp2.TestApp.openPage;
import static com.pribetec.construyefacilapp2.TestApp.prefs;
import static com.pribetec.construyefacilapp2.TestApp.select;
import static com.pribetec.construyefacilapp2.TestApp.tap;
import static com.pribetec.construyefacilapp2.TestApp.text;
import static com.pribetec.construyefacilapp2.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Page 2, concrete dosage, driven as a user does from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ConcretePageTest {

    /** Row r, cell 1 of a results table. */
    private static String cell(View page, int table, int r) {
        // Returns cell 1 of row r; the casts throw if the table's children are not TableRows
        // holding TextViews.
        return ((TextView) ((TableRow) ((TableLayout) page.findViewById(table)).getChildAt(r)).getChildAt(1))
                .getText().toString();
    }

    private static void tapExpectingToast(View page, int id, String toast) {
        // Clearing first stops a toast from an earlier tap from satisfying the check; a tap that
        // shows no toast compares the expected text with null.
        ShadowToast.reset();
        tap(page, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static boolean shown(View page, int id) {
        return page.findViewById(id).isShown();
    }

    @Test
    public void calculatesPresetMixFromTileAndSavesResults() {
        MainActivity activity = TestApp.start();
        // Tile cv tile leads to item 2, and idling comes before page 2 is fetched.
        tap(TestApp.page(activity, 0), R.id.cv);
        TestApp.idle();
        View page = TestApp.page(activity, 2);
        assertEquals(2, activity.viewPager.getCurrentItem());
        String elija = activity.getString(R.string.ElijaRes);
        String seleccione = activity.getString(R.string.seleccione);

        // Setting "1" (default) picks MPA.
        assertEquals("MPA", ((Spinner) page.findViewById(R.id.spinner)).getSelectedItem());
        // With no resistance chosen, Calculate answers with ElijaRes whatever the unit position;
        // once spinner1 item 5 is chosen, the empty volume gives seleccione instead.
        select(page, R.id.spinner, 0);
        tapExpectingToast(page, R.id.Button1, elija);
        select(page, R.id.spinner, 2);
        tapExpectingToast(page, R.id.Button1, elija);
        select(page, R.id.spinner1, 5); // 20.7 MPA: 350 kg cement, 0.56 sand, 0.84 gravel, 180 L water
        tapExpectingToast(page, R.id.Button1, seleccione);

        // The same tap calculates once a volume is typed.
        type(page, R.id.et1, "1");
        tap(page, R.id.Button1);
        // Waste 5%: cement 350 * 1.05 / 1440 = 0.2552, sand 0.56 * 1.05, gravel 0.84 * 1.05, water 180 * 1.05.
        assertEquals("0.255 m3", text(page, R.id.cementoR));
        assertEquals("0.588 m3", text(page, R.id.arenaR));
        assertEquals("0.882 m3", text(page, R.id.agregadoR));
        assertEquals("189.0 L", text(page, R.id.aguaR));
        // tb2 has six rows, and row 2 repeats the cement volume.
        assertEquals(6, ((ViewGroup) page.findViewById(R.id.tb2)).getChildCount());
        assertEquals("0.255 m3", cell(page, R.id.tb2, 2));
        // Bags: 0.255 * 1440 / 50 kg; sand and gravel 0.588 and 0.882 over 40 / 1600 m3 a bag.
        assertEquals("7.344", cell(page, R.id.tbBOLSAS, 0));
        assertEquals("23.52", cell(page, R.id.tbBOLSAS, 1));
        assertEquals("35.28", cell(page, R.id.tbBOLSAS, 2));
        assertTrue(shown(page, R.id.tbBOLSAS));
        assertEquals(4, ((ViewGroup) page.findViewById(R.id.lyGraficaBultos)).getChildCount());
        assertEquals(4, ((ViewGroup) page.findViewById(R.id.textoLeyenda)).getChildCount());
        // Cement m3, cement bags and sand bags are saved for this page along with valor = 2; the
        // deltas absorb float rounding.
        assertEquals(0.255f, prefs("unidades").getFloat("m3cementof2", 0), 1e-6);
        assertEquals(7.344f, prefs("unidades").getFloat("cantCementof2", 0), 1e-6);
        assertEquals(23.52f, prefs("unidades").getFloat("cantArenaf2", 0), 1e-4);
        assertEquals(2, prefs("unidades").getInt("valor", 0));
        // The mixer table stays hidden because chmix was never tapped.
        assertFalse(shown(page, R.id.tbMezcladora));
    }

    @Test
    public void customMixIsSavedPerUnitAndOnlyTheLargestBarIsFull() {
        // The stored CementoP "7" belongs to one unit and reappears when that unit is selected at
        // the end.
        prefs("unidades").edit().putString("CementoP", "7").commit();
        MainActivity activity = TestApp.start();
        View page = openPage(activity, 2);
        // Item 1 of spinner1 is the custom mix, which shows the custom cement and water fields.
        select(page, R.id.spinner1, 1);
        assertTrue(shown(page, R.id.lyCementoPer) && shown(page, R.id.lyAguaPer));
        type(page, R.id.etCementoPer, "1000");
        type(page, R.id.etArenaPer, "0.1");
        type(page, R.id.etTrituradoPer, "0.1");
        type(page, R.id.et1, "1");
        // With water still empty the page says Falta un dato and saves no custom mix.
        tapExpectingToast(page, R.id.Button1, "Falta un dato");
        assertFalse(prefs("unidades").contains("CementoM"));

        type(page, R.id.etAguaPer, "100");
        tap(page, R.id.Button1);
        assertEquals("0.729 m3", text(page, R.id.cementoR)); // 1000 * 1.05 / 1440
        assertEquals("0.105 m3", text(page, R.id.arenaR));
        assertEquals("105.0 L", text(page, R.id.aguaR));
        // After a full run the custom mix is saved under the M keys as the strings typed.
        assertEquals("1000", prefs("unidades").getString("CementoM", null));
        assertEquals("100", prefs("unidades").getString("AguaM", null));
        // Chart of volumes (water, gravel, sand, cement): cement is largest and fills the 220dp
        // chart less its 8% top gap, 202.4 px at density 1; sand gets 202.4 * 0.105 / 0.729.
        ViewGroup bars = page.findViewById(R.id.lytGraficaTb2);
        assertEquals(202, bars.getChildAt(3).getLayoutParams().height);
        assertEquals(29, bars.getChildAt(2).getLayoutParams().height);

        // Back, then each unit reloads its own saved mix.
        tap(page, R.id.atras1);
        select(page, R.id.spinner, 3);
        assertEquals("1000", text(page, R.id.etCementoPer));
        select(page, R.id.spinner, 1);
        assertEquals("7", text(page, R.id.etCementoPer));
    }

    @Test
    public void mixerLoadsAndPailsPerLoadInMpa() {
        MainActivity activity = TestApp.start();
        View page = openPage(activity, 2);
        // chmix opens the mixer block: spinnerMixer item 7 is 220 L, and spinner001 item 1 is a
        // custom pail typed in etBalde.
        tap(page, R.id.chmix);
        assertTrue(shown(page, R.id.lyMezcladora));
        select(page, R.id.spinnerMixer, 7); // 220 L
        assertTrue(shown(page, R.id.lyopciones));
        select(page, R.id.spinner001, 1);
        assertTrue(shown(page, R.id.lyBaldePer));
        type(page, R.id.etBalde, "18");
        select(page, R.id.spinner1, 5);
        type(page, R.id.et1, "1");
        tap(page, R.id.Button1);
        // Loose total 0.2552 + 0.588 + 0.882 + 0.189 = 1.9142 m3: 1.9142 / 0.22 loads; a load holds
        // 0.22 / 1.9142 of each material, counted in 0.018 m3 pails (cement 0.2552 -> 1.6295).
        assertTrue(shown(page, R.id.tbMezcladora));
        // 1.9142 / 0.22 = 8.701 loads, followed by the pail size of 18.
        assertEquals("8.701 18", cell(page, R.id.tbMezcladora, 0));
        assertEquals("1.63", cell(page, R.id.tbMezcladora, 1));
        // Sand 0.588 * 0.22 / 1.9142 / 0.018 = 3.754; gravel 0.882 gives 5.632 and water 0.189
        // gives 1.207.
        assertEquals("3.754", cell(page, R.id.tbMezcladora, 2));
        assertEquals("5.632", cell(page, R.id.tbMezcladora, 3));
        assertEquals("1.207", cell(page, R.id.tbMezcladora, 4));
        assertEquals(4, ((ViewGroup) page.findViewById(R.id.lyGraficaMezcladora)).getChildCount());
        // The custom pail is saved as the string typed.
        assertEquals("18", prefs("unidades").getString("BaldeM", null));
    }

    @Test
    public void kgcm2PailsPerLoadDoNotGrowWithVolume() {
        // UNI "3" makes KG/CM2 the starting unit.
        prefs("unidades").edit().putString("UNI", "3").commit();
        MainActivity activity = TestApp.start();
        View page = openPage(activity, 2);
        assertEquals("KG/CM2", ((Spinner) page.findViewById(R.id.spinner)).getSelectedItem());
        tap(page, R.id.chmix);
        // spinnerMixer item 1 is a custom mixer; the 100 typed makes the 0.1 m3 loads of the trace
        // below.
        select(page, R.id.spinnerMixer, 1);
        assertTrue(shown(page, R.id.lyMixerPer));
        type(page, R.id.etMixer, "100");
        // The pail list starts on the small 8 L pail.
        select(page, R.id.spinner1, 4); // 300 kg, 0.48, 0.95, 170 L
        type(page, R.id.et1, "2");
        tap(page, R.id.Button1);
        // Loose total for 2 m3: 2 * 1.05 * (300 / 1440 + 0.48 + 0.95 + 0.17) = 3.7975 m3 in 0.1 m3
        // loads; cement per load 0.1 / 3.7975 * 0.4375 / 0.008 = 1.44 pails, as for 1 m3.
        assertEquals("37.975 ", cell(page, R.id.tbMezcladora, 0));
        assertEquals("1.44", cell(page, R.id.tbMezcladora, 1));
        // Sand 0.1 / 3.7975 * 2 * 1.05 * 0.48 / 0.008 = 3.318, the same as for 1 m3 because the
        // load share shrinks as the volume grows.
        assertEquals("3.318", cell(page, R.id.tbMezcladora, 2));
        assertEquals("6.567", cell(page, R.id.tbMezcladora, 3));
        assertEquals("1.175", cell(page, R.id.tbMezcladora, 4));
        assertEquals("0.437 m3", text(page, R.id.cementoR));
        assertEquals("100", prefs("unidades").getString("MixerM", null));
    }

    @Test
    public void psiListMatchesItsCalculation() {
        // UNI "2" makes PSI the starting unit.
        prefs("unidades").edit().putString("UNI", "2").commit();
        MainActivity activity = TestApp.start();
        View page = openPage(activity, 2);
        Spinner resistance = page.findViewById(R.id.spinner1);
        assertEquals("PSI", ((Spinner) page.findViewById(R.id.spinner)).getSelectedItem());
        // Item 1 is the custom mix and item 2 the 1500 PSI preset; choosing a preset hides the
        // custom fields again.
        select(page, R.id.spinner1, 1);
        assertEquals(activity.getString(R.string.personalizado), resistance.getSelectedItem());
        assertTrue(shown(page, R.id.lyCementoPer));
        select(page, R.id.spinner1, 2);
        assertTrue(resistance.getSelectedItem().toString().endsWith("1500 PSI"));
        assertFalse(shown(page, R.id.lyCementoPer));
        tap(page, R.id.chmix);
        select(page, R.id.spinnerMixer, 7); // 8.00 cu ft (7.769 cu ft)
        select(page, R.id.spinner001, 3); // 5 gal = 0.668403 cu ft
        type(page, R.id.et1, "10");
        tap(page, R.id.Button1);
        // 1500 PSI: 210 kg/m3 of cement = 10 * 1.05 * 210 / 1440 cu ft; sand 0.5 and gravel 1 per
        // cu ft; water 160 * 1.05 * 0.00747 gal per cu ft.
        assertEquals("1.531 cu ft", text(page, R.id.cementoR));
        assertEquals("5.25 cu ft", text(page, R.id.arenaR));
        assertEquals("10.5 cu ft", text(page, R.id.agregadoR));
        assertEquals("12.55 gal", text(page, R.id.aguaR));
        // Total 1.531 + 5.25 + 10.5 + 12.55 * 0.133681 = 18.959 cu ft, in 7.769 cu ft loads.
        assertEquals("2.44 ", cell(page, R.id.tbMezcladora, 0));
        assertEquals("0.939", cell(page, R.id.tbMezcladora, 1));
        assertEquals("3.219", cell(page, R.id.tbMezcladora, 2));
        assertEquals("6.437", cell(page, R.id.tbMezcladora, 3));
        assertEquals("1.029", cell(page, R.id.tbMezcladora, 4));
        // Bags: 1.531 cu ft * 89.896 lb/cu ft / 110.231 lb; sand 5.25 / (88.185 / 99.885).
        assertEquals("1.249", cell(page, R.id.tbBOLSAS, 0));
        assertEquals("5.947", cell(page, R.id.tbBOLSAS, 1));
    }

    @Test
    public void volumeFromDimensions() {
        MainActivity activity = TestApp.start();
        View page = openPage(activity, 2);
        // ibcalcularVolumen opens the dimensions panel; typing the three sizes writes their
        // product, 2 * 3 * 0.5 = 3.0, into et1 at once.
        tap(page, R.id.ibcalcularVolumen);
        assertTrue(shown(page, R.id.layoutVolumen));
        type(page, R.id.largo1, "2");
        type(page, R.id.ancho1, "3");
        type(page, R.id.altura1, "0.5");
        assertEquals("3.0", text(page, R.id.et1));
        select(page, R.id.spinner1, 2);
        tap(page, R.id.Button1);
        // tb2 row 1 shows the volume with four spaces before its unit.
        assertEquals("3.0    m3", cell(page, R.id.tb2, 1));
        assertEquals("0.459 m3", text(page, R.id.cementoR)); // 3 * 1.05 * 210 / 1440
    }

    @Test
    public void togglesDialogBudgetBackAndUnitLabelInNightMode() {
        // modo = 1 in "row" is night mode, where result rows use the rows1 background.
        prefs("row").edit().putInt("modo", 1).commit();
        MainActivity activity = TestApp.start();
        View page = openPage(activity, 2);
        select(page, R.id.spinner1, 2);
        type(page, R.id.et1, "1");
        tap(page, R.id.Button1);
        View row = ((ViewGroup) page.findViewById(R.id.tbBOLSAS)).getChildAt(0);
        assertEquals(R.drawable.rows1, shadowOf(row.getBackground()).getCreatedFromResId());

        // ocultarTabla and ocultarBarras switch the bag section between table and bars;
        // ocultarTabla1 and ocultarBarras1 do the same for the main results.
        tap(page, R.id.ocultarTabla);
        assertTrue(shown(page, R.id.layoutGraficaBultos) && !shown(page, R.id.tbBOLSAS));
        tap(page, R.id.ocultarBarras);
        assertTrue(!shown(page, R.id.layoutGraficaBultos) && shown(page, R.id.tbBOLSAS));
        tap(page, R.id.ocultarTabla1);
        assertTrue(shown(page, R.id.layoutGraficas) && !shown(page, R.id.lynuevoR));
        tap(page, R.id.ocultarBarras1);
        assertTrue(shown(page, R.id.lynuevoR));

        // buttonTabla opens a dialog, which is dismissed so that later taps reach the page.
        tap(page, R.id.buttonTabla);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Budget records presupuesto = 1 and restarts MainActivity, as on the brick page.
        tap(page, R.id.btnpresupuesto2);
        assertEquals(1, prefs("row").getInt("presupuesto", 0));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // atras1 resets the form: the volume is cleared and spinner1 returns to position 0.
        tap(page, R.id.atras1);
        assertTrue(shown(page, R.id.lyTodo12) && shown(page, R.id.Button1));
        assertTrue(!shown(page, R.id.tbBOLSAS) && !shown(page, R.id.btnpresupuesto2));
        assertEquals("", text(page, R.id.et1));
        assertEquals(0, ((Spinner) page.findViewById(R.id.spinner1)).getSelectedItemPosition());

        // tv2 moves the pager to item 7.
        tap(page, R.id.tv2);
        assertEquals(7, activity.viewPager.getCurrentItem());
    }

    @Test
    public void loneDecimalPointActsAsAnEmptyField() {
        MainActivity activity = TestApp.start();
        View page = openPage(activity, 2);
        tap(page, R.id.ibcalcularVolumen);
        // A length of "." makes the product 0 in et1 rather than failing.
        type(page, R.id.largo1, ".");
        type(page, R.id.ancho1, "3");
        type(page, R.id.altura1, "0.5");
        assertEquals("0", text(page, R.id.et1));
        // The second tap closes the panel.
        tap(page, R.id.ibcalcularVolumen);
        select(page, R.id.spinner1, 5);
        // A volume of only "." counts as empty and gives the seleccione toast.
        type(page, R.id.et1, ".");
        tapExpectingToast(page, R.id.Button1, activity.getString(R.string.seleccione));

        // Custom mixer, pail and mix, each with one field holding only ".": nothing is saved.
        tap(page, R.id.chmix);
        select(page, R.id.spinnerMixer, 1);
        type(page, R.id.etMixer, ".");
        select(page, R.id.spinner001, 1);
        type(page, R.id.etBalde, ".");
        select(page, R.id.spinner1, 1);
        type(page, R.id.etCementoPer, ".");
        type(page, R.id.etArenaPer, "0.5");
        type(page, R.id.etTrituradoPer, "0.8");
        type(page, R.id.etAguaPer, "180");
        type(page, R.id.et1, "1");
        tapExpectingToast(page, R.id.Button1, "Falta un dato");
        // Neither the custom mix nor the custom mixer or pail keys are written when any field
        // holds only ".".
        assertFalse(prefs("unidades").contains("CementoM"));
        assertFalse(prefs("unidades").contains("MixerM") || prefs("unidades").contains("BaldeM"));
    }

    @Test
    public void confirmWorksWhenNoViewHoldsFocus() {
        MainActivity activity = TestApp.start();
        View page = openPage(activity, 2);
        tap(page, R.id.ibcalcularVolumen);
        type(page, R.id.largo1, "2");
        type(page, R.id.ancho1, "3");
        type(page, R.id.altura1, "0.5");
        // Closing the panel hides the focused field; in touch mode no other view takes focus.
        tap(page, R.id.ibcalcularVolumen);
        // Clearing focus makes the test independent of whichever view Robolectric leaves focused;
        // Calculate must still read et1.
        shadowOf(activity).setCurrentFocus(null);
        select(page, R.id.spinner1, 2);
        tap(page, R.id.Button1);
        assertEquals("0.459 m3", text(page, R.id.cementoR));
    }
}
