/*
 * Edits the unit choice, rounding precision and material values, and keeps them in the private
 * SharedPreferences file "unidades". onCreateView first reads each stored value, using a default
 * when it is missing, and puts it into its widget. Only after that does it attach listeners that
 * write back at once: text fields on every edit through bindPreference, the radio group under
 * "UNI", and the seek bar under "precision" when a drag ends. The save button relaunches the app's
 * launch activity. The reset button puts the defaults back on screen and then empties the file.
 */
package app.jalrarex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pribetec.construyefacilapp2.MainActivity;
import com.pribetec.construyefacilapp2.R;

public final class UnitSettingsFragment extends Fragment {
    private EditText aggregateDensityInput;
    private EditText bagWeightInput;
    private EditText cementBagWeightInput;
    private EditText cementDensityInput;
    private TextView precisionLabel;
    private SeekBar precisionSeekBar;
    private SharedPreferences prefs;
    private TextView unitLabel;
    private EditText sandDensityInput;
    private EditText thicknessInput;
    private EditText wasteInput;
    /**
     * Current precision multiplier, one of 10, 100, 1000, 10000 or 100000. The seek bar listener
     * writes it, and the reset handler and the label read it.
     */
    private double precision;

    /**
     * Saves the field's full text as a string on every change, with no checks. A cleared field is
     * stored as "", and that is why the thickness read below has to guard against parse failures.
     */
    private void bindPreference(final EditText editText, final String preferenceKey) {
        editText.addTextChangedListener(new TextWatcher() {
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public final void afterTextChanged(Editable s) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(preferenceKey, editText.getText().toString());
                editor.apply();
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lyunidades, container, false);

        Button resetButton = (Button)view.findViewById(R.id.btonReset);
        Button saveButton = (Button)view.findViewById(R.id.btnSave);
        unitLabel = (TextView)view.findViewById(R.id.textdummy);

        RadioGroup unitGroup = (RadioGroup)view.findViewById(R.id.radiogroup1);
        final RadioButton unitRadio1 = (RadioButton)view.findViewById(R.id.radioButton1);
        final RadioButton unitRadio2 = (RadioButton)view.findViewById(R.id.radioButton2);
        final RadioButton unitRadio3 = (RadioButton)view.findViewById(R.id.radioButton3);

        precisionSeekBar = (SeekBar)view.findViewById(R.id.seekBarPr);
        precisionLabel = (TextView)view.findViewById(R.id.seekbarTv);

        cementBagWeightInput = (EditText)view.findViewById(R.id.pesoSacoCementoet);
        thicknessInput = (EditText)view.findViewById(R.id.espesorPa);
        bagWeightInput = (EditText)view.findViewById(R.id.pesoSaco);
        cementDensityInput = (EditText)view.findViewById(R.id.densidadCemento);
        sandDensityInput = (EditText)view.findViewById(R.id.densidadArena);
        aggregateDensityInput = (EditText)view.findViewById(R.id.densidadTriturado);
        wasteInput = (EditText)view.findViewById(R.id.desperdicioET);

        sandDensityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        thicknessInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        wasteInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        aggregateDensityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        bagWeightInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        cementDensityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        cementBagWeightInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = getActivity().getSharedPreferences("unidades", 0);

        // A stored value other than "1", "2" or "3" leaves every radio button unchecked, but the
        // label still shows the raw value.
        String unidad = prefs.getString("UNI", "1");
        switch (unidad) {
            case "1":
                unitRadio1.setChecked(true);
                break;
            case "2":
                unitRadio2.setChecked(true);
                break;
            case "3":
                unitRadio3.setChecked(true);
                break;
        }
        
        float thickness;
        try {
            // The parse runs through float, so a stored "0.020" is shown as "0.02".
            thickness = Float.valueOf(prefs.getString("espesorPa", "0.02"));
        } catch (NumberFormatException ex) {
            // a cleared or partial entry was saved; fall back to the default
            thickness = 0.02f;
        }
        String waste = prefs.getString("desperdicio", "5");
        // Precision is stored with putFloat. Every power of ten up to 100000 fits a float exactly,
        // so the == tests below match. A stored value outside that set leaves the bar at its
        // layout position.
        precision = prefs.getFloat("precision", 1000);
        String cementDensity = prefs.getString("pesoCemento", "1440");
        String sandDensity = prefs.getString("pesoArena", "1600");
        String aggregateDensity = prefs.getString("pesoAgregado", "1600");
        String bagWeight = prefs.getString("pesoSaco", "40");
        String cementBagWeight = prefs.getString("pesoSacoC", "50");
        // String.valueOf on a double shows a decimal part; for example, 1000 is displayed as
        // "1000.0".
        precisionLabel.setText(String.valueOf(precision));
        if (precision == 10) {
            precisionSeekBar.setProgress(0);
        } else if (precision == 100) {
            precisionSeekBar.setProgress(1);
        } else if (precision == 1000) {
            precisionSeekBar.setProgress(2);
        } else if (precision == 10000) {
            precisionSeekBar.setProgress(3);
        } else if (precision == 100000) {
            precisionSeekBar.setProgress(4);
        }

        // The cast requires the host activity to be MainActivity, otherwise it throws
        // ClassCastException.
        final MainActivity mainActivity = (MainActivity)getActivity();
        wasteInput.setText(String.valueOf(waste));
        cementDensityInput.setText(String.valueOf(cementDensity));
        sandDensityInput.setText(String.valueOf(sandDensity));
        aggregateDensityInput.setText(String.valueOf(aggregateDensity));
        bagWeightInput.setText(String.valueOf(bagWeight));
        cementBagWeightInput.setText(String.valueOf(cementBagWeight));
        thicknessInput.setText(String.valueOf(thickness));
        unitLabel.setText(unidad);

        // Watchers are attached only after the fields are filled, so the loading setText calls
        // above store nothing.
        bindPreference(thicknessInput, "espesorPa");
        bindPreference(wasteInput, "desperdicio");
        bindPreference(bagWeightInput, "pesoSaco");
        bindPreference(cementDensityInput, "pesoCemento");
        bindPreference(sandDensityInput, "pesoArena");
        bindPreference(aggregateDensityInput, "pesoAgregado");
        bindPreference(cementBagWeightInput, "pesoSacoC");

        // The setChecked call made while loading ran before this listener existed, so opening the
        // screen shows no toast. The reset handler's setChecked does reach this listener.
        unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences.Editor editor = prefs.edit();
                if (checkedId == R.id.radioButton1) {
                    editor.putString("UNI", "1");
                    unitLabel.setText("1");
                    Toast.makeText(mainActivity, R.string.Done, Toast.LENGTH_SHORT).show();
                } else if (checkedId == R.id.radioButton2) {
                    unitLabel.setText("2");
                    editor.putString("UNI", "2");
                    Toast.makeText(mainActivity, R.string.Done, Toast.LENGTH_SHORT).show();
                } else if (checkedId == R.id.radioButton3) {
                    unitLabel.setText("3");
                    editor.putString("UNI", "3");
                    Toast.makeText(mainActivity, R.string.Done, Toast.LENGTH_SHORT).show();
                }
                // apply runs even when no branch matched, and then commits an empty edit.
                editor.apply();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
                // CLEAR_TOP removes any activities above the launch activity if it is already in
                // the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Each setText fires its bound watcher, which saves the default, and the unit button
                // and precision bar go back to their defaults. The clear() below then removes those
                // keys and all others, including "UNI" and "precision". Later reads fall back to the
                // getString defaults, which match what the screen now shows.
                thicknessInput.setText("0.02");
                wasteInput.setText("5");
                cementDensityInput.setText("1440");
                sandDensityInput.setText("1600");
                aggregateDensityInput.setText("1600");
                bagWeightInput.setText("40");
                cementBagWeightInput.setText("50");
                unitRadio1.setChecked(true);
                // If the bar moves to 2, onProgressChanged sets precision to 1000 before the next
                // line reads it. No drag ends here, so nothing is stored for precision.
                precisionSeekBar.setProgress(2);
                precisionLabel.setText(String.valueOf(precision));
                SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                editor.apply();
            }
        });

        // Copies the unit code shown at view creation into the key "unidad", which is separate
        // from "UNI". Later radio changes don't update it until the view is built again.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("unidad", unitLabel.getText().toString());
        editor.apply();

        precisionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // A progress of p maps to 10^(p+1). For example, p = 3 gives 10000. During a drag only
            // the field changes; the label and the stored value wait for release.
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    precision = 10;
                } else if (progress == 1) {
                    precision = 100;
                } else if (progress == 2) {
                    precision = 1000;
                } else if (progress == 3) {
                    precision = 10000;
                } else if (progress == 4) {
                    precision = 100000;
                }
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Android calls this only at the end of a touch drag, so calls to setProgress from
            // code, such as the reset handler's, never save precision here.
            public final void onStopTrackingTouch(SeekBar seekBar) {
                precisionLabel.setText(String.valueOf(precision));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("precision", (float)precision);
                editor.apply();
            }
        });

        return view;
    }
}
