/*
 * Estimates the materials for one brick wall: the number of bricks, the cement bags and sand for
 * laying them, and the cement and sand for one of two plaster options. It shows these as three
 * tables plus a legend and bar chart. onCreateView binds the views, reads unit settings from the
 * "unidades" SharedPreferences and wires the listeners. The calculate button's handler parses the
 * form into instance fields, derives all quantities into more fields, then calls showResults,
 * fillBrickTable, fillPlasterTable and fillTotalTable in that order. The fill methods only read
 * those fields, so their figures mean something only after a calculation has run; fillTotalTable
 * also writes the totals back into the same preferences, and the plaster spinner re-renders the
 * tables from the stored fields without recomputing.
 */
package com.pribetec.construyefacilapp2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * All inputs, settings and results live in instance fields shared by the click handlers and the
 * fill methods, so a value from one calculation stays until the next calculation overwrites it.
 * Brick sizes and joint thicknesses change only on a complete brick-size read or on the path where
 * the brick checkbox is off; every other calculation reuses them.
 */
public final class BrickCalculatorFragment extends Fragment {
    private TextView resultText;
    private LinearLayout moreOptionsLayout;
    private TableLayout totalTable;
    private TableLayout revoqueTable;
    private TableLayout paneteTable;
    private TextView imageNameLabel;

    private Spinner plasterTypeSpinner;
    private Spinner brickTypeSpinner;

    private EditText wallHeightField;
    private EditText wallLengthField;
    private EditText doorField1;
    private EditText doorField2;
    private EditText doorField3;
    private EditText windowField1;
    private EditText windowField2;
    private EditText windowField3;
    private EditText brickHeightField;
    private EditText brickLengthField;
    private EditText brickWidthField;

    private CheckBox doorsCheckBox;
    private CheckBox windowsCheckBox;
    private CheckBox brickCheckBox;

    private LinearLayout chartLayout;
    private LinearLayout legendLayout;
    private LinearLayout brickLayout;
    private LinearLayout doorsLayout;
    private LinearLayout windowsLayout;
    private LinearLayout brickPerLayout;
    private LinearLayout inputLayout;
    private InterstitialAd interstitialAd;

    /**
     * These start at "0" so the area step can parse them before the wall fields have ever been
     * read; each calculation sets them again, either from the fields or back to "0".
     */
    private String wallLengthText = "0";
    private String wallHeightText = "0";
    /**
     * The door and window texts start as null, and each calculation sets every one of them before
     * they are parsed: to the field text, or to "0" when the checkbox is off or one of its three
     * fields is empty.
     */
    private String doorDim1Text;
    private String doorDim2Text;
    private String doorDim3Text;
    private String windowDim1Text;
    private String windowDim2Text;
    private String windowDim3Text;
    /**
     * The bag weight exactly as typed in the settings, appended verbatim to the cement labels; the
     * numeric cementBagKg used in the divisions is parsed from it.
     */
    private String cementBagWeightText;
    /**
     * Decimal text of brickCount, placed in the bricks row of the brick table and of the total
     * table.
     */
    private String brickCountText;

    /**
     * Joint thicknesses added to the brick height (A) and the brick length (B). Both become 0.015
     * when a complete brick size is read and 0 when the brick checkbox is off; otherwise they keep
     * their last value.
     */
    private double mortarJointA;
    private double mortarJointB;
    /**
     * The brick size parsed from the custom-brick fields. It keeps the last successfully read
     * value when any of those fields is empty or its text is not a number.
     */
    private double brickHeight;
    private double brickLength;
    private double brickWidth;
    /**
     * Each opening's three values are multiplied together to give its area, so a zero in any one
     * of the three removes that opening from the net wall area.
     */
    private double doorDim1Value;
    private double doorDim2Value;
    private double doorDim3Value;
    private double windowDim1Value;
    private double windowDim2Value;
    private double windowDim3Value;

    /**
     * Cement bags for laying plus the selected plaster option, rounded to the precision step.
     * fillTotalTable computes it again each time it runs, so the value written here by the
     * handlers is always replaced.
     */
    private double totalCement;
    /**
     * Bricks including waste. It is stored in preferences as "cantLadrillos" (widened to float)
     * and passed to the legend and chart.
     */
    private int brickCount;
    /**
     * Rounding divisor: figures are rounded as Math.round(x * p) / p, so 1000 keeps three
     * decimals, for example 1.14553 becomes 1146 / 1000 = 1.146, and 100 would keep two.
     */
    private double precisionFactor;
    /**
     * Cement bags for plaster option 0, already rounded; plasterCement2 is exactly twice this for
     * option 1.
     */
    private double plasterCement;

    /**
     * Boxed raw sand volume for laying, kept before rounding into sandVolume.
     */
    private Double sandVolumeRaw;
    private double sandVolume;
    private double plasterCement2;
    private double plasterSand2;
    /**
     * Sand for laying plus the selected plaster option. fillTotalTable sets it again for whichever
     * option is selected when it runs.
     */
    private double totalSand;
    /**
     * Plaster sand for option 0, which is the plaster volume times plasterFactor, rounded. Option
     * 1 uses double this, in plasterSand2.
     */
    private double plasterSandVolume;
    /**
     * Cement bags for laying, which is bagsPerUnit × mortar volume × waste, rounded to the
     * precision step.
     */
    private double cementBags;
    /**
     * Plaster volume including waste: net wall area × plasterThickness × wasteFactor.
     */
    private double plasterVolume;
    private double plasterVolumeWaste;
    private Double cementBagsRaw;

    /**
     * Divisor that turns cement bags × bag weight into the figure shown on the m3cemento row. It
     * is read from "pesoCemento", with a default of 1440.
     */
    private Float cementWeight;
    private Float sandWeight;
    private Float sackWeight;
    /**
     * Plaster layer thickness, multiplied by the net wall area; read from "espesorPa", default
     * 0.02.
     */
    private float plasterThickness;

    /**
     * The "unidades" store: onCreateView reads the settings and saved brick size from it,
     * saveCustomBrickSize writes the brick size, and fillTotalTable writes the totals.
     */
    private SharedPreferences preferences;
    /**
     * Mortar per brick along its height (A) and along its length (B), each computed as joint ×
     * brick side × brick width. Their sum times brickCount gives totalMortarVolume.
     */
    private double mortarVolumeA;
    private double mortarVolumeB;
    private double mortarVolumeTotal;
    /**
     * 302 divided by the bag weight, used as plaster cement bags per unit of plaster volume; it is
     * 6.04 for 50 kg bags.
     */
    private double mortarBagFactor;
    /**
     * Wall area taken by one brick with its two joints; the net wall area divided by it gives the
     * raw brick count.
     */
    private double brickFaceArea;
    private double brickCountRaw;
    private double totalMortarVolume;
    /**
     * The laying part and the plaster part of the m3cemento figure. The total table adds them, and
     * option 1 counts plasterCementKg twice.
     */
    private double brickCementKg;
    private double plasterCementKg;

    private FloatingActionButton calculateButton;
    private FloatingActionButton backButton;
    private ImageButton budgetButton;
    private ImageButton shareButton;

