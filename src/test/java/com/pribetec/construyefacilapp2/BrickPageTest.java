package com.pribetec.construyefacilapp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Page 1, bricks and plaster, driven from the app's start as a user does. */
@RunWith(RobolectricTestRunner.class)
public class BrickPageTest {
    private static final String OPENINGS_TOO_LARGE = "Escriba dimensiones de puertas y/0 ventanas validas";

    private static View openBrickPage(MainActivity activity) {
        return TestApp.openPage(activity, 1);
    }

    /** Types the wall and brick sizes of the worked example and taps Calculate. */
    static void calculateExample(View page) {
        TestApp.type(page, R.id.et1, "3");
        TestApp.type(page, R.id.et2, "2.5");
        TestApp.type(page, R.id.etp1, "0.1");
        TestApp.type(page, R.id.etp2, "0.2");
        TestApp.type(page, R.id.etp3, "0.12");
        TestApp.tap(page, R.id.Button1);
    }

    private static String cell(View page, int table, int row, int column) {
        TableRow tableRow = (TableRow) ((TableLayout) page.findViewById(table)).getChildAt(row);
        return ((TextView) tableRow.getChildAt(column)).getText().toString();
    }

    /** Bricks, cement bags, sand bags and sand m3 of the totals table. */
    private static void assertTotals(View page, String bricks, String cementBags, String sandBags, String sandM3) {
        assertEquals(bricks, cell(page, R.id.tbTotal, 1, 1));
        assertEquals(cementBags, cell(page, R.id.tbTotal, 2, 1));
        assertEquals(sandBags, cell(page, R.id.tbTotal, 3, 1));
        assertEquals(sandM3, cell(page, R.id.tbTotal, 5, 1));
    }

    private static String legend(View page, int column, int line) {
        ViewGroup legendColumn = (ViewGroup) ((ViewGroup) page.findViewById(R.id.textoLeyenda)).getChildAt(column);
        return ((TextView) legendColumn.getChildAt(line)).getText().toString();
    }

    @Test
    public void calculatesTheWorkedExampleFromTheMenuTile() {
        MainActivity activity = TestApp.start();
        TestApp.tap(TestApp.page(activity, 0), R.id.cv3);
        assertEquals(1, activity.viewPager.getCurrentItem());
        View page = TestApp.page(activity, 1);
        calculateExample(page);
        TestApp.idle();

        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(page.findViewById(R.id.lyNuevo).isShown());
        assertTrue(page.findViewById(R.id.repello1).isShown());
        assertTrue(page.findViewById(R.id.Button2).isShown());
        // Wall 7.5 m2; a brick with 0.015 joints covers 0.115 * 0.215 = 0.024725 m2:
        // (7.5 / 0.024725 + 0.5) * 1.05 = 319.03 -> 319 bricks. Mortar 319 * 0.00054 = 0.17226 m3:
        // cement 7.6 * 0.17226 * 1.05 = 1.375 bags, sand 0.17226 * 1.16 * 1.05 = 0.21 m3.
        assertTrue(page.findViewById(R.id.tbPañete).isShown());
        assertEquals("319", cell(page, R.id.tbPañete, 1, 1));
        assertEquals("1.375", cell(page, R.id.tbPañete, 2, 1));
        assertEquals("0.21", cell(page, R.id.tbPañete, 3, 1));
        // One coat: 7.5 * 0.02 * 1.05 = 0.1575 m3; cement 6.04 * 0.1575 = 0.951, sand * 1.2 = 0.189.
        assertEquals(activity.getString(R.string.Pañetelado), cell(page, R.id.tbRevoque, 1, 0));
        assertEquals("0.951", cell(page, R.id.tbRevoque, 2, 1));
        assertEquals("0.189", cell(page, R.id.tbRevoque, 3, 1));
        // Totals: 1.375 + 0.951 bags, 0.21 + 0.189 m3, 1600 * 0.399 / 40 sand bags.
        assertTotals(page, "319", "2.326", "15.96", "0.399");
        assertTrue(cell(page, R.id.tbTotal, 2, 0).endsWith(" 50 KG"));
        // Cement m3: (0.17226 * 380 + 0.1575 * 302) / 1440 = 0.0785 -> 0.078.
        assertEquals("0.078", cell(page, R.id.tbTotal, 4, 1));

        assertEquals("319.0", legend(page, 0, 0));
        assertEquals(activity.getString(R.string.ladrillos), legend(page, 0, 1));
        assertEquals("2.326", legend(page, 1, 0));
        assertEquals("15.96", legend(page, 2, 0));
        // Bars sand bags, cement bags, bricks at 150 dp (density 1) less an 8 % gap: 138 for the
        // largest, 138 * 15.96 / 319 = 6.9 -> 6 and 138 * 2.326 / 319 = 1.006 -> 1.
        ViewGroup chart = page.findViewById(R.id.graficaLad);
        assertTrue(chart.isShown());
        assertEquals(3, chart.getChildCount());
        assertEquals(6, chart.getChildAt(0).getLayoutParams().height);
        assertEquals(1, chart.getChildAt(1).getLayoutParams().height);
        assertEquals(138, chart.getChildAt(2).getLayoutParams().height);

        SharedPreferences prefs = TestApp.prefs("unidades");
        assertEquals("0.1", prefs.getString("Altura", null));
        assertEquals("0.2", prefs.getString("Largo", null));
        assertEquals("0.12", prefs.getString("Ancho", null));
        assertEquals(319f, prefs.getFloat("cantLadrillos", 0), 0);
        assertEquals(2.326f, prefs.getFloat("cantCementof1", 0), 0);
    }

