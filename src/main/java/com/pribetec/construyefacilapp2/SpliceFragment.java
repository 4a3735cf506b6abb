/*
 * Computes a length from seven numeric factors held in fields and shows it in a text view each
 * time an input changes. Two text fields, three radio groups and a seek bar each have a listener
 * that writes one or two of the shared fields. That listener then rebuilds the same formula from
 * all current field values, so inputs can be set in any order and the shown result always reflects
 * the latest combination. Until every factor has been set, leftover zeros drive the result to 0,
 * Infinity or NaN.
 */
package com.pribetec.construyefacilapp2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

// Splice length calculator for reinforcing bars; the result is recomputed whenever an input changes.
public final class SpliceFragment extends Fragment {
    /**
     * Set by radio group 3 to 1.5, 1.2 or 1.0; while it is still 0 the numerator and so the result
     * are 0.
     */
    private double barFactor = 0f;
    /**
     * Set by radio group 2 to 1.0 or 1.3; multiplied with barFactor before the 1.7 cap is applied.
     */
    private double bondFactor = 0f;
    /**
     * Set by radio group 1 to 0.75 or 1.0; until one is chosen it stays 0 and puts a zero into the
     * denominator.
     */
    private double zoneFactor = 0f;
    /**
     * Parsed directly from steelInput with no transformation, so it scales the result linearly.
     */
    private double steelAmount = 0f;
    /**
     * Holds the square root of the number typed in concreteInput, not the number itself.
     */
    private double concreteSqrt = 0f;
    /**
     * Chosen by the seek bar in steps of 0.3175; the label shows it in cm. It appears in the
     * formula both as a multiplier and inside 3.01 / barDiameter, so the result grows with its
     * square.
     */
    private double barDiameter = 0f;
    /**
     * The seek bar sets it to 0.8 for progress 0 to 5 and to 1.0 for progress 6 to 13.
     */
    private double coverFactor = 0f;

    private TextView resultView;
    private EditText steelInput;
    private EditText concreteInput;

    private TextView cableLabel;
    private SeekBar diameterBar;

    @Override
    public final View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        View view = inf.inflate(R.layout.fragment_fragmentoempalme, container, false);

