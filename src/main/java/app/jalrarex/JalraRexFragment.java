/*
 * Turns typed column spacings, floor data and material strengths into averaged spans, a
 * nine-by-nine grid of span products, a column size, beam size figures and a period figure, and
 * rebuilds its on-screen tables as the user types. The count fields decide how many spacing rows
 * exist. Editing a spacing rereads the whole table into the spanX or inputY fields, recomputes the
 * neighbour averages and the two maxima, then rebuilds the span rows and the matrix rows. Edits to
 * the load, level and strength fields run buildProductMatrix, then computeColumnSize, then in most
 * cases showBeamSizes, each reading what the one before left in fields. The methods pass values to
 * each other only through shared instance fields, so the order of calls decides which values are
 * current.
 */
package app.jalrarex;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.pribetec.construyefacilapp2.R;

/**
 * One fragment instance holds every input, intermediate value and result as a field. The methods
 * take no numeric arguments and return nothing, so each one reads what earlier calls stored and
 * overwrites what later calls read. The package-private methods near the end expose the same steps
 * to other code in the package.
 */
public final class JalraRexFragment extends Fragment {

    /**
     * Bound to layout views in onCreateView and null before that, so the methods that read or
     * write them need onCreateView to have run first.
     */
    EditText floorHeightInput;
    EditText levelsInput;
    EditText concreteStrengthInput;
    EditText steelStrengthInput;
    EditText columnResultInput;
    EditText columnSideInput;
    /**
     * Count fields whose watchers rebuild the spacing tables: columnXInput drives columnsXTable
     * and spanYTable, and columnYInput drives columnsYTable and spanXTable.
     */
    private EditText columnXInput;
    private EditText columnYInput;
    /**
     * The text of totalLoadInput becomes extraLoad, while maxAfInput only displays the largest
     * product written by buildProductMatrix.
     */
    EditText totalLoadInput;
    EditText maxAfInput;

    /**
     * Parsed as a double, so fractional text is accepted, and it multiplies the column formula
     * directly.
     */
    double levelCount;
    /**
     * Set from the count fields: 0 when the field is empty, capped at 10 when larger, and stored
     * as is when negative, in which case no rows are built.
     */
    int columnCountX;
    int columnCountY;
    /**
     * Product of the two counts, taken once in onCreateView; it feeds accumulatedLoad in
     * buildStiffnessRow.
     */
    double bayCount;
    /**
     * Extra entry in the first group that computeMaxSpans takes its maximum over.
     */
    double edgeSpan;
    /**
     * Spacings stored by readSpansX, where row i of the table it reads fills spanX(i+1): row 1
     * fills spanX2 and row 9 fills spanX10.
     */
    double spanX1;
    double spanX2;
    double spanX3;
    double spanX4;
    double spanX5;
    double spanX6;
    double spanX7;
    double spanX8;
    double spanX9;
    double spanX10;
    /**
     * Averages of neighbouring spanX values, set by readSpansX and also overwritten when the user
     * edits a spanXTable row; the next readSpansX call replaces such edits.
     */
    double meanX1;
    double meanX2;
    double meanX3;
    double meanX4;
    double meanX5;
    double meanX6;
    double meanX7;
    double meanX8;
    double meanX9;
    /**
     * Each keeps the value from the last non-empty parse in computeColumnSize. Both start at 0.0,
     * which leaves the column formula dividing by zero until one of them is entered.
     */
    double steelStrength;
    double concreteStrength;
    /**
     * Sum of all 81 products from the last buildProductMatrix call, zero and negative ones
     * included; buildStiffnessRow multiplies it by extraLoad.
     */
    double sumOfFactors;
    double extraLoad = 0.0;
    /**
     * Its square root times 6.2832 gives the period in buildStiffnessRow when massWeight is
     * non-zero.
     */
    double ratioP;
    /**
     * Square root of columnResult rounded to two decimals, displayed in two places as "side X
     * side".
     */
    double sideLength;
    double floorHeight;
    /**
     * Column figure rounded to two decimals by computeColumnSize; showBeamSizes and
     * buildStiffnessRow read it without recomputing it.
     */
    double columnResult;
    /**
     * Same role as meanX, for the inputY values and spanYTable.
     */
    double meanY1;
    double meanY2;
    double meanY3;
    double meanY4;
    double meanY5;
    double meanY6;
    double meanY7;
    double meanY8;
    double meanY9;
    /**
     * Extra entry in the second group of computeMaxSpans.
     */
    double edgeInput;
    /**
     * Filled by readInputsY with the same row mapping as spanX: row 1 goes to inputY2 and row 9 to
     * inputY10.
     */
    double inputY1;
    double inputY2;
    double inputY3;
    double inputY4;
    double inputY5;
    double inputY6;
    double inputY7;
    double inputY8;
    double inputY9;
    double inputY10;
    /**
     * Largest of the 81 products. It is never below 0.0 because the search starts at 0.0, and it
     * scales the column formula.
     */
    double maxProductValue;
    /**
     * Used in buildStiffnessRow: massFactor times 980 is the weight divisor, and dampingFactor
     * scales accumulatedLoad into the base shear.
     */
    double massFactor;
    double dampingFactor;
    /**
     * Rounded to three decimals by computeShearRatio and displayed by showBeamSizes in two views.
     */
    double periodResult;
    double accumulatedLoad;
    /**
     * Set back to 0.0 by every resetMatrix call.
     */
    double stiffnessSum;
    /**
     * Larger of the two group maxima and never below 0.0; every beam size figure in showBeamSizes
     * scales with it.
     */
    double maxShear;
    double shearRatio;
    /**
     * Largest values of the spanX side and the inputY side from the last computeMaxSpans call;
     * computeShearRatio reads both.
     */
    double maxFirstGroup;
    double maxSecondGroup;

    /**
     * Hidden in onCreateView and made visible only by the levels and concrete watchers.
     */
    private LinearLayout resultsLayout;
    /**
     * Tables filled at run time: columnsYTable and columnsXTable hold the spacing fields,
     * spanXTable and spanYTable the editable averages, matrixTable the nine average rows, and
     * resultMatrixTable the product list.
     */
    TableLayout spanXTable;
    TableLayout spanYTable;
    TableLayout columnsXTable;
    TableLayout columnsYTable;
    TableLayout matrixTable;
    TableLayout resultMatrixTable;
    TableLayout beamsTable;
    /**
     * Both stiffness tables are set to GONE in onCreateView.
     */
    private TableLayout stiffnessXTable;
    TableLayout stiffnessYTable;

    /**
     * Output views whose text showBeamSizes builds from the numbers it computes.
     */
    TextView average1View;
    TextView average2View;
    TextView average3View;
    TextView average4View;
    TextView average5View;
    TextView average6View;
    TextView average7View;
    TextView lateral2View;
    TextView lateral1DirView;
    TextView lateral2DirView;
    TextView lateral3DirView;
    TextView lateral4DirView;
    TextView average1DirView;
    TextView average2DirView;
    TextView average3DirView;
    TextView average4DirView;
    /**
     * average8View and average81View display unitFactorA and unitFactorB, and factorValueView
     * displays the factor chosen on the seek bar.
     */
    private TextView average8View;
    private TextView average81View;
    private TextView factorValueView;

    /**
     * selectedFactor divided by 20 and by 12, rounded to three decimals; with 0.8 they are 0.04
     * and 0.067.
     */
    private double unitFactorA;
    private double unitFactorB;
    /**
     * Factor picked with the seek bar, from 0.8 to 1.5 in steps of 0.1.
     */
    private double selectedFactor;