    /**
     * Multiplies the laying mortar volume (with waste applied) into the laying sand volume.
     */
    private final double mortarFactor = 1.16;
    /**
     * Multiplies the plaster volume into the plaster sand volume for option 0.
     */
    private final double plasterFactor = 1.2;
    /**
     * Divided by the bag weight to give bagsPerUnit, the laying cement bags per unit of mortar
     * volume; this is 7.6 for 50 kg bags.
     */
    private final double sackConstant = 380.0;
    private double bagsPerUnit;
    private double cementBagKg;
    /**
     * Waste multiplier 1 + percent / 100, computed in float, so the default 5 gives about 1.05. It
     * scales the brick count, the laying cement, the laying sand and the plaster volume.
     */
    private double wasteFactor;

    /**
     * Text that is not a number, such as a lone "." typed first, gives the fallback: what empty
     * text gives at that place, or the setting's default.
     */
    private static double parseOr(String text, double fallback) {
        // Double.parseDouble trims surrounding whitespace and also accepts forms such as "1e2". A
        // null text throws NullPointerException, which this catch does not handle.
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    /**
     * Saves the three brick-size fields exactly as typed, including empty text, under "Altura",
     * "Largo" and "Ancho", which onCreateView reads back to prefill the fields. The check compares
     * the selected item's shown text with a fixed literal, so saving happens only while the
     * spinner's single item, R.string.LadrilloPer, resolves to exactly that text.
     */
    private void saveCustomBrickSize() {
        if (this.brickTypeSpinner.getSelectedItem().toString().equals("Ladrillo Personalizado")) {
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putString("Altura", this.brickHeightField.getText().toString());
            edit.putString("Largo", this.brickLengthField.getText().toString());
            edit.putString("Ancho", this.brickWidthField.getText().toString());
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            edit.apply();
        }
    }

    /**
     * Switches from the input form to the results.
     */
    private void showResults() {
        this.moreOptionsLayout.setVisibility(View.VISIBLE);
        this.budgetButton.setVisibility(View.VISIBLE);
        this.plasterTypeSpinner.setVisibility(View.VISIBLE);
        this.revoqueTable.setVisibility(View.VISIBLE);
        this.totalTable.setVisibility(View.VISIBLE);
        this.paneteTable.setVisibility(View.VISIBLE);
        this.resultText.setVisibility(View.VISIBLE);
        // The calculate button is hidden here and shown again only by showInputForm, so the next
        // calculation first needs a tap on the back button.
        this.calculateButton.hide();
        this.backButton.show();
        this.inputLayout.setVisibility(View.GONE);
        this.legendLayout.setVisibility(View.VISIBLE);
        this.chartLayout.setVisibility(View.VISIBLE);
    }

    // Brick laying table: bricks, cement and sand for the wall itself
    private void fillBrickTable() {
        // Clearing first makes each call rebuild the table from scratch, so repeated renders from
        // the plaster spinner do not stack rows.
        this.paneteTable.removeAllViews();
        TableRow tableRow = new TableRow(getContext());
        TableRow tableRow2 = new TableRow(getContext());
        TableRow tableRow3 = new TableRow(getContext());
        TableRow tableRow4 = new TableRow(getContext());
        TableRow tableRow5 = new TableRow(getContext());
        TextView textView = new TextView(getContext());
        TextView textView2 = new TextView(getContext());
        TextView textView3 = new TextView(getContext());
        TextView textView4 = new TextView(getContext());
        TextView textView5 = new TextView(getContext());
        TextView textView6 = new TextView(getContext());
        TextView textView7 = new TextView(getContext());
        TextView textView8 = new TextView(getContext());
        TextView textView9 = new TextView(getContext());
        textView.setText(getResources().getString(R.string.Levante));
        textView2.setText(getResources().getString(R.string.ladrillos));
        textView3.setText(String.valueOf(this.brickCountText));
        // The configured bag weight text and "KG" are appended to the cemento25kg label; the value
        // beside it is cementBags.
        textView4.setText(getString(R.string.cemento25kg) + " " + this.cementBagWeightText + " KG");
        textView5.setText(String.valueOf(this.cementBags));
        textView6.setText(getResources().getString(R.string.ArenaM3));
        textView7.setText(String.valueOf(this.sandVolume));
        tableRow.addView(textView);
        tableRow2.addView(textView2);
        tableRow2.addView(textView3);
        tableRow3.addView(textView4);
        tableRow3.addView(textView5);
        tableRow4.addView(textView6);
        tableRow4.addView(textView7);
        // Row five holds two TextViews that are given no text.
        tableRow5.addView(textView8);
        tableRow5.addView(textView9);
        textView.setTextColor(Color.BLACK);
        textView2.setTextColor(Color.BLACK);
        textView3.setTextColor(Color.BLACK);
        textView4.setTextColor(Color.BLACK);
        textView5.setTextColor(Color.BLACK);
        textView6.setTextColor(Color.BLACK);
        textView7.setTextColor(Color.BLACK);
        textView8.setTextColor(Color.BLACK);
        textView9.setTextColor(Color.BLACK);
        // Rows are added in creation order: heading, bricks, cement, sand, then row five.
        this.paneteTable.addView(tableRow);
        this.paneteTable.addView(tableRow2);
        this.paneteTable.addView(tableRow3);
        this.paneteTable.addView(tableRow4);
        this.paneteTable.addView(tableRow5);
    }

    // Plaster table for the selected plaster type
    private void fillPlasterTable() {
        // Cleared for the same reason as the brick table, since this method also runs on every
        // plaster spinner change.
        this.revoqueTable.removeAllViews();
        TableRow tableRow = new TableRow(getContext());
        TableRow tableRow2 = new TableRow(getContext());
        TableRow tableRow3 = new TableRow(getContext());
        TableRow tableRow4 = new TableRow(getContext());
        TableRow tableRow5 = new TableRow(getContext());
        TextView textView = new TextView(getContext());
        TextView textView2 = new TextView(getContext());
        TextView textView3 = new TextView(getContext());
        TextView textView4 = new TextView(getContext());
        TextView textView5 = new TextView(getContext());
        TextView textView6 = new TextView(getContext());
        TextView textView7 = new TextView(getContext());
        TextView textView8 = new TextView(getContext());
        TextView textView9 = new TextView(getContext());
        textView2.setText(getResources().getString(R.string.Pañetelado));
        textView3.setText(String.valueOf(this.brickCountText));
        // Position 0 shows plasterCement and plasterSandVolume under the Pañetelado heading, and
        // position 1 shows plasterCement2 and plasterSand2 under Pañetelado2. Any other position
        // would leave these cells empty, but the adapter holds only these two items.
        if (this.plasterTypeSpinner.getSelectedItemPosition() == 0) {
            textView4.setText(getString(R.string.cemento25kg) + " " + this.cementBagWeightText + " KG");
            textView5.setText(String.valueOf(this.plasterCement));
            textView.setText(getResources().getString(R.string.Pañetelado));
            textView6.setText(getResources().getString(R.string.ArenaM3));
            textView7.setText(String.valueOf(this.plasterSandVolume));
        } else if (this.plasterTypeSpinner.getSelectedItemPosition() == 1) {
            textView4.setText(getString(R.string.cemento25kg) + " " + this.cementBagWeightText + " KG");
            textView5.setText(String.valueOf(this.plasterCement2));
            textView.setText(getResources().getString(R.string.Pañetelado2));
            textView6.setText(getResources().getString(R.string.ArenaM3));
            textView7.setText(String.valueOf(this.plasterSand2));
        }
        // The heading TextView goes into the second row, and the first row is added with nothing
        // in it.
        tableRow2.addView(textView);
        tableRow3.addView(textView4);
        tableRow3.addView(textView5);
        tableRow4.addView(textView6);
        tableRow4.addView(textView7);
        tableRow5.addView(textView8);
        tableRow5.addView(textView9);
        textView2.setTextColor(Color.BLACK);
        textView3.setTextColor(Color.BLACK);
        textView4.setTextColor(Color.BLACK);
        textView5.setTextColor(Color.BLACK);
        textView6.setTextColor(Color.BLACK);
        textView7.setTextColor(Color.BLACK);
        textView8.setTextColor(Color.BLACK);
        textView9.setTextColor(Color.BLACK);
        textView.setTextColor(Color.BLACK);
        this.revoqueTable.addView(tableRow);
        this.revoqueTable.addView(tableRow2);
        this.revoqueTable.addView(tableRow3);
        this.revoqueTable.addView(tableRow4);
        this.revoqueTable.addView(tableRow5);
    }

    // Totals table; also stores the totals and draws the legend and chart
    private void fillTotalTable() {
        // Cleared before rebuilding, like the other two tables.
        this.totalTable.removeAllViews();
        TableRow tableRow = new TableRow(getContext());
        TableRow tableRow2 = new TableRow(getContext());
        TableRow tableRow3 = new TableRow(getContext());
        TableRow tableRow4 = new TableRow(getContext());
        TableRow tableRow5 = new TableRow(getContext());
        TableRow tableRow6 = new TableRow(getContext());
        TableRow tableRow7 = new TableRow(getContext());
        TextView textView = new TextView(getContext());
        TextView textView2 = new TextView(getContext());
        TextView textView3 = new TextView(getContext());
        TextView textView4 = new TextView(getContext());
        TextView textView5 = new TextView(getContext());
        TextView textView6 = new TextView(getContext());
        TextView textView7 = new TextView(getContext());
        TextView textView8 = new TextView(getContext());
        TextView textView9 = new TextView(getContext());
        TextView textView10 = new TextView(getContext());
        TextView textView11 = new TextView(getContext());
        TextView textView12 = new TextView(getContext());
        TextView textView13 = new TextView(getContext());
        textView.setText(getResources().getString(R.string.Total));
        textView2.setText(getResources().getString(R.string.ladrillos));
        textView3.setText(String.valueOf(this.brickCountText));
        // The two branches build the same rows and preferences. They differ only in the plaster
        // terms they add: plasterSandVolume, plasterCement and plasterCementKg once for position
        // 0; plasterSand2, plasterCement2 and twice plasterCementKg for position 1.
        if (this.plasterTypeSpinner.getSelectedItemPosition() == 0) {
            textView6.setText(getResources().getString(R.string.ArenaM3));
            // Summed before rounding. For example, laying sand 0.175 plus plaster sand 0.189 gives
            // sandM3 = 0.364.
            this.totalSand = this.plasterSandVolume + this.sandVolume;
            double round = Math.round(this.totalSand * this.precisionFactor);
            double sandM3 = round / this.precisionFactor;
            textView7.setText(String.valueOf(sandM3));
            // Cement bags are also summed before rounding, for example 1.146 + 0.951 = 2.097.
            double round2 = Math.round((this.cementBags + this.plasterCement) * this.precisionFactor);
            this.totalCement = round2 / this.precisionFactor;
            textView4.setText(getString(R.string.cemento25kg) + " " + this.cementBagWeightText + " KG");
            textView5.setText(String.valueOf(this.totalCement));
            textView10.setText(R.string.m3cemento);
            double round3 = Math.round((this.brickCementKg + this.plasterCementKg) * this.precisionFactor);
            textView11.setText(String.valueOf(round3 / this.precisionFactor));
            textView12.setText(getString(R.string.bultosArena40kg) + " " + this.sackWeight + " KG");
            // Sand bags are sand weight × sandM3 ÷ sack weight, rounded to the precision step.
            // With the defaults, 1600 × 0.364 ÷ 40 = 14.56. sandBags below repeats the same sum
            // for the preferences and the chart.
            double round4 = Math.round(this.sandWeight.floatValue() * sandM3 * this.precisionFactor / this.sackWeight.floatValue());
            textView13.setText(String.valueOf(round4 / this.precisionFactor));
            double round5 = Math.round(this.sandWeight.floatValue() * sandM3 * this.precisionFactor / this.sackWeight.floatValue());
            double sandBags = round5 / this.precisionFactor;
            // Keys written: m3arenaf1 is the sand volume, m3cementof1 the m3cemento figure,
            // cantLadrillos the bricks, cantCementof1 the cement bags and cantArenaf1 the sand
            // bags, all as floats. The next calculation or plaster spinner change overwrites them.
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putFloat("m3arenaf1", (float) sandM3);
            // The stored cement figure is the one shown in this branch, with plasterCementKg once.
            double round6 = Math.round((this.brickCementKg + this.plasterCementKg) * this.precisionFactor);
            edit.putFloat("m3cementof1", (float) (round6 / this.precisionFactor));
            edit.putFloat("cantLadrillos", this.brickCount);
            edit.putFloat("cantCementof1", (float) this.totalCement);
            double round7 = Math.round(sandM3 * this.sandWeight.floatValue() * this.precisionFactor / this.sackWeight.floatValue());
            edit.putFloat("cantArenaf1", (float) (round7 / this.precisionFactor));
            edit.apply();
            // The legend and chart both receive sand bags, cement bags and brick count, in that
            // order.
            MaterialBarBuilder.showMixValueLabels(this.legendLayout, getContext(), sandBags, this.totalCement, this.brickCount);
            MaterialBarBuilder.showThreeBars(this.chartLayout, getContext(), sandBags, this.totalCement, this.brickCount);
        } else if (this.plasterTypeSpinner.getSelectedItemPosition() == 1) {
            textView6.setText(getResources().getString(R.string.ArenaM3));
            this.totalSand = this.plasterSand2 + this.sandVolume;
            double round = Math.round(this.totalSand * this.precisionFactor);
            double sandM3 = round / this.precisionFactor;
            textView7.setText(String.valueOf(sandM3));
            double round2 = Math.round((this.cementBags + this.plasterCement2) * this.precisionFactor);
            this.totalCement = round2 / this.precisionFactor;
            textView4.setText(getString(R.string.cemento25kg) + " " + this.cementBagWeightText + " KG");
            textView5.setText(String.valueOf(this.totalCement));
            textView10.setText(R.string.m3cemento);
            // Option 1 counts the plaster cement figure twice, in step with its doubled plaster
            // bags in plasterCement2.
            double round3 = Math.round((this.brickCementKg + this.plasterCementKg * 2.0d) * this.precisionFactor);
            textView11.setText(String.valueOf(round3 / this.precisionFactor));
            textView12.setText(getString(R.string.bultosArena40kg) + " " + this.sackWeight + " KG");
            double round4 = Math.round(this.sandWeight.floatValue() * sandM3 * this.precisionFactor / this.sackWeight.floatValue());
            textView13.setText(String.valueOf(round4 / this.precisionFactor));
            double round5 = Math.round(this.sandWeight.floatValue() * sandM3 * this.precisionFactor / this.sackWeight.floatValue());
            double sandBags = round5 / this.precisionFactor;
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putFloat("m3arenaf1", (float) sandM3);
            double round6 = Math.round((this.brickCementKg + this.plasterCementKg * 2.0d) * this.precisionFactor);
            edit.putFloat("m3cementof1", (float) (round6 / this.precisionFactor));
            edit.putFloat("cantLadrillos", this.brickCount);
            edit.putFloat("cantCementof1", (float) this.totalCement);
            // This branch stores sandBags directly, while position 0 computes the same value again
            // with the operands in a different order.
            edit.putFloat("cantArenaf1", (float) sandBags);
            edit.apply();
            MaterialBarBuilder.showMixValueLabels(this.legendLayout, getContext(), sandBags, this.totalCement, this.brickCount);
            MaterialBarBuilder.showThreeBars(this.chartLayout, getContext(), sandBags, this.totalCement, this.brickCount);
        }
        textView2.setTextColor(Color.BLACK);
        textView3.setTextColor(Color.BLACK);
        textView4.setTextColor(Color.BLACK);
        textView5.setTextColor(Color.BLACK);
        textView6.setTextColor(Color.BLACK);
        textView7.setTextColor(Color.BLACK);
        textView8.setTextColor(Color.BLACK);
        textView9.setTextColor(Color.BLACK);
        textView10.setTextColor(Color.BLACK);
        textView11.setTextColor(Color.BLACK);
        textView12.setTextColor(Color.BLACK);
        textView13.setTextColor(Color.BLACK);
        textView.setTextColor(Color.BLACK);
        tableRow.addView(textView);
        tableRow2.addView(textView2);
        tableRow2.addView(textView3);
        tableRow3.addView(textView4);
        tableRow3.addView(textView5);
        tableRow4.addView(textView6);
        tableRow4.addView(textView7);
        tableRow5.addView(textView8);
        tableRow5.addView(textView9);
        tableRow6.addView(textView10);
        tableRow6.addView(textView11);
        tableRow7.addView(textView12);
        tableRow7.addView(textView13);
        // Rows are added out of creation order, so the table reads: heading, bricks, cement bags,
        // sand bags, cement figure, sand volume, then row five.
        this.totalTable.addView(tableRow);
        this.totalTable.addView(tableRow2);
        this.totalTable.addView(tableRow3);
        this.totalTable.addView(tableRow7);
        this.totalTable.addView(tableRow6);
        this.totalTable.addView(tableRow4);
        this.totalTable.addView(tableRow5);
    }

    /**
     * Reverses showResults and also hides the share button and the image name label. The tables
     * are only hidden, not cleared, and keep their rows until the next fill.
     */
    private void showInputForm() {
        this.moreOptionsLayout.setVisibility(View.GONE);
        this.legendLayout.setVisibility(View.GONE);
        this.chartLayout.setVisibility(View.GONE);
        this.imageNameLabel.setVisibility(View.GONE);
        this.budgetButton.setVisibility(View.GONE);
        this.shareButton.setVisibility(View.GONE);
        this.plasterTypeSpinner.setVisibility(View.GONE);
        this.revoqueTable.setVisibility(View.GONE);
        this.totalTable.setVisibility(View.GONE);
        this.paneteTable.setVisibility(View.GONE);
        this.resultText.setVisibility(View.GONE);
        this.backButton.hide();
        this.inputLayout.setVisibility(View.VISIBLE);
        this.calculateButton.show();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the host adds the returned view
        // itself.
        View view = layoutInflater.inflate(R.layout.fragmento1a, viewGroup, false);
        o();
        // The interstitial starts loading here. The calculate button shows it only if loading has
        // finished by the time of the tap.
        this.interstitialAd = new InterstitialAd(getActivity());
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.interstial));
        this.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        this.resultText = view.findViewById(R.id.result);
        this.moreOptionsLayout = view.findViewById(R.id.lyMasOpciones);
        ImageView imageView = view.findViewById(R.id.ayudaLad1);
        ImageView imageView2 = view.findViewById(R.id.ayudaLad2);
        this.totalTable = view.findViewById(R.id.tbTotal);
        this.revoqueTable = view.findViewById(R.id.tbRevoque);
        this.paneteTable = view.findViewById(R.id.tbPañete);
        this.imageNameLabel = view.findViewById(R.id.nameImage);
        view.findViewById(R.id.scrollPrincipal);
        this.legendLayout = view.findViewById(R.id.textoLeyenda);
        this.brickPerLayout = view.findViewById(R.id.lyLadrilloPer);
        this.doorsLayout = view.findViewById(R.id.lyPuertas);
        this.windowsLayout = view.findViewById(R.id.lyVentanas);
        this.chartLayout = view.findViewById(R.id.graficaLad);
        this.brickHeightField = view.findViewById(R.id.etp1);
        this.brickLengthField = view.findViewById(R.id.etp2);
        this.brickWidthField = view.findViewById(R.id.etp3);
        this.wallLengthField = view.findViewById(R.id.et1);
        this.wallHeightField = view.findViewById(R.id.et2);
        this.doorField1 = view.findViewById(R.id.et3);
        this.doorField2 = view.findViewById(R.id.et4);
        this.doorField3 = view.findViewById(R.id.et5);
        this.windowField1 = view.findViewById(R.id.et6);
        this.windowField2 = view.findViewById(R.id.et7);
        this.windowField3 = view.findViewById(R.id.et8);
        this.budgetButton = view.findViewById(R.id.btnpresupuesto1);
        this.shareButton = view.findViewById(R.id.shareButton1);
        this.plasterTypeSpinner = view.findViewById(R.id.repello1);
        this.calculateButton = view.findViewById(R.id.Button1);
        this.backButton = view.findViewById(R.id.Button2);
        this.doorsCheckBox = view.findViewById(R.id.t3);
        this.windowsCheckBox = view.findViewById(R.id.tv5);
        this.brickCheckBox = view.findViewById(R.id.t0);
        // These checkbox states are set before their listeners are attached below, so they toggle
        // nothing. The listeners toggle by the layouts' visibility, so checked state and
        // visibility stay in step only because both start in step here and at the setVisibility
        // calls further down.
        this.brickCheckBox.setChecked(true);
        this.doorsCheckBox.setChecked(false);
        this.windowsCheckBox.setChecked(false);
        this.brickLayout = view.findViewById(R.id.lyladrillo);
        this.inputLayout = view.findViewById(R.id.lyNuevo);
        // Digits and a decimal point, with no sign.
        this.wallHeightField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.wallLengthField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.doorField1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.doorField2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.doorField3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.windowField1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.windowField2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.windowField3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.brickHeightField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.brickLengthField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.brickWidthField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Mode 0 is MODE_PRIVATE. All settings except "precision" are stored as strings and parsed
        // here. A stored string that is not a number, such as the "" or "." that the settings page
        // saves while a field is being edited, gives the default.
        this.preferences = getActivity().getSharedPreferences("unidades", 0);
        this.cementWeight = (float) parseOr(this.preferences.getString("pesoCemento", "1440"), 1440.0d);
        this.plasterThickness = (float) parseOr(this.preferences.getString("espesorPa", "0.02"), 0.02d);
        this.sandWeight = (float) parseOr(this.preferences.getString("pesoArena", "1600"), 1600.0d);
        this.sackWeight = (float) parseOr(this.preferences.getString("pesoSaco", "40"), 40.0d);
        this.cementBagWeightText = this.preferences.getString("pesoSacoC", "50");
        // Unlike the string settings, precision is read with getFloat, default 1000. A value of 0
        // would make every rounded figure NaN, because the rounding would then divide 0 by 0.
        this.precisionFactor = this.preferences.getFloat("precision", 1000.0f);
        // Computed in float: "5" gives 0.05f + 1f, about 1.05. "-100" gives exactly 0, which the
        // next check turns into 1.
        this.wasteFactor = ((float) parseOr(this.preferences.getString("desperdicio", "5"), 5.0d) / 100.0f) + 1.0f;
        if (this.wasteFactor == 0.0d) {
            this.wasteFactor = 1.0d;
        }
        // Numeric bag weight for the divisions below. Text that is not a number falls back to 50
        // while the labels still show the raw text, and a stored "0" makes those divisions give
        // Infinity.
        this.cementBagKg = parseOr(this.cementBagWeightText, 50.0d);
        // Prefills the custom brick size last saved by saveCustomBrickSize, or "0" if none has
        // been saved.
        this.brickHeightField.setText(this.preferences.getString("Altura", "0"));
        this.brickLengthField.setText(this.preferences.getString("Largo", "0"));
        this.brickWidthField.setText(this.preferences.getString("Ancho", "0"));
        // The order fixes the plaster spinner positions: 0 is Pañetelado and 1 is Pañetelado2,
        // which every position check in this class relies on.
        final String[] plasterTypes = {getResources().getString(R.string.Pañetelado), getResources().getString(R.string.Pañetelado2)};
        ((LinearLayout) view.findViewById(R.id.ly001)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                ((InputMethodManager) BrickCalculatorFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                return true;
            }
        });
        this.brickTypeSpinner = view.findViewById(R.id.spinner1);
        // There is a single item, so the brick spinner always sits at position 0 and the custom
        // size fields always apply.
        String[] brickTypes = {getResources().getString(R.string.LadrilloPer)};
        // Neither adapter sets a separate drop-down resource, so both the closed view and the
        // drop-down rows use simple_spinner_item. Each centers the text in its android.R.id.text1
        // view.
        ArrayAdapter<String> brickTypeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, brickTypes) {
            private View centerText(View view) {
                ((TextView) view.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public final View getDropDownView(int i, View view, ViewGroup viewGroup2) {
                return centerText(super.getDropDownView(i, view, viewGroup2));
            }

            @Override
            public final View getView(int i, View view, ViewGroup viewGroup2) {
                return centerText(super.getView(i, view, viewGroup2));
            }
        };
        this.brickTypeSpinner.setAdapter(brickTypeAdapter);
        ArrayAdapter<String> plasterTypeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, plasterTypes) {
            private View centerText(View view) {
                ((TextView) view.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public final View getDropDownView(int i, View view, ViewGroup viewGroup2) {
                return centerText(super.getDropDownView(i, view, viewGroup2));
            }

            @Override
            public final View getView(int i, View view, ViewGroup viewGroup2) {
                return centerText(super.getView(i, view, viewGroup2));
            }
        };
        this.plasterTypeSpinner.setAdapter(plasterTypeAdapter);
        // This initial visibility matches the checkbox states set above: the brick sections are
        // shown, and the door and window sections are hidden.
        this.brickPerLayout.setVisibility(View.VISIBLE);
        this.brickLayout.setVisibility(View.VISIBLE);
        this.doorsLayout.setVisibility(View.GONE);
        this.windowsLayout.setVisibility(View.GONE);
        this.brickTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // Position 0 is the only item, so in practice this keeps the custom size section
                // visible.
                if (BrickCalculatorFragment.this.brickTypeSpinner.getSelectedItemPosition() == 0) {
                    BrickCalculatorFragment.this.brickPerLayout.setVisibility(View.VISIBLE);
                } else {
                    BrickCalculatorFragment.this.brickPerLayout.setVisibility(View.GONE);
                }
            }
        });
        this.doorsCheckBox.isClickable();
        this.windowsCheckBox.isClickable();
        this.brickCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // Toggles on the layout's current visibility (0 is View.VISIBLE) rather than on
                // the new checked value, and hides or shows the brick and custom size sections
                // together.
                if (BrickCalculatorFragment.this.brickLayout.getVisibility() == 0) {
                    BrickCalculatorFragment.this.brickPerLayout.setVisibility(View.GONE);
                    BrickCalculatorFragment.this.brickLayout.setVisibility(View.GONE);
                    return;
                }
                BrickCalculatorFragment.this.brickPerLayout.setVisibility(View.VISIBLE);
                BrickCalculatorFragment.this.brickLayout.setVisibility(View.VISIBLE);
            }
        });
        this.doorsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // The same visibility toggle as the brick checkbox, applied to the door section
                // alone.
                if (BrickCalculatorFragment.this.doorsLayout.getVisibility() == 0) {
                    BrickCalculatorFragment.this.doorsLayout.setVisibility(View.GONE);
                } else {
                    BrickCalculatorFragment.this.doorsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        this.windowsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // The same visibility toggle, applied to the window section.
                if (BrickCalculatorFragment.this.windowsLayout.getVisibility() == 0) {
                    BrickCalculatorFragment.this.windowsLayout.setVisibility(View.GONE);
                } else {
                    BrickCalculatorFragment.this.windowsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BrickCalculatorFragment.this.showInputForm();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BrickCalculatorFragment.this.getContext());
                builder.setCancelable(true);
                builder.setNegativeButton(BrickCalculatorFragment.this.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                // The wall help dialog stacks a white background view, the wall drawing and the L
                // and H captions in one FrameLayout, each layer on top of the previous one.
                ImageView imageView3 = new ImageView(BrickCalculatorFragment.this.getContext());
                ImageView imageView4 = new ImageView(BrickCalculatorFragment.this.getContext());
                FrameLayout frameLayout = new FrameLayout(BrickCalculatorFragment.this.getContext());
                LinearLayout linearLayout = new LinearLayout(BrickCalculatorFragment.this.getContext());
                TextView textView = new TextView(BrickCalculatorFragment.this.getContext());
                TextView textView2 = new TextView(BrickCalculatorFragment.this.getContext());
                textView.setText("L= " + BrickCalculatorFragment.this.getString(R.string.largoLad));
                textView2.setText("H= " + BrickCalculatorFragment.this.getString(R.string.alturaLad));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(textView);
                linearLayout.addView(textView2);
                frameLayout.addView(imageView4);
                frameLayout.addView(imageView3);
                frameLayout.addView(linearLayout);
                imageView4.setBackgroundColor(Color.WHITE);
                imageView3.setImageResource(R.drawable.muro1aver);
                builder.setView(frameLayout);
                builder.create().show();
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BrickCalculatorFragment.this.getContext());
                builder.setCancelable(true);
                builder.setNegativeButton(BrickCalculatorFragment.this.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                // The brick help dialog is built the same way, with W, H and L captions over the
                // brick drawing.
                ImageView imageView3 = new ImageView(BrickCalculatorFragment.this.getContext());
                ImageView imageView4 = new ImageView(BrickCalculatorFragment.this.getContext());
                FrameLayout frameLayout = new FrameLayout(BrickCalculatorFragment.this.getContext());
                LinearLayout linearLayout = new LinearLayout(BrickCalculatorFragment.this.getContext());
                TextView textView = new TextView(BrickCalculatorFragment.this.getContext());
                TextView textView2 = new TextView(BrickCalculatorFragment.this.getContext());
                TextView textView3 = new TextView(BrickCalculatorFragment.this.getContext());
                textView.setText("W= " + BrickCalculatorFragment.this.getString(R.string.anchoLad));
                textView2.setText("H= " + BrickCalculatorFragment.this.getString(R.string.alturaLad));
                textView3.setText("L= " + BrickCalculatorFragment.this.getString(R.string.largoLad));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(textView);
                linearLayout.addView(textView2);
                linearLayout.addView(textView3);
                frameLayout.addView(imageView4);
                frameLayout.addView(imageView3);
                frameLayout.addView(linearLayout);
                imageView4.setBackgroundColor(Color.WHITE);
                imageView3.setImageResource(R.drawable.ladrillo1aver);
                builder.setView(frameLayout);
                builder.create().show();
            }
        });
        // Requires the host activity to be MainActivity; any other host makes this cast throw
        // ClassCastException.
        this.budgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((MainActivity) BrickCalculatorFragment.this.getActivity()).restartApp();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Shows the image name label for about 200 ms. The delayed hide runs on the looper
                // of the thread that created the Handler, here the one that delivered the click.
                BrickCalculatorFragment.this.imageNameLabel.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                    }
                }, 100L);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        BrickCalculatorFragment.this.imageNameLabel.setVisibility(View.GONE);
                    }
                }, 200L);
            }
        });
        this.calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The ad is shown before the calculation, which still runs below whether or not an
                // ad appears.
                if (BrickCalculatorFragment.this.interstitialAd.isLoaded()) {
                    BrickCalculatorFragment.this.interstitialAd.show();
                }
                // With the brick checkbox off, the wall sizes, brick sizes and joints are zeroed,
                // so the brick face area is 0. With no openings the raw count is 0 ÷ 0, which is
                // NaN, and the int cast turns that into a brickCount of 0.
                if (!BrickCalculatorFragment.this.brickCheckBox.isChecked()) {
                    Toast.makeText(BrickCalculatorFragment.this.getActivity(), BrickCalculatorFragment.this.getResources().getString(R.string.seleccione), Toast.LENGTH_LONG).show();
                    BrickCalculatorFragment.this.wallLengthText = "0";
                    BrickCalculatorFragment.this.wallHeightText = "0";
                    BrickCalculatorFragment.this.wallLengthField.setText("0");
                    BrickCalculatorFragment.this.wallHeightField.setText("0");
                    BrickCalculatorFragment.this.mortarJointA = 0.0d;
                    BrickCalculatorFragment.this.mortarJointB = 0.0d;
                    BrickCalculatorFragment.this.brickHeight = 0.0d;
                    BrickCalculatorFragment.this.brickLength = 0.0d;
                    BrickCalculatorFragment.this.brickWidth = 0.0d;
                } else if (BrickCalculatorFragment.this.brickCheckBox.isChecked()) {
                    // If either wall field is empty, both fields are reset to "0" on screen, and
                    // the area calculation reads those zeros.
                    if (BrickCalculatorFragment.this.wallLengthField.getText().toString().matches("") || BrickCalculatorFragment.this.wallHeightField.getText().toString().matches("")) {
                        BrickCalculatorFragment.this.wallLengthText = "0";
                        BrickCalculatorFragment.this.wallHeightText = "0";
                        BrickCalculatorFragment.this.wallLengthField.setText("0");
                        BrickCalculatorFragment.this.wallHeightField.setText("0");
                        // The brick fields are made visible, but brick sizes are not read on this
                        // path, so the last read sizes are used (0 before any read).
                        BrickCalculatorFragment.this.brickHeightField.setVisibility(View.VISIBLE);
                        BrickCalculatorFragment.this.brickLengthField.setVisibility(View.VISIBLE);
                        BrickCalculatorFragment.this.brickWidthField.setVisibility(View.VISIBLE);
                    } else if (!BrickCalculatorFragment.this.wallLengthField.getText().toString().matches("") && !BrickCalculatorFragment.this.wallHeightField.getText().toString().matches("")) {
                        // Wall texts are kept exactly as typed; at the area step parseOr turns a
                        // lone "." into 0.
                        BrickCalculatorFragment.this.wallLengthText = BrickCalculatorFragment.this.wallLengthField.getText().toString();
                        BrickCalculatorFragment.this.wallHeightText = BrickCalculatorFragment.this.wallHeightField.getText().toString();
                        if (BrickCalculatorFragment.this.brickTypeSpinner.getSelectedItemPosition() == 0) {
                            // Any empty brick field shows a toast and keeps the previous brick
                            // sizes and joints, and the calculation below still runs with them.
                            if (BrickCalculatorFragment.this.brickHeightField.getText().toString().equals("") || BrickCalculatorFragment.this.brickLengthField.getText().toString().equals("") || BrickCalculatorFragment.this.brickWidthField.getText().toString().equals("")) {
                                Toast.makeText(BrickCalculatorFragment.this.getActivity(), BrickCalculatorFragment.this.getResources().getString(R.string.seleccione), Toast.LENGTH_LONG).show();
                            } else {
                                // Each fallback is the previous value, so text that is not a
                                // number keeps the last size read.
                                BrickCalculatorFragment.this.brickHeight = parseOr(BrickCalculatorFragment.this.brickHeightField.getText().toString(), BrickCalculatorFragment.this.brickHeight);
                                BrickCalculatorFragment.this.brickLength = parseOr(BrickCalculatorFragment.this.brickLengthField.getText().toString(), BrickCalculatorFragment.this.brickLength);
                                BrickCalculatorFragment.this.brickWidth = parseOr(BrickCalculatorFragment.this.brickWidthField.getText().toString(), BrickCalculatorFragment.this.brickWidth);
                                // Both joints become 0.015, added once per brick in height and
                                // once in length.
                                BrickCalculatorFragment.this.mortarJointA = 0.015d;
                                BrickCalculatorFragment.this.mortarJointB = 0.015d;
                            }
                        }
                    }
                }
                if (BrickCalculatorFragment.this.doorsCheckBox.isChecked()) {
                    // Any empty door field sets all three door texts to "0" and shows a toast, and
                    // the calculation goes on without doors.
                    if (BrickCalculatorFragment.this.doorField1.getText().toString().matches("") || BrickCalculatorFragment.this.doorField2.getText().toString().matches("") || BrickCalculatorFragment.this.doorField3.getText().toString().matches("")) {
                        BrickCalculatorFragment.this.doorDim1Text = "0";
                        BrickCalculatorFragment.this.doorDim2Text = "0";
                        BrickCalculatorFragment.this.doorDim3Text = "0";
                        Toast.makeText(BrickCalculatorFragment.this.getActivity(), BrickCalculatorFragment.this.getResources().getString(R.string.seleccione), Toast.LENGTH_SHORT).show();
                    } else if ((!BrickCalculatorFragment.this.doorField1.getText().toString().matches("") && !BrickCalculatorFragment.this.doorField2.getText().toString().matches("")) || !BrickCalculatorFragment.this.doorField3.getText().toString().matches("")) {
                        BrickCalculatorFragment.this.doorDim1Text = BrickCalculatorFragment.this.doorField1.getText().toString();
                        BrickCalculatorFragment.this.doorDim2Text = BrickCalculatorFragment.this.doorField2.getText().toString();
                        BrickCalculatorFragment.this.doorDim3Text = BrickCalculatorFragment.this.doorField3.getText().toString();
                    }
                } else if (!BrickCalculatorFragment.this.doorsCheckBox.isChecked()) {
                    // With doors unchecked the texts and values become 0; parseOr below sets the
                    // values again from the same texts.
                    BrickCalculatorFragment.this.doorDim1Text = "0";
                    BrickCalculatorFragment.this.doorDim2Text = "0";
                    BrickCalculatorFragment.this.doorDim3Text = "0";
                    BrickCalculatorFragment.this.doorDim1Value = Double.parseDouble(BrickCalculatorFragment.this.doorDim1Text);
                    BrickCalculatorFragment.this.doorDim2Value = Double.parseDouble(BrickCalculatorFragment.this.doorDim2Text);
                    BrickCalculatorFragment.this.doorDim3Value = Double.parseDouble(BrickCalculatorFragment.this.doorDim3Text);
                }
                if (BrickCalculatorFragment.this.windowsCheckBox.isChecked()) {
                    // Windows follow the same rules as doors, using the three window fields.
                    if (BrickCalculatorFragment.this.windowField1.getText().toString().matches("") || BrickCalculatorFragment.this.windowField3.getText().toString().matches("") || BrickCalculatorFragment.this.windowField2.getText().toString().matches("")) {
                        BrickCalculatorFragment.this.windowDim1Text = "0";
                        BrickCalculatorFragment.this.windowDim3Text = "0";
                        BrickCalculatorFragment.this.windowDim2Text = "0";
                        Toast.makeText(BrickCalculatorFragment.this.getActivity(), BrickCalculatorFragment.this.getResources().getString(R.string.seleccione), Toast.LENGTH_SHORT).show();
                    } else if (!BrickCalculatorFragment.this.windowField1.getText().toString().matches("") && !BrickCalculatorFragment.this.windowField3.getText().toString().matches("") && !BrickCalculatorFragment.this.windowField2.getText().toString().matches("")) {
                        BrickCalculatorFragment.this.windowDim3Text = BrickCalculatorFragment.this.windowField3.getText().toString();
                        BrickCalculatorFragment.this.windowDim1Text = BrickCalculatorFragment.this.windowField1.getText().toString();
                        BrickCalculatorFragment.this.windowDim2Text = BrickCalculatorFragment.this.windowField2.getText().toString();
                    }
                } else if (!BrickCalculatorFragment.this.windowsCheckBox.isChecked()) {
                    BrickCalculatorFragment.this.windowDim3Text = "0";
                    BrickCalculatorFragment.this.windowDim1Text = "0";
                    BrickCalculatorFragment.this.windowDim2Text = "0";
                    BrickCalculatorFragment.this.windowDim1Value = Double.parseDouble(BrickCalculatorFragment.this.windowDim1Text);
                    BrickCalculatorFragment.this.windowDim2Value = Double.parseDouble(BrickCalculatorFragment.this.windowDim2Text);
                    BrickCalculatorFragment.this.windowDim3Value = Double.parseDouble(BrickCalculatorFragment.this.windowDim3Text);
                }
                // Every path above has set each of these texts, so these parses give the opening
                // values, and text that is not a number gives 0.
                BrickCalculatorFragment.this.doorDim1Value = parseOr(BrickCalculatorFragment.this.doorDim1Text, 0.0d);
                BrickCalculatorFragment.this.doorDim2Value = parseOr(BrickCalculatorFragment.this.doorDim2Text, 0.0d);
                BrickCalculatorFragment.this.doorDim3Value = parseOr(BrickCalculatorFragment.this.doorDim3Text, 0.0d);
                BrickCalculatorFragment.this.windowDim1Value = parseOr(BrickCalculatorFragment.this.windowDim1Text, 0.0d);
                BrickCalculatorFragment.this.windowDim2Value = parseOr(BrickCalculatorFragment.this.windowDim2Text, 0.0d);
                BrickCalculatorFragment.this.windowDim3Value = parseOr(BrickCalculatorFragment.this.windowDim3Text, 0.0d);
                // Saved after parsing, so the brick size typed for this calculation is reused to
                // prefill the fields next time.
                BrickCalculatorFragment.this.saveCustomBrickSize();
                ((InputMethodManager) BrickCalculatorFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Each opening area is the product of its three fields, for example 2 × 0.9 × 2.1
                // = 3.78.
                double doorArea = BrickCalculatorFragment.this.doorDim1Value * BrickCalculatorFragment.this.doorDim2Value * BrickCalculatorFragment.this.doorDim3Value;
                double windowArea = BrickCalculatorFragment.this.windowDim1Value * BrickCalculatorFragment.this.windowDim3Value * BrickCalculatorFragment.this.windowDim2Value;
                double wallLength = parseOr(BrickCalculatorFragment.this.wallLengthText, 0.0d);
                double wallHeight = parseOr(BrickCalculatorFragment.this.wallHeightText, 0.0d);
                double openingsArea = doorArea + windowArea;
                double wallArea = wallLength * wallHeight;
                // Net wall area after subtracting doors and windows
                double netArea = wallArea - openingsArea;
                // The toast does not stop the steps below, which use netArea as it is, even when
                // it is negative.
                if (wallArea < openingsArea) {
                    Toast.makeText(BrickCalculatorFragment.this.getActivity(), "Escriba dimensiones de puertas y/0 ventanas validas", Toast.LENGTH_LONG).show();
                }
                // Worked example with the defaults (bag 50, waste 5, precision 1000): wall 3 × 2.5
                // = 7.5 with no openings, brick height 0.1, length 0.2, width 0.1, joints 0.015.
                // Here bagsPerUnit = 380 ÷ 50 = 7.6.
                BrickCalculatorFragment.this.bagsPerUnit = BrickCalculatorFragment.this.sackConstant / BrickCalculatorFragment.this.cementBagKg;
                // Per brick in the example: B = 0.015 × 0.2 × 0.1 = 0.0003 and A = 0.015 × 0.1 ×
                // 0.1 = 0.00015, for a total of 0.00045.
                BrickCalculatorFragment.this.mortarVolumeB = BrickCalculatorFragment.this.mortarJointB * BrickCalculatorFragment.this.brickLength * BrickCalculatorFragment.this.brickWidth;
                BrickCalculatorFragment.this.mortarVolumeA = BrickCalculatorFragment.this.mortarJointA * BrickCalculatorFragment.this.brickHeight * BrickCalculatorFragment.this.brickWidth;
                BrickCalculatorFragment.this.mortarVolumeTotal = BrickCalculatorFragment.this.mortarVolumeA + BrickCalculatorFragment.this.mortarVolumeB;
                // In the example, 302 ÷ 50 = 6.04.
                BrickCalculatorFragment.this.mortarBagFactor = 302.0d / BrickCalculatorFragment.this.cementBagKg;
                // In the example, (0.1 + 0.015) × (0.2 + 0.015) = 0.024725.
                BrickCalculatorFragment.this.brickFaceArea = (BrickCalculatorFragment.this.brickHeight + BrickCalculatorFragment.this.mortarJointA) * (BrickCalculatorFragment.this.brickLength + BrickCalculatorFragment.this.mortarJointB);
                // In the example, 7.5 ÷ 0.024725 ≈ 303.34.
                BrickCalculatorFragment.this.brickCountRaw = netArea / BrickCalculatorFragment.this.brickFaceArea;
                // Adds 0.5 and applies waste before the int cast truncates toward zero: (303.34 +
                // 0.5) × 1.05 ≈ 319.03, so 319 bricks.
                BrickCalculatorFragment.this.brickCount = (int) ((BrickCalculatorFragment.this.brickCountRaw + 0.5d) * BrickCalculatorFragment.this.wasteFactor);
                BrickCalculatorFragment.this.brickCountText = String.valueOf(BrickCalculatorFragment.this.brickCount);
                // In the example, 0.00045 × 319 = 0.14355. This already includes waste, because
                // brickCount does.
                BrickCalculatorFragment.this.totalMortarVolume = BrickCalculatorFragment.this.mortarVolumeTotal * BrickCalculatorFragment.this.brickCount;
                // In the example, 0.14355 × 7.6 × 50 ÷ 1440 ≈ 0.0379, left unrounded; it is the
                // laying part of the m3cemento figure.
                BrickCalculatorFragment.this.brickCementKg = BrickCalculatorFragment.this.totalMortarVolume * (BrickCalculatorFragment.this.bagsPerUnit * (BrickCalculatorFragment.this.cementBagKg / BrickCalculatorFragment.this.cementWeight.floatValue()));
                // In the example, 7.6 × 0.14355 × 1.05 ≈ 1.1455, rounded just below to 1.146 bags.
                BrickCalculatorFragment.this.cementBagsRaw = Double.valueOf(BrickCalculatorFragment.this.bagsPerUnit * BrickCalculatorFragment.this.totalMortarVolume * BrickCalculatorFragment.this.wasteFactor);
                double round = Math.round(BrickCalculatorFragment.this.cementBagsRaw.doubleValue() * BrickCalculatorFragment.this.precisionFactor);
                BrickCalculatorFragment.this.cementBags = round / BrickCalculatorFragment.this.precisionFactor;
                // In the example, 0.14355 × 1.16 × 1.05 ≈ 0.1748, which rounds to 0.175.
                BrickCalculatorFragment.this.sandVolumeRaw = Double.valueOf(BrickCalculatorFragment.this.totalMortarVolume * BrickCalculatorFragment.this.mortarFactor * BrickCalculatorFragment.this.wasteFactor);
                double round3 = Math.round(BrickCalculatorFragment.this.sandVolumeRaw.doubleValue() * BrickCalculatorFragment.this.precisionFactor);
                BrickCalculatorFragment.this.sandVolume = round3 / BrickCalculatorFragment.this.precisionFactor;
                // Plaster covers the net area: in the example 7.5 × 0.02 = 0.15, and with waste
                // 0.15 × 1.05 = 0.1575.
                double plasterVolumeRaw = netArea * BrickCalculatorFragment.this.plasterThickness;
                BrickCalculatorFragment.this.plasterVolume = plasterVolumeRaw * BrickCalculatorFragment.this.wasteFactor;
                // In the example, 6.04 × 0.1575 ≈ 0.9513, which rounds to 0.951 bags.
                double round4 = Math.round(BrickCalculatorFragment.this.mortarBagFactor * BrickCalculatorFragment.this.plasterVolume * BrickCalculatorFragment.this.precisionFactor);
                BrickCalculatorFragment.this.plasterCement = round4 / BrickCalculatorFragment.this.precisionFactor;
                // In the example, 0.1575 × 6.04 × 50 ÷ 1440 ≈ 0.0330, left unrounded.
                BrickCalculatorFragment.this.plasterCementKg = BrickCalculatorFragment.this.plasterVolume * (BrickCalculatorFragment.this.mortarBagFactor * (BrickCalculatorFragment.this.cementBagKg / BrickCalculatorFragment.this.cementWeight.floatValue()));
                // In the example, 0.1575 × 1.2 = 0.189, which rounds to 0.189.
                BrickCalculatorFragment.this.plasterVolumeWaste = BrickCalculatorFragment.this.plasterVolume * BrickCalculatorFragment.this.plasterFactor;
                double round5 = Math.round(BrickCalculatorFragment.this.plasterVolumeWaste * BrickCalculatorFragment.this.precisionFactor);
                BrickCalculatorFragment.this.plasterSandVolume = round5 / BrickCalculatorFragment.this.precisionFactor;
                // Option 1 doubles the already rounded option 0 figures: in the example, 0.378
                // sand and 1.902 cement bags.
                double round6 = Math.round((BrickCalculatorFragment.this.plasterSandVolume * 2.0d) * BrickCalculatorFragment.this.precisionFactor);
                BrickCalculatorFragment.this.plasterSand2 = round6 / BrickCalculatorFragment.this.precisionFactor;
                BrickCalculatorFragment.this.plasterCement2 = BrickCalculatorFragment.this.plasterCement * 2.0d;
                // showResults only changes visibility; the tables are then filled from the fields
                // computed above.
                BrickCalculatorFragment.this.showResults();
                // Sets totalCement for position 0 here, but fillTotalTable computes it again for
                // whichever option is selected.
                double round7 = Math.round((BrickCalculatorFragment.this.cementBags + BrickCalculatorFragment.this.plasterCement) * BrickCalculatorFragment.this.precisionFactor);
                BrickCalculatorFragment.this.totalCement = round7 / BrickCalculatorFragment.this.precisionFactor;
                // Each fill clears and rebuilds its own table; all three read only the fields
                // computed above.
                BrickCalculatorFragment.this.fillBrickTable();
                BrickCalculatorFragment.this.fillPlasterTable();
                BrickCalculatorFragment.this.fillTotalTable();
                // Resets the plaster choice to option 0 after filling. If the spinner was at 1,
                // the resulting selection event re-renders the tables for option 0.
                BrickCalculatorFragment.this.plasterTypeSpinner.setSelection(0);
            }
        });
        // Re-renders from the stored fields without recomputing anything, so after a calculation
        // the tables and totals follow the chosen plaster option.
        this.plasterTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                if (BrickCalculatorFragment.this.plasterTypeSpinner.getSelectedItemPosition() == 0) {
                    // Precomputes totalCement for option 0, which fillTotalTable then computes
                    // again anyway.
                    double round = Math.round((BrickCalculatorFragment.this.cementBags + BrickCalculatorFragment.this.plasterCement) * BrickCalculatorFragment.this.precisionFactor);
                    BrickCalculatorFragment.this.totalCement = round / BrickCalculatorFragment.this.precisionFactor;
                    BrickCalculatorFragment.this.fillBrickTable();
                    BrickCalculatorFragment.this.fillPlasterTable();
                    BrickCalculatorFragment.this.fillTotalTable();
                    return;
                }
                if (BrickCalculatorFragment.this.plasterTypeSpinner.getSelectedItemPosition() == 1) {
                    // Precomputes totalSand for option 1; fillTotalTable sets it again from the
                    // same sum.
                    double round = Math.round((BrickCalculatorFragment.this.plasterSand2 + BrickCalculatorFragment.this.sandVolume) * BrickCalculatorFragment.this.precisionFactor);
                    BrickCalculatorFragment.this.totalSand = round / BrickCalculatorFragment.this.precisionFactor;
                    BrickCalculatorFragment.this.fillBrickTable();
                    BrickCalculatorFragment.this.fillPlasterTable();
                    BrickCalculatorFragment.this.fillTotalTable();
                }
            }
        });
        return view;
    }
}