        diameterBar = view.findViewById(R.id.dAcero);
        cableLabel = view.findViewById(R.id.dAcerot);
        // Only the label is initialised here; barDiameter and coverFactor stay 0 until the seek
        // bar first changes.
        cableLabel.setText("No.1 (0.3 cm");
        RadioGroup group1 = view.findViewById(R.id.radioGroup1);
        RadioGroup group2 = view.findViewById(R.id.radioGroup2);
        RadioGroup group3 = view.findViewById(R.id.radioGroup3);
        resultView = view.findViewById(R.id.ldt);
        steelInput = view.findViewById(R.id.etAcero);
        concreteInput = view.findViewById(R.id.etC);
        // Every listener below follows the same pattern: update its own field or fields, then
        // recompute and display the result using all the shared fields.
        concreteInput.addTextChangedListener(new TextWatcher() {
            public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public final void onTextChanged(CharSequence text, int start, int before, int count) {/*empty*/}

            public final void afterTextChanged(Editable editable) {
                // Empty or partial text such as "." counts as 0. A 0 here makes the
                // denominator 0, so the result shows Infinity or NaN.
                if(concreteInput.getText().toString().equals("")){
                    concreteSqrt = 0f;
                }else{
                    try {
                        // For example, "250" gives about 15.811. A negative number parses, but
                        // Math.sqrt returns NaN, and that NaN carries through to the result.
                        concreteSqrt = Math.sqrt(Double.parseDouble(concreteInput.getText().toString()));
                    } catch (NumberFormatException ex) {
                        concreteSqrt = 0f;
                    }
                }
                // combined bar and bond factor is capped at 1.7
                double factor;
                factor = barFactor * bondFactor;
                // For example, barFactor 1.5 and bondFactor 1.3 give 1.95, which is cut to 1.7;
                // 1.2 × 1.3 = 1.56 is kept.
                if (factor > 1.7d) factor = 1.7d;
                double ratio;
                // Worked example: factor 1.7, steel 4200, cover 0.8, concrete 250, zone 1.0 and
                // diameter 1.27 give 5712 / (1.1 × 15.811 × 2.370) ≈ 138.57. The length is then
                // 1.27 × 138.57 ≈ 175.98.
                ratio = factor * steelAmount * coverFactor / (1.1d * concreteSqrt * zoneFactor * (3.01d / barDiameter));
                double length = barDiameter * ratio;

                // The double is shown unrounded, followed by the fixed suffix, e.g.
                // "175.98...(min: 30cm)".
                resultView.setText(String.valueOf(length) + "(min: 30cm)");
            }
        });
        steelInput.addTextChangedListener(new TextWatcher() {
            public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public final void onTextChanged(CharSequence text, int start, int before, int count) {/*empty*/}

            public final void afterTextChanged(Editable editable) {
                // Uses the same empty and unparseable handling as the concrete field, but keeps
                // the parsed value as it is, without a square root.
                if(steelInput.getText().toString().equals("")){
                    steelAmount = 0f;
                }else{
                    try {
                        steelAmount = Double.parseDouble(steelInput.getText().toString());
                    } catch (NumberFormatException ex) {
                        steelAmount = 0f;
                    }
                }
                double factor;
                factor = barFactor * bondFactor;
                if (factor > 1.7d) factor = 1.7d;
                double ratio;
                ratio = factor * steelAmount * coverFactor / (1.1d * concreteSqrt * zoneFactor * (3.01d / barDiameter));
                double length = barDiameter * ratio;

                resultView.setText(String.valueOf(length) + "(min: 30cm)");
            }
        });
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                double factor;
                double ratio;
                // Any other id, such as -1 when the group is cleared, leaves zoneFactor and the
                // shown result unchanged.
                if(checkedId == R.id.radioButton11){
                    zoneFactor = 0.75d;
                    factor = barFactor * bondFactor;
                    if (factor > 1.7d) factor = 1.7d;
                    ratio = factor * steelAmount * coverFactor / (1.1d * concreteSqrt * zoneFactor * (3.01d / barDiameter));
                    double length = barDiameter * ratio;

                    resultView.setText(String.valueOf(length) + "(min: 30cm)");
                }
                else{
                    if(checkedId == R.id.radioButton12) {
                        zoneFactor = 1.0d;
                        factor = barFactor * bondFactor;
                        if (factor > 1.7d) factor = 1.7d;
                        ratio = factor * steelAmount * coverFactor / (1.1d * concreteSqrt * zoneFactor * (3.01d / barDiameter));
                        double length = barDiameter * ratio;

                        resultView.setText(String.valueOf(length) + "(min: 30cm)");
                    }
                }
            }
        });
        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An id outside the two buttons leaves bondFactor and the display as they were.
                if(checkedId == R.id.radioButton21) {
                    bondFactor = 1d;
                    double factor = barFactor * bondFactor;
                    if (factor > 1.7d) factor = 1.7d;
                    double ratio = (factor * steelAmount * coverFactor) / (1.1d * concreteSqrt * zoneFactor * (3.01d / barDiameter));
                    double length = barDiameter * ratio;

                    resultView.setText(String.valueOf(length) + "(min: 30cm)");
                }else{
                    if(checkedId == R.id.radioButton22) {
                        // With barFactor 1.5 the product 1.95 hits the 1.7 cap, so switching to
                        // 1.3 then has a smaller effect than its size suggests.
                        bondFactor = 1.3d;
                        double factor = barFactor * bondFactor;
                        if (factor > 1.7d) factor = 1.7d;
                        double ratio = (factor * steelAmount * coverFactor) / (1.1d * concreteSqrt * zoneFactor * (3.01d / barDiameter));
                        double length = barDiameter * ratio;
                        resultView.setText(String.valueOf(length) + "(min: 30cm)");
                    }
                }
            }
        });
        group3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each button recomputes at once; an unmatched id changes nothing.
                if(checkedId == R.id.radioButton31) {
                    barFactor = 1.5d;
                    double factor = barFactor * bondFactor;
                    if(factor > 1.7d) factor = 1.7d;
                    double ratio = (factor * steelAmount * coverFactor) / (1.1d * concreteSqrt * zoneFactor * (3.01d / barDiameter));
                    double length = barDiameter * ratio;
                    resultView.setText(String.valueOf(length) + "(min: 30cm)");
                }else{
                    if(checkedId == R.id.radioButton32) {
                        barFactor = 1.2d;
                        double factor = barFactor * bondFactor;
                        if(factor > 1.7d) factor = 1.7d;
                        double ratio = (factor * steelAmount * coverFactor) / (1.1d * concreteSqrt * zoneFactor * (3.01d / barDiameter));
                        double length = barDiameter * ratio;
                        resultView.setText(String.valueOf(length) + "(min: 30cm)");
                    }else{
                        if(checkedId == R.id.radioButton33) {
                            barFactor = 1.0d;
                            double factor = barFactor * bondFactor;
                            if(factor > 1.7d) factor = 1.7d;

                            // The same formula as in the other listeners, written inline without
                            // the ratio variable.
                            double length = barDiameter * ((factor * steelAmount * coverFactor) / (1.1d * concreteSqrt * zoneFactor * (3.01d / barDiameter)));
                            resultView.setText(String.valueOf(length) + "(min: 30cm)");
                        }
                    }
                }
            }
        });
        diameterBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step is (progress + 1) × 0.3175, e.g. progress 3 gives 4 × 0.3175 = 1.27.
                // Progress outside 0 to 13 keeps the previous diameter and cover values.
                if(progress == 0) {
                    barDiameter = 0.3175d;
                    coverFactor = 0.8d;
                }else{
                    if(progress == 1) {
                        coverFactor = 0.8d;
                        barDiameter = 0.635d;
                    }else{
                        if(progress == 2) {
                            coverFactor = 0.8d;
                            barDiameter = 0.9525d;
                        }else{
                            if(progress == 3) {
                                coverFactor = 0.8d;
                                barDiameter = 1.27d;
                            }else{
                                if(progress == 4) {
                                    coverFactor = 0.8d;
                                    barDiameter = 1.5875d;
                                }else{
                                    if(progress == 5) {
                                        coverFactor = 0.8d;
                                        barDiameter = 1.905d;
                                    }else{
                                        if(progress == 6) {
                                            coverFactor = 1d;
                                            barDiameter = 2.2225d;
                                        }else{
                                            if(progress == 7) {
                                                coverFactor = 1d;
                                                barDiameter = 2.54d;
                                            }else{
                                                if(progress == 8) {
                                                    coverFactor = 1d;
                                                    barDiameter = 2.8575d;
                                                }else{
                                                    if(progress == 9) {
                                                        coverFactor = 1d;
                                                        barDiameter = 3.175d;
                                                    }else{
                                                        if(progress == 10) {
                                                            coverFactor = 1d;
                                                            barDiameter = 3.4925d;
                                                        }else{
                                                            if(progress == 11) {
                                                                barDiameter = 3.81d;
                                                                coverFactor = 1d;
                                                            }else{
                                                                if(progress == 12) {
                                                                    barDiameter = 4.1275d;
                                                                    coverFactor = 1d;
                                                                }else{
                                                                    if(progress == 13) {
                                                                        barDiameter = 4.445d;
                                                                        coverFactor = 1d;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The label and result are refreshed only here, after a drag ends. A progress change
            // that comes without a touch updates the fields but not the display.
            public final void onStopTrackingTouch(SeekBar seekBar) {
                // Example: progress 3 shows "No.4  (1.3cm)", since Math.round(12.7) = 13 and 13 /
                // 10 = 1.3.
                cableLabel.setText("No." + String.valueOf(diameterBar.getProgress() + 1) + "  (" + String.valueOf((double)Math.round(barDiameter * 10d)/10d) + "cm)");
                double factor = barFactor * bondFactor;
                if(factor > 1.7d) factor = 1.7d;
                // Recomputed with the diameter and cover factor chosen during the drag and the
                // other fields as they stand.
                double length = barDiameter * ((factor * steelAmount * coverFactor) / (1.1d * concreteSqrt * zoneFactor * (3.01d / barDiameter)));

                resultView.setText(String.valueOf(length) + "(min: 30cm)");
            }
        });
        // The listeners capture the views found above, so every update goes to this inflated
        // layout.
        return view;
    }
}