    @Test
    public void storedCementVolumeIsTheShownOneForTheFirstPlasterType() {
        MainActivity activity = TestApp.start();
        View page = openBrickPage(activity);
        calculateExample(page);
        assertEquals("0.078", cell(page, R.id.tbTotal, 4, 1));
        assertEquals(0.078f, TestApp.prefs("unidades").getFloat("m3cementof1", 0), 0);
    }

    @Test
    public void calculateWithNoFieldFocusedShowsTheResults() {
        MainActivity activity = TestApp.start();
        View page = openBrickPage(activity);
        TestApp.tap(page, R.id.Button1);
        assertTrue(page.findViewById(R.id.tbTotal).isShown());
        assertEquals("0", cell(page, R.id.tbTotal, 1, 1));
    }

    @Test
    public void anEmptiedWallFieldIsCalculatedAsTheZeroItShows() {
        MainActivity activity = TestApp.start();
        View page = openBrickPage(activity);
        calculateExample(page);
        TestApp.tap(page, R.id.Button2);
        TestApp.type(page, R.id.et1, "");
        TestApp.tap(page, R.id.Button1);
        assertEquals("0", TestApp.text(page, R.id.et1));
        assertEquals("0", cell(page, R.id.tbTotal, 1, 1));
    }

    @Test
    public void aLoneDecimalPointCountsAsTheEmptyField() {
        MainActivity activity = TestApp.start();
        View page = openBrickPage(activity);
        calculateExample(page);
        TestApp.tap(page, R.id.Button2);
        TestApp.tap(page, R.id.t3);
        TestApp.type(page, R.id.et3, ".");
        TestApp.type(page, R.id.et4, "2.1");
        TestApp.type(page, R.id.et5, "1");
        TestApp.type(page, R.id.etp1, ".");
        TestApp.tap(page, R.id.Button1);
        // The door counts as none and the brick keeps its height of 0.1.
        assertEquals("319", cell(page, R.id.tbTotal, 1, 1));
        TestApp.tap(page, R.id.Button2);
        TestApp.type(page, R.id.et1, ".");
        TestApp.tap(page, R.id.Button1);
        assertEquals("0", cell(page, R.id.tbTotal, 1, 1));
    }

