/*
 * Exercises the column and beam predimensioning page through the live activity under Robolectric.
 * Tests type into fields and table rows and tap the seek bar, then read back the tables and text
 * views that the page builds and refills from those inputs. The cell helpers address the
 * code-built tables by row and column index, and grid lays out three lines in each direction for
 * several tests to share. Each test starts its own activity with TestApp.start before opening page
 * 7, and each expected figure is worked by hand beside its assertion.
 */
package com.pribetec.construyefacilapp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Page 7, column and beam predimensioning (app.jalrarex.JalraRexFragment), used as a user does. */
@RunWith(RobolectricTestRunner.class)
public class JalraRexPageTest {

    /**
     * The generic findViewById infers ViewGroup from the return type; an unknown id gives null,
     * and the caller's next access then throws.
     */
    private static ViewGroup table(View page, int id) {
        return page.findViewById(id);
    }

    /** Cell col of row n of a table built in code. */
    private static TextView cell(View page, int table, int row, int col) {
        // Row and col are plain child indexes, so row 0 is the first line. The cast to TextView
        // also covers the EditText fields, since EditText extends TextView.
        return (TextView) ((ViewGroup) table(page, table).getChildAt(row)).getChildAt(col);
    }

    private static String cellText(View page, int table, int row, int col) {
        return cell(page, table, row, col).getText().toString();
    }

    /** Types into the field of row n of tb1..tb4, as TestApp.type does for fields with ids. */
    private static void typeRow(MainActivity activity, View page, int table, int row, String text) {
        // Column 0 of each row holds the line number, and column 1 holds the value that can be
        // typed.
        EditText field = (EditText) cell(page, table, row, 1);
        field.requestFocus();
        // The field is also marked as the activity's current focus on the shadow, so code that
        // asks the activity which view has focus finds this field.
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
        // Runs the pending main-looper work so the page has finished recomputing before the caller
        // asserts.
        TestApp.idle();
    }

    /** Three lines each way: Y spacings 4 and 6 (tb1), X spacings 3 and 5 (tb2). */
    private static View grid(MainActivity activity) {
        View page = TestApp.openPage(activity, 7);
        TestApp.type(page, R.id.colY, "3");
        TestApp.type(page, R.id.colX, "3");
        // Row 0 is the first line, shown with spacing 0, so the two spacings between three lines
        // go in rows 1 and 2.
        typeRow(activity, page, R.id.tb1, 1, "4");
        typeRow(activity, page, R.id.tb1, 2, "6");
        typeRow(activity, page, R.id.tb2, 1, "3");
        typeRow(activity, page, R.id.tb2, 2, "5");
        return page;
    }

    /** A tap on the bar at x, inside the scroll view (down, then up). */
    private static void tapBar(SeekBar bar, float x) {
        // Both events share the down time t, which makes them one gesture; the up event comes 50
        // ms after the down.
        long t = SystemClock.uptimeMillis();
        // Touching at half the bar's height keeps the point inside its bounds.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle();
    }