    /** The number in the text, or the fallback while the text is empty or only a start such as "." or "-". */
    static double numberOr(String text, double fallback) {
        // Double.valueOf trims surrounding whitespace and also accepts forms such as "1e3", "NaN"
        // or "Infinity", so those give numbers rather than the fallback. A null text raises
        // NullPointerException, which this catch does not handle.
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    // Reads the values typed in the rows of the given table (row 0 is never read) and averages neighbouring pairs.
    private void readSpansX(ViewGroup group) {
        // Only child 1 of each row is read, the value field. In rows built by buildColumnsYRows,
        // child 0 is the row number and row 0 holds the fixed "0". Row i stores into spanX(i+1),
        // so a table of four rows fills spanX2 to spanX4 and leaves later spans as they were. A
        // null group changes nothing, not even the averages.
        if (group != null) {
            int childCount = group.getChildCount();
            for (int i = 1; i <= childCount; i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup) {
                    View cell = ((ViewGroup) child).getChildAt(1);
                    if (i == 0) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            // An empty cell, or one holding only "." or "-", counts as 0.0.
                            if (text.getText().toString().equals(""))
                                spanX1 = 0.0;
                            else
                                spanX1 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 1) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                spanX2 = 0.0;
                            else
                                spanX2 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 2) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                spanX3 = 0.0;
                            else
                                spanX3 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 3) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                spanX4 = 0.0;
                            else
                                spanX4 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 4) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                spanX5 = 0.0;
                            else
                                spanX5 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 5 && cell instanceof EditText) {
                        EditText text = (EditText) cell;
                        if (text.getText().toString().equals(""))
                            spanX6 = 0.0;
                        else
                            spanX6 = numberOr(text.getText().toString(), 0.0);
                    }
                    if (i == 6) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                spanX7 = 0.0;
                            else
                                spanX7 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 7) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                spanX8 = 0.0;
                            else
                                spanX8 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 8) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                spanX9 = 0.0;
                            else
                                spanX9 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 9 && cell instanceof EditText) {
                        EditText text = (EditText) cell;
                        if (text.getText().toString().equals(""))
                            spanX10 = 0.0;
                        else
                            spanX10 = numberOr(text.getText().toString(), 0.0);
                    }
                }
            }
            // Each average takes two neighbouring spans, including stale ones. With spanX1 0,
            // spanX2 4 and spanX3 6, meanX1 is 2.0 and meanX2 is 5.0. Spans past the table's last
            // row keep their earlier values, so averages beyond it can stay non-zero after the
            // table shrinks.
            meanX1 = (spanX1 + spanX2) / 2.0;
            meanX2 = (spanX2 + spanX3) / 2.0;
            meanX3 = (spanX3 + spanX4) / 2.0;
            meanX4 = (spanX4 + spanX5) / 2.0;
            meanX5 = (spanX5 + spanX6) / 2.0;
            meanX6 = (spanX6 + spanX7) / 2.0;
            meanX7 = (spanX7 + spanX8) / 2.0;
            meanX8 = (spanX8 + spanX9) / 2.0;
            meanX9 = (spanX9 + spanX10) / 2.0;
        }
    }

    /**
     * Mirrors readSpansX for the table built by buildColumnsXRows. It stores row i into
     * inputY(i+1) and takes child 1 of each row as the value field. Empty text gives 0.0, and a
     * null group leaves every field unchanged, averages included.
     */
    private void readInputsY(ViewGroup group) {
        if (group != null) {
            int childCount = group.getChildCount();
            for (int i = 1; i <= childCount; i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup) {
                    View cell = ((ViewGroup) child).getChildAt(1);
                    if (i == 0) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                inputY1 = 0.0;
                            else
                                inputY1 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 1) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                inputY2 = 0.0;
                            else
                                inputY2 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 2) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                inputY3 = 0.0;
                            else
                                inputY3 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 3) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                inputY4 = 0.0;
                            else
                                inputY4 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 4) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                inputY5 = 0.0;
                            else
                                inputY5 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 5) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                inputY6 = 0.0;
                            else
                                inputY6 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 6) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                inputY7 = 0.0;
                            else
                                inputY7 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 7) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                inputY8 = 0.0;
                            else
                                inputY8 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 8) {
                        if (cell instanceof EditText) {
                            EditText text = (EditText) cell;
                            if (text.getText().toString().equals(""))
                                inputY9 = 0.0;
                            else
                                inputY9 = numberOr(text.getText().toString(), 0.0);
                        }
                    } else if (i == 9 && cell instanceof EditText) {
                        EditText text = (EditText) cell;
                        if (text.getText().toString().equals(""))
                            inputY10 = 0.0;
                        else
                            inputY10 = numberOr(text.getText().toString(), 0.0);
                    }
                }
            }
            // With inputY2 3 and inputY3 5, meanY2 is 4.0; each later average pairs the next two
            // inputs in the same way.
            meanY1 = (inputY1 + inputY2) / 2.0;
            meanY2 = (inputY2 + inputY3) / 2.0;
            meanY3 = (inputY3 + inputY4) / 2.0;
            meanY4 = (inputY4 + inputY5) / 2.0;
            meanY5 = (inputY5 + inputY6) / 2.0;
            meanY6 = (inputY6 + inputY7) / 2.0;
            meanY7 = (inputY7 + inputY8) / 2.0;
            meanY8 = (inputY8 + inputY9) / 2.0;
            meanY9 = (inputY9 + inputY10) / 2.0;
        }
    }

    /**
     * Appends nine rows to matrixTable whatever the column counts are. Each row holds the row
     * number, the matching meanX in a non-focusable field and the matching meanY in a focusable
     * one. It never clears the table, so the old rows must be removed first; two calls in a row
     * leave eighteen rows.
     */
    final void fillMatrix() {
        for (int n = 1; n <= 9; n++) {
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TableLayout.LayoutParams layoutSubparams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            matrixTable.setLayoutParams(layoutParams);
            TableRow row = new TableRow(getContext());
            TextView numberTextView = new TextView(getContext());
            final EditText additionalTextView = new EditText(getContext());
            final EditText minusTextView = new EditText(getContext());
            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            TableRow.LayoutParams rowSubparams = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
            row.setLayoutParams(layoutSubparams);
            numberTextView.setLayoutParams(rowParams);
            additionalTextView.setLayoutParams(rowSubparams);
            minusTextView.setLayoutParams(rowSubparams);
            additionalTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            additionalTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
            numberTextView.setText(String.valueOf(n));
            String numberTextViewValue = numberTextView.getText().toString();
            // The switch always matches because n runs from 1 to 9, and meanYValue only carries
            // the chosen meanY into the third field of the row.
            double meanYValue = 0.0;
            switch (numberTextViewValue) {
                case "1":
                    meanYValue = meanY1;
                    additionalTextView.setText(String.valueOf(meanX1));
                    minusTextView.setText(String.valueOf(meanYValue));
                    additionalTextView.setFocusable(false);
                    break;
                case "2":
                    meanYValue = meanY2;
                    additionalTextView.setText(String.valueOf(meanX2));
                    minusTextView.setText(String.valueOf(meanYValue));
                    additionalTextView.setFocusable(false);
                    break;
                case "3":
                    meanYValue = meanY3;
                    additionalTextView.setText(String.valueOf(meanX3));
                    minusTextView.setText(String.valueOf(meanYValue));
                    additionalTextView.setFocusable(false);
                    break;
                case "4":
                    meanYValue = meanY4;
                    additionalTextView.setText(String.valueOf(meanX4));
                    minusTextView.setText(String.valueOf(meanYValue));
                    additionalTextView.setFocusable(false);
                    break;
                case "5":
                    meanYValue = meanY5;
                    additionalTextView.setText(String.valueOf(meanX5));
                    minusTextView.setText(String.valueOf(meanYValue));
                    additionalTextView.setFocusable(false);
                    break;
                case "6":
                    meanYValue = meanY6;
                    additionalTextView.setText(String.valueOf(meanX6));
                    minusTextView.setText(String.valueOf(meanYValue));
                    additionalTextView.setFocusable(false);
                    break;
                case "7":
                    meanYValue = meanY7;
                    additionalTextView.setText(String.valueOf(meanX7));
                    minusTextView.setText(String.valueOf(meanYValue));
                    additionalTextView.setFocusable(false);
                    break;
                case "8":
                    meanYValue = meanY8;
                    additionalTextView.setText(String.valueOf(meanX8));
                    minusTextView.setText(String.valueOf(meanYValue));
                    additionalTextView.setFocusable(false);
                    break;
                case "9":
                    meanYValue = meanY9;
                    additionalTextView.setText(String.valueOf(meanX9));
                    minusTextView.setText(String.valueOf(meanYValue));
                    additionalTextView.setFocusable(false);
                    break;
            }
            row.addView(numberTextView);
            row.addView(additionalTextView);
            row.addView(minusTextView);
            matrixTable.addView(row);
        }
    }

    /**
     * Reads maxShear, steelStrength, periodResult, columnResult and sideLength as they stand and
     * only writes views. It recomputes none of them, so computeShearRatio and computeColumnSize
     * must run first when their inputs have changed. Every size figure comes from maxShear times
     * alphaXY over fixed divisors.
     */
    private void showBeamSizes() {
        beamsTable.setVisibility(View.VISIBLE);
        double alphaXY;
        // For any steel strength other than 420 the factor is steelStrength / 700 + 0.4, so 280
        // gives 0.8 and the starting 0.0 gives 0.4; at 420 the factor is set to exactly 1.0.
        if (steelStrength != 420.0)
            alphaXY = steelStrength / 700.0 + 0.4;
        else
            alphaXY = 1.0;
        // Unrounded sizes; only their pairwise averages below reach the views.
        double lxG1Min = maxShear * alphaXY / 10.0,
                lxG2Min = maxShear * alphaXY / 12.0,
                lxG3Min = maxShear * alphaXY / 14.0,
                lxG4Min = maxShear * alphaXY / 5.0,
                lxG5Min = maxShear * alphaXY / 16.0,
                lxG6Min = maxShear * alphaXY / 18.5,
                lxG7Min = maxShear * alphaXY / 21.0,
                lxG8Min = maxShear * alphaXY / 8.0;
        // Single-divisor figures rounded to two decimals and displayed as they are in the
        // average*DirView fields. With maxShear 6 and alphaXY 1.0 they are 0.3, 0.25, 0.21 and
        // 0.6.
        double lxG1MinOnePlan = (double) Math.round(maxShear * alphaXY / 20.0 * 100d) / 100d,
                lxG2MinOnePlan = (double) Math.round(maxShear * alphaXY / 24.0 * 100d) / 100d,
                lxG3MinOnePlan = (double) Math.round(maxShear * alphaXY / 28.0 * 100d) / 100d,
                lxG4MinOnePlan = (double) Math.round(maxShear * alphaXY / 10.0 * 100d) / 100d;
        // Each average pairs two of the divisors above: 10 with 16, 12 with 18.5, 14 with 21, and
        // 5 with 8. It is rounded to two decimals. With maxShear 6 and alphaXY 1.0, the first pair
        // gives (0.6 + 0.375) / 2 = 0.4875, shown as 0.49.
        double lxAvg1 = (double) Math.round((lxG1Min + lxG5Min) / 2.0 * 100d) / 100d,
                lxAvg2 = (double) Math.round((lxG2Min + lxG6Min) / 2.0 * 100d) / 100d,
                lxAvg3 = (double) Math.round((lxG3Min + lxG7Min) / 2.0 * 100d) / 100d,
                lxAvg4 = (double) Math.round((lxG4Min + lxG8Min) / 2.0 * 100d) / 100d;
        // The lxG*Min variables are reused here to hold 0.6 times each rounded average, and the
        // lateral*DirView fields below show these new values. For an average of 0.49 this gives
        // 0.294, shown as 0.29. average1View then reads "0.29X0.49".
        lxG1Min = (double) Math.round(lxAvg1 * 0.6 * 100d) / 100d;
        lxG2Min = (double) Math.round(lxAvg2 * 0.6 * 100d) / 100d;
        lxG3Min = (double) Math.round(lxAvg3 * 0.6 * 100d) / 100d;
        lxG4Min = (double) Math.round(0.6 * lxAvg4 * 100d) / 100d;
        // periodResult is the value computeShearRatio last stored; it appears here and again in
        // average5View.
        lateral2View.setText(String.valueOf(periodResult));
        average1DirView.setText(String.valueOf(lxG1MinOnePlan));
        average2DirView.setText(String.valueOf(lxG2MinOnePlan));
        average3DirView.setText(String.valueOf(lxG3MinOnePlan));
        average4DirView.setText(String.valueOf(lxG4MinOnePlan));
        average1View.setText(String.valueOf(lxG1Min) + "X" + String.valueOf(lxAvg1));
        average2View.setText(String.valueOf(lxG2Min) + "X" + String.valueOf(lxAvg2));
        average3View.setText(String.valueOf(lxG3Min) + "X" + String.valueOf(lxAvg3));
        average4View.setText(String.valueOf(lxG4Min) + "X" + String.valueOf(lxAvg4));
        average5View.setText(String.valueOf(periodResult));
        average6View.setText(String.valueOf(columnResult));
        // sideLength is joined into the text before String.valueOf runs, so the view gets "side X
        // side" with spaces, the same text computeColumnSize writes to columnSideInput.
        average7View.setText(String.valueOf(sideLength + " X " + String.valueOf(sideLength)));
        // The lateral*DirView fields repeat the first number of the matching average*View text.
        lateral1DirView.setText(String.valueOf(lxG1Min));
        lateral2DirView.setText(String.valueOf(lxG2Min));
        lateral3DirView.setText(String.valueOf(lxG3Min));
        lateral4DirView.setText(String.valueOf(lxG4Min));
    }

    /**
     * Multiplies every meanY by every meanX into 81 products, keeps the largest in maxProductValue
     * and their total in sumOfFactors, then lists the non-zero products in one read-only field
     * inside resultMatrixTable. It uses the averages as they stand, including values typed into
     * the span rows. It must run before computeColumnSize, which reads maxProductValue.
     */
    private void buildProductMatrix() {
        // productXiYj is meanYj times meanXi: with meanY2 3.0 and meanX4 5.0, productX4Y2 is 15.0.
        double productX1Y1 = meanY1 * meanX1,
                productX2Y1 = meanY1 * meanX2,
                productX3Y1 = meanY1 * meanX3,
                productX4Y1 = meanY1 * meanX4,
                productX5Y1 = meanY1 * meanX5,
                productX6Y1 = meanY1 * meanX6,
                productX7Y1 = meanY1 * meanX7,
                productX8Y1 = meanY1 * meanX8,
                productX9Y1 = meanY1 * meanX9,
                productX1Y2 = meanY2 * meanX1,
                productX2Y2 = meanY2 * meanX2,
                productX3Y2 = meanY2 * meanX3,
                productX4Y2 = meanY2 * meanX4,
                productX5Y2 = meanY2 * meanX5,
                productX6Y2 = meanY2 * meanX6,
                productX7Y2 = meanY2 * meanX7,
                productX8Y2 = meanY2 * meanX8,
                productX9Y2 = meanY2 * meanX9,
                productX1Y3 = meanY3 * meanX1,
                productX2Y3 = meanY3 * meanX2,
                productX3Y3 = meanY3 * meanX3,
                productX4Y3 = meanY3 * meanX4,
                productX5Y3 = meanY3 * meanX5,
                productX6Y3 = meanY3 * meanX6,
                productX7Y3 = meanY3 * meanX7,
                productX8Y3 = meanY3 * meanX8,
                productX9Y3 = meanY3 * meanX9,
                productX1Y4 = meanY4 * meanX1,
                productX2Y4 = meanY4 * meanX2,
                productX3Y4 = meanY4 * meanX3,
                productX4Y4 = meanY4 * meanX4,
                productX5Y4 = meanY4 * meanX5,
                productX6Y4 = meanY4 * meanX6,
                productX7Y4 = meanY4 * meanX7,
                productX8Y4 = meanY4 * meanX8,
                productX9Y4 = meanY4 * meanX9,
                productX1Y5 = meanY5 * meanX1,
                productX2Y5 = meanY5 * meanX2,
                productX3Y5 = meanY5 * meanX3,
                productX4Y5 = meanY5 * meanX4,
                productX5Y5 = meanY5 * meanX5,
                productX6Y5 = meanY5 * meanX6,
                productX7Y5 = meanY5 * meanX7,
                productX8Y5 = meanY5 * meanX8,
                productX9Y5 = meanY5 * meanX9,
                productX1Y6 = meanY6 * meanX1,
                productX2Y6 = meanY6 * meanX2,
                productX3Y6 = meanY6 * meanX3,
                productX4Y6 = meanY6 * meanX4,
                productX5Y6 = meanY6 * meanX5,
                productX6Y6 = meanY6 * meanX6,
                productX7Y6 = meanY6 * meanX7,
                productX8Y6 = meanY6 * meanX8,
                productX9Y6 = meanY6 * meanX9,
                productX1Y7 = meanY7 * meanX1,
                productX2Y7 = meanY7 * meanX2,
                productX3Y7 = meanY7 * meanX3,
                productX4Y7 = meanY7 * meanX4,
                productX5Y7 = meanY7 * meanX5,
                productX6Y7 = meanY7 * meanX6,
                productX7Y7 = meanY7 * meanX7,
                productX8Y7 = meanY7 * meanX8,
                productX9Y7 = meanY7 * meanX9,
                productX1Y8 = meanY8 * meanX1,
                productX2Y8 = meanY8 * meanX2,
                productX3Y8 = meanY8 * meanX3,
                productX4Y8 = meanY8 * meanX4,
                productX5Y8 = meanY8 * meanX5,
                productX6Y8 = meanY8 * meanX6,
                productX7Y8 = meanY8 * meanX7,
                productX8Y8 = meanY8 * meanX8,
                productX9Y8 = meanY8 * meanX9,
                productX1Y9 = meanY9 * meanX1,
                productX2Y9 = meanY9 * meanX2,
                productX3Y9 = meanY9 * meanX3,
                productX4Y9 = meanY9 * meanX4,
                productX5Y9 = meanY9 * meanX5,
                productX6Y9 = meanY9 * meanX6,
                productX7Y9 = meanY9 * meanX7,
                productX8Y9 = meanY9 * meanX8,
                productX9Y9 = meanY9 * meanX9;
        // Each label puts the value first, then the meanY index, then the meanX index, so a
        // productX4Y2 of 15.0 becomes "15.0-2,4".
        String productLabelX1Y1 = String.valueOf(productX1Y1) + "-1,1",
                productLabelX2Y1 = String.valueOf(productX2Y1) + "-1,2",
                productLabelX3Y1 = String.valueOf(productX3Y1) + "-1,3",
                productLabelX4Y1 = String.valueOf(productX4Y1) + "-1,4",
                productLabelX5Y1 = String.valueOf(productX5Y1) + "-1,5",
                productLabelX6Y1 = String.valueOf(productX6Y1) + "-1,6",
                productLabelX7Y1 = String.valueOf(productX7Y1) + "-1,7",
                productLabelX8Y1 = String.valueOf(productX8Y1) + "-1,8",
                productLabelX9Y1 = String.valueOf(productX9Y1) + "-1,9",
                productLabelX1Y2 = String.valueOf(productX1Y2) + "-2,1",
                productLabelX2Y2 = String.valueOf(productX2Y2) + "-2,2",
                productLabelX3Y2 = String.valueOf(productX3Y2) + "-2,3",
                productLabelX4Y2 = String.valueOf(productX4Y2) + "-2,4",
                productLabelX5Y2 = String.valueOf(productX5Y2) + "-2,5",
                productLabelX6Y2 = String.valueOf(productX6Y2) + "-2,6",
                productLabelX7Y2 = String.valueOf(productX7Y2) + "-2,7",
                productLabelX8Y2 = String.valueOf(productX8Y2) + "-2,8",
                productLabelX9Y2 = String.valueOf(productX9Y2) + "-2,9",
                productLabelX1Y3 = String.valueOf(productX1Y3) + "-3,1",
                productLabelX2Y3 = String.valueOf(productX2Y3) + "-3,2",
                productLabelX3Y3 = String.valueOf(productX3Y3) + "-3,3",
                productLabelX4Y3 = String.valueOf(productX4Y3) + "-3,4",
                productLabelX5Y3 = String.valueOf(productX5Y3) + "-3,5",
                productLabelX6Y3 = String.valueOf(productX6Y3) + "-3,6",
                productLabelX7Y3 = String.valueOf(productX7Y3) + "-3,7",
                productLabelX8Y3 = String.valueOf(productX8Y3) + "-3,8",
                productLabelX9Y3 = String.valueOf(productX9Y3) + "-3,9",
                productLabelX1Y4 = String.valueOf(productX1Y4) + "-4,1",
                productLabelX2Y4 = String.valueOf(productX2Y4) + "-4,2",
                productLabelX3Y4 = String.valueOf(productX3Y4) + "-4,3",
                productLabelX4Y4 = String.valueOf(productX4Y4) + "-4,4",
                productLabelX5Y4 = String.valueOf(productX5Y4) + "-4,5",
                productLabelX6Y4 = String.valueOf(productX6Y4) + "-4,6",
                productLabelX7Y4 = String.valueOf(productX7Y4) + "-4,7",
                productLabelX8Y4 = String.valueOf(productX8Y4) + "-4,8",
                productLabelX9Y4 = String.valueOf(productX9Y4) + "-4,9",
                productLabelX1Y5 = String.valueOf(productX1Y5) + "-5,1",
                productLabelX2Y5 = String.valueOf(productX2Y5) + "-5,2",
                productLabelX3Y5 = String.valueOf(productX3Y5) + "-5,3",
                productLabelX4Y5 = String.valueOf(productX4Y5) + "-5,4",
                productLabelX5Y5 = String.valueOf(productX5Y5) + "-5,5",
                productLabelX6Y5 = String.valueOf(productX6Y5) + "-5,6",
                productLabelX7Y5 = String.valueOf(productX7Y5) + "-5,7",
                productLabelX8Y5 = String.valueOf(productX8Y5) + "-5,8",
                productLabelX9Y5 = String.valueOf(productX9Y5) + "-5,9",
                productLabelX1Y6 = String.valueOf(productX1Y6) + "-6,1",
                productLabelX2Y6 = String.valueOf(productX2Y6) + "-6,2",
                productLabelX3Y6 = String.valueOf(productX3Y6) + "-6,3",
                productLabelX4Y6 = String.valueOf(productX4Y6) + "-6,4",
                productLabelX5Y6 = String.valueOf(productX5Y6) + "-6,5",
                productLabelX6Y6 = String.valueOf(productX6Y6) + "-6,6",
                productLabelX7Y6 = String.valueOf(productX7Y6) + "-6,7",
                productLabelX8Y6 = String.valueOf(productX8Y6) + "-6,8",
                productLabelX9Y6 = String.valueOf(productX9Y6) + "-6,9",
                productLabelX1Y7 = String.valueOf(productX1Y7) + "-7,1",
                productLabelX2Y7 = String.valueOf(productX2Y7) + "-7,2",
                productLabelX3Y7 = String.valueOf(productX3Y7) + "-7,3",
                productLabelX4Y7 = String.valueOf(productX4Y7) + "-7,4",
                productLabelX5Y7 = String.valueOf(productX5Y7) + "-7,5",
                productLabelX6Y7 = String.valueOf(productX6Y7) + "-7,6",
                productLabelX7Y7 = String.valueOf(productX7Y7) + "-7,7",
                productLabelX8Y7 = String.valueOf(productX8Y7) + "-7,8",
                productLabelX9Y7 = String.valueOf(productX9Y7) + "-7,9",
                productLabelX1Y8 = String.valueOf(productX1Y8) + "-8,1",
                productLabelX2Y8 = String.valueOf(productX2Y8) + "-8,2",
                productLabelX3Y8 = String.valueOf(productX3Y8) + "-8,3",
                productLabelX4Y8 = String.valueOf(productX4Y8) + "-8,4",
                productLabelX5Y8 = String.valueOf(productX5Y8) + "-8,5",
                productLabelX6Y8 = String.valueOf(productX6Y8) + "-8,6",
                productLabelX7Y8 = String.valueOf(productX7Y8) + "-8,7",
                productLabelX8Y8 = String.valueOf(productX8Y8) + "-8,8",
                productLabelX9Y8 = String.valueOf(productX9Y8) + "-8,9",
                productLabelX1Y9 = String.valueOf(productX1Y9) + "-9,1",
                productLabelX2Y9 = String.valueOf(productX2Y9) + "-9,2",
                productLabelX3Y9 = String.valueOf(productX3Y9) + "-9,3",
                productLabelX4Y9 = String.valueOf(productX4Y9) + "-9,4",
                productLabelX5Y9 = String.valueOf(productX5Y9) + "-9,5",
                productLabelX6Y9 = String.valueOf(productX6Y9) + "-9,6",
                productLabelX7Y9 = String.valueOf(productX7Y9) + "-9,7",
                productLabelX8Y9 = String.valueOf(productX8Y9) + "-9,8",
                productLabelX9Y9 = String.valueOf(productX9Y9) + "-9,9";
        // Ordered by meanY index: entries 0 to 8 use meanY1 and entry 9 starts meanY2.
        // productLabels below uses the same order, so index i of both arrays refers to one
        // product.
        double[] productValues = new double[]{
                productX1Y1, productX2Y1, productX3Y1, productX4Y1, productX5Y1,
                productX6Y1, productX7Y1, productX8Y1, productX9Y1,
                productX1Y2, productX2Y2, productX3Y2, productX4Y2, productX5Y2,
                productX6Y2, productX7Y2, productX8Y2, productX9Y2,
                productX1Y3, productX2Y3, productX3Y3, productX4Y3, productX5Y3,
                productX6Y3, productX7Y3, productX8Y3, productX9Y3,
                productX1Y4, productX2Y4, productX3Y4, productX4Y4, productX5Y4,
                productX6Y4, productX7Y4, productX8Y4, productX9Y4,
                productX1Y5, productX2Y5, productX3Y5, productX4Y5, productX5Y5,
                productX6Y5, productX7Y5, productX8Y5, productX9Y5,
                productX1Y6, productX2Y6, productX3Y6, productX4Y6, productX5Y6,
                productX6Y6, productX7Y6, productX8Y6, productX9Y6,
                productX1Y7, productX2Y7, productX3Y7, productX4Y7, productX5Y7,
                productX6Y7, productX7Y7, productX8Y7, productX9Y7,
                productX1Y8, productX2Y8, productX3Y8, productX4Y8, productX5Y8,
                productX6Y8, productX7Y8, productX8Y8, productX9Y8,
                productX1Y9, productX2Y9, productX3Y9, productX4Y9, productX5Y9,
                productX6Y9, productX7Y9, productX8Y9, productX9Y9};
        // The local shadows the field of the same name and is copied into it once the search ends.
        // Because the search starts at 0.0, all-negative or all-zero products leave 0.0, and
        // columnResult then becomes 0.0 whatever the strengths are.
        double maxProductValue = 0.0;
        for (int i = 0; i < 81; i++)
            maxProductValue = Math.max(maxProductValue, productValues[i]);
        this.maxProductValue = maxProductValue;
        // The total counts every product, including the zero and negative ones the displayed list
        // skips or shows.
        double sumOfFactors = 0.0;
        for (int i = 0; i < 81; i++)
            sumOfFactors += Double.valueOf(productValues[i]);
        this.sumOfFactors = sumOfFactors;
        String[] productLabels = new String[]{
                productLabelX1Y1, productLabelX2Y1, productLabelX3Y1, productLabelX4Y1,
                productLabelX5Y1, productLabelX6Y1, productLabelX7Y1, productLabelX8Y1,
                productLabelX9Y1,
                productLabelX1Y2, productLabelX2Y2, productLabelX3Y2, productLabelX4Y2,
                productLabelX5Y2, productLabelX6Y2, productLabelX7Y2, productLabelX8Y2,
                productLabelX9Y2,
                productLabelX1Y3, productLabelX2Y3, productLabelX3Y3, productLabelX4Y3,
                productLabelX5Y3, productLabelX6Y3, productLabelX7Y3, productLabelX8Y3,
                productLabelX9Y3,
                productLabelX1Y4, productLabelX2Y4, productLabelX3Y4, productLabelX4Y4,
                productLabelX5Y4, productLabelX6Y4, productLabelX7Y4, productLabelX8Y4,
                productLabelX9Y4,
                productLabelX1Y5, productLabelX2Y5, productLabelX3Y5, productLabelX4Y5,
                productLabelX5Y5, productLabelX6Y5, productLabelX7Y5, productLabelX8Y5,
                productLabelX9Y5,
                productLabelX1Y6, productLabelX2Y6, productLabelX3Y6, productLabelX4Y6,
                productLabelX5Y6, productLabelX6Y6, productLabelX7Y6, productLabelX8Y6,
                productLabelX9Y6,
                productLabelX1Y7, productLabelX2Y7, productLabelX3Y7, productLabelX4Y7,
                productLabelX5Y7, productLabelX6Y7, productLabelX7Y7, productLabelX8Y7,
                productLabelX9Y7,
                productLabelX1Y8, productLabelX2Y8, productLabelX3Y8, productLabelX4Y8,
                productLabelX5Y8, productLabelX6Y8, productLabelX7Y8, productLabelX8Y8,
                productLabelX9Y8,
                productLabelX1Y9, productLabelX2Y9, productLabelX3Y9, productLabelX4Y9,
                productLabelX5Y9, productLabelX6Y9, productLabelX7Y9, productLabelX8Y9,
                productLabelX9Y9};
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        // A new field is created on each call and filled only by append. Each non-zero label is
        // followed by a newline, so the text ends with one; with no non-zero product the row holds
        // an empty field.
        TextView labelTextView = new EditText(getContext());
        for (int i = 0; i < 81; i++) {
            String productLabel = productLabels[i];
            // Zero products are left out of the list.
            if (productValues[i] != 0.0) {
                labelTextView.append(String.valueOf(productLabel));
                labelTextView.append("\n");
                labelTextView.setGravity(Gravity.CENTER);
            }
        }
        labelTextView.setFocusable(false);
        // maxAfInput gets the unrounded maximum, so a product such as 0.1 times 0.3 shows as
        // 0.030000000000000002.
        maxAfInput.setText(String.valueOf(maxProductValue));
        TableRow row = new TableRow(getContext());
        row.setLayoutParams(layoutParams);
        row.addView(labelTextView);
        // The list replaces the one from the last call, so repeated calls from the input listeners
        // keep a single row.
        resultMatrixTable.removeAllViews();
        resultMatrixTable.addView(row);
    }

    /**
     * Folds the four inputs into columnResult and sideLength and writes both to their fields. It
     * reads maxProductValue, so buildProductMatrix has to run first for a current result. The
     * divisor works out to steelStrength plus 99 times concreteStrength, because 0.01 times 100 is
     * 1 and 0.99 times 100 is 99.
     */
    private void computeColumnSize() {
        // Each input is read only when its field is non-empty. An empty field keeps the value from
        // the last pass, or the 0.0 the field started with, and does not reset it; so does a
        // field holding only "." or "-".
        if (!totalLoadInput.getText().toString().equals(""))
            extraLoad = numberOr(totalLoadInput.getText().toString(), extraLoad);
        if (!concreteStrengthInput.getText().toString().equals(""))
            concreteStrength = numberOr(concreteStrengthInput.getText().toString(), concreteStrength);
        if (!steelStrengthInput.getText().toString().equals(""))
            steelStrength = numberOr(steelStrengthInput.getText().toString(), steelStrength);
        if (!levelsInput.getText().toString().equals(""))
            levelCount = numberOr(levelsInput.getText().toString(), levelCount);
        // Example: levelCount 5, extraLoad 10, maxProductValue 30, steelStrength 420 and
        // concreteStrength 21 give 4950 over 420 + 2079 = 2499, about 1.9808, stored as 1.98. With
        // both strengths still 0.0, a non-zero numerator gives Infinity, which Math.round turns
        // into Long.MAX_VALUE, so columnResult shows about 9.22E16. A zero numerator gives NaN
        // instead, which rounds to 0.0.
        columnResult = (double) Math.round(levelCount * 1.1 * 3.0 * extraLoad * maxProductValue
                / (steelStrength * 0.01 * 100.0 + concreteStrength * 0.99 * 100.0) * 100d) / 100d;
        // sqrt(1.98) is about 1.4071, stored as 1.41. A negative columnResult makes Math.sqrt
        // return NaN, and Math.round of NaN is 0, so sideLength becomes 0.0.
        sideLength = (double) Math.round(Math.sqrt(columnResult) * 100d) / 100d;
        columnResultInput.setText(String.valueOf(columnResult));
        columnSideInput.setText(String.valueOf(sideLength) + " X " + String.valueOf(sideLength));
    }

    /**
     * Rebuilds columnsYTable with columnCountY spacing rows and also empties spanXTable and
     * matrixTable, so the averages and the matrix disappear from the screen until a spacing is
     * edited. Fresh fields replace the old ones, so typed spacings vanish from the screen while
     * the spanX values keep what was read before.
     */
    private void buildColumnsYRows() {
        matrixTable.removeAllViews();
        spanXTable.removeAllViews();
        columnsYTable.removeAllViews();
        // A count of 0 or less adds no rows, and readColumnCountY keeps the count at 10 or below,
        // so the switch covers every row.
        for (int n = 1; n <= columnCountY; n++) {
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TableLayout.LayoutParams layoutSubparams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            columnsYTable.setLayoutParams(layoutParams);
            TableRow row = new TableRow(getContext());
            TextView numberTextView = new TextView(getContext());
            TextView valueTextView = new EditText(getContext());
            valueTextView.setBackgroundResource(R.drawable.gradienteditext1);
            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            TableRow.LayoutParams rowSubparams = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
            row.setLayoutParams(layoutSubparams);
            numberTextView.setLayoutParams(rowParams);
            valueTextView.setLayoutParams(rowSubparams);
            numberTextView.setText(String.valueOf(n));
            valueTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
            valueTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            switch (numberTextView.getText().toString()) {
                // Row 1 is fixed at 0 and cannot be focused. Its text is set before the watcher is
                // attached, so filling it does not trigger a recompute.
                case "1":
                    valueTextView.setText("0");
                    valueTextView.setFocusable(false);
                    break;
                case "2":
                    valueTextView.setHint("d1");
                    break;
                case "3":
                    valueTextView.setHint("d2");
                    break;
                case "4":
                    valueTextView.setHint("d3");
                    break;
                case "5":
                    valueTextView.setHint("d4");
                    break;
                case "6":
                    valueTextView.setHint("d5");
                    break;
                case "7":
                    valueTextView.setHint("d6");
                    break;
                case "8":
                    valueTextView.setHint("d7");
                    break;
                case "9":
                    valueTextView.setHint("d8");
                    break;
                case "10":
                    valueTextView.setHint("d9");
                    break;
            }
            // Each edit rereads the whole table, not just this field. It then recomputes the
            // maxima and the ratio before rebuilding the span rows; computeMaxSpans must come
            // before computeShearRatio, which reads the maxima it sets.
            valueTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    readSpansX(columnsYTable);
                    computeMaxSpans();
                    computeShearRatio();
                    // Both tables are emptied before buildSpanXRows, which appends span rows and
                    // then nine matrix rows through fillMatrix; without these clears each edit
                    // would stack new rows under the old ones. resultMatrixTable, the column
                    // result and the beam views are left as they were.
                    spanXTable.removeAllViews();
                    matrixTable.removeAllViews();
                    buildSpanXRows();
                }
            });
            row.addView(numberTextView);
            row.addView(valueTextView);
            // These parameters replace the ones set on the row earlier in the loop, with margins
            // of 5 pixels above and 2 below.
            TableLayout.LayoutParams marginParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            marginParams.setMargins(0, 5, 0, 2);
            row.setLayoutParams(marginParams);
            columnsYTable.addView(row);
        }
    }

    /**
     * Empty text gives 0. Integer.valueOf accepts only whole numbers, so text such as "2.5" or a
     * lone "-" throws NumberFormatException, which is not caught here and reaches the calling
     * watcher.
     */
    private void readColumnCountY() {
        if (columnYInput.getText().toString().equals("")) {
            columnCountY = 0;
            return;
        }
        columnCountY = Integer.valueOf(columnYInput.getText().toString());
        // setText("10") fires this field's watchers again. That nested pass reads 10, which is not
        // above the cap, so it goes no further. If "25" is typed, the count becomes 10 and the
        // field shows 10.
        if (columnCountY > 10) {
            columnCountY = 10;
            Toast.makeText(getContext(), "max=10", Toast.LENGTH_SHORT).show();
            columnYInput.setText("10");
        }
    }

    /**
     * Same rules as readColumnCountY, applied to columnXInput: empty gives 0, whole numbers parse,
     * and values above 10 become 10 with a short "max=10" toast.
     */
    private void readColumnCountX() {
        if (columnXInput.getText().toString().equals("")) {
            columnCountX = 0;
            return;
        }
        columnCountX = Integer.valueOf(columnXInput.getText().toString());
        if (columnCountX > 10) {
            columnCountX = 10;
            Toast.makeText(getContext(), "max=10", Toast.LENGTH_SHORT).show();
            columnXInput.setText("10");
        }
    }

    /**
     * Counterpart of buildColumnsYRows, driven by columnCountX. It rebuilds columnsXTable, empties
     * spanYTable and matrixTable, and gives each spacing field a watcher that reads into the
     * inputY fields.
     */
    private void buildColumnsXRows() {
        matrixTable.removeAllViews();
        columnsXTable.removeAllViews();
        spanYTable.removeAllViews();
        for (int n = 1; n <= columnCountX; n++) {
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TableLayout.LayoutParams layoutSubparams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins go on the row's parameters before they are applied, with the same 5
            // pixels above and 2 below as the other column table.
            layoutSubparams.setMargins(0, 5, 0, 2);
            columnsXTable.setLayoutParams(layoutParams);
            TableRow row = new TableRow(getContext());
            TextView numberTextView = new TextView(getContext());
            TextView valueTextView = new EditText(getContext());
            valueTextView.setBackgroundResource(R.drawable.gradienteditext1);
            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            TableRow.LayoutParams rowSubparams = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
            row.setLayoutParams(layoutSubparams);
            numberTextView.setLayoutParams(rowParams);
            valueTextView.setLayoutParams(rowSubparams);
            valueTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            valueTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
            numberTextView.setText(String.valueOf(n));
            switch (numberTextView.getText().toString()) {
                // Row 1 is the fixed 0 start, and its text is set before any watcher exists on the
                // field.
                case "1":
                    valueTextView.setText("0");
                    valueTextView.setFocusable(false);
                    break;
                case "2":
                    valueTextView.setHint("D1");
                    break;
                case "3":
                    valueTextView.setHint("D2");
                    break;
                case "4":
                    valueTextView.setHint("D3");
                    break;
                case "5":
                    valueTextView.setHint("D4");
                    break;
                case "6":
                    valueTextView.setHint("D5");
                    break;
                case "7":
                    valueTextView.setHint("D6");
                    break;
                case "8":
                    valueTextView.setHint("D7");
                    break;
                case "9":
                    valueTextView.setHint("D8");
                    break;
                case "10":
                    valueTextView.setHint("D9");
                    break;
            }
            valueTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // readInputsY must run before computeMaxSpans so that the second group holds the
                // new inputs. buildSpanYRows then shows the new meanY values and appends the nine
                // matrix rows.
                @Override
                public void afterTextChanged(Editable s) {
                    readInputsY(columnsXTable);
                    computeMaxSpans();
                    computeShearRatio();
                    spanYTable.removeAllViews();
                    matrixTable.removeAllViews();
                    buildSpanYRows();
                }
            });
            row.addView(numberTextView);
            row.addView(valueTextView);
            columnsXTable.addView(row);
        }
    }

    /**
     * Appends columnCountY rows to spanXTable without clearing it, each showing a meanX the user
     * can overwrite, then appends nine matrix rows. With columnCountY at 10, the tenth row matches
     * no case, so it stays empty and has no watcher.
     */
    private void buildSpanXRows() {
        for (int n = 1; n <= columnCountY; n++) {
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TableLayout.LayoutParams layoutSubparams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            spanXTable.setLayoutParams(layoutParams);
            TableRow row = new TableRow(getContext());
            TextView numberTextView = new TextView(getContext());
            final TextView spanTextView = new EditText(getContext());
            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            TableRow.LayoutParams rowSubparams = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
            row.setLayoutParams(layoutSubparams);
            numberTextView.setLayoutParams(rowParams);
            spanTextView.setLayoutParams(rowSubparams);
            spanTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            spanTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
            numberTextView.setText(String.valueOf(n));
            switch (numberTextView.getText().toString()) {
                case "1":
                    // The value is set before the watcher is attached, so building the row does
                    // not call resetMatrix.
                    spanTextView.setText(String.valueOf(meanX1));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Clearing the field leaves meanX1 at its last value and the matrix
                            // untouched; only non-empty text is parsed. A lone "." or "-" also
                            // keeps the last value.
                            if (!spanTextView.getText().toString().equals("")) {
                                // An edited average replaces meanX1 only until readSpansX
                                // recomputes it from the spacings. resetMatrix redraws the matrix
                                // rows with the new value but clears the product list, which
                                // returns only when buildProductMatrix next runs.
                                meanX1 = numberOr(spanTextView.getText().toString(), meanX1);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "2":
                    spanTextView.setText(String.valueOf(meanX2));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanX2 = numberOr(spanTextView.getText().toString(), meanX2);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "3":
                    spanTextView.setText(String.valueOf(meanX3));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanX3 = numberOr(spanTextView.getText().toString(), meanX3);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "4":
                    spanTextView.setText(String.valueOf(meanX4));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanX4 = numberOr(spanTextView.getText().toString(), meanX4);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "5":
                    spanTextView.setText(String.valueOf(meanX5));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanX5 = numberOr(spanTextView.getText().toString(), meanX5);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "6":
                    spanTextView.setText(String.valueOf(meanX6));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanX6 = numberOr(spanTextView.getText().toString(), meanX6);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "7":
                    spanTextView.setText(String.valueOf(meanX7));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanX7 = numberOr(spanTextView.getText().toString(), meanX7);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "8":
                    spanTextView.setText(String.valueOf(meanX8));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanX8 = numberOr(spanTextView.getText().toString(), meanX8);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "9":
                    spanTextView.setText(String.valueOf(meanX9));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanX9 = numberOr(spanTextView.getText().toString(), meanX9);
                                resetMatrix();
                            }
                        }
                    });
                    break;
            }
            row.addView(numberTextView);
            row.addView(spanTextView);
            spanXTable.addView(row);
        }
        // fillMatrix only appends, so the watcher that calls this method empties matrixTable
        // beforehand.
        fillMatrix();
    }

    /**
     * Replaces the contents of stiffnessYTable with one row of seven fields: period, an empty
     * field, the acceleration ratio, base shear, weight, dampingFactor and massFactor. It reads
     * columnResult, extraLoad and sumOfFactors as computeColumnSize and buildProductMatrix left
     * them, and parses floorHeight from its field.
     */
    private void buildStiffnessRow() {
        stiffnessYTable.removeAllViews();
        if (!floorHeightInput.getText().toString().equals(""))
            floorHeight = numberOr(floorHeightInput.getText().toString(), floorHeight);
        // Example: bayCount 4, columnResult 1.98, floorHeight 3, extraLoad 10 and sumOfFactors 100
        // give 4 × 2.4 × 1.98 × 3 + 10 × 100, about 1057.024. An empty floor field keeps the last
        // floorHeight, 0.0 at first.
        accumulatedLoad = bayCount * 2.4 * columnResult * floorHeight + extraLoad * sumOfFactors;
        double baseShear = accumulatedLoad * dampingFactor;
        double massWeight = massFactor * 980.0;
        double sqrt = Math.sqrt(ratioP);
        double accelerationRatio = 0.0;
        double period;
        // When massWeight is 0.0, as it is while massFactor is 0.0, both the ratio and the period
        // are reported as 0.0 and no division happens. Otherwise the period is sqrt(ratioP) ×
        // 6.2832, so a ratioP of 0.04 gives about 1.2566, and a negative ratioP makes it NaN.
        if (massWeight != 0.0) {
            accelerationRatio = baseShear / massWeight;
            period = sqrt * 6.2832;
        } else {
            period = 0.0;
        }
        TableRow row = new TableRow(getContext());
        EditText periodText = new EditText(getContext());
        EditText emptyText = new EditText(getContext());
        EditText ratioText = new EditText(getContext());
        EditText shearText = new EditText(getContext());
        EditText weightText = new EditText(getContext());
        EditText dampingText = new EditText(getContext());
        EditText massText = new EditText(getContext());
        periodText.setText(String.valueOf(period));
        ratioText.setText(String.valueOf(accelerationRatio));
        shearText.setText(String.valueOf(baseShear));
        weightText.setText(String.valueOf(massWeight));
        dampingText.setText(String.valueOf(dampingFactor));
        massText.setText(String.valueOf(massFactor));
        row.addView(periodText);
        row.addView(emptyText);
        row.addView(ratioText);
        row.addView(shearText);
        row.addView(weightText);
        row.addView(dampingText);
        row.addView(massText);
        stiffnessYTable.addView(row);
    }

    /**
     * Takes the largest value in each group starting from 0.0, so negative entries never win and
     * an all-zero group gives 0.0. Spans left over from an earlier, larger table still count.
     * Example: spanX values 0, 4, 6 and 5 give a maxFirstGroup of 6.0.
     */
    private void computeMaxSpans() {
        // The first group holds edgeSpan and spanX1 to spanX10. The second holds edgeInput and
        // inputY1 to inputY10.
        Double[] firstGroup = new Double[11];
        firstGroup[0] = edgeSpan;
        firstGroup[1] = spanX1;
        firstGroup[2] = spanX2;
        firstGroup[3] = spanX3;
        firstGroup[4] = spanX4;
        firstGroup[5] = spanX5;
        firstGroup[6] = spanX6;
        firstGroup[7] = spanX7;
        firstGroup[8] = spanX8;
        firstGroup[9] = spanX9;
        firstGroup[10] = spanX10;
        Double[] secondGroup = {edgeInput, inputY1, inputY2, inputY3, inputY4, inputY5, inputY6, inputY7, inputY8, inputY9, inputY10};
        double maxSecond = 0.0;
        double maxFirst = 0.0;
        for (int i = 0; i < 11; i++) {
            maxFirst = Math.max(maxFirst, firstGroup[i].doubleValue());
            // The field is written on every pass, but only the last write, the full maximum,
            // remains.
            maxFirstGroup = maxFirst;
        }
        for (int i = 0; i < 11; i++) {
            maxSecond = Math.max(maxSecond, secondGroup[i].doubleValue());
            maxSecondGroup = maxSecond;
        }
    }

    /**
     * Turns the two group maxima into maxShear, shearRatio and periodResult, reading the fields
     * computeMaxSpans sets, so it must run after that method. It does not refresh the beam views,
     * which show periodResult and maxShear only when showBeamSizes runs.
     */
    private void computeShearRatio() {
        double[] maxima = {maxSecondGroup, maxFirstGroup};
        double largest = 0.0;
        for (int i = 0; i < 2; i++) {
            // Because the search starts at 0.0, maxShear is never negative; maxima of 4 and 6 give
            // 6.
            largest = Math.max(largest, maxima[i]);
            maxShear = largest;
        }
        // The result is the larger group maximum over the smaller, so it is at least 1. With
        // maxFirstGroup 6 and maxSecondGroup 4, maxShear is 6 and the first test passes, giving 6
        // / 4 = 1.5. When both maxima are equal, the ratio is 1.0. When maxFirstGroup is 0 and
        // maxShear is also 0, 0 / 0 is NaN, the test fails and shearRatio becomes NaN.
        if (maxShear / maxFirstGroup == 1.0) {
            shearRatio = maxShear / maxSecondGroup;
        } else {
            shearRatio = maxShear / maxFirstGroup;
        }
        // Example: maxShear 6 and shearRatio 1.5 give 6.6 / (13.5 + 36) = 6.6 / 49.5, about
        // 0.1333, stored as 0.133. When only one group is all zero, the ratio comes out as
        // Infinity and periodResult as 0.0; a NaN ratio also rounds to 0.0.
        periodResult = (double) Math.round(maxShear * 1.1 / (shearRatio * 9.0 + 36.0) * 1000d) / 1000d;
    }

    /**
     * Counterpart of buildSpanXRows: appends columnCountX editable rows of meanY values to
     * spanYTable, then nine matrix rows. A tenth row matches no case and stays empty.
     */
    private void buildSpanYRows() {
        for (int n = 1; n <= columnCountX; n++) {
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TableLayout.LayoutParams layoutSubparams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            spanYTable.setLayoutParams(layoutParams);
            TableRow row = new TableRow(getContext());
            TextView numberTextView = new TextView(getContext());
            final TextView spanTextView = new EditText(getContext());
            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            TableRow.LayoutParams rowSubparams = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
            row.setLayoutParams(layoutSubparams);
            numberTextView.setLayoutParams(rowParams);
            spanTextView.setLayoutParams(rowSubparams);
            spanTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            spanTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
            numberTextView.setText(String.valueOf(n));
            switch (numberTextView.getText().toString()) {
                case "1":
                    spanTextView.setText(String.valueOf(meanY1));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // As with the X rows, empty text leaves meanY1 as it was, and an
                            // edited value lasts until readInputsY recomputes the averages.
                            if (!spanTextView.getText().toString().equals("")) {
                                meanY1 = numberOr(spanTextView.getText().toString(), meanY1);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "2":
                    spanTextView.setText(String.valueOf(meanY2));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanY2 = numberOr(spanTextView.getText().toString(), meanY2);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "3":
                    spanTextView.setText(String.valueOf(meanY3));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanY3 = numberOr(spanTextView.getText().toString(), meanY3);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "4":
                    spanTextView.setText(String.valueOf(meanY4));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanY4 = numberOr(spanTextView.getText().toString(), meanY4);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "5":
                    spanTextView.setText(String.valueOf(meanY5));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanY5 = numberOr(spanTextView.getText().toString(), meanY5);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "6":
                    spanTextView.setText(String.valueOf(meanY6));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanY6 = numberOr(spanTextView.getText().toString(), meanY6);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "7":
                    spanTextView.setText(String.valueOf(meanY7));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanY7 = numberOr(spanTextView.getText().toString(), meanY7);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "8":
                    spanTextView.setText(String.valueOf(meanY8));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanY8 = numberOr(spanTextView.getText().toString(), meanY8);
                                resetMatrix();
                            }
                        }
                    });
                    break;
                case "9":
                    spanTextView.setText(String.valueOf(meanY9));
                    spanTextView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!spanTextView.getText().toString().equals("")) {
                                meanY9 = numberOr(spanTextView.getText().toString(), meanY9);
                                resetMatrix();
                            }
                        }
                    });
                    break;
            }
            row.addView(numberTextView);
            row.addView(spanTextView);
            spanYTable.addView(row);
        }
        fillMatrix();
    }

    /**
     * Redraws the nine matrix rows from the current averages and empties resultMatrixTable, so the
     * product list disappears until buildProductMatrix runs again. The clear comes before
     * fillMatrix because fillMatrix only appends. maxAfInput, columnResult and the beam views keep
     * their last values.
     */
    private void resetMatrix() {
        stiffnessSum = 0.0;
        matrixTable.removeAllViews();
        fillMatrix();
        resultMatrixTable.removeAllViews();
    }

    // Names the watcher classes call, handing on to the methods above.
    void recomputeResults() {
        // Redraws the matrix and drops the product list; no figure is recomputed.
        resetMatrix();
    }

    void fillTableY(TableLayout table) {
        // Reads whichever table is passed into the spanX fields and the meanX averages.
        readSpansX(table);
    }

    void fillTableX(TableLayout table) {
        // Reads whichever table is passed into the inputY fields and the meanY averages.
        readInputsY(table);
    }

    void buildSpanTables() {
        // Updates only the two group maxima; refreshSpan carries them on into maxShear and
        // periodResult.
        computeMaxSpans();
    }

    void refreshSpan() {
        // Works from the maxima already stored, so its result is stale unless buildSpanTables has
        // run since the spans changed.
        computeShearRatio();
    }

    void buildMatrix() {
        // Appends nine rows without clearing, so matrixTable has to be emptied first to avoid
        // duplicate rows.
        fillMatrix();
    }

    // Rebuilds the span rows of whichever span table a watcher emptied.
    void buildColumnTables() {
        // Only an empty table is rebuilt, so a table that still has rows keeps them even if the
        // counts have changed. Each rebuild also appends nine matrix rows, so with both tables
        // empty, eighteen are appended.
        if (spanXTable.getChildCount() == 0)
            buildSpanXRows();
        if (spanYTable.getChildCount() == 0)
            buildSpanYRows();
    }

    void updateResults() {
        // Same order the load watcher uses: products first, because the column size reads
        // maxProductValue, and beam sizes last, because they display the column size just
        // computed.
        buildProductMatrix();
        computeColumnSize();
        showBeamSizes();
    }

    void clearState() {
        // Zeroes every spacing, input and average. It leaves edgeSpan, edgeInput, the counts, the
        // strengths and all derived results alone, so the maxima and tables keep their old values
        // until recomputed.
        spanX1 = spanX2 = spanX3 = spanX4 = spanX5 = spanX6 = spanX7 = spanX8 = spanX9 = spanX10 = 0.0;
        inputY1 = inputY2 = inputY3 = inputY4 = inputY5 = inputY6 = inputY7 = inputY8 = inputY9 = inputY10 = 0.0;
        meanX1 = meanX2 = meanX3 = meanX4 = meanX5 = meanX6 = meanX7 = meanX8 = meanX9 = 0.0;
        meanY1 = meanY2 = meanY3 = meanY4 = meanY5 = meanY6 = meanY7 = meanY8 = meanY9 = 0.0;
    }

    void clearCache() {
        // Zeroes the maxima, the ratio, the period and the largest product, but not columnResult,
        // sideLength or sumOfFactors. A showBeamSizes call right after shows 0.0 for every beam
        // figure and for periodResult.
        maxFirstGroup = maxSecondGroup = maxShear = shearRatio = periodResult = maxProductValue = 0.0;
    }

    void prepareInputs() {
        // The order of the two reads does not matter, since each writes only its own fields.
        // Neither updates the maxima; that needs buildSpanTables and then refreshSpan.
        readSpansX(columnsYTable);
        readInputsY(columnsXTable);
    }

    /**
     * Binds every view field, hides the results area and both stiffness tables, shows the starting
     * unit factors and attaches the listeners. No span, column or beam figure is computed until
     * the user edits a field. Passing false to inflate keeps the view detached from the container;
     * it is returned for the fragment to attach.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_cortantebasal, container, false);
        ImageButton helpButton = (ImageButton) rootView.findViewById(R.id.ayuda2);
        ImageButton helpButton1 = (ImageButton) rootView.findViewById(R.id.ayuda1);
        resultsLayout = (LinearLayout) rootView.findViewById(R.id.lyresultados);
        SeekBar separationBar = (SeekBar) rootView.findViewById(R.id.separacionS);
        maxAfInput = (EditText) rootView.findViewById(R.id.mayorAf);
        factorValueView = (TextView) rootView.findViewById(R.id.separacionSvalue);
        columnsYTable = (TableLayout) rootView.findViewById(R.id.tb1);
        columnsXTable = (TableLayout) rootView.findViewById(R.id.tb2);
        spanXTable = (TableLayout) rootView.findViewById(R.id.tb3);
        spanYTable = (TableLayout) rootView.findViewById(R.id.tb4);
        matrixTable = (TableLayout) rootView.findViewById(R.id.tb5);
        resultMatrixTable = (TableLayout) rootView.findViewById(R.id.tbMatrix);
        columnXInput = (EditText) rootView.findViewById(R.id.colX);
        columnYInput = (EditText) rootView.findViewById(R.id.colY);
        lateral2View = (TextView) rootView.findViewById(R.id.tpromediola2);
        lateral1DirView = (TextView) rootView.findViewById(R.id.tpromediola1dir);
        lateral2DirView = (TextView) rootView.findViewById(R.id.tpromediola2dir);
        lateral3DirView = (TextView) rootView.findViewById(R.id.tpromediola3dir);
        lateral4DirView = (TextView) rootView.findViewById(R.id.tpromediola4dir);
        average1DirView = (TextView) rootView.findViewById(R.id.tpromedio1dir);
        average2DirView = (TextView) rootView.findViewById(R.id.tpromedio2dir);
        average3DirView = (TextView) rootView.findViewById(R.id.tpromedio3dir);
        average4DirView = (TextView) rootView.findViewById(R.id.tpromedio4dir);
        beamsTable = (TableLayout) rootView.findViewById(R.id.tbVigas);
        average1View = (TextView) rootView.findViewById(R.id.tpromedio1);
        average2View = (TextView) rootView.findViewById(R.id.tpromedio2);
        average3View = (TextView) rootView.findViewById(R.id.tpromedio3);
        average4View = (TextView) rootView.findViewById(R.id.tpromedio4);
        average5View = (TextView) rootView.findViewById(R.id.tpromedio5);
        average6View = (TextView) rootView.findViewById(R.id.tpromedio6);
        average7View = (TextView) rootView.findViewById(R.id.tpromedio7);
        average8View = (TextView) rootView.findViewById(R.id.tpromedio8);
        average81View = (TextView) rootView.findViewById(R.id.tpromedio81);
        floorHeightInput = (EditText) rootView.findViewById(R.id.alturaPisos);
        levelsInput = (EditText) rootView.findViewById(R.id.niveles);
        totalLoadInput = (EditText) rootView.findViewById(R.id.cargaTotal);
        concreteStrengthInput = (EditText) rootView.findViewById(R.id.resistenciaConC);
        steelStrengthInput = (EditText) rootView.findViewById(R.id.resistenciaAcero);
        columnResultInput = (EditText) rootView.findViewById(R.id.resultadoCol);
        columnSideInput = (EditText) rootView.findViewById(R.id.ladoCol1);
        stiffnessXTable = (TableLayout) rootView.findViewById(R.id.tbRigidezX);
        stiffnessYTable = (TableLayout) rootView.findViewById(R.id.tbRigidezY);
        stiffnessXTable.setVisibility(View.GONE);
        stiffnessYTable.setVisibility(View.GONE);
        // The counts come from their fields only through the watchers, so here they hold whatever
        // the fragment last stored, which is 0 on a first creation. None of the listeners below
        // update bayCount.
        bayCount = columnCountX * columnCountY;
        // The starting 0.8 is the value onProgressChanged gives for progress 0; with it
        // unitFactorA is 0.04 and unitFactorB is 0.067.
        selectedFactor = 0.8;
        unitFactorA = selectedFactor / 20;
        unitFactorA = (double) Math.round(unitFactorA * 1000d) / 1000d;
        unitFactorB = selectedFactor / 12;
        unitFactorB = (double) Math.round(unitFactorB * 1000d) / 1000d;
        // resultsLayout stays hidden until a levels or concrete edit makes it visible.
        resultsLayout.setVisibility(View.GONE);
        average8View.setText(String.valueOf(unitFactorA));
        average81View.setText(String.valueOf(unitFactorB));
        // Each tap builds a new dialog that shows one image inside a padded scroll view, with a
        // "Cerrar" button that cancels it; nothing is kept between taps.
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                ScrollView scrollView = new ScrollView(getActivity());
                LinearLayout scrollLayout = new LinearLayout(getActivity());
                scrollLayout.setOrientation(LinearLayout.VERTICAL);
                scrollLayout.setGravity(Gravity.CENTER_VERTICAL);
                ImageView scrollImage = new ImageView(getContext());
                scrollImage.setImageResource(R.drawable.e1asa);
                scrollLayout.addView(scrollImage);
                scrollView.setPadding(20, 20, 20, 20);
                scrollView.addView(scrollLayout);
                builder.setView(scrollView);
                builder.show();
            }
        });
        helpButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                ScrollView scrollView = new ScrollView(getActivity());
                LinearLayout scrollLayout = new LinearLayout(getActivity());
                scrollLayout.setOrientation(LinearLayout.VERTICAL);
                scrollLayout.setGravity(Gravity.CENTER_VERTICAL);
                ImageView scrollImage = new ImageView(getContext());
                scrollImage.setImageResource(R.drawable.parte3);
                scrollLayout.addView(scrollImage);
                scrollView.setPadding(20, 20, 20, 20);
                scrollView.addView(scrollLayout);
                builder.setView(scrollView);
                builder.show();
            }
        });
        // Progress 0 or below maps to 0.8, and each step adds 0.1 up to 1.5 at progress 7, so
        // progress 3 gives 1.1. Progress 8 or more returns early and leaves the label and
        // selectedFactor at their previous values.
        separationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getProgress() <= 0) {
                    factorValueView.setText("0.8");
                    selectedFactor = 0.8;
                } else if (seekBar.getProgress() < 2) {
                    factorValueView.setText("0.9");
                    selectedFactor = 0.9;
                } else if (seekBar.getProgress() < 3) {
                    factorValueView.setText("1.0");
                    selectedFactor = 1.0;
                } else if (seekBar.getProgress() < 4) {
                    factorValueView.setText("1.1");
                    selectedFactor = 1.1;
                } else if (seekBar.getProgress() < 5) {
                    factorValueView.setText("1.2");
                    selectedFactor = 1.2;
                } else if (seekBar.getProgress() < 6) {
                    factorValueView.setText("1.3");
                    selectedFactor = 1.3;
                } else if (seekBar.getProgress() < 7) {
                    factorValueView.setText("1.4");
                    selectedFactor = 1.4;
                } else {
                    if (seekBar.getProgress() >= 8) {
                        seekBar.setProgress(progress);
                        return;
                    } else {
                        factorValueView.setText("1.5");
                        selectedFactor = 1.5;
                    }
                }
                seekBar.setProgress(progress);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The unit factors change only here, when a drag ends, and they are taken from the
            // label text rather than from selectedFactor; an empty label falls back to 0.8.
            // Example: a label of 1.2 gives 1.2 / 20 = 0.06 and 1.2 / 12 = 0.1.
            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                String factorValueText = factorValueView.getText().toString();
                if (factorValueText.equals(""))
                    selectedFactor = 0.8;
                else
                    selectedFactor = Double.valueOf(factorValueView.getText().toString());
                unitFactorA = selectedFactor / 20;
                unitFactorA = (double) Math.round(unitFactorA * 1000d) / 1000d;
                unitFactorB = selectedFactor / 12;
                unitFactorB = (double) Math.round(unitFactorB * 1000d) / 1000d;
                average8View.setText(String.valueOf(unitFactorA));
                average81View.setText(String.valueOf(unitFactorB));
            }
        });
        // Load edits recompute the products, the column size and the beam figures, but unlike the
        // levels and concrete watchers they do not make resultsLayout visible.
        totalLoadInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                // buildProductMatrix must run before computeColumnSize, because the column formula
                // uses the maxProductValue it sets. showBeamSizes runs last, so the column result,
                // side and steelStrength it displays are the ones just computed.
                buildProductMatrix();
                computeColumnSize();
                showBeamSizes();
            }
        });
        // Runs the same three steps as the load watcher and also makes resultsLayout visible, so a
        // levels edit is one of the two ways the results appear.
        levelsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                buildProductMatrix();
                resultsLayout.setVisibility(View.VISIBLE);
                computeColumnSize();
                showBeamSizes();
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Same steps as the levels watcher, with the layout made visible after the results are
        // written.
        concreteStrengthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                buildProductMatrix();
                computeColumnSize();
                showBeamSizes();
                resultsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Steel edits refresh the products and the column size but never call showBeamSizes. The
        // beam figures, which depend on steelStrength through alphaXY, therefore keep their old
        // values until another watcher runs showBeamSizes.
        steelStrengthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                buildProductMatrix();
                computeColumnSize();
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // This listener runs buildProductMatrix and computeColumnSize in both
                // onTextChanged and afterTextChanged. Each edit of the steel field therefore runs
                // both twice.
                buildProductMatrix();
                computeColumnSize();
            }
        });
        // onTextChanged rebuilds before rereading the count, so its rebuild uses the count from
        // the previous edit. afterTextChanged then rereads and rebuilds, so the table ends with
        // the count now in the field. Each rebuild discards the typed spacings on screen and
        // empties the span and matrix tables.
        columnYInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                readColumnCountY();
                buildColumnsYRows();
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                buildColumnsYRows();
                readColumnCountY();
            }
        });
        // Both callbacks read the count before rebuilding, so each edit builds columnsXTable twice
        // with the same current count.
        columnXInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                readColumnCountX();
                buildColumnsXRows();
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                readColumnCountX();
                buildColumnsXRows();
            }
        });
        return rootView;
    }
}