    @Test
    public void secondPlasterTypeDoublesThePlasterAndRefillsTheTables() {
        MainActivity activity = TestApp.start();
        View page = openBrickPage(activity);
        calculateExample(page);
        TestApp.select(page, R.id.repello1, 1);

        assertEquals(activity.getString(R.string.Pañetelado2), cell(page, R.id.tbRevoque, 1, 0));
        assertEquals("1.902", cell(page, R.id.tbRevoque, 2, 1));
        assertEquals("0.378", cell(page, R.id.tbRevoque, 3, 1));
        // 1.375 + 1.902 bags; 0.21 + 0.378 m3; 1600 * 0.588 / 40 sand bags.
        assertTotals(page, "319", "3.277", "23.52", "0.588");
        assertEquals("0.112", cell(page, R.id.tbTotal, 4, 1));
        assertEquals("3.277", legend(page, 1, 0));
        assertEquals("23.52", legend(page, 2, 0));
        assertEquals(23.52f, TestApp.prefs("unidades").getFloat("cantArenaf1", 0), 0);

        TestApp.select(page, R.id.repello1, 0);
        assertTotals(page, "319", "2.326", "15.96", "0.399");
    }

    @Test
    public void backReturnsToTheInputsAndBudgetRestartsTheApp() {
        MainActivity activity = TestApp.start();
        View page = openBrickPage(activity);
        calculateExample(page);
        TestApp.tap(page, R.id.Button2);

        assertTrue(page.findViewById(R.id.lyNuevo).isShown());
        assertTrue(page.findViewById(R.id.Button1).isShown());
        assertFalse(page.findViewById(R.id.Button2).isShown());
        assertFalse(page.findViewById(R.id.tbTotal).isShown());
        assertFalse(page.findViewById(R.id.graficaLad).isShown());
        assertEquals("3", TestApp.text(page, R.id.et1));

        TestApp.tap(page, R.id.Button1);
        assertTrue(page.findViewById(R.id.btnpresupuesto1).isShown());
        TestApp.tap(page, R.id.btnpresupuesto1);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(1, TestApp.prefs("row").getInt("presupuesto", 0));
    }