    @Test
    public void columnLinesBuildSpacingRowsUpToTen() {
        MainActivity activity = TestApp.start();
        // This test reaches page 7 through the menu tile cv5 on page 0, as a user would, instead
        // of through openPage.
        TestApp.tap(TestApp.page(activity, 0), R.id.cv5);
        assertEquals(7, activity.viewPager.getCurrentItem());
        View page = TestApp.page(activity, 7);

        TestApp.type(page, R.id.colY, "3");
        // Three lines give three rows: row 0 shows "1" and a fixed spacing of 0, and rows 1 and 2
        // take d1 and d2.
        assertEquals(3, table(page, R.id.tb1).getChildCount());
        assertEquals("1", cellText(page, R.id.tb1, 0, 0));
        assertEquals("0", cellText(page, R.id.tb1, 0, 1));
        assertEquals("d1", cell(page, R.id.tb1, 1, 1).getHint().toString());
        assertEquals("d2", cell(page, R.id.tb1, 2, 1).getHint().toString());
        TestApp.type(page, R.id.colX, "2");
        // The X table's hints use a capital D, where the Y table's use a lower-case d.
        assertEquals(2, table(page, R.id.tb2).getChildCount());
        assertEquals("D1", cell(page, R.id.tb2, 1, 1).getHint().toString());

        // Emptying the line count removes every row of the table.
        TestApp.type(page, R.id.colY, "");
        assertEquals(0, table(page, R.id.tb1).getChildCount());

        // Above 10: cut to 10 with a toast, in both directions.
        TestApp.type(page, R.id.colX, "12");
        assertEquals("max=10", ShadowToast.getTextOfLatestToast());
        assertEquals("10", TestApp.text(page, R.id.colX));
        assertEquals(10, table(page, R.id.tb2).getChildCount());
        // With ten rows, the last row is index 9 and carries hint D9.
        assertEquals("D9", cell(page, R.id.tb2, 9, 1).getHint().toString());
        TestApp.type(page, R.id.colY, "11");
        assertEquals("10", TestApp.text(page, R.id.colY));
        assertEquals(10, table(page, R.id.tb1).getChildCount());
        // Exactly two toasts appear, one for each value over the limit; the empty field and the
        // in-range values raise none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void spacingsGiveMeansMatrixAndSlab() {
        MainActivity activity = TestApp.start();
        View page = grid(activity);
        // Means of neighbouring spacings, the outer lines taking half of one: 0,4,6,0 and 0,3,5,0.
        assertEquals(3, table(page, R.id.tb3).getChildCount());
        assertEquals("2.0", cellText(page, R.id.tb3, 0, 1));
        assertEquals("5.0", cellText(page, R.id.tb3, 1, 1));
        assertEquals("3.0", cellText(page, R.id.tb3, 2, 1));
        assertEquals("1.5", cellText(page, R.id.tb4, 0, 1));
        assertEquals("4.0", cellText(page, R.id.tb4, 1, 1));
        assertEquals("2.5", cellText(page, R.id.tb4, 2, 1));
        // Nine matrix rows: number, X mean, Y mean.
        assertEquals(9, table(page, R.id.tb5).getChildCount());
        assertEquals("2", cellText(page, R.id.tb5, 1, 0));
        assertEquals("5.0", cellText(page, R.id.tb5, 1, 1));
        assertEquals("4.0", cellText(page, R.id.tb5, 1, 2));
        assertEquals("0.0", cellText(page, R.id.tb5, 8, 1));

        // Shown once an input is typed. Largest span 6, ratio 6 / 5 = 1.2:
        // slab 6 * 1.1 / (9 * 1.2 + 36) = 0.141; steel not given, 6 * 0.4 / 20 = 0.12.
        TestApp.type(page, R.id.niveles, "1");
        assertEquals("0.141", TestApp.text(page, R.id.tpromediola2));
        // tpromedio5 repeats the slab thickness shown in tpromediola2.
        assertEquals("0.141", TestApp.text(page, R.id.tpromedio5));
        assertEquals("0.12", TestApp.text(page, R.id.tpromedio1dir));
    }

    @Test
    public void spanRatioIsLargerOverSmallerAndOneWhenEqual() {
        MainActivity activity = TestApp.start();
        View page = TestApp.openPage(activity, 7);
        // With two lines in each direction there is a single spacing per direction, and it sits in
        // row 1.
        TestApp.type(page, R.id.colY, "2");
        TestApp.type(page, R.id.colX, "2");
        typeRow(activity, page, R.id.tb1, 1, "5");
        typeRow(activity, page, R.id.tb2, 1, "5");
        TestApp.type(page, R.id.niveles, "1");
        // Ratio 1: 5 * 1.1 / 45 = 0.1222.
        assertEquals("0.122", TestApp.text(page, R.id.tpromediola2));

        typeRow(activity, page, R.id.tb2, 1, "8");
        // The slab figure below uses only the spans, so the change of levels from 1 to 2 does not
        // enter it.
        TestApp.type(page, R.id.niveles, "2");
        // X side larger: ratio 8 / 5 = 1.6, 8.8 / (14.4 + 36) = 0.1746.
        assertEquals("0.175", TestApp.text(page, R.id.tpromediola2));
    }

