/*
 * Shows two tables of moduli by aggregate origin (igneous, sedimentary, metamorphic,
 * undetermined), driven by three seek bars. onCreateView finds the two tables and the three bars,
 * binds each bar to its minimum value and its label, and reads the rounding precision from
 * preferences. When a bar moves, its listener stores the new input in a field. computeModuli then
 * recomputes all eight results from the shared fields, and fillStandardTable or fillWeightedTable
 * rebuilds the matching table from scratch. The standard table depends only on fcStandard, while
 * the weighted table depends on fcWeighted and weight together.
 */
package com.pribetec.construyefacilapp2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public final class AidsFragment extends Fragment {
    /**
     * Rounded results are written only by computeModuli. The plain fields feed fillStandardTable
     * and the ByWeight fields feed fillWeightedTable.
     */
    private double igneousModulus;
    private double igneousModulusByWeight;
    private TableLayout lyAyudas1Table;
    private TableLayout lyAyudas2Table;
    private double metamorphicModulus;
    private double metamorphicModulusByWeight;
    /**
     * Scale used for rounding in computeModuli: 1000 keeps three decimals and 100 keeps two. It is
     * set once per onCreateView from preferences.
     */
    private double precision;
    private double sedimentaryModulus;
    private double sedimentaryModulusByWeight;
    private double undeterminedModulus;
    private double undeterminedModulusByWeight;
    /**
     * The inputs are set only from the seek bar listener and stay at 0 until their bar first
     * moves. So any weighted result computed before both seekFc1 and seekPeso have moved is 0.
     */
    private double weight;
    private double fcStandard;
    private double fcWeighted;

    /**
     * Gives each direct TableRow child the cell background and leaves other child types as they
     * are. It must run after the rows are added, because it only sees the table's current
     * children.
     */
    private static void styleTableRows(ViewGroup table) {
        int rowCount = table.getChildCount();
        for (int i = 0; i < rowCount; i++) {
            View rowView = table.getChildAt(i);
            if (rowView instanceof TableRow) {
                rowView.setBackgroundResource(R.drawable.celdastabla1);
            }
        }
    }

    /**
     * Attaches a listener that shows minimumValue + progress in valueText and pushes that number
     * into the input field chosen by the view id. A view that is not a SeekBar gets no listener.
     * minimumValue shifts the bar's range, so progress 0 stands for minimumValue rather than 0.
     */
    private void bindSeekBar(final View view, final int minimumValue, final TextView valueText) {
        if (view instanceof SeekBar) {
            ((SeekBar) view).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public final void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public final void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // For example, with minimumValue 17 and progress 4 the label shows 21, and
                    // fcStandard or fcWeighted becomes 21.0.
                    int computedProgress = minimumValue + progress;
                    if (seekBar.getProgress() <= 0) {
                        valueText.setText(String.valueOf(minimumValue));
                    } else {
                        valueText.setText(String.valueOf(computedProgress));
                    }
                    seekBar.setProgress(progress);
                    // Each bar updates only its own input, then recomputes all moduli but redraws
                    // just the table that input feeds. seekFc1 and seekPeso both redraw the
                    // weighted table because both inputs appear in its formula.
                    if (view.getId() == R.id.seekFc) {
                        AidsFragment.this.fcStandard = computedProgress;
                        AidsFragment.this.computeModuli();
                        AidsFragment.this.fillStandardTable(AidsFragment.this.lyAyudas1Table);
                    } else if (view.getId() == R.id.seekFc1) {
                        AidsFragment.this.fcWeighted = computedProgress;
                        AidsFragment.this.computeModuli();
                        AidsFragment.this.fillWeightedTable(AidsFragment.this.lyAyudas2Table);
                    } else if (view.getId() == R.id.seekPeso) {
                        AidsFragment.this.weight = computedProgress;
                        AidsFragment.this.computeModuli();
                        AidsFragment.this.fillWeightedTable(AidsFragment.this.lyAyudas2Table);
                    }
                }
            });
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ayudas, container, false);
        lyAyudas1Table = view.findViewById(R.id.lyAyudas1);
        lyAyudas2Table = view.findViewById(R.id.lyAyudas2);
        SeekBar seekBar = view.findViewById(R.id.seekFc1);
        SeekBar seekBar1 = view.findViewById(R.id.seekFc);
        SeekBar seekBar2 = view.findViewById(R.id.seekPeso);
        TextView seekFcValueText = view.findViewById(R.id.seekFcValue);
        TextView seekFc1ValueText = view.findViewById(R.id.seekFcValue1);
        TextView seekPesoValueText = view.findViewById(R.id.seekPesoValue);
        // Weight starts at 1440 and both fc bars at 17, so each label reads at least that number.
        bindSeekBar(seekBar2, 1440, seekPesoValueText);
        bindSeekBar(seekBar1, 17, seekFcValueText);
        bindSeekBar(seekBar, 17, seekFc1ValueText);
        // Mode 0 is MODE_PRIVATE. The default 1000.0 applies when the "precision" key is absent
        // and gives three-decimal results.
        precision = getActivity().getSharedPreferences("unidades", 0).getFloat("precision", 1000.0f);
        return view;
    }

    /**
     * Recomputes all eight moduli from weight, fcWeighted, fcStandard and precision, each rounded
     * to 1/precision. Weighted results use coefficient × weight^1.5 × sqrt(fcWeighted), and
     * standard results use coefficient × sqrt(fcStandard). Callers set the input field first and
     * rebuild a table afterwards, because the tables read only these stored results.
     */
    private void computeModuli() {
        double precision = this.precision;

        // weight^1.5 is shared by all four weighted formulas. For a weight of 2400 it is 2400 ×
        // sqrt(2400), about 117575.5.
        double weightPow = Math.pow(weight, 1.5d);
        // Scaling by precision, rounding to a whole number and then dividing back keeps a fixed
        // number of decimals. With weight 2400, fcWeighted 21 and precision 1000, 0.047 × 117575.5
        // × 4.5826 is about 25323.5 before rounding to three decimals.
        double igneousWeighted = Math.round((0.047d * weightPow * Math.sqrt(fcWeighted)) * precision);
        Double.isNaN(igneousWeighted);
        igneousModulusByWeight = igneousWeighted / precision;

        double metamorphicWeighted = Math.round((0.041d * weightPow * Math.sqrt(fcWeighted)) * precision);
        Double.isNaN(metamorphicWeighted);
        metamorphicModulusByWeight = metamorphicWeighted / precision;

        double sedimentaryWeighted = Math.round((0.031d * weightPow * Math.sqrt(fcWeighted)) * precision);
        Double.isNaN(sedimentaryWeighted);
        sedimentaryModulusByWeight = sedimentaryWeighted / precision;

        double undeterminedWeighted = Math.round((weightPow * 0.034d * Math.sqrt(fcWeighted)) * precision);
        Double.isNaN(undeterminedWeighted);
        undeterminedModulusByWeight = undeterminedWeighted / precision;

        // Example: fcStandard 21 with precision 1000 gives 5500 × 4.58258 = 25204.166..., scaled
        // to 25204166.3, rounded to 25204166 and stored as 25204.166.
        double igneousStandard = Math.round((5500.0d * Math.sqrt(fcStandard)) * precision);
        Double.isNaN(igneousStandard);
        igneousModulus = igneousStandard / precision;

        double metamorphicStandard = Math.round((4700.0d * Math.sqrt(fcStandard)) * precision);
        Double.isNaN(metamorphicStandard);
        metamorphicModulus = metamorphicStandard / precision;

        double sedimentaryStandard = Math.round((3600.0d * Math.sqrt(fcStandard)) * precision);
        Double.isNaN(sedimentaryStandard);
        sedimentaryModulus = sedimentaryStandard / precision;

        double undeterminedStandard = Math.round((3900.0d * Math.sqrt(fcStandard)) * precision);
        Double.isNaN(undeterminedStandard);
        undeterminedModulus = undeterminedStandard / precision;
    }

    /**
     * Rebuilds the table as a header row plus one row per origin, each row pairing a localized
     * name with its value from the plain modulus fields. The table is made visible on every call.
     */
    private void fillStandardTable(ViewGroup table) {
        table.setVisibility(View.VISIBLE);
        // Clearing first makes repeated calls replace the rows, instead of appending five more
        // each time the bar moves.
        table.removeAllViews();
        TextView originHeader = new TextView(getContext());
        TextView modulusHeader = new TextView(getContext());
        TextView igneousValue = new TextView(getContext());
        TextView igneousModulusText = new TextView(getContext());
        TextView sedimentaryValue = new TextView(getContext());
        TextView sedimentaryModulusText = new TextView(getContext());
        TextView metamorphicValue = new TextView(getContext());
        TextView metamorphicModulusText = new TextView(getContext());
        TextView undeterminedValue = new TextView(getContext());
        TextView undeterminedModulusText = new TextView(getContext());
        originHeader.setText(R.string.OrigenAgregado);
        modulusHeader.setText(R.string.Modulo);
        igneousModulusText.setText(String.valueOf(getResources().getString(R.string.Igneo)));
        igneousValue.setText(String.valueOf(igneousModulus));
        sedimentaryModulusText.setText(String.valueOf(getResources().getString(R.string.Sedimentario)));
        sedimentaryValue.setText(String.valueOf(sedimentaryModulus));
        metamorphicModulusText.setText(String.valueOf(getResources().getString(R.string.Metamorfico)));
        metamorphicValue.setText(String.valueOf(metamorphicModulus));
        undeterminedModulusText.setText(String.valueOf(getResources().getString(R.string.sindistinguir)));
        undeterminedValue.setText(String.valueOf(undeterminedModulus));
        TableRow headerRow = new TableRow(getContext());
        TableRow igneousRow = new TableRow(getContext());
        TableRow sedimentaryRow = new TableRow(getContext());
        TableRow metamorphicRow = new TableRow(getContext());
        TableRow undeterminedRow = new TableRow(getContext());
        // Width 0 with weight 0.5 splits each row evenly into two columns. One LayoutParams object
        // is shared by all ten cells.
        TableRow.LayoutParams cellParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
        headerRow.addView(originHeader);
        headerRow.addView(modulusHeader);
        igneousRow.addView(igneousModulusText);
        igneousRow.addView(igneousValue);
        sedimentaryRow.addView(sedimentaryModulusText);
        sedimentaryRow.addView(sedimentaryValue);
        metamorphicRow.addView(metamorphicModulusText);
        metamorphicRow.addView(metamorphicValue);
        undeterminedRow.addView(undeterminedModulusText);
        undeterminedRow.addView(undeterminedValue);
        originHeader.setLayoutParams(cellParams);
        modulusHeader.setLayoutParams(cellParams);
        igneousModulusText.setLayoutParams(cellParams);
        igneousValue.setLayoutParams(cellParams);
        sedimentaryModulusText.setLayoutParams(cellParams);
        sedimentaryValue.setLayoutParams(cellParams);
        metamorphicModulusText.setLayoutParams(cellParams);
        metamorphicValue.setLayoutParams(cellParams);
        undeterminedModulusText.setLayoutParams(cellParams);
        undeterminedValue.setLayoutParams(cellParams);
        // Only the value column is centered; the name column keeps the default gravity.
        modulusHeader.setGravity(Gravity.CENTER);
        igneousValue.setGravity(Gravity.CENTER);
        sedimentaryValue.setGravity(Gravity.CENTER);
        metamorphicValue.setGravity(Gravity.CENTER);
        undeterminedValue.setGravity(Gravity.CENTER);
        table.addView(headerRow);
        table.addView(igneousRow);
        table.addView(sedimentaryRow);
        table.addView(metamorphicRow);
        table.addView(undeterminedRow);
        // Styling runs last so that the five rows just added receive the background.
        styleTableRows(table);
    }

    /**
     * Same layout as fillStandardTable, but filled from the ByWeight fields, so it shows results
     * for the current weight and fcWeighted.
     */
    private void fillWeightedTable(ViewGroup table) {
        table.setVisibility(View.VISIBLE);
        table.removeAllViews();
        TextView originHeader = new TextView(getContext());
        TextView modulusHeader = new TextView(getContext());
        TextView igneousValue = new TextView(getContext());
        TextView igneousModulusText = new TextView(getContext());
        TextView sedimentaryValue = new TextView(getContext());
        TextView sedimentaryModulusText = new TextView(getContext());
        TextView metamorphicValue = new TextView(getContext());
        TextView metamorphicModulusText = new TextView(getContext());
        TextView undeterminedValue = new TextView(getContext());
        TextView undeterminedModulusText = new TextView(getContext());
        originHeader.setText(R.string.OrigenAgregado);
        modulusHeader.setText(R.string.Modulo);
        igneousModulusText.setText(String.valueOf(getResources().getString(R.string.Igneo)));
        igneousValue.setText(String.valueOf(igneousModulusByWeight));
        sedimentaryModulusText.setText(String.valueOf(getResources().getString(R.string.Sedimentario)));
        sedimentaryValue.setText(String.valueOf(sedimentaryModulusByWeight));
        metamorphicModulusText.setText(String.valueOf(getResources().getString(R.string.Metamorfico)));
        metamorphicValue.setText(String.valueOf(metamorphicModulusByWeight));
        undeterminedModulusText.setText(String.valueOf(getResources().getString(R.string.sindistinguir)));
        undeterminedValue.setText(String.valueOf(undeterminedModulusByWeight));
        // Here the cell params are set before the cells are added to rows, so each addView takes
        // them directly. The resulting layout matches the standard table.
        TableRow.LayoutParams cellParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
        TableRow headerRow = new TableRow(getContext());
        TableRow igneousRow = new TableRow(getContext());
        TableRow sedimentaryRow = new TableRow(getContext());
        TableRow metamorphicRow = new TableRow(getContext());
        TableRow undeterminedRow = new TableRow(getContext());
        originHeader.setLayoutParams(cellParams);
        modulusHeader.setLayoutParams(cellParams);
        igneousModulusText.setLayoutParams(cellParams);
        igneousValue.setLayoutParams(cellParams);
        sedimentaryModulusText.setLayoutParams(cellParams);
        sedimentaryValue.setLayoutParams(cellParams);
        metamorphicModulusText.setLayoutParams(cellParams);
        metamorphicValue.setLayoutParams(cellParams);
        undeterminedModulusText.setLayoutParams(cellParams);
        undeterminedValue.setLayoutParams(cellParams);
        modulusHeader.setGravity(Gravity.CENTER);
        igneousValue.setGravity(Gravity.CENTER);
        sedimentaryValue.setGravity(Gravity.CENTER);
        metamorphicValue.setGravity(Gravity.CENTER);
        undeterminedValue.setGravity(Gravity.CENTER);
        headerRow.addView(originHeader);
        headerRow.addView(modulusHeader);
        igneousRow.addView(igneousModulusText);
        igneousRow.addView(igneousValue);
        sedimentaryRow.addView(sedimentaryModulusText);
        sedimentaryRow.addView(sedimentaryValue);
        metamorphicRow.addView(metamorphicModulusText);
        metamorphicRow.addView(metamorphicValue);
        undeterminedRow.addView(undeterminedModulusText);
        undeterminedRow.addView(undeterminedValue);
        table.addView(headerRow);
        table.addView(igneousRow);
        table.addView(sedimentaryRow);
        table.addView(metamorphicRow);
        table.addView(undeterminedRow);
        styleTableRows(table);
    }
}