    private static String dialogTexts() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ViewGroup lines = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(2);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++) {
            texts.append(((TextView) lines.getChildAt(i)).getText()).append('\n');
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertFalse(dialog.isShowing());
        return texts.toString();
    }

    @Test
    public void helpDialogsAndSectionToggles() {
        MainActivity activity = TestApp.start();
        View page = openBrickPage(activity);
        String length = activity.getString(R.string.largoLad);
        String height = activity.getString(R.string.alturaLad);
        String width = activity.getString(R.string.anchoLad);

        TestApp.tap(page, R.id.ayudaLad1);
        assertEquals("L= " + length + "\nH= " + height + "\n", dialogTexts());
        TestApp.tap(page, R.id.ayudaLad2);
        assertEquals("W= " + width + "\nH= " + height + "\nL= " + length + "\n", dialogTexts());

        assertFalse(page.findViewById(R.id.lyPuertas).isShown());
        TestApp.tap(page, R.id.t3);
        assertTrue(page.findViewById(R.id.et3).isShown());
        TestApp.tap(page, R.id.t3);
        assertFalse(page.findViewById(R.id.lyPuertas).isShown());
        assertFalse(page.findViewById(R.id.lyVentanas).isShown());
        TestApp.tap(page, R.id.tv5);
        assertTrue(page.findViewById(R.id.et8).isShown());
        assertTrue(page.findViewById(R.id.etp1).isShown());
        TestApp.tap(page, R.id.t0);
        assertFalse(page.findViewById(R.id.lyladrillo).isShown());
        TestApp.tap(page, R.id.t0);
        assertTrue(page.findViewById(R.id.etp1).isShown());
    }

    @Test
    public void openingsAreSubtractedAndCheckedAgainstTheWall() {
        MainActivity activity = TestApp.start();
        View page = openBrickPage(activity);
        TestApp.tap(page, R.id.t3);
        TestApp.type(page, R.id.et3, "0.9");
        TestApp.type(page, R.id.et4, "2.1");
        TestApp.type(page, R.id.et5, "1");
        TestApp.tap(page, R.id.tv5);
        TestApp.type(page, R.id.et6, "1");
        TestApp.type(page, R.id.et7, "1");
        TestApp.type(page, R.id.et8, "1");
        calculateExample(page);
        // Net 7.5 - 1.89 - 1 = 4.61: (4.61 / 0.024725 + 0.5) * 1.05 = 196.3 -> 196 bricks;
        // cement 7.6 * 196 * 0.00054 * 1.05 = 0.845 plus 6.04 * 4.61 * 0.02 * 1.05 = 0.585.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("196", cell(page, R.id.tbTotal, 1, 1));
        assertEquals("1.43", cell(page, R.id.tbTotal, 2, 1));

        // An incomplete window counts as none: (5.61 / 0.024725 + 0.5) * 1.05 = 238.8 -> 238.
        TestApp.tap(page, R.id.Button2);
        TestApp.type(page, R.id.et8, "");
        TestApp.tap(page, R.id.Button1);
        assertEquals(activity.getString(R.string.seleccione), ShadowToast.getTextOfLatestToast());
        assertEquals("238", cell(page, R.id.tbTotal, 1, 1));

        // Five doors, 9.45 m2, exceed the 7.5 m2 wall.
        TestApp.tap(page, R.id.Button2);
        TestApp.type(page, R.id.et5, "5");
        TestApp.tap(page, R.id.Button1);
        assertEquals(OPENINGS_TOO_LARGE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readsTheSettingsAndTheSavedBrickFromUnidades() {
        TestApp.prefs("unidades").edit()
                .putString("desperdicio", "10")
                .putString("pesoSacoC", "25")
                .putString("pesoCemento", "1200")
                .putString("espesorPa", "0.03")
                .putString("pesoArena", "1500")
                .putString("pesoSaco", "50")
                .putFloat("precision", 100f)
                .putString("Altura", "0.1")
                .putString("Largo", "0.2")
                .putString("Ancho", "0.12")
                .commit();
        MainActivity activity = TestApp.start();
        View page = openBrickPage(activity);
        assertEquals("0.1", TestApp.text(page, R.id.etp1));
        assertEquals("0.2", TestApp.text(page, R.id.etp2));
        assertEquals("0.12", TestApp.text(page, R.id.etp3));
        TestApp.type(page, R.id.et1, "3");
        TestApp.type(page, R.id.et2, "2.5");
        TestApp.tap(page, R.id.Button1);

        // Waste 1.1: (303.34 + 0.5) * 1.1 = 334 bricks; mortar 0.18036 m3.
        // Bricks: 380 / 25 * 0.18036 * 1.1 = 3.02 bags, 0.18036 * 1.16 * 1.1 = 0.23 m3 sand.
        // Plaster 7.5 * 0.03 * 1.1 = 0.2475 m3: 302 / 25 * 0.2475 = 2.99 bags, 0.297 -> 0.3 m3.
        assertEquals("3.02", cell(page, R.id.tbPañete, 2, 1));
        assertEquals("2.99", cell(page, R.id.tbRevoque, 2, 1));
        // Sand bags 1500 * 0.53 / 50; cement m3 (0.18036 * 380 + 0.2475 * 302) / 1200 = 0.12.
        assertTotals(page, "334", "6.01", "15.9", "0.53");
        assertEquals("0.12", cell(page, R.id.tbTotal, 4, 1));
        assertTrue(cell(page, R.id.tbTotal, 2, 0).endsWith(" 25 KG"));
        assertTrue(cell(page, R.id.tbTotal, 3, 0).endsWith(" 50.0 KG"));
    }

    @Test
    public void brickChecksShowAToast() {
        MainActivity activity = TestApp.start();
        View page = openBrickPage(activity);
        String select = activity.getString(R.string.seleccione);
        TestApp.type(page, R.id.et1, "3");
        TestApp.type(page, R.id.et2, "2.5");
        TestApp.type(page, R.id.etp1, "");
        TestApp.tap(page, R.id.Button1);
        assertEquals(select, ShadowToast.getTextOfLatestToast());

        TestApp.tap(page, R.id.Button2);
        ShadowToast.reset();
        TestApp.tap(page, R.id.t0);
        TestApp.tap(page, R.id.Button1);
        assertEquals(select, ShadowToast.getTextOfLatestToast());
        assertEquals("0", TestApp.text(page, R.id.et1));
        assertEquals("0", cell(page, R.id.tbTotal, 1, 1));
    }
}