    @Test
    public void meanTypedByHandRecomputesMatrix() {
        MainActivity activity = TestApp.start();
        View page = TestApp.openPage(activity, 7);
        TestApp.type(page, R.id.colY, "3");
        TestApp.type(page, R.id.colX, "2");
        typeRow(activity, page, R.id.tb1, 1, "4");
        typeRow(activity, page, R.id.tb1, 2, "6");
        typeRow(activity, page, R.id.tb2, 1, "3");
        // X means 2, 5, 3; Y means 1.5, 1.5. Over-typed: X2 = 7, Y1 = 2.
        typeRow(activity, page, R.id.tb3, 1, "7");
        assertEquals("7.0", cellText(page, R.id.tb5, 1, 1));
        // Row 0 of tb4 goes from 1.5 to 2, and matrix row 0 takes it in its Y column.
        typeRow(activity, page, R.id.tb4, 0, "2");
        assertEquals("2.0", cellText(page, R.id.tb5, 0, 2));
        assertEquals(9, table(page, R.id.tb5).getChildCount());
        TestApp.type(page, R.id.niveles, "1");
        // The X means are now 2, 7 and 3 and the Y means 2 and 1.5, so the largest product is 7 *
        // 2 = 14.
        assertEquals("14.0", TestApp.text(page, R.id.mayorAf));
    }

    @Test
    public void columnSizeFromLevelsLoadAndStrengths() {
        MainActivity activity = TestApp.start();
        View page = grid(activity);
        TestApp.type(page, R.id.resistenciaAcero, "4200");
        TestApp.type(page, R.id.resistenciaConC, "210");
        TestApp.type(page, R.id.niveles, "2");
        TestApp.type(page, R.id.cargaTotal, "1000");
        // The results layout is only visible once the strengths, levels and load have all been
        // typed.
        assertTrue(page.findViewById(R.id.lyresultados).isShown());
        // Products of X and Y means, listed as value-Y,X, in one row however many edits ran; the
        // largest is 5 * 4.
        ViewGroup matrix = table(page, R.id.tbMatrix);
        // Four edits have run, yet the table still has one row, so each recompute replaces the row
        // instead of adding one.
        assertEquals(1, matrix.getChildCount());
        String products = ((TextView) ((ViewGroup) matrix.getChildAt(matrix.getChildCount() - 1))
                .getChildAt(0)).getText().toString();
        // One line per crossing: nine products for the 3 x 3 grid.
        assertEquals(9, products.trim().split("\n").length);
        // With Y mean 1.5 at index 1, 3.0 is 2 * 1.5 with X mean 2, and 7.5 is 5 * 1.5 with X mean
        // 5.
        assertTrue(products, products.contains("3.0-1,1\n7.5-1,2\n"));
        assertTrue(products, products.contains("20.0-2,2\n"));
        assertEquals("20.0", TestApp.text(page, R.id.mayorAf));
        // 2 * 1.1 * 3 * 1000 * 20 / (4200 * 0.01 * 100 + 210 * 0.99 * 100) = 132000 / 24990.
        assertEquals("5.28", TestApp.text(page, R.id.resultadoCol));
        // The side is the square root of the area: sqrt(5.28) = 2.298, shown as 2.3 on each side.
        assertEquals("2.3 X 2.3", TestApp.text(page, R.id.ladoCol1));
        // The beam table shows the column just computed.
        assertEquals("5.28", TestApp.text(page, R.id.tpromedio6));
        assertEquals("2.3 X 2.3", TestApp.text(page, R.id.tpromedio7));
    }

    /** With ten lines the last spacing, d9, counts toward the largest span. */
    @Test
    public void lastOfTenSpacingsSizesTheBeams() {
        MainActivity activity = TestApp.start();
        View page = TestApp.openPage(activity, 7);
        // Ten Y lines give rows 0 to 9, and row 9 holds d9.
        TestApp.type(page, R.id.colY, "10");
        TestApp.type(page, R.id.colX, "2");
        typeRow(activity, page, R.id.tb2, 1, "2");
        // The other Y spacings stay empty, so the 6 in d9 is the only Y span.
        typeRow(activity, page, R.id.tb1, 9, "6");
        TestApp.type(page, R.id.niveles, "1");
        // Largest span 6, steel not given: 6 * 0.4 / 20.
        assertEquals("0.12", TestApp.text(page, R.id.tpromedio1dir));
    }

    /** A lone "." or "-" reads as an empty field: a spacing as 0, a mean and the levels as before. */
    @Test
    public void partialNumbersReadAsEmpty() {
        MainActivity activity = TestApp.start();
        View page = grid(activity);
        // A lone "." in d1 makes that spacing 0.
        typeRow(activity, page, R.id.tb1, 1, ".");
        // Y spacings 0 and 6: X means 0, 3, 3.
        assertEquals("0.0", cellText(page, R.id.tb3, 0, 1));
        assertEquals("3.0", cellText(page, R.id.tb3, 1, 1));
        // A "-" typed over the mean leaves the computed 3 in place, so the matrix keeps 3.0.
        typeRow(activity, page, R.id.tb3, 1, "-");
        assertEquals("3.0", cellText(page, R.id.tb5, 1, 1));
        TestApp.type(page, R.id.niveles, "2");
        TestApp.type(page, R.id.cargaTotal, "1000");
        TestApp.type(page, R.id.resistenciaConC, "210");
        TestApp.type(page, R.id.resistenciaAcero, "4200");
        // The "." is typed last, so the 3.17 below depends on the earlier 2 levels being kept: 2 *
        // 1.1 * 3 * 1000 * 12 = 79200.
        TestApp.type(page, R.id.niveles, ".");
        // Largest product 3 * 4 = 12, still 2 levels: 79200 / 24990.
        assertEquals("3.17", TestApp.text(page, R.id.resultadoCol));
    }

    @Test
    public void beamsFromSpansSteelAndSeparationFactor() {
        MainActivity activity = TestApp.start();
        View page = grid(activity);
        TestApp.type(page, R.id.resistenciaAcero, "280");
        TestApp.type(page, R.id.cargaTotal, "100");
        // The beam table appears once the steel strength and the load are typed, with no levels
        // given.
        assertTrue(page.findViewById(R.id.tbVigas).isShown());
        // Largest span 6, steel factor 280 / 700 + 0.4 = 0.8: 4.8 / 20, 4.8 / 10.
        assertEquals("0.24", TestApp.text(page, R.id.tpromedio1dir));
        assertEquals("0.48", TestApp.text(page, R.id.tpromedio4dir));
        // (4.8 / 10 + 4.8 / 16) / 2 = 0.39, width 0.6 * 0.39; (4.8 / 5 + 4.8 / 8) / 2 = 0.78.
        assertEquals("0.23X0.39", TestApp.text(page, R.id.tpromedio1));
        assertEquals("0.23", TestApp.text(page, R.id.tpromediola1dir));
        assertEquals("0.47X0.78", TestApp.text(page, R.id.tpromedio4));

        // The default separation 0.8 gives 0.8 / 20 = 0.04 and 0.8 / 12 = 0.067.
        assertEquals("0.8", TestApp.text(page, R.id.separacionSvalue));
        assertEquals("0.04", TestApp.text(page, R.id.tpromedio8));
        assertEquals("0.067", TestApp.text(page, R.id.tpromedio81));
        SeekBar bar = page.findViewById(R.id.separacionS);
        // A tap at the right edge moves the bar to its maximum, which shows 1.5; 1.5 / 20 = 0.075
        // and 1.5 / 12 = 0.125.
        tapBar(bar, bar.getWidth() - 1);
        assertEquals("1.5", TestApp.text(page, R.id.separacionSvalue));
        assertEquals("0.075", TestApp.text(page, R.id.tpromedio8));
        assertEquals("0.125", TestApp.text(page, R.id.tpromedio81));
        // The x point lies 2/7 of the way along the track between the paddings. The two readings
        // fit 0.1 per step over 7 steps from 0.8, so this gives 1.0: 1.0 / 20 = 0.05 and 1.0 / 12
        // = 0.083.
        tapBar(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 2f / 7);
        assertEquals("1.0", TestApp.text(page, R.id.separacionSvalue));
        assertEquals("0.05", TestApp.text(page, R.id.tpromedio8));
        assertEquals("0.083", TestApp.text(page, R.id.tpromedio81));
    }

    @Test
    public void helpButtonsShowPicturesAndClose() {
        MainActivity activity = TestApp.start();
        View page = TestApp.openPage(activity, 7);
        // Each pair holds a help button id and the drawable resource its dialog should show.
        int[][] cases = {{R.id.ayuda1, R.drawable.parte3}, {R.id.ayuda2, R.drawable.e1asa}};
        for (int[] c : cases) {
            TestApp.tap(page, c[0]);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // The dialog's custom view holds a container as its first child, and that container's
            // first child is the picture.
            ViewGroup content = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
            ImageView picture = (ImageView) content.getChildAt(0);
            // getCreatedFromResId tells which drawable resource the image was loaded from, so a
            // wrong picture fails here.
            assertEquals(c[1], shadowOf(picture.getDrawable()).getCreatedFromResId());
            TextView close = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            assertEquals("Cerrar", close.getText().toString());
            // The negative button is the only way this test closes the dialog; the dialog must
            // then no longer be showing.
            close.performClick();
            TestApp.idle();
            assertFalse(dialog.isShowing());
        }
    }
}
