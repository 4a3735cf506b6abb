/*
 * Collects concrete-mix inputs from radio buttons and seek bars, checks them against limits, and
 * works out water, cement, sand and coarse-aggregate quantities for one unit of volume. Every
 * listener writes into shared fields. The radio buttons fix the slump range, exposure class,
 * cement type, strength target and water reduction. The seek bars turn their positions into slump,
 * aggregate size, fineness, densities, absorptions, moistures and strength factors, and some of
 * them also re-derive the coarse-aggregate ratio. Three buttons run the same volume balance, where
 * coarse aggregate, air, water and cement take their share of 1 and sand takes the rest, then
 * correct for aggregate moisture and show the figures in a layout that replaces the inputs; one of
 * them also stores the figures and moves the hosting activity's pager to another page.
 */
package app.jalrarex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pribetec.construyefacilapp2.ConcreteCalcFragment;
import com.pribetec.construyefacilapp2.MainActivity;
import com.pribetec.construyefacilapp2.SpinnerTouchListener;
import com.pribetec.construyefacilapp2.R;

/**
 * Keeps every input, intermediate value and result in instance fields that start at Java's default
 * 0, since nothing here seeds them apart from an explicit 0 for slumpAdjusted. Each calculation
 * therefore uses whatever the listeners last stored, and the order in which the user touches
 * controls decides what a button computes. The views are bound once in onCreateView. All behaviour
 * lives in anonymous listeners plus four private helpers that look up tables and set check labels.
 */
public final class SlumpFragment extends Fragment {
    /**
     * The input page. The back and next floating buttons, the atrasSlump button and both calculate
     * buttons swap it with resultsLayout, each time making one VISIBLE and the other GONE.
     */
    private LinearLayout mainLayout;
    private LinearLayout resultsLayout;
    private ScrollView scrollView;
    /**
     * Floating buttons that move between the two layouts. The back handler hides the back button
     * and shows the next button, and the next handler does the reverse, so only one of them is
     * shown after either handler runs.
     */
    private FloatingActionButton nextButton;
    private FloatingActionButton backButton;
    /**
     * Shows the slump picked on the slump bar as plain text such as "75". slumpValueLabel in the
     * result table shows the same value formatted from a double, such as "75.0".
     */
    private TextView slumpLabel;
    /**
     * Written as slumpMin, a dash and slumpMax, each through String.valueOf on a double, so a 25
     * to 100 range reads "25.0-100.0". The range-changing elements and the strength listeners
     * rewrite it.
     */
    private TextView slumpRangeLabel;
    private TextView slumpValueLabel;
    /**
     * Holds a check mark when slumpMin <= slumpValue <= slumpMax and X otherwise. Every handler
     * that changes the slump or the range rewrites it, and so does the aggregate-size bar.
     */
    private TextView slumpCheckLabel;
    private TextView aggregateSizeLabel;
    private TextView strengthLabel;
    /**
     * Mirrors idealStrength in the strength row of the result table. It is written each time
     * idealStrength is re-read from idealStrengthLabel.
     */
    private TextView idealStrengthDisplayLabel;
    /**
     * Gets a check mark when idealStrength exceeds strengthTarget and X when it is lower. When the
     * two are equal, no handler writes it, so it keeps whatever mark it had before.
     */
    private TextView strengthCheckLabel;
    /**
     * Shows the smaller of the formwork and rebar coverages worked out in checkFormworkAndRebar,
     * or "0" when either of them is zero.
     */
    private TextView coverageValueLabel;
    /**
     * Shows maxAggregateSize divided by 10, which is the figure that both coverages are compared
     * with.
     */
    private TextView maxSizeLabel;
    private TextView coverageCheckLabel;
    /**
     * Holds cementFactorC as text, or "0" for cement type 1. updateCementContent writes it and
     * then parses it back to decide the cement check.
     */
    private TextView cementInputLabel;
    /**
     * Holds cementContent as text. It is parsed back in the same way for the comparison with
     * cementInputLabel.
     */
    private TextView cementLabel;
    private TextView cementCheckLabel;
    /**
     * Receives cementContent, the divisor that the calculation applies to the water amount to get
     * the cement quantity.
     */
    private EditText waterCementRatioField;
    /**
     * Receives the moisture-corrected water figure, not waterContent. The two differ by the free
     * water that the sand and coarse aggregate bring in.
     */
    private EditText waterField;
    private EditText aggregateQuantityField;
    private EditText cementField;
    private EditText airField;
    private EditText resistanceField;
    private EditText sandQuantityField;
    /**
     * These two fields receive the coarse-aggregate and sand volume fractions. btnCalcularMats
     * later reads fields with these same ids through the activity.
     */
    private EditText aggregateVolumeField;
    private EditText sandVolumeField;
    /**
     * Shows the fineness value picked, "2.4" to "3.0". finenessModulus stores only the bar
     * position, 1 to 4.
     */
    private TextView finenessLabel;
    private TextView aggregateDensityLabel;
    /**
     * Kept as a field because the ideal-strength bar's listener moves it from code. Each move runs
     * this bar's own change listener.
     */
    private SeekBar concreteStrengthSeekBar;
    private TextView concreteStrengthLabel;
    /**
     * Its text, "15" to "45" once the ideal-strength bar has moved, is what idealStrength and
     * idealStrengthText are parsed from. Empty text is read as 0.
     */
    private TextView idealStrengthLabel;
    /**
     * barLabel and formworkLabel show the raw progress of the rebar and formwork bars, unscaled.
     */
    private TextView barLabel;
    private TextView formworkLabel;
    /**
     * workTypeLabel is filled from a string resource by the first five elements. exposureLabel is
     * filled by the eighth element and several later ones.
     */
    private TextView workTypeLabel;
    private TextView exposureLabel;
    /**
     * These labels echo the coarse and fine densities and the absorption and moisture percentages
     * picked on their bars.
     */
    private TextView coarseDensityLabel;
    private TextView coarseAbsorptionLabel;
    private TextView fineDensityLabel;
    private TextView coarseMoistureLabel;
    private TextView fineMoistureLabel;
    private TextView fineAbsorptionLabel;
    /**
     * Row selector for computeBaseWater: slump 25 and 50 give 1, 75 and 100 give 2, and 125 gives
     * 3. It stays 0 until the slump bar first reports a change. At 0 computeBaseWater matches no
     * row and leaves baseWaterContent unchanged.
     */
    private double slumpIndex;
    /**
     * Position of the maximum aggregate size, from 1 for 9.5 up to 8 for 150. It picks the
     * coarseRatio row, the column of computeAirContent and the column of computeBaseWater. At 0
     * none of those tables match.
     */
    private double aggregateSizeIndex;
    /**
     * Becomes 1 after the sixth element is picked and 2 after the seventh, eighth or ninth. It
     * chooses factor A or B in updateCementContent and the block used in computeBaseWater. At 0,
     * updateCementContent leaves cementContent as it was.
     */
    private double cementTypeIndex;
    /**
     * Set to 1 to 4 by the sixth to ninth elements in that order. It selects the block used in
     * computeAirContent.
     */
    private double exposureClass;
    /**
     * The chosen slump, 25 to 125 in steps of 25. Only the range checks and the result labels read
     * it.
     */
    private double slumpValue;
    /**
     * The allowed slump range, set by the first five elements. The fourteenth element may raise
     * slumpMax by 25. Both are 0 until an element sets them, so any slump the bar assigns shows X
     * until then.
     */
    private double slumpMin;
    private double slumpMax;
    /**
     * Set to 1 while slumpMax carries the extra 25 added by the fourteenth element, and 0
     * otherwise. It limits that widening to once, until the fifteenth element or a new range from
     * the first five clears it.
     */
    private double slumpAdjusted = 0;
    /**
     * The maximum aggregate size from the bar, 9.5 to 150. It is divided by 10 both for display
     * and for the coverage comparison.
     */
    private double maxAggregateSize;
    /**
     * The required strength set by the sixth to ninth elements: 0, 28, 31 or 35. It is compared
     * with idealStrength to decide the strength check.
     */
    private double strengthTarget;
    /**
     * Parsed from idealStrengthLabel only when the ideal-strength or concrete-strength bar is
     * released, or when the sixth, seventh or eighth element is picked. Between those points the
     * strength checks compare against the value stored last.
     */
    private double idealStrength;
    /**
     * The amount subtracted from baseWaterContent: 0, 10, 20 or 25, depending on which of the
     * tenth to thirteenth elements was picked last.
     */
    private double waterReduction;
    private double compressiveStrength;
    /**
     * Raw positions of the formwork and rebar bars. checkFormworkAndRebar divides the first by 5
     * and takes three quarters of the second.
     */
    private double formworkSize;
    private double rebarSize;
    /**
     * Holds a position, not the fineness value itself: 1 to 4 for fineness 2.4, 2.6, 2.8 and 3.0,
     * used as the column of the coarseRatio table. It stays 0 until the fineness bar first reports
     * a change.
     */
    private double finenessModulus;
    /**
     * The coarse-aggregate factor from the size-by-fineness table, 0.44 to 0.87. It is multiplied
     * by aggregateBulkDensity to give coarseAggregateMass. It keeps its last value whenever the
     * lookup matches no entry.
     */
    private double coarseRatio;
    /**
     * Set from the density bar, 1400 to 1600 in steps of 50.
     */
    private double aggregateBulkDensity;
    /**
     * Set from its bar, 2.48 to 3.0. The calculation multiplies it by 1000 to turn the coarse mass
     * into a volume. While it is still 0, that double division gives Infinity or NaN instead of
     * throwing.
     */
    private double coarseDensity;
    /**
     * Absorption and moisture percentages, each the bar's progress divided by 10; for example,
     * progress 15 gives 1.5. The calculation divides them by 100 again when applying them.
     */
    private double coarseAbsorption;
    private double coarseMoisture;
    private double fineAbsorption;
    private double fineDensity;
    private double fineMoisture;
    /**
     * Looked up in computeBaseWater from cement type, slump row and aggregate size, before
     * waterReduction is subtracted.
     */
    private double baseWaterContent;
    /**
     * A percentage from computeAirContent, 0.2 to 7.5. It is divided by 100 to become airTerm.
     */
    private double airContent;
    /**
     * Factor A or B, chosen by updateCementContent. The calculations divide waterContent by it to
     * get cementQuantity and show it in waterCementRatioField.
     */
    private double cementContent;
    /**
     * baseWaterContent minus waterReduction, taken before the moisture correction. btnCalcularMats
     * stores it through waterVolume times 1000.
     */
    private double waterContent;
    /**
     * waterContent divided by cementContent; for example, 184 / 0.478 is about 384.9.
     */
    private double cementQuantity;
    /**
     * coarseRatio times aggregateBulkDensity; for example, 0.62 * 1500 = 930.
     */
    private double coarseAggregateMass;
    /**
     * Terms of the volume balance: water, cement and air as fractions, plus aggregateVolume for
     * the coarse aggregate. volumeSum adds the four, and sandVolume is whatever remains of 1.
     */
    private double waterVolume;
    private double cementTerm;
    private double airTerm;
    private double aggregateVolume;
    private double volumeSum;
    private double sandVolume;
    /**
     * A and B come from the concrete-strength bar and fall as strength rises. C is the limit set
     * by the seventh to ninth elements, shown in cementInputLabel for cement type 2.
     */
    private double cementFactorA;
    private double cementFactorB;
    private double cementFactorC;
    /**
     * The text of idealStrengthLabel, or "0" when it is empty. It is copied into resistanceField.
     */
    private String idealStrengthText;

    //Metodo que ejecuta cuando el fragmento es creado
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Se hace referencia al diseño correspondiente
        View view = inflater.inflate(R.layout.fragment_slump, container, false);
        //Botones flotantes para avanzar y regresar entre las ventanas
        backButton= (FloatingActionButton)view.findViewById(R.id.fbtatras);
        nextButton= (FloatingActionButton)view.findViewById(R.id.button1s);
        //radio button referentes al tipo de construccion se añaden sus respectivas interacciones
        RadioButton StructuralElement1 = (RadioButton) view.findViewById(R.id.rd1);
        RadioButton StructuralElement2 = (RadioButton) view.findViewById(R.id.rd2);
        RadioButton StructuralElement3 = (RadioButton) view.findViewById(R.id.rd3);
        RadioButton StructuralElement4 = (RadioButton) view.findViewById(R.id.rd4);
        RadioButton StructuralElement5 = (RadioButton) view.findViewById(R.id.rd5);
        RadioButton StructuralElement6 = (RadioButton) view.findViewById(R.id.rd6);
        RadioButton StructuralElement7 = (RadioButton) view.findViewById(R.id.rd7);
        RadioButton StructuralElement8 = (RadioButton) view.findViewById(R.id.rd8);
        RadioButton StructuralElement9 = (RadioButton) view.findViewById(R.id.rd9);
        // From here on, the variable numbers and the ids no longer line up: StructuralElement10 is
        // bound to rd90, and StructuralElement11 to 15 are bound to rd10 to rd14.
        RadioButton StructuralElement10 = (RadioButton) view.findViewById(R.id.rd90);
        RadioButton StructuralElement11 = (RadioButton) view.findViewById(R.id.rd10);
        RadioButton StructuralElement12 = (RadioButton) view.findViewById(R.id.rd11);
        RadioButton StructuralElement13 = (RadioButton) view.findViewById(R.id.rd12);
        RadioButton StructuralElement14=(RadioButton)view.findViewById(R.id.rd13);
        RadioButton StructuralElement15=(RadioButton)view.findViewById(R.id.rd14);
        //Referencia a los botones de realizacion de calculos y a sus respectivas interacciones
        Button btnCalcularMats =(Button)view.findViewById(R.id.btCalcularMats);
        // btnCalcular runs the calculation and shows the results. btnCalcularMats runs the same
        // calculation and then hands the figures to another page.
        Button btnCalcular= (Button)view.findViewById(R.id.btCalcular);
        //Referencia al scroll view
        scrollView = (ScrollView)view.findViewById(R.id.scv2);
        //Referencia al boton para regresar a la ventanda anterio
        ImageButton atrasSlump = (ImageButton)view.findViewById(R.id.atras1);
        //referencia al layout principal
        mainLayout = (LinearLayout)view.findViewById(R.id.lyprincipal);
        //Referencia al layou donde se mostraran la tabla con los resultados
        resultsLayout = (LinearLayout)view.findViewById(R.id.tablaresultados);
        //Referencia a los textView de las tablas de resultados ubicadas en la ventana inferior
        slumpRangeLabel = (TextView)view.findViewById(R.id.rf12);
        // Together with slumpRangeLabel, these twelve labels form four rows of the result table:
        // slump, strength, coverage and cement. Each row has a required value, the chosen value
        // and a check mark or X.
        slumpValueLabel = (TextView)view.findViewById(R.id.rf13);
        slumpCheckLabel = (TextView)view.findViewById(R.id.rf14);
        strengthLabel = (TextView)view.findViewById(R.id.rf22);
        idealStrengthDisplayLabel = (TextView)view.findViewById(R.id.rf23);
        strengthCheckLabel = (TextView)view.findViewById(R.id.rf24);
        coverageValueLabel = (TextView)view.findViewById(R.id.rf32);
        maxSizeLabel = (TextView)view.findViewById(R.id.rf33);
        coverageCheckLabel= (TextView)view.findViewById(R.id.rf34);
        cementInputLabel = (TextView)view.findViewById(R.id.rf42);
        cementLabel = (TextView)view.findViewById(R.id.rf43);
        cementCheckLabel = (TextView)view.findViewById(R.id.rf44);
        //Referencia a los EditText de la ventana resultdo que muestran los resultados referentes a los cálculos de cantidades de mezcla
        waterCementRatioField = (EditText) view.findViewById(R.id.etWC);
        // etCantidadAgua, etCantidadCemento, etPrueba1 and etPrueba2 are looked up again by id
        // through the activity in btnCalcularMats, so changing these ids also changes what that
        // handoff reads.
        waterField =(EditText) view.findViewById(R.id.etCantidadAgua);
        aggregateQuantityField = (EditText) view.findViewById(R.id.etCantidadAgregado);
        cementField = (EditText)view.findViewById(R.id.etCantidadCemento);
        airField = (EditText)view.findViewById(R.id.etContenidoAire);
        resistanceField = (EditText)view.findViewById(R.id.etResistencia);
        sandQuantityField = (EditText)view.findViewById(R.id.etCantidadArena);
        aggregateVolumeField = (EditText)view.findViewById(R.id.etPrueba1);
        sandVolumeField = (EditText)view.findViewById(R.id.etPrueba2);
      //Referencia los textView de los cuadros alusivos a las ventana principal
        TextView btninfoaggre = (TextView)view.findViewById(R.id.agregadoAyuda);
        //referencia a los Textiews que muestras referencias de lo que selecciono el usuari
        workTypeLabel = (TextView) view.findViewById(R.id.tipoobra);
        exposureLabel = (TextView)view.findViewById(R.id.tipoexposicion);
        //Dialg de información de la tabla a
        btninfoaggre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                TextView textView2 = new TextView(getContext());
                TextView textView3 = new TextView((getContext()));
                TextView textView4 = new TextView((getContext()));
                LinearLayout dialogLayout = new LinearLayout(getContext());
                dialogLayout.setOrientation(LinearLayout.VERTICAL);
                textView2.setText(R.string.recAgre1);
                textView3.setText(R.string.recAgre2);
                textView4.setText(R.string.recAgre3);
                dialogLayout.addView(textView2);
                dialogLayout.addView(textView3);
                dialogLayout.addView(textView4);
                // This local scrollView hides the field of the same name, so the page's own scroll
                // view is not affected by the dialog.
                ScrollView scrollView = new ScrollView((getContext()));
                scrollView.addView(dialogLayout);
                builder.setView(scrollView);
                builder.show();

            }
        });

        //radior button del tipo de construccion
            //Sección con la manipulación de referencias y generación de resultados referentes a las radio button
        StructuralElement1.setOnClickListener(new OnClickListener() {
            // Picking the first element sets the work-type text, clears the widening flag and sets
            // the slump range to 25-100. It then re-tests the current slump, so the check follows
            // the new range at once.
            @Override
            public void onClick(View view) {
                workTypeLabel.setText(R.string.Columnas);
                slumpAdjusted = 0;
                    // Any earlier range is overwritten here, including one widened by
                    // StructuralElement14, whose flag is cleared above.
                    slumpMin = 25;
                    slumpMax = 100;
                slumpRangeLabel.setText(String.valueOf(slumpMin));
                slumpRangeLabel.append("-");
                slumpRangeLabel.append(String.valueOf(slumpMax));
                // Taken together, the two tests pass only when slumpMin <= slumpValue <= slumpMax,
                // with both ends inclusive. For example, slump 100 against 25-100 gets the check
                // mark, while 125 gets X.
                if (!((slumpMax - slumpValue < 0) || (slumpValue - slumpMin < 0))) { //The slump is within the range
                    if (slumpMax - slumpValue >= 0 || slumpValue - slumpMin >= 0) {
                        slumpCheckLabel.setText("\u2713");
                    }
                }
                else {
                    slumpCheckLabel.setText("X");
                }
            }
        });

        StructuralElement2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second element applies the same 25-100 range as the first, so only the
                // work-type text differs.
                workTypeLabel.setText(R.string.Vigas);
                slumpAdjusted = 0;
                    slumpMin = 25;
                    slumpMax = 100;
                slumpRangeLabel.setText(String.valueOf(slumpMin));
                slumpRangeLabel.append("-");
                slumpRangeLabel.append(String.valueOf(slumpMax));
                if (!((slumpMax - slumpValue < 0) || (slumpValue - slumpMin < 0))) { //The slump is within the range
                    if (slumpMax - slumpValue >= 0 || slumpValue - slumpMin >= 0) {
                        slumpCheckLabel.setText("\u2713");
                    }
                }
                else {
                    slumpCheckLabel.setText("X");
                }
            }
        });

        StructuralElement3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The third to fifth elements narrow the range to 25-75. A slump of 100 that
                // passed under the first two elements gets X here.
                workTypeLabel.setText(R.string.lay_elemento3);
                slumpAdjusted = 0;
                    slumpMin = 25;
                    slumpMax = 75;
                slumpRangeLabel.setText(String.valueOf(slumpMin));
                slumpRangeLabel.append("-");
                slumpRangeLabel.append(String.valueOf(slumpMax));
                if (!((slumpMax - slumpValue < 0) || (slumpValue - slumpMin < 0))) { //The slump is within the range
                    if (slumpMax - slumpValue >= 0 || slumpValue - slumpMin >= 0) {
                        slumpCheckLabel.setText("\u2713");
                    }
                }
                else {
                    slumpCheckLabel.setText("X");
                }
            }
        });

        StructuralElement4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same 25-75 range as the third element; only the label text differs.
                workTypeLabel.setText(R.string.lay_elemento4);
                slumpAdjusted = 0;
                    slumpMin = 25;
                    slumpMax = 75;
                slumpRangeLabel.setText(String.valueOf(slumpMin));
                slumpRangeLabel.append("-");
                slumpRangeLabel.append(String.valueOf(slumpMax));
                if (!((slumpMax - slumpValue < 0) || (slumpValue - slumpMin < 0))) { //The slump is within the range
                    if (slumpMax - slumpValue >= 0 || slumpValue - slumpMin >= 0) {
                        slumpCheckLabel.setText("\u2713");
                    }
                }
                else {
                    slumpCheckLabel.setText("X");
                }
            }
        });

        StructuralElement5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                workTypeLabel.setText(R.string.lay_elemento5);
                slumpAdjusted = 0;
                    slumpMin = 25;
                    slumpMax = 75;
                slumpRangeLabel.setText(String.valueOf(slumpMin));
                slumpRangeLabel.append("-");
                slumpRangeLabel.append(String.valueOf(slumpMax));
                if (!((slumpMax - slumpValue < 0) || (slumpValue - slumpMin < 0))) { //The slump is within the range
                    if (slumpMax - slumpValue >= 0 || slumpValue - slumpMin >= 0) {
                        slumpCheckLabel.setText("\u2713");
                    }
                }
                else {
                    slumpCheckLabel.setText("X");
                }
            }
        });

        StructuralElement6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sixth element sets exposure class 1 and cement type 1 and a strength target
                // of 0. Cement type 1 makes updateCementContent use factor A and show a limit of
                // "0".
                exposureClass = 1;
                cementTypeIndex = 1;
                strengthTarget = 0;
                strengthLabel.setText(String.valueOf(strengthTarget));
                // With a target of 0, any positive ideal strength gets the check mark. The
                // comparison uses idealStrength as stored before it is re-read further down, and
                // an exact tie leaves the label as it was.
                if (idealStrength - strengthTarget > 0){
                    strengthCheckLabel.setText("\u2713");
                }
                else if (idealStrength - strengthTarget < 0){
                    strengthCheckLabel.setText("X");
                }
                // Run after the type change so that cementContent and the cement row reflect
                // cement type 1 before the other rows are refreshed.
                updateCementContent();
                // Rewrites the slump and strength rows so the whole table matches the current
                // fields, not only the rows this element changes.
                slumpRangeLabel.setText(String.valueOf(slumpMin));
                slumpRangeLabel.append("-");
                slumpRangeLabel.append(String.valueOf(slumpMax));
                slumpValueLabel.setText(String.valueOf(slumpValue));
                strengthLabel.setText(String.valueOf(strengthTarget));
                // Empty label text becomes 0; otherwise the text, such as "28", is parsed into
                // idealStrength and echoed in the strength row.
                idealStrength = (idealStrengthLabel.getText().toString().matches(""))? 0 : Double.valueOf(idealStrengthLabel.getText().toString());
                idealStrengthDisplayLabel.setText(String.valueOf(idealStrength));
                cementInputLabel.setText("0");
            }
        });

        StructuralElement7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The seventh element sets exposure class 2, cement type 2, a cement limit of 0.5
                // and a target of 28.
                exposureClass = 2;
                cementTypeIndex = 2;
                cementFactorC = .5;
                strengthTarget = 28;
                strengthLabel.setText(String.valueOf(strengthTarget));

                if (idealStrength - strengthTarget > 0){
                    strengthCheckLabel.setText("\u2713");
                }
                else if (idealStrength - strengthTarget < 0){
                    strengthCheckLabel.setText("X");
                }
                // With cement type 2 this uses factor B and shows 0.5 as the limit. At strength
                // 28, B is 0.478, so the limit exceeds it and the cement row gets a check mark.
                updateCementContent();
                slumpRangeLabel.setText(String.valueOf(slumpMin));
                slumpRangeLabel.append("-");
                slumpRangeLabel.append(String.valueOf(slumpMax));
                slumpValueLabel.setText(String.valueOf(slumpValue));
                strengthLabel.setText(String.valueOf(strengthTarget));
                idealStrength = (idealStrengthLabel.getText().toString().matches(""))? 0 : Double.valueOf(idealStrengthLabel.getText().toString());
                idealStrengthDisplayLabel.setText(String.valueOf(idealStrength));
                cementInputLabel.setText(String.valueOf(cementFactorC));
            }
        });

        StructuralElement8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                exposureLabel.setText(R.string.expo3);
                // The eighth element sets exposure class 3, a limit of 0.45 and a target of 31. At
                // strength 31, B is 0.438, below the limit, so the row gets a check; at strength
                // 28, B is 0.478, so the row gets X.
                exposureClass = 3;
                cementTypeIndex = 2;
                cementFactorC = .45;
                strengthTarget = 31;
                strengthLabel.setText(String.valueOf(strengthTarget));
                if (idealStrength - strengthTarget > 0){
                    strengthCheckLabel.setText("\u2713");
                }
                else if (idealStrength - strengthTarget < 0){
                    strengthCheckLabel.setText("X");
                }

                updateCementContent();
                slumpRangeLabel.setText(String.valueOf(slumpMin));
                slumpRangeLabel.append("-");
                slumpRangeLabel.append(String.valueOf(slumpMax));
                slumpValueLabel.setText(String.valueOf(slumpValue));
                strengthLabel.setText(String.valueOf(strengthTarget));
                idealStrength = (idealStrengthLabel.getText().toString().matches(""))? 0 : Double.valueOf(idealStrengthLabel.getText().toString());
                idealStrengthDisplayLabel.setText(String.valueOf(idealStrength));
                cementInputLabel.setText(String.valueOf(cementFactorC));
            }
        });

        StructuralElement9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                exposureLabel.setText(R.string.expo4);
                // The ninth element sets exposure class 4, a limit of 0.4 and a target of 35. At
                // strength 35, B is 0.39, which gives a check; at strength 34, B is 0.402, which
                // gives X.
                exposureClass = 4;
                cementTypeIndex = 2;
                cementFactorC = .4;
                strengthTarget = 35;
                strengthLabel.setText(String.valueOf(strengthTarget));
                if (idealStrength - strengthTarget > 0){
                    strengthCheckLabel.setText("\u2713");
                }
                else if (idealStrength - strengthTarget < 0){
                    strengthCheckLabel.setText("X");
                }
                // Here only the cement row is refreshed, and idealStrength keeps the value it held
                // before this click.
                updateCementContent();
                cementInputLabel.setText(String.valueOf(cementFactorC));
            }
        });

        StructuralElement10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the tenth to thirteenth elements only stores waterReduction: 0, 10, 20
                // or 25. Nothing is recomputed until a calculate button runs, where the value is
                // subtracted from the base water; for example, 184 minus 10 gives 174.
                waterReduction = 0;
            }
        });

        StructuralElement11.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                exposureLabel.setText(R.string.expo4);
                waterReduction = 10;
            }
        });

        StructuralElement12.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                exposureLabel.setText(R.string.expo4);
                waterReduction = 20;
            }
        });

        StructuralElement13.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                exposureLabel.setText(R.string.expo4);
                waterReduction = 25;
            }
        });



        StructuralElement14.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                exposureLabel.setText(R.string.expo4);
                if (slumpAdjusted == 0) { //If the range has not been extended yet
                    // For example, a 25-75 range becomes 25-100. A second click leaves it at
                    // 25-100, because the flag is already 1.
                    slumpMax = slumpMax + 25;
                    slumpRangeLabel.setText(String.valueOf(slumpMin));
                    slumpRangeLabel.append("-");
                    slumpRangeLabel.append(String.valueOf(slumpMax));
                }
                // This test runs whether or not the range changed, so a repeated click still
                // refreshes the mark.
                if (!((slumpMax - slumpValue < 0) || (slumpValue - slumpMin < 0))) { //The slump is within the range
                    if (slumpMax - slumpValue >= 0 || slumpValue - slumpMin >= 0) {
                        slumpCheckLabel.setText("\u2713");
                    }
                }
                else {
                    slumpCheckLabel.setText("X");
                }

                // The flag is set after the test, so any later click of this element sees the
                // range as already widened.
                slumpAdjusted = 1;
            }
        });

        StructuralElement15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                exposureLabel.setText(R.string.expo4);
                if (slumpAdjusted == 1) { //If it is already adjusted
                    // Undoes exactly one widening, for example from 25-100 back to 25-75. Without
                    // an earlier widening, the range is left alone.
                    slumpMax = slumpMax - 25;
                    slumpRangeLabel.setText(String.valueOf(slumpMin));
                    slumpRangeLabel.append("-");
                    slumpRangeLabel.append(String.valueOf(slumpMax));
                }
                if (!((slumpMax - slumpValue < 0) || (slumpValue - slumpMin < 0))) { //The slump is within the range
                    if (slumpMax - slumpValue >= 0 || slumpValue - slumpMin >= 0) {
                        slumpCheckLabel.setText("\u2713");
                    }
                }
                else {
                    slumpCheckLabel.setText("X");
                }
                // Cleared so that the fourteenth element may widen the range again.
                slumpAdjusted = 0;
            }
        });
            //Barras Slump
        SeekBar slumpSeekbar = (SeekBar)view.findViewById(R.id.slumpsb);
        slumpLabel = (TextView)view.findViewById(R.id.slumptsb);
        SeekBar aggregateSizeSeekbar = (SeekBar)view.findViewById(R.id.agregadoSb);
        aggregateSizeLabel = (TextView)view.findViewById(R.id.agregadotsb);
        SeekBar finenessModulusSeekBar = (SeekBar)view.findViewById(R.id.finosb);
        finenessLabel = (TextView)view.findViewById(R.id.finotsb);
        SeekBar aggregateDensitySeekBar = (SeekBar)view.findViewById(R.id.agregadoDensb);
        aggregateDensityLabel = (TextView)view.findViewById(R.id.agregadotdensb);
        concreteStrengthSeekBar = (SeekBar)view.findViewById(R.id.resCon);
        concreteStrengthLabel = (TextView)view.findViewById(R.id.tResCon);
        SeekBar idealStrengthSeekBar = (SeekBar)view.findViewById(R.id.resConideal);
        idealStrengthLabel =(TextView)view.findViewById(R.id.resConidealt);
        SeekBar barraSeekBar = (SeekBar)view.findViewById(R.id.barraSb);
        barLabel = (TextView)view.findViewById(R.id.tbarraSb);
        SeekBar formaletaSeekBar = (SeekBar)view.findViewById(R.id.formaletaSb);
        formworkLabel = (TextView)view.findViewById(R.id.tformaletaSb);
        SeekBar denAgregadoSeekBar = (SeekBar)view.findViewById(R.id.denAgregadoSb);
        coarseDensityLabel=(TextView)view.findViewById(R.id.denAgregadotsb);
        SeekBar absAgregadoSeekBar = (SeekBar)view.findViewById(R.id.absAgregadoSb);
        coarseAbsorptionLabel=(TextView)view.findViewById(R.id.absagregadotsb);
        SeekBar denFinoSeekBar = (SeekBar)view.findViewById(R.id.denFinosb);
        fineDensityLabel=(TextView)view.findViewById(R.id.denFinotsb);
        SeekBar humedadAgregadoGrSeekBar = (SeekBar)view.findViewById(R.id.humedadAgregadoGrSb);
        coarseMoistureLabel=(TextView)view.findViewById(R.id.humedadAgregadoGrTSb);
        SeekBar humedadAgregadoFinoSeekBar = (SeekBar)view.findViewById(R.id.humedadAgregadoFinoSb);
        fineMoistureLabel=(TextView)view.findViewById(R.id.humedadAgregadoFinoTSB);
        SeekBar absorcionAgregadoFinoSeekBar = (SeekBar)view.findViewById(R.id.absorcionAgregadoFinoSB);
        fineAbsorptionLabel=(TextView)view.findViewById(R.id.absorcionAgregadoFinoTSB);


        slumpSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 4 maps to slump 25, 50, 75, 100 and 125, with slumpIndex 1, 1, 2,
                // 2 and 3. A position of 5 or more matches no branch and keeps the previous
                // values.
                if (seekBar.getProgress() > 0){
                    if (seekBar.getProgress() < 2){
                        slumpLabel.setText("50");
                        slumpIndex = 1;
                        slumpValue=50;
                        slumpValueLabel.setText(String.valueOf(slumpValue));
                    } else if (seekBar.getProgress() < 3){
                        slumpLabel.setText("75");
                        slumpIndex=2;
                        slumpValue=75;
                        slumpValueLabel.setText(String.valueOf(slumpValue));
                    } else if (seekBar.getProgress() < 4){
                        slumpLabel.setText("100");
                        slumpIndex = 2;
                        slumpValue = 100;
                        slumpValueLabel.setText(String.valueOf(slumpValue));
                    } else if (seekBar.getProgress() < 5){
                        slumpLabel.setText("125");
                        slumpValueLabel.setText(String.valueOf(slumpValue));
                        slumpIndex = 3;
                        slumpValue = 125;
                        slumpValueLabel.setText(String.valueOf(slumpValue));
                    }
                }
                else{
                    slumpLabel.setText("25");
                    slumpValue = 25;
                    slumpIndex = 1;
                    slumpValueLabel.setText(String.valueOf(slumpValue));
                }
                // Re-tested on every change, so the mark follows the bar while it is dragged.
                if (!((slumpMax - slumpValue < 0) || (slumpValue - slumpMin < 0))) { //The slump is within the range
                    if (slumpMax - slumpValue >= 0 || slumpValue - slumpMin >= 0) {
                        slumpCheckLabel.setText("\u2713");
                    }
                }
                else {
                    slumpCheckLabel.setText("X");
                }
                seekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the range test when the drag ends, using the final slump value.
                if (!((slumpMax - slumpValue < 0) || (slumpValue - slumpMin < 0))) { //The slump is within the range
                    if (slumpMax - slumpValue >= 0 || slumpValue - slumpMin >= 0) {
                        slumpCheckLabel.setText("\u2713");
                    }
                }
                else {
                    slumpCheckLabel.setText("X");
                }
            }
        });


            //Manejo de interacción barras del tamño maximo del agregado
        aggregateSizeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 7 maps to sizes 9.5, 12, 19, 25, 37.5, 50, 75 and 150, with
                // aggregateSizeIndex 1 to 8 in the same order.
                if(seekBar.getProgress()>0) {
                    if (seekBar.getProgress() < 2) {
                        aggregateSizeLabel.setText("12");
                        aggregateSizeIndex = 2;
                        maxAggregateSize = 12;
                    } else if (seekBar.getProgress() < 3) {
                        aggregateSizeLabel.setText("19");
                        aggregateSizeIndex = 3;
                        maxAggregateSize = 19;
                    } else if (seekBar.getProgress() < 4) {
                        aggregateSizeLabel.setText("25");
                        aggregateSizeIndex = 4;
                        maxAggregateSize = 25;
                    } else if (seekBar.getProgress() < 5) {
                        aggregateSizeLabel.setText("37.5");
                        aggregateSizeIndex = 5;
                        maxAggregateSize = 37.5;
                    } else if (seekBar.getProgress() < 6) {
                        aggregateSizeLabel.setText("50");
                        aggregateSizeIndex = 6;
                        maxAggregateSize = 50;
                    } else if (seekBar.getProgress() < 7) {
                        aggregateSizeLabel.setText("75");
                        aggregateSizeIndex = 7;
                        maxAggregateSize = 75;
                    } else if (seekBar.getProgress() < 8) {
                        aggregateSizeLabel.setText("150");
                        aggregateSizeIndex = 8;
                        maxAggregateSize = 150;
                    }
                    if (seekBar.getProgress() < 8) { //Progress beyond the last size leaves the label unchanged
                        // For example, 37.5 is shown as "3.75". That is the scale
                        // checkFormworkAndRebar compares both coverages with.
                        maxSizeLabel.setText(String.valueOf((maxAggregateSize) / 10.0));
                    }
                } else{
                    aggregateSizeLabel.setText("9.5");
                    aggregateSizeIndex = 1;
                    maxAggregateSize = 9.5;
                    // At position 0 the size is 9.5, shown as "0.95".
                    maxSizeLabel.setText(String.valueOf((maxAggregateSize) / 10));
                }
                // Run again because maxAggregateSize has just changed and the coverage check
                // depends on it.
                checkFormworkAndRebar();

                // The same inclusive range test in negated form; for example, 125 against 25-100
                // gives X.
                if ((slumpMax - slumpValue < 0) || (slumpValue - slumpMin < 0)) {
                    slumpCheckLabel.setText("X");
                }
                else if (slumpMax - slumpValue >= 0 || slumpValue - slumpMin >= 0) { //The slump is within the range
                    slumpCheckLabel.setText("\u2713");
                }

                // Gráfica del coarseRatio
                if (aggregateSizeIndex == 1) {
                    if (finenessModulus == 1) {
                        coarseRatio = .50;
                    } else if (finenessModulus == 2) {
                        coarseRatio = .48;
                    } else if (finenessModulus == 3) {
                        coarseRatio = .46;
                    } else if (finenessModulus == 4) {
                        coarseRatio = .44;
                    }
                } else if (aggregateSizeIndex == 2) {
                    if (finenessModulus == 1) {
                        coarseRatio = .59;
                    } else if (finenessModulus == 2) {
                        coarseRatio = .57;
                    } else if (finenessModulus == 3) {
                        coarseRatio = .55;
                    } else if (finenessModulus == 4) {
                        coarseRatio = .53;
                    }
                } else if (aggregateSizeIndex == 3) {
                    if (finenessModulus == 1) {
                        coarseRatio = .66;
                    } else if (finenessModulus == 2) {
                        coarseRatio = .64;
                    } else if (finenessModulus == 3) {
                        coarseRatio = .62;
                    } else if (finenessModulus == 4) {
                        coarseRatio = .60;
                    }
                } else if (aggregateSizeIndex == 4) {
                    if (finenessModulus == 1) {
                        coarseRatio = .71;
                    } else if (finenessModulus == 2) {
                        coarseRatio = .69;
                    } else if (finenessModulus == 3) {
                        coarseRatio = .67;
                    } else if (finenessModulus == 4) {
                        coarseRatio = .65;
                    }
                } else if (aggregateSizeIndex == 5) {
                    if (finenessModulus == 1) {
                        coarseRatio = .75;
                    } else if (finenessModulus == 2) {
                        coarseRatio = .73;
                    } else if (finenessModulus == 3) {
                        coarseRatio = .71;
                    } else if (finenessModulus == 4) {
                        coarseRatio = .69;
                    }
                } else if (aggregateSizeIndex == 6) {
                    if (finenessModulus == 1) {
                        coarseRatio = .78;
                    } else if (finenessModulus == 2) {
                        coarseRatio = .76;
                    } else if (finenessModulus == 3) {
                        coarseRatio = .74;
                    } else if (finenessModulus == 4) {
                        coarseRatio = .72;
                    }
                } else if (aggregateSizeIndex == 7) {
                    if (finenessModulus == 1) {
                        coarseRatio = .82;
                    } else if (finenessModulus == 2) {
                        coarseRatio = .80;
                    } else if (finenessModulus == 3) {
                        coarseRatio = .78;
                    } else if (finenessModulus == 4) {
                        coarseRatio = .76;
                    }
                } else if (aggregateSizeIndex == 8) {
                    if (finenessModulus == 1) {
                        coarseRatio = .87;
                    } else if (finenessModulus == 2) {
                        coarseRatio = .85;
                    } else if (finenessModulus == 3) {
                        coarseRatio = .83;
                    } else if (finenessModulus == 4) {
                        coarseRatio = .81;
                    }
                }
                seekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the drag ends, repeats the slump test, the coverage check and the
                // coarseRatio lookup with the final size.
                if (!((slumpMax - slumpValue < 0) || (slumpValue - slumpMin < 0))) { //The slump is within the range
                    if (slumpMax - slumpValue >= 0 || slumpValue - slumpMin >= 0) {
                        slumpCheckLabel.setText("\u2713");
                    }
                }
                else {
                    slumpCheckLabel.setText("X");
                }
                checkFormworkAndRebar();

                // The same table appears in the fineness and density listeners. Every copy must
                // hold the same numbers, or the ratio will depend on which bar moved last.
                if (aggregateSizeIndex == 1)
                {   if (finenessModulus == 1){
                    coarseRatio = .50;
                }
                    else if (finenessModulus == 2){
                        coarseRatio = .48;
                    }
                    else if (finenessModulus == 3){
                        coarseRatio = .46;
                    }
                    else if (finenessModulus == 4){
                        coarseRatio = .44;
                    }
                }
                else if (aggregateSizeIndex == 2)
                {   if (finenessModulus == 1){
                    coarseRatio = .59;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .57;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .55;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .53;
                }
                }
                else if (aggregateSizeIndex == 3)
                {   if (finenessModulus == 1){
                    coarseRatio = .66;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .64;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .62;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .60;
                }
                }
                else if (aggregateSizeIndex == 4)
                {   if (finenessModulus == 1){
                    coarseRatio = .71;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .69;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .67;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .65;
                }
                }
                else if (aggregateSizeIndex == 5)
                {   if (finenessModulus == 1){
                    coarseRatio = .75;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .73;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .71;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .69;
                }
                }
                else if (aggregateSizeIndex == 6)
                {   if (finenessModulus == 1){
                    coarseRatio = .78;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .76;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .74;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .72;
                }
                }
                else if (aggregateSizeIndex == 7)
                {   if (finenessModulus == 1){
                    coarseRatio = .82;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .80;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .78;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .76;
                }
                }
                else if (aggregateSizeIndex == 8)
                {   if (finenessModulus == 1){
                    coarseRatio = .87;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .85;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .83;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .81;
                }
                }
            }
        });

        finenessModulusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 3 gives positions 1 to 4 with the labels "2.4", "2.6", "2.8" and
                // "3.0". A position of 4 or more matches no branch.
                if (seekBar.getProgress() > 0){
                    if (seekBar.getProgress() < 2){
                        finenessModulus = 2;
                        finenessLabel.setText("2.6");
                    } else if (seekBar.getProgress() < 3){
                        finenessModulus = 3;
                        finenessLabel.setText("2.8");
                    } else if(seekBar.getProgress() < 4){
                        finenessModulus = 4;
                        finenessLabel.setText("3.0");
                    }
                }
                else {
                    finenessModulus = 1;
                    finenessLabel.setText("2.4");
                }
                seekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The fineness listener's onProgressChanged never updates coarseRatio. The ratio
                // catches up when this bar is released, or when the size or density bar next
                // changes.
                if (aggregateSizeIndex == 1)
                {   if (finenessModulus == 1){
                    coarseRatio = .50;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .48;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .46;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .44;
                }
                }
                else if (aggregateSizeIndex == 2)
                {   if (finenessModulus == 1){
                    coarseRatio = .59;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .57;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .55;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .53;
                }
                }
                else if (aggregateSizeIndex == 3)
                {   if (finenessModulus == 1){
                    coarseRatio = .66;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .64;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .62;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .60;
                }
                }
                else if (aggregateSizeIndex == 4)
                {   if (finenessModulus == 1){
                    coarseRatio = .71;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .69;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .67;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .65;
                }
                }
                else if (aggregateSizeIndex == 5)
                {   if (finenessModulus == 1){
                    coarseRatio = .75;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .73;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .71;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .69;
                }
                }
                else if (aggregateSizeIndex == 6)
                {   if (finenessModulus == 1){
                    coarseRatio = .78;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .76;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .74;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .72;
                }
                }
                else if (aggregateSizeIndex == 7)
                {   if (finenessModulus == 1){
                    coarseRatio = .82;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .80;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .78;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .76;
                }
                }
                else if (aggregateSizeIndex == 8)
                {   if (finenessModulus == 1){
                    coarseRatio = .87;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .85;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .83;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .81;
                }
                }
            }
        });

        aggregateDensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 4 gives a bulk density of 1400 plus 50 per step, up to 1600. Each
                // branch then repeats the coarseRatio lookup, so moving this bar also refreshes
                // the ratio.
                if (seekBar.getProgress() > 0){
                    if (seekBar.getProgress() < 2){
                      aggregateDensityLabel.setText("1450");
                      aggregateBulkDensity =1450;
                        // Same size-by-fineness table as in the size listener; for example, index
                        // 4 with fineness position 2 gives 0.69.
                        if (aggregateSizeIndex == 1)
                        {   if (finenessModulus == 1){
                            coarseRatio = .50;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .48;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .46;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .44;
                        }
                        }
                        else if (aggregateSizeIndex == 2)
                        {   if (finenessModulus == 1){
                            coarseRatio = .59;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .57;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .55;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .53;
                        }
                        }
                        else if (aggregateSizeIndex == 3)
                        {   if (finenessModulus == 1){
                            coarseRatio = .66;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .64;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .62;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .60;
                        }
                        }
                        else if (aggregateSizeIndex == 4)
                        {   if (finenessModulus == 1){
                            coarseRatio = .71;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .69;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .67;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .65;
                        }
                        }
                        else if (aggregateSizeIndex == 5)
                        {   if (finenessModulus == 1){
                            coarseRatio = .75;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .73;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .71;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .69;
                        }
                        }
                        else if (aggregateSizeIndex == 6)
                        {   if (finenessModulus == 1){
                            coarseRatio = .78;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .76;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .74;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .72;
                        }
                        }
                        else if (aggregateSizeIndex == 7)
                        {   if (finenessModulus == 1){
                            coarseRatio = .82;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .80;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .78;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .76;
                        }
                        }
                        else if (aggregateSizeIndex == 8)
                        {   if (finenessModulus == 1){
                            coarseRatio = .87;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .85;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .83;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .81;
                        }
                        }
                    } else if (seekBar.getProgress() < 3){
                        aggregateDensityLabel.setText("1500");
                        aggregateBulkDensity =1500;

                        if (aggregateSizeIndex == 1)
                        {   if (finenessModulus == 1){
                            coarseRatio = .50;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .48;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .46;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .44;
                        }
                        }
                        else if (aggregateSizeIndex == 2)
                        {   if (finenessModulus == 1){
                            coarseRatio = .59;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .57;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .55;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .53;
                        }
                        }
                        else if (aggregateSizeIndex == 3)
                        {   if (finenessModulus == 1){
                            coarseRatio = .66;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .64;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .62;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .60;
                        }
                        }
                        else if (aggregateSizeIndex == 4)
                        {   if (finenessModulus == 1){
                            coarseRatio = .71;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .69;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .67;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .65;
                        }
                        }
                        else if (aggregateSizeIndex == 5)
                        {   if (finenessModulus == 1){
                            coarseRatio = .75;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .73;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .71;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .69;
                        }
                        }
                        else if (aggregateSizeIndex == 6)
                        {   if (finenessModulus == 1){
                            coarseRatio = .78;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .76;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .74;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .72;
                        }
                        }
                        else if (aggregateSizeIndex == 7)
                        {   if (finenessModulus == 1){
                            coarseRatio = .82;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .80;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .78;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .76;
                        }
                        }
                        else if (aggregateSizeIndex == 8)
                        {   if (finenessModulus == 1){
                            coarseRatio = .87;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .85;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .83;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .81;
                        }
                        }
                    } else if (seekBar.getProgress() < 4){
                        aggregateDensityLabel.setText("1550");
                        aggregateBulkDensity =1550;

                        if (aggregateSizeIndex == 1)
                        {   if (finenessModulus == 1){
                            coarseRatio = .50;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .48;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .46;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .44;
                        }
                        }
                        else if (aggregateSizeIndex == 2)
                        {   if (finenessModulus == 1){
                            coarseRatio = .59;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .57;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .55;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .53;
                        }
                        }
                        else if (aggregateSizeIndex == 3)
                        {   if (finenessModulus == 1){
                            coarseRatio = .66;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .64;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .62;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .60;
                        }
                        }
                        else if (aggregateSizeIndex == 4)
                        {   if (finenessModulus == 1){
                            coarseRatio = .71;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .69;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .67;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .65;
                        }
                        }
                        else if (aggregateSizeIndex == 5)
                        {   if (finenessModulus == 1){
                            coarseRatio = .75;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .73;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .71;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .69;
                        }
                        }
                        else if (aggregateSizeIndex == 6)
                        {   if (finenessModulus == 1){
                            coarseRatio = .78;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .76;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .74;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .72;
                        }
                        }
                        else if (aggregateSizeIndex == 7)
                        {   if (finenessModulus == 1){
                            coarseRatio = .82;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .80;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .78;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .76;
                        }
                        }
                        else if (aggregateSizeIndex == 8)
                        {   if (finenessModulus == 1){
                            coarseRatio = .87;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .85;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .83;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .81;
                        }
                        }
                    } else if (seekBar.getProgress() < 5){
                        aggregateDensityLabel.setText("1600");
                        aggregateBulkDensity = 1600.0;

                        if (aggregateSizeIndex == 1)
                        {   if (finenessModulus == 1){
                            coarseRatio = .50;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .48;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .46;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .44;
                        }
                        }
                        else if (aggregateSizeIndex == 2)
                        {   if (finenessModulus == 1){
                            coarseRatio = .59;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .57;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .55;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .53;
                        }
                        }
                        else if (aggregateSizeIndex == 3)
                        {   if (finenessModulus == 1){
                            coarseRatio = .66;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .64;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .62;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .60;
                        }
                        }
                        else if (aggregateSizeIndex == 4)
                        {   if (finenessModulus == 1){
                            coarseRatio = .71;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .69;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .67;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .65;
                        }
                        }
                        else if (aggregateSizeIndex == 5)
                        {   if (finenessModulus == 1){
                            coarseRatio = .75;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .73;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .71;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .69;
                        }
                        }
                        else if (aggregateSizeIndex == 6)
                        {   if (finenessModulus == 1){
                            coarseRatio = .78;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .76;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .74;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .72;
                        }
                        }
                        else if (aggregateSizeIndex == 7)
                        {   if (finenessModulus == 1){
                            coarseRatio = .82;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .80;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .78;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .76;
                        }
                        }
                        else if (aggregateSizeIndex == 8)
                        {   if (finenessModulus == 1){
                            coarseRatio = .87;
                        }
                        else if (finenessModulus == 2){
                            coarseRatio = .85;
                        }
                        else if (finenessModulus == 3){
                            coarseRatio = .83;
                        }
                        else if (finenessModulus == 4){
                            coarseRatio = .81;
                        }
                        }
                    }
                }
                else{
                    // Position 0 gives 1400, after which the ratio is looked up as in the other
                    // branches.
                    aggregateDensityLabel.setText("1400");
                    aggregateBulkDensity =1400;

                    if (aggregateSizeIndex == 1)
                    {   if (finenessModulus == 1){
                        coarseRatio = .50;
                    }
                    else if (finenessModulus == 2){
                        coarseRatio = .48;
                    }
                    else if (finenessModulus == 3){
                        coarseRatio = .46;
                    }
                    else if (finenessModulus == 4){
                        coarseRatio = .44;
                    }
                    }
                    else if (aggregateSizeIndex == 2)
                    {   if (finenessModulus == 1){
                        coarseRatio = .59;
                    }
                    else if (finenessModulus == 2){
                        coarseRatio = .57;
                    }
                    else if (finenessModulus == 3){
                        coarseRatio = .55;
                    }
                    else if (finenessModulus == 4){
                        coarseRatio = .53;
                    }
                    }
                    else if (aggregateSizeIndex == 3)
                    {   if (finenessModulus == 1){
                        coarseRatio = .66;
                    }
                    else if (finenessModulus == 2){
                        coarseRatio = .64;
                    }
                    else if (finenessModulus == 3){
                        coarseRatio = .62;
                    }
                    else if (finenessModulus == 4){
                        coarseRatio = .60;
                    }
                    }
                    else if (aggregateSizeIndex == 4)
                    {   if (finenessModulus == 1){
                        coarseRatio = .71;
                    }
                    else if (finenessModulus == 2){
                        coarseRatio = .69;
                    }
                    else if (finenessModulus == 3){
                        coarseRatio = .67;
                    }
                    else if (finenessModulus == 4){
                        coarseRatio = .65;
                    }
                    }
                    else if (aggregateSizeIndex == 5)
                    {   if (finenessModulus == 1){
                        coarseRatio = .75;
                    }
                    else if (finenessModulus == 2){
                        coarseRatio = .73;
                    }
                    else if (finenessModulus == 3){
                        coarseRatio = .71;
                    }
                    else if (finenessModulus == 4){
                        coarseRatio = .69;
                    }
                    }
                    else if (aggregateSizeIndex == 6)
                    {   if (finenessModulus == 1){
                        coarseRatio = .78;
                    }
                    else if (finenessModulus == 2){
                        coarseRatio = .76;
                    }
                    else if (finenessModulus == 3){
                        coarseRatio = .74;
                    }
                    else if (finenessModulus == 4){
                        coarseRatio = .72;
                    }
                    }
                    else if (aggregateSizeIndex == 7)
                    {   if (finenessModulus == 1){
                        coarseRatio = .82;
                    }
                    else if (finenessModulus == 2){
                        coarseRatio = .80;
                    }
                    else if (finenessModulus == 3){
                        coarseRatio = .78;
                    }
                    else if (finenessModulus == 4){
                        coarseRatio = .76;
                    }
                    }
                    else if (aggregateSizeIndex == 8)
                    {   if (finenessModulus == 1){
                        coarseRatio = .87;
                    }
                    else if (finenessModulus == 2){
                        coarseRatio = .85;
                    }
                    else if (finenessModulus == 3){
                        coarseRatio = .83;
                    }
                    else if (finenessModulus == 4){
                        coarseRatio = .81;
                    }
                    }
                }
                seekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the lookup when the drag ends, with the last size and fineness stored.
                if (aggregateSizeIndex == 1)
                {   if (finenessModulus == 1){
                    coarseRatio = .50;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .48;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .46;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .44;
                }
                }
                else if (aggregateSizeIndex == 2)
                {   if (finenessModulus == 1){
                    coarseRatio = .59;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .57;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .55;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .53;
                }
                }
                else if (aggregateSizeIndex == 3)
                {   if (finenessModulus == 1){
                    coarseRatio = .66;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .64;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .62;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .60;
                }
                }
                else if (aggregateSizeIndex == 4)
                {   if (finenessModulus == 1){
                    coarseRatio = .71;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .69;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .67;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .65;
                }
                }
                else if (aggregateSizeIndex == 5)
                {   if (finenessModulus == 1){
                    coarseRatio = .75;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .73;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .71;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .69;
                }
                }
                else if (aggregateSizeIndex == 6)
                {   if (finenessModulus == 1){
                    coarseRatio = .78;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .76;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .74;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .72;
                }
                }
                else if (aggregateSizeIndex == 7)
                {   if (finenessModulus == 1){
                    coarseRatio = .82;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .80;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .78;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .76;
                }
                }
                else if (aggregateSizeIndex == 8)
                {   if (finenessModulus == 1){
                    coarseRatio = .87;
                }
                else if (finenessModulus == 2){
                    coarseRatio = .85;
                }
                else if (finenessModulus == 3){
                    coarseRatio = .83;
                }
                else if (finenessModulus == 4){
                    coarseRatio = .81;
                }
                }
            }
        });


        idealStrengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label reads 15 plus the progress, from 15 up to 45. Each step also sets the
                // concrete-strength bar to the position linked to that ideal strength.
                if (seekBar.getProgress() > 0){
                    if (seekBar.getProgress() < 2){
                        idealStrengthLabel.setText("16");
                        // Setting the progress from code runs the concrete bar's onProgressChanged
                        // when the position actually changes. That callback updates the strength
                        // factors and the cement row during this drag.
                        concreteStrengthSeekBar.setProgress(8);
                    }
                    else if (seekBar.getProgress() < 3){
                        idealStrengthLabel.setText("17");
                        concreteStrengthSeekBar.setProgress(9);
                    }
                    else if (seekBar.getProgress() < 4){
                        idealStrengthLabel.setText("18");
                        concreteStrengthSeekBar.setProgress(10);
                    }
                    else if (seekBar.getProgress() < 5){
                        idealStrengthLabel.setText("19");
                        concreteStrengthSeekBar.setProgress(11);
                    }
                    else if (seekBar.getProgress() < 6){
                        idealStrengthLabel.setText("20");
                        concreteStrengthSeekBar.setProgress(12);
                    }
                    else if (seekBar.getProgress() < 7){
                        idealStrengthLabel.setText("21");
                        concreteStrengthSeekBar.setProgress(13);
                    }
                    else if (seekBar.getProgress() < 8){
                        idealStrengthLabel.setText("22");
                        // Ideal strengths 15 to 21 map to positions 7 to 13, which means strengths
                        // 22 to 28. From ideal 22, which maps to position 16 (strength 31), the
                        // gap grows from 7 to 9, up to ideal 35 at position 29 (strength 44).
                        concreteStrengthSeekBar.setProgress(16);
                    }
                    else if (seekBar.getProgress() < 9){
                        idealStrengthLabel.setText("23");
                        concreteStrengthSeekBar.setProgress(17);
                    }
                    else if (seekBar.getProgress() < 10){
                        idealStrengthLabel.setText("24");
                        concreteStrengthSeekBar.setProgress(18);
                    }
                    else if (seekBar.getProgress() < 11){
                        idealStrengthLabel.setText("25");
                        concreteStrengthSeekBar.setProgress(19);
                    }
                    else if (seekBar.getProgress() < 12){
                        idealStrengthLabel.setText("26");
                        concreteStrengthSeekBar.setProgress(20);
                    }
                    else if (seekBar.getProgress() < 13){
                        idealStrengthLabel.setText("27");
                        concreteStrengthSeekBar.setProgress(21);
                    }
                    else if (seekBar.getProgress() < 14){
                        idealStrengthLabel.setText("28");
                        concreteStrengthSeekBar.setProgress(22);
                    }
                    else if (seekBar.getProgress() < 15){
                        idealStrengthLabel.setText("29");
                        concreteStrengthSeekBar.setProgress(23);
                    }
                    else if (seekBar.getProgress() < 16){
                        idealStrengthLabel.setText("30");
                        concreteStrengthSeekBar.setProgress(24);
                    }
                    else if (seekBar.getProgress() < 17){
                        idealStrengthLabel.setText("31");
                        concreteStrengthSeekBar.setProgress(25);
                    }
                    else if (seekBar.getProgress() < 18){
                        idealStrengthLabel.setText("32");
                        concreteStrengthSeekBar.setProgress(26);
                    }
                    else if (seekBar.getProgress() < 19){
                        idealStrengthLabel.setText("33");
                        concreteStrengthSeekBar.setProgress(27);
                    }
                    else if (seekBar.getProgress() < 20){
                        idealStrengthLabel.setText("34");
                        concreteStrengthSeekBar.setProgress(28);
                    }
                    else if (seekBar.getProgress() < 21){
                        idealStrengthLabel.setText("35");
                        concreteStrengthSeekBar.setProgress(29);
                    }
                    else if (seekBar.getProgress() < 22){
                        idealStrengthLabel.setText("36");
                        // From ideal 36 upward, every step sets the same position, 31.
                        concreteStrengthSeekBar.setProgress(31);
                    }
                    else if (seekBar.getProgress() < 23){
                        idealStrengthLabel.setText("37");
                        concreteStrengthSeekBar.setProgress(31);
                    }
                    else if (seekBar.getProgress() < 24){
                        idealStrengthLabel.setText("38");
                        concreteStrengthSeekBar.setProgress(31);
                    }
                    else if (seekBar.getProgress() < 25){
                        idealStrengthLabel.setText("39");
                        concreteStrengthSeekBar.setProgress(31);
                    }
                    else if (seekBar.getProgress() < 26){
                        idealStrengthLabel.setText("40");
                        concreteStrengthSeekBar.setProgress(31);
                    }
                    else if (seekBar.getProgress() < 27){
                        idealStrengthLabel.setText("41");
                        concreteStrengthSeekBar.setProgress(31);
                    }
                    else if (seekBar.getProgress() < 28){
                        idealStrengthLabel.setText("42");
                        concreteStrengthSeekBar.setProgress(31);
                    }
                    else if (seekBar.getProgress() < 29){
                        idealStrengthLabel.setText("43");
                        concreteStrengthSeekBar.setProgress(31);
                    }
                    else if (seekBar.getProgress() < 30){
                        idealStrengthLabel.setText("44");
                        concreteStrengthSeekBar.setProgress(31);
                    }
                    else if (seekBar.getProgress() < 31){
                        idealStrengthLabel.setText("45");
                        concreteStrengthSeekBar.setProgress(31);
                    }


                } else{
                    // Position 0 means ideal 15, which moves the concrete bar to 7, that is,
                    // strength 22.
                    idealStrengthLabel.setText("15");
                    concreteStrengthSeekBar.setProgress(7);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the cement row is refreshed first and the slump and strength rows
                // are rewritten. idealStrength is re-read from its label only after that, so the
                // comparison below uses the new value.
                updateCementContent();
                slumpRangeLabel.setText(String.valueOf(slumpMin));
                slumpRangeLabel.append("-");
                slumpRangeLabel.append(String.valueOf(slumpMax));
                slumpValueLabel.setText(String.valueOf(slumpValue));
                strengthLabel.setText(String.valueOf(strengthTarget));
                idealStrength = (idealStrengthLabel.getText().toString().matches(""))? 0 : Double.valueOf(idealStrengthLabel.getText().toString());
                idealStrengthDisplayLabel.setText(String.valueOf(idealStrength));
                if (idealStrength - strengthTarget > 0){
                    strengthCheckLabel.setText("\u2713");
                }
                else if (idealStrength - strengthTarget < 0){
                    strengthCheckLabel.setText("X");
                }
            }
        });


        concreteStrengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress p gives strength 15 plus p, up to 45 at p = 30, together with the
                // matching factors A and B.
                if (seekBar.getProgress() > 0){
                    if (seekBar.getProgress() < 2) {
                        concreteStrengthLabel.setText("16");
                        compressiveStrength = 16;
                        // A falls from 0.79 at 15 to 0.380 at 45, dropping 0.02, 0.016, 0.014,
                        // 0.01 and 0.008 per unit across its bands. B falls from 0.7 to 0.300,
                        // dropping 0.02, 0.016, 0.014, 0.012, 0.01 and 0.008 per unit over
                        // successive five-unit bands.
                        cementFactorA = .77;
                        cementFactorB = .68;
                    } else if (seekBar.getProgress() < 3){
                        concreteStrengthLabel.setText("17");
                        compressiveStrength = 17;
                        cementFactorA = .75;
                        cementFactorB = .66;
                    } else if (seekBar.getProgress() < 4){
                        concreteStrengthLabel.setText("18");
                        compressiveStrength = 18;
                        cementFactorA = .73;
                        cementFactorB = .64;
                    } else if (seekBar.getProgress() < 5){
                        concreteStrengthLabel.setText("19");
                        compressiveStrength = 19;
                        cementFactorA = .71;
                        cementFactorB = .62;
                    } else if (seekBar.getProgress() < 6){
                        concreteStrengthLabel.setText("20");
                        compressiveStrength = 20;
                        cementFactorA = .69;
                        cementFactorB = .60;
                    } else if (seekBar.getProgress() < 7){
                        concreteStrengthLabel.setText("21");
                        compressiveStrength = 21;
                        cementFactorA = .674;
                        cementFactorB = .584;
                    } else if (seekBar.getProgress() < 8){
                        concreteStrengthLabel.setText("22");
                        compressiveStrength = 22;
                        cementFactorA = .658;
                        cementFactorB = .568;
                    } else if (seekBar.getProgress() < 9){
                        concreteStrengthLabel.setText("23");
                        compressiveStrength = 23;
                        cementFactorA = .642;
                        cementFactorB = .552;
                    } else if (seekBar.getProgress() < 10){
                        concreteStrengthLabel.setText("24");
                        compressiveStrength = 24;
                        cementFactorA = .626;
                        cementFactorB = .536;
                    } else if (seekBar.getProgress() < 11){
                        concreteStrengthLabel.setText("25");
                        compressiveStrength = 25;
                        cementFactorA = .610;
                        cementFactorB = .520;
                    } else if (seekBar.getProgress() < 12){
                        concreteStrengthLabel.setText("26");
                        compressiveStrength = 26;
                        cementFactorA = .596;
                        cementFactorB = .506;
                    } else if (seekBar.getProgress() < 13){
                        concreteStrengthLabel.setText("27");
                        compressiveStrength = 27;
                        cementFactorA = .582;
                        cementFactorB = .492;
                    } else if (seekBar.getProgress() < 14){
                        concreteStrengthLabel.setText("28");
                        compressiveStrength = 28;
                        cementFactorA = .568;
                        cementFactorB = .478;
                    } else if (seekBar.getProgress() < 15){
                        concreteStrengthLabel.setText("29");
                        compressiveStrength = 29;
                        cementFactorA = .554;
                        cementFactorB = .464;
                    } else if (seekBar.getProgress() < 16){
                        concreteStrengthLabel.setText("30");
                        compressiveStrength = 30;
                        cementFactorA = .540;
                        cementFactorB = .450;
                    } else if (seekBar.getProgress() < 17){
                        concreteStrengthLabel.setText("31");
                        compressiveStrength = 31;
                        cementFactorA = .526;
                        cementFactorB = .438;
                    } else if (seekBar.getProgress() < 18){
                        concreteStrengthLabel.setText("32");
                        compressiveStrength = 32;
                        cementFactorA = .512;
                        cementFactorB = .426;
                    } else if (seekBar.getProgress() < 19){
                        concreteStrengthLabel.setText("33");
                        compressiveStrength = 33;
                        cementFactorA = .498;
                        cementFactorB = .414;
                    } else if (seekBar.getProgress() < 20){
                        concreteStrengthLabel.setText("34");
                        compressiveStrength = 34;
                        cementFactorA = .484;
                        cementFactorB = .402;
                    } else if (seekBar.getProgress() < 21){
                        concreteStrengthLabel.setText("35");
                        compressiveStrength = 35;
                        cementFactorA = .47;
                        cementFactorB = .39;
                    } else if (seekBar.getProgress() < 22){
                        concreteStrengthLabel.setText("36");
                        compressiveStrength = 36;
                        cementFactorA = .46;
                        cementFactorB = .38;
                    } else if (seekBar.getProgress() < 23){
                        concreteStrengthLabel.setText("37");
                        compressiveStrength = 37;
                        cementFactorA = .45;
                        cementFactorB = .37;
                    } else if (seekBar.getProgress() < 24){
                        concreteStrengthLabel.setText("38");
                        compressiveStrength = 38;
                        cementFactorA = .44;
                        cementFactorB = .36;
                    } else if (seekBar.getProgress() < 25){
                        concreteStrengthLabel.setText("39");
                        compressiveStrength = 39;
                        cementFactorA = .43;
                        cementFactorB = .35;
                    } else if (seekBar.getProgress() < 26){
                        concreteStrengthLabel.setText("40");
                        compressiveStrength = 40;
                        cementFactorA = .42;
                        cementFactorB = .34;
                    } else if (seekBar.getProgress() < 27){
                        concreteStrengthLabel.setText("41");
                        compressiveStrength = 41;
                        cementFactorA = .412;
                        cementFactorB = .332;
                    } else if (seekBar.getProgress() < 28){
                        concreteStrengthLabel.setText("42");
                        compressiveStrength = 42;
                        cementFactorA = .404;
                        cementFactorB = .324;
                    } else if (seekBar.getProgress() < 29){
                        concreteStrengthLabel.setText("43");
                        compressiveStrength = 43;
                        cementFactorA = .396;
                        cementFactorB = .316;
                    } else if (seekBar.getProgress() < 30){
                        concreteStrengthLabel.setText("44");
                        compressiveStrength = 44;
                        cementFactorA = .388;
                        cementFactorB = .308;
                    } else if (seekBar.getProgress() < 31){
                        concreteStrengthLabel.setText("45");
                        compressiveStrength = 45;
                        cementFactorA = .380;
                        cementFactorB = .300;
                    }
                } else{
                    // Position 0 gives strength 15, with A = 0.79 and B = 0.7.
                    concreteStrengthLabel.setText("15");
                    compressiveStrength = 15;
                    cementFactorA = .79;
                    cementFactorB = .7;
                }
                if (seekBar.getProgress() < 31) { //Progress beyond the table leaves the cement values unchanged
                    // Run so that cementContent takes the new factor A or B straight away,
                    // following whichever cement type is chosen.
                    updateCementContent();
                }
                // This listener does not change idealStrength, so the check compares the value
                // stored last with strengthTarget.
                if (idealStrength - strengthTarget > 0){
                    strengthCheckLabel.setText("\u2713");
                }
                else if (idealStrength - strengthTarget < 0){
                    strengthCheckLabel.setText("X");
                }
                seekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The check runs before idealStrength is re-read further down, so it uses the
                // value stored before this release.
                if (idealStrength - strengthTarget > 0){
                    strengthCheckLabel.setText("\u2713");
                }
                else if (idealStrength - strengthTarget < 0){
                    strengthCheckLabel.setText("X");
                }
                slumpRangeLabel.setText(String.valueOf(slumpMin));
                slumpRangeLabel.append("-");
                slumpRangeLabel.append(String.valueOf(slumpMax));
                slumpValueLabel.setText(String.valueOf(slumpValue));
                strengthLabel.setText(String.valueOf(strengthTarget));
                idealStrength = (idealStrengthLabel.getText().toString().matches(""))? 0 : Double.valueOf(idealStrengthLabel.getText().toString());
                idealStrengthDisplayLabel.setText(String.valueOf(idealStrength));
            }
        });
            //seekBar tamaño de la barra de refuerzo
        barraSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                barLabel.setText(String.valueOf(progress));
                seekBar.setProgress(progress);
                // rebarSize is set before checkFormworkAndRebar runs, so the check uses this
                // position.
                rebarSize = progress;
                checkFormworkAndRebar();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                checkFormworkAndRebar();
            }
        });

            //SeekBar Distancia deseada entre la Formaleta
        formaletaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                formworkLabel.setText(String.valueOf(progress));
                // This call comes before formworkSize takes the new progress, so during a drag it
                // checks the previous position. The release handler repeats the check with the
                // final value.
                checkFormworkAndRebar();
                seekBar.setProgress(progress);
                formworkSize = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                checkFormworkAndRebar();
            }
        });


        denAgregadoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 gives 2.48, and each step adds 0.01, up to 3.0 at progress 52; for
                // example, progress 17 gives 2.65. Higher positions match no branch.
                if(seekBar.getProgress()>0) {
                    if (seekBar.getProgress() < 2) {
                        coarseDensityLabel.setText("2.49");
                        coarseDensity = 2.49;
                    } else if (seekBar.getProgress() < 3) {
                        coarseDensityLabel.setText("2.5");
                        coarseDensity = 2.5;
                    } else if (seekBar.getProgress() < 4) {
                        coarseDensityLabel.setText("2.51");
                        coarseDensity = 2.51;
                    } else if (seekBar.getProgress() < 5) {
                        coarseDensityLabel.setText("2.52");
                        coarseDensity = 2.52;
                    } else if (seekBar.getProgress() < 6) {
                        coarseDensityLabel.setText("2.53");
                        coarseDensity = 2.53;
                    } else if (seekBar.getProgress() < 7) {
                        coarseDensityLabel.setText("2.54");
                        coarseDensity = 2.54;
                    } else if (seekBar.getProgress() < 8) {
                        coarseDensityLabel.setText("2.55");
                        coarseDensity = 2.55;
                    } else if (seekBar.getProgress() < 9) {
                        coarseDensityLabel.setText("2.56");
                        coarseDensity = 2.56;
                    } else if (seekBar.getProgress() < 10) {
                        coarseDensityLabel.setText("2.57");
                        coarseDensity = 2.57;
                    } else if (seekBar.getProgress() < 11) {
                        coarseDensityLabel.setText("2.58");
                        coarseDensity = 2.58;
                    } else if (seekBar.getProgress() < 12) {
                        coarseDensityLabel.setText("2.59");
                        coarseDensity = 2.59;
                    } else if (seekBar.getProgress() < 13) {
                        coarseDensityLabel.setText("2.6");
                        coarseDensity = 2.6;
                    } else if (seekBar.getProgress() < 14) {
                        coarseDensityLabel.setText("2.61");
                        coarseDensity = 2.61;
                    } else if (seekBar.getProgress() < 15) {
                        coarseDensityLabel.setText("2.62");
                        coarseDensity = 2.62;
                    } else if (seekBar.getProgress() < 16) {
                        coarseDensityLabel.setText("2.63");
                        coarseDensity = 2.63;
                    } else if (seekBar.getProgress() < 17) {
                        coarseDensityLabel.setText("2.64");
                        coarseDensity = 2.64;
                    } else if (seekBar.getProgress() < 18) {
                        coarseDensityLabel.setText("2.65");
                        coarseDensity = 2.65;
                    } else if (seekBar.getProgress() < 19) {
                        coarseDensityLabel.setText("2.66");
                        coarseDensity = 2.66;
                    } else if (seekBar.getProgress() < 20) {
                        coarseDensityLabel.setText("2.67");
                        coarseDensity = 2.67;
                    } else if (seekBar.getProgress() < 21) {
                        coarseDensityLabel.setText("2.68");
                        coarseDensity = 2.68;
                    } else if (seekBar.getProgress() < 22) {
                        coarseDensityLabel.setText("2.69");
                        coarseDensity = 2.69;
                    } else if (seekBar.getProgress() < 23) {
                        coarseDensityLabel.setText("2.7");
                        coarseDensity = 2.7;
                    } else if (seekBar.getProgress()< 24) {
                        coarseDensityLabel.setText("2.71");
                        coarseDensity = 2.71;
                    } else if (seekBar.getProgress() < 25) {
                        coarseDensityLabel.setText("2.72");
                        coarseDensity = 2.72;
                    } else if (seekBar.getProgress() < 26) {
                        coarseDensityLabel.setText("2.73");
                        coarseDensity = 2.73;
                    } else if (seekBar.getProgress() < 27) {
                        coarseDensityLabel.setText("2.74");
                        coarseDensity = 2.74;
                    } else if (seekBar.getProgress() < 28) {
                        coarseDensityLabel.setText("2.75");
                        coarseDensity = 2.75;
                    } else if (seekBar.getProgress() < 29) {
                        coarseDensityLabel.setText("2.76");
                        coarseDensity = 2.76;
                    } else if (seekBar.getProgress() < 30) {
                        coarseDensityLabel.setText("2.77");
                        coarseDensity = 2.77;
                    } else if (seekBar.getProgress() < 31) {
                        coarseDensityLabel.setText("2.78");
                        coarseDensity = 2.78;
                    } else if (seekBar.getProgress() < 32) {
                        coarseDensityLabel.setText("2.79");
                        coarseDensity = 2.79;
                    } else if (seekBar.getProgress() < 33) {
                        coarseDensityLabel.setText("2.8");
                        coarseDensity = 2.8;
                    } else if (seekBar.getProgress() < 34) {
                        coarseDensityLabel.setText("2.81");
                        coarseDensity = 2.81;
                    } else if (seekBar.getProgress() < 35) {
                        coarseDensityLabel.setText("2.82");
                        coarseDensity = 2.82;
                    } else if (seekBar.getProgress() < 36) {
                        coarseDensityLabel.setText("2.83");
                        coarseDensity = 2.83;
                    } else if (seekBar.getProgress() < 37) {
                        coarseDensityLabel.setText("2.84");
                        coarseDensity = 2.84;
                    } else if (seekBar.getProgress() < 38) {
                        coarseDensityLabel.setText("2.85");
                        coarseDensity = 2.85;
                    } else if (seekBar.getProgress() < 39) {
                        coarseDensityLabel.setText("2.86");
                        coarseDensity = 2.86;
                    } else if (seekBar.getProgress() < 40) {
                        coarseDensityLabel.setText("2.87");
                        coarseDensity = 2.87;
                    } else if (seekBar.getProgress() < 41) {
                        coarseDensityLabel.setText("2.88");
                        coarseDensity = 2.88;
                    } else if (seekBar.getProgress() < 42) {
                        coarseDensityLabel.setText("2.89");
                        coarseDensity = 2.89;
                    } else if (seekBar.getProgress() < 43) {
                        coarseDensityLabel.setText("2.9");
                        coarseDensity = 2.9;
                    } else if (seekBar.getProgress() < 44) {
                        coarseDensityLabel.setText("2.91");
                        coarseDensity = 2.91;
                    } else if (seekBar.getProgress() < 45) {
                        coarseDensityLabel.setText("2.92");
                        coarseDensity = 2.92;
                    } else if (seekBar.getProgress() < 46) {
                        coarseDensityLabel.setText("2.93");
                        coarseDensity = 2.93;
                    } else if (seekBar.getProgress() < 47) {
                        coarseDensityLabel.setText("2.94");
                        coarseDensity = 2.94;
                    } else if (seekBar.getProgress() < 48) {
                        coarseDensityLabel.setText("2.95");
                        coarseDensity = 2.95;
                    } else if (seekBar.getProgress() < 49) {
                        coarseDensityLabel.setText("2.96");
                        coarseDensity = 2.96;
                    } else if (seekBar.getProgress() < 50) {
                        coarseDensityLabel.setText("2.97");
                        coarseDensity = 2.97;
                    } else if (seekBar.getProgress() < 51) {
                        coarseDensityLabel.setText("2.98");
                        coarseDensity = 2.98;
                    } else if (seekBar.getProgress() < 52) {
                        coarseDensityLabel.setText("2.99");
                        coarseDensity = 2.99;
                    } else if (seekBar.getProgress() < 53) {
                        coarseDensityLabel.setText("3.0");
                        coarseDensity = 3.0;
                    }
                } else{
                    coarseDensityLabel.setText("2.48");
                    coarseDensity = 2.48;
                }
                seekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        absAgregadoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 5 stores 0.5. The calculation subtracts this from
                // coarseMoisture to get the free water that the coarse aggregate brings.
                coarseAbsorption = progress/(double)10;
                coarseAbsorptionLabel.setText(String.valueOf(coarseAbsorption));
                seekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        humedadAgregadoGrSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Coarse moisture as a percentage; besides the water correction, it also scales
                // the coarse quantity by 1 + coarseMoisture / 100.
                coarseMoisture = progress/(double)10;
                coarseMoistureLabel.setText(String.valueOf(coarseMoisture));
                seekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        humedadAgregadoFinoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fine moisture as a percentage; it scales the sand quantity by 1 + fineMoisture /
                // 100 and enters the water correction.
                fineMoisture = progress/(double)10;
                fineMoistureLabel.setText(String.valueOf(fineMoisture));
                seekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        absorcionAgregadoFinoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fine absorption as a percentage; it is subtracted from fineMoisture in the water
                // correction.
                fineAbsorption = progress/(double)10;
                fineAbsorptionLabel.setText(String.valueOf(fineAbsorption));
                seekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        denFinoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same mapping as the coarse density bar: 2.48 plus 0.01 per step, up to 3.0. The
                // value multiplies the sand volume by 1000 to give the dry sand quantity.
                if(seekBar.getProgress()>0) {
                    if (seekBar.getProgress() < 2) {
                        fineDensityLabel.setText("2.49");
                        fineDensity = 2.49;
                    } else if (seekBar.getProgress() < 3) {
                        fineDensityLabel.setText("2.5");
                        fineDensity = 2.5;
                    } else if (seekBar.getProgress() < 4) {
                        fineDensityLabel.setText("2.51");
                        fineDensity = 2.51;
                    } else if (seekBar.getProgress() < 5) {
                        fineDensityLabel.setText("2.52");
                        fineDensity = 2.52;
                    } else if (seekBar.getProgress() < 6) {
                        fineDensityLabel.setText("2.53");
                        fineDensity = 2.53;
                    } else if (seekBar.getProgress() < 7) {
                        fineDensityLabel.setText("2.54");
                        fineDensity = 2.54;
                    } else if (seekBar.getProgress() < 8) {
                        fineDensityLabel.setText("2.55");
                        fineDensity = 2.55;
                    } else if (seekBar.getProgress() < 9) {
                        fineDensityLabel.setText("2.56");
                        fineDensity = 2.56;
                    } else if (seekBar.getProgress() < 10) {
                        fineDensityLabel.setText("2.57");
                        fineDensity = 2.57;
                    } else if (seekBar.getProgress() < 11) {
                        fineDensityLabel.setText("2.58");
                        fineDensity = 2.58;
                    } else if (seekBar.getProgress() < 12) {
                        fineDensityLabel.setText("2.59");
                        fineDensity = 2.59;
                    } else if (seekBar.getProgress() < 13) {
                        fineDensityLabel.setText("2.6");
                        fineDensity = 2.6;
                    } else if (seekBar.getProgress() < 14) {
                        fineDensityLabel.setText("2.61");
                        fineDensity = 2.61;
                    } else if (seekBar.getProgress() < 15) {
                        fineDensityLabel.setText("2.62");
                        fineDensity = 2.62;
                    } else if (seekBar.getProgress() < 16) {
                        fineDensityLabel.setText("2.63");
                        fineDensity = 2.63;
                    } else if (seekBar.getProgress() < 17) {
                        fineDensityLabel.setText("2.64");
                        fineDensity = 2.64;
                    } else if (seekBar.getProgress() < 18) {
                        fineDensityLabel.setText("2.65");
                        fineDensity = 2.65;
                    } else if (seekBar.getProgress() < 19) {
                        fineDensityLabel.setText("2.66");
                        fineDensity = 2.66;
                    } else if (seekBar.getProgress() < 20) {
                        fineDensityLabel.setText("2.67");
                        fineDensity = 2.67;
                    } else if (seekBar.getProgress() < 21) {
                        fineDensityLabel.setText("2.68");
                        fineDensity = 2.68;
                    } else if (seekBar.getProgress() < 22) {
                        fineDensityLabel.setText("2.69");
                        fineDensity = 2.69;
                    } else if (seekBar.getProgress() < 23) {
                        fineDensityLabel.setText("2.7");
                        fineDensity = 2.7;
                    } else if (seekBar.getProgress() < 24) {
                        fineDensityLabel.setText("2.71");
                        fineDensity = 2.71;
                    } else if (seekBar.getProgress() < 25) {
                        fineDensityLabel.setText("2.72");
                        fineDensity = 2.72;
                    } else if (seekBar.getProgress() < 26) {
                        fineDensityLabel.setText("2.73");
                        fineDensity = 2.73;
                    } else if (seekBar.getProgress() < 27) {
                        fineDensityLabel.setText("2.74");
                        fineDensity = 2.74;
                    } else if (seekBar.getProgress() < 28) {
                        fineDensityLabel.setText("2.75");
                        fineDensity = 2.75;
                    } else if (seekBar.getProgress() < 29) {
                        fineDensityLabel.setText("2.76");
                        fineDensity = 2.76;
                    } else if (seekBar.getProgress() < 30) {
                        fineDensityLabel.setText("2.77");
                        fineDensity = 2.77;
                    } else if (seekBar.getProgress() < 31) {
                        fineDensityLabel.setText("2.78");
                        fineDensity = 2.78;
                    } else if (seekBar.getProgress() < 32) {
                        fineDensityLabel.setText("2.79");
                        fineDensity = 2.79;
                    } else if (seekBar.getProgress() < 33) {
                        fineDensityLabel.setText("2.8");
                        fineDensity = 2.8;
                    } else if (seekBar.getProgress() < 34) {
                        fineDensityLabel.setText("2.81");
                        fineDensity = 2.81;
                    } else if (seekBar.getProgress() < 35) {
                        fineDensityLabel.setText("2.82");
                        fineDensity= 2.82;
                    } else if (seekBar.getProgress() < 36) {
                        fineDensityLabel.setText("2.83");
                        fineDensity = 2.83;
                    } else if (seekBar.getProgress() < 37) {
                        fineDensityLabel.setText("2.84");
                        fineDensity = 2.84;
                    } else if (seekBar.getProgress() < 38) {
                        fineDensityLabel.setText("2.85");
                        fineDensity = 2.85;
                    } else if (seekBar.getProgress() < 39) {
                        fineDensityLabel.setText("2.86");
                        fineDensity = 2.86;
                    } else if (seekBar.getProgress() < 40) {
                        fineDensityLabel.setText("2.87");
                        fineDensity = 2.87;
                    } else if (seekBar.getProgress() < 41) {
                        fineDensityLabel.setText("2.88");
                        fineDensity = 2.88;
                    } else if (seekBar.getProgress() < 42) {
                        fineDensityLabel.setText("2.89");
                        fineDensity = 2.89;
                    } else if (seekBar.getProgress() < 43) {
                        fineDensityLabel.setText("2.9");
                        fineDensity = 2.9;
                    } else if (seekBar.getProgress() < 44) {
                        fineDensityLabel.setText("2.91");
                        fineDensity = 2.91;
                    } else if (seekBar.getProgress() < 45) {
                        fineDensityLabel.setText("2.92");
                        fineDensity = 2.92;
                    } else if (seekBar.getProgress() < 46) {
                        fineDensityLabel.setText("2.93");
                        fineDensity = 2.93;
                    } else if (seekBar.getProgress() < 47) {
                        fineDensityLabel.setText("2.94");
                        fineDensity = 2.94;
                    } else if (seekBar.getProgress() < 48) {
                        fineDensityLabel.setText("2.95");
                        fineDensity = 2.95;
                    } else if (seekBar.getProgress() < 49) {
                        fineDensityLabel.setText("2.96");
                        fineDensity = 2.96;
                    } else if (seekBar.getProgress() < 50) {
                        fineDensityLabel.setText("2.97");
                        fineDensity = 2.97;
                    } else if (seekBar.getProgress() < 51) {
                        fineDensityLabel.setText("2.98");
                        fineDensity = 2.98;
                    } else if (seekBar.getProgress() < 52) {
                        fineDensityLabel.setText("2.99");
                        fineDensity = 2.99;
                    } else if (seekBar.getProgress() < 53) {
                        fineDensityLabel.setText("3.0");
                        fineDensity = 3.0;
                    }
                } else{
                    fineDensityLabel.setText("2.48");
                    fineDensity = 2.48;
                }
                seekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Goes back to the input layout, swaps which floating button is shown, and scrolls
        // smoothly to the top.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.hide();
                nextButton.show();
                mainLayout.setVisibility(View.VISIBLE); //Show the page
                resultsLayout.setVisibility(View.GONE); //Hide the page
                scrollView.smoothScrollTo(0, 0);
            }
        });

        // Shows the results layout after running the full calculation. It hides itself and shows
        // the back button.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.show();
                nextButton.hide();
                scrollView.scrollTo(0, 0);
                // The four helpers must run before the arithmetic below, because it reads
                // cementContent, airContent and baseWaterContent, which they set.
                checkFormworkAndRebar();
                updateCementContent();
                computeAirContent();
                computeBaseWater();
                waterContent = baseWaterContent - waterReduction; //Subtract the selected water reduction from the base water content
                // If no cement type has been picked, cementContent is still 0. The double division
                // then gives Infinity instead of throwing.
                cementQuantity = waterContent / cementContent;
                // For example, a ratio of 0.62 and a bulk density of 1500 give 930.
                coarseAggregateMass = coarseRatio * aggregateBulkDensity;
                // For example, 184 of water becomes 0.184 of the unit volume.
                waterVolume = waterContent / 1000;
                // For example, 384.9 of cement divided by 3000 gives about 0.1283.
                cementTerm = cementQuantity / 3000;
                // For example, 3.5 percent of air becomes 0.035.
                airTerm = airContent / 100;
                // For example, 930 / (1000 * 2.65) is about 0.3509.
                aggregateVolume = coarseAggregateMass / (1000 * coarseDensity);
                volumeSum = aggregateVolume + airTerm + waterVolume + cementTerm;
                // With the figures above, the sum is about 0.6983, leaving about 0.3017 for sand.
                // If the other four terms add up to more than 1, sandVolume becomes negative and
                // so do the sand figures.
                sandVolume = 1 - volumeSum;
                // For example, 0.3017 * 2.65 * 1000 is about 799.6, the dry sand quantity.
                double initialSandQuantity = sandVolume * fineDensity * 1000;
                double initialWaterQuantity = waterContent;
                // Moisture minus absorption: a positive value means the aggregate brings free
                // water, and a negative value means it takes water up.
                double waterReductionPart1 = fineMoisture-fineAbsorption;
                double waterReductionPart2 = coarseMoisture-coarseAbsorption;
                // The reported sand and coarse quantities include their moisture; for example,
                // 799.6 * 1.03 is about 823.6, and 930 * 1.01 is about 939.3.
                double sandQuantity = initialSandQuantity * (1 + fineMoisture / 100);
                double coarseAggregateQuantity = coarseAggregateMass * (1 + coarseMoisture / 100);
                // Free water in the aggregates is taken from the mix water, based on the dry sand
                // and the coarse mass. For example, 184 - 799.6 * 2 / 100 - 930 * 0.5 / 100 is
                // about 163.4.
                double waterQuantity = initialWaterQuantity - initialSandQuantity * waterReductionPart1 / 100 - coarseAggregateMass * waterReductionPart2 / 100;
                // An empty label shows "0" in resistanceField instead of a blank.
                if (idealStrengthLabel.getText().toString().matches("")){
                    idealStrengthText = "0";
                }
                else {
                    idealStrengthText = idealStrengthLabel.getText().toString();
                }

                // The fields show raw String.valueOf output of doubles, with full precision and no
                // rounding.
                aggregateVolumeField.setText(String.valueOf(aggregateVolume));
                sandVolumeField.setText(String.valueOf(sandVolume));

                resistanceField.setText(idealStrengthText);
                waterCementRatioField.setText(String.valueOf(cementContent));
                airField.setText(String.valueOf(airContent));
                waterField.setText(String.valueOf(waterQuantity));
                cementField.setText(String.valueOf(cementQuantity));
                sandQuantityField.setText(String.valueOf(sandQuantity));
                aggregateQuantityField.setText(String.valueOf(coarseAggregateQuantity));

                // Switches to the results layout only after every field has been written.
                mainLayout.setVisibility(View.GONE); //Hide the page
                resultsLayout.setVisibility(View.VISIBLE); //Show the page
            }
        });

        // Goes back to the inputs like the back floating button, but leaves the floating buttons
        // as they are.
        atrasSlump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE); //Show the page
                resultsLayout.setVisibility(View.GONE); //Hide the page
                scrollView.smoothScrollTo(0, 0);
            }
        });

        //metodo de calculo de cantidades de materiales
        btnCalcular.setOnClickListener(new View.OnClickListener() {

            // Runs the same helpers and formulas as the next handler and switches to the results
            // layout, but does not touch the floating buttons.
            public void onClick(View v) {
                //Metodo de ejecución al ser seleccionado el boton Calcular
                double waterReductionPart1 = fineMoisture-fineAbsorption;
                double waterReductionPart2 = coarseMoisture-coarseAbsorption;

                scrollView.scrollTo(0, 0);
                checkFormworkAndRebar();
                updateCementContent();
                computeAirContent();
                computeBaseWater();
                waterContent = baseWaterContent - waterReduction; //Subtract the selected water reduction from the base water content
                cementQuantity = waterContent / cementContent;
                coarseAggregateMass = coarseRatio * aggregateBulkDensity;
                waterVolume = waterContent / 1000;
                cementTerm = cementQuantity / 3000;
                airTerm = airContent / 100;
                aggregateVolume = coarseAggregateMass / (1000 * coarseDensity);
                volumeSum = aggregateVolume + airTerm + waterVolume + cementTerm;
                sandVolume = 1 - volumeSum;
                double initialSandQuantity = sandVolume * fineDensity * 1000;
                double initialWaterQuantity = waterContent;

                // For example, with fine moisture 0.5 and absorption 1.5, the difference is -1, so
                // 1 percent of a dry sand quantity of 799.6, about 8.0, is added to the water.
                double sandQuantity = initialSandQuantity * (1 + fineMoisture / 100);
                double coarseAggregateQuantity = coarseAggregateMass * (1 + coarseMoisture / 100);
                double waterQuantity = initialWaterQuantity - initialSandQuantity * waterReductionPart1 / 100 - coarseAggregateMass * waterReductionPart2 / 100;
                if (idealStrengthLabel.getText().toString().matches("")){
                    idealStrengthText = "0";
                }
                else {
                    idealStrengthText = idealStrengthLabel.getText().toString();
                }

                aggregateVolumeField.setText(String.valueOf(aggregateVolume));
                sandVolumeField.setText(String.valueOf(sandVolume));

                resistanceField.setText(idealStrengthText);
                waterCementRatioField.setText(String.valueOf(cementContent));
                airField.setText(String.valueOf(airContent));
                waterField.setText(String.valueOf(waterQuantity));
                cementField.setText(String.valueOf(cementQuantity));
                sandQuantityField.setText(String.valueOf(sandQuantity));
                aggregateQuantityField.setText(String.valueOf(coarseAggregateQuantity));

                mainLayout.setVisibility(View.GONE); //Hide the page
                resultsLayout.setVisibility(View.VISIBLE); //Show the page
            }
        });

        btnCalcularMats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes everything here, so the handoff below uses current values whatever
                // the results page showed before.
                double waterReductionPart1 = fineMoisture-fineAbsorption;
                double waterReductionPart2 = coarseMoisture-coarseAbsorption;

                scrollView.scrollTo(0, 0);
                checkFormworkAndRebar();
                updateCementContent();
                computeAirContent();
                computeBaseWater();
                waterContent = baseWaterContent - waterReduction; //Subtract the selected water reduction from the base water content
                cementQuantity = waterContent / cementContent;
                coarseAggregateMass = coarseRatio * aggregateBulkDensity;
                waterVolume = waterContent / 1000;
                cementTerm = cementQuantity / 3000;
                airTerm = airContent / 100;
                aggregateVolume = coarseAggregateMass / (1000 * coarseDensity);
                volumeSum = aggregateVolume + airTerm + waterVolume + cementTerm;
                sandVolume = 1 - volumeSum;
                double initialSandQuantity = sandVolume * fineDensity * 1000;
                double initialWaterQuantity = waterContent;

                double sandQuantity = initialSandQuantity * (1 + fineMoisture / 100);
                double coarseAggregateQuantity = coarseAggregateMass * (1 + coarseMoisture / 100);
                double waterQuantity = initialWaterQuantity - initialSandQuantity * waterReductionPart1 / 100 - coarseAggregateMass * waterReductionPart2 / 100;
                if (idealStrengthLabel.getText().toString().matches("")){
                    idealStrengthText = "0";
                }
                else {
                    idealStrengthText = idealStrengthLabel.getText().toString();
                }

                aggregateVolumeField.setText(String.valueOf(aggregateVolume));
                sandVolumeField.setText(String.valueOf(sandVolume));

                resistanceField.setText(idealStrengthText);
                waterCementRatioField.setText(String.valueOf(cementContent));
                airField.setText(String.valueOf(airContent));
                waterField.setText(String.valueOf(waterQuantity));
                cementField.setText(String.valueOf(cementQuantity));
                sandQuantityField.setText(String.valueOf(sandQuantity));
                aggregateQuantityField.setText(String.valueOf(coarseAggregateQuantity));

                //Datos que se envian a la siguiente ventana
                Bundle bundle = new Bundle();
                bundle.putDouble("volAgregado", aggregateVolume);
                bundle.putDouble("volAgua", waterVolume * 1000);
                bundle.putDouble("volCemento", cementQuantity);
                bundle.putDouble("volArena", sandVolume);
                // Stored as strings in the "unidades" preferences file, opened in private mode 0.
                // "AguaM" gets waterVolume * 1000, which is waterContent before the moisture
                // correction. "ArenaM" and "TrituradoM" get volume fractions. apply() updates the
                // in-memory values at once and writes to disk in the background.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("unidades", 0).edit();
                editor.putString("CementoM", String.valueOf(cementQuantity));
                editor.putString("ArenaM", String.valueOf(sandVolume));
                editor.putString("AguaM", String.valueOf(waterVolume * 1000));
                editor.putString("TrituradoM", String.valueOf(aggregateVolume));
                editor.apply();
                // The cast assumes MainActivity hosts this fragment; any other host throws
                // ClassCastException here.
                MainActivity activity = (MainActivity) getActivity();
                // Moves the activity's pager to item 2 before that page's views are looked up
                // below.
                activity.viewPager.setCurrentItem(2);
                // Page 2's own resistance spinner, inside its input block: pages 1 and 4 also have
                // a spinner1, and page 1's one-entry spinner fails its next layout at position 1.
                Spinner spinner = (Spinner) activity.findViewById(R.id.lyTodo12).findViewById(R.id.spinner1);
                // A short toast with a string-resource prompt shows while the page changes.
                Toast.makeText(activity, R.string.SeleccionePer, Toast.LENGTH_SHORT).show();
                spinner.setOnTouchListener(new SpinnerTouchListener(activity, spinner));
                // Selects the spinner's second entry, at position 1, after the touch listener is
                // attached.
                spinner.setSelection(1);
                // These lookups search the activity's whole view tree, so for each id the first
                // matching view found is used. The last four ids are the same ones bound to this
                // fragment's result fields.
                EditText cementPercentField = (EditText) activity.findViewById(R.id.etCementoPer);
                EditText sandPercentField = (EditText) activity.findViewById(R.id.etArenaPer);
                EditText gravelPercentField = (EditText) activity.findViewById(R.id.etTrituradoPer);
                EditText waterPercentField = (EditText) activity.findViewById(R.id.etAguaPer);
                EditText waterQuantityInput = (EditText) activity.findViewById(R.id.etCantidadAgua);
                EditText cementQuantityInput = (EditText) activity.findViewById(R.id.etCantidadCemento);
                EditText sandVolumeInput = (EditText) activity.findViewById(R.id.etPrueba2);
                EditText aggregateVolumeInput = (EditText) activity.findViewById(R.id.etPrueba1);
                // Empty texts become "0", so the percent fields never receive a blank.
                String waterText = waterQuantityInput.getText().toString().matches("") ? "0" : waterQuantityInput.getText().toString();
                String aggregateVolumeText = aggregateVolumeInput.getText().toString().matches("") ? "0" : aggregateVolumeInput.getText().toString();
                String sandVolumeText = sandVolumeInput.getText().toString().matches("") ? "0" : sandVolumeInput.getText().toString();
                // The cement percent field receives the cement quantity text, while the other
                // three receive the water, sand-volume and coarse-volume texts.
                cementPercentField.setText(cementQuantityInput.getText().toString().matches("") ? "0" : cementQuantityInput.getText().toString());
                waterPercentField.setText(waterText);
                sandPercentField.setText(sandVolumeText);
                gravelPercentField.setText(aggregateVolumeText);
                ConcreteCalcFragment concreteCalcFragment = new ConcreteCalcFragment();
                concreteCalcFragment.setArguments(bundle);
                concreteCalcFragment.setArguments(bundle);

                // Leaves this page showing its inputs, so returning to it does not land on the old
                // results.
                mainLayout.setVisibility(View.VISIBLE); //Show the page
                resultsLayout.setVisibility(View.GONE); //Hide the page
            }
        });


        return view;
    }


    /**
     * Works out two coverage limits: the formwork position divided by 5 and three quarters of the
     * rebar position. It shows the smaller one and marks the coverage row by comparing both
     * against the maximum aggregate size divided by 10.
     */
    private void checkFormworkAndRebar() {
        //Calculate the coverage size based off of the formworkSize and rebarSize constraints and the textviews
        double formworkCoverage = formworkSize / 5;
        // rebarSize is a double, so 3 * 3 / 4 gives 2.25 rather than an integer 2.
        double rebarCoverage = rebarSize * 3 / 4;
        // If either coverage is 0, the value shown is "0". If both are equal and nonzero, neither
        // branch runs and the label keeps its previous text.
        if (formworkCoverage == 0 || rebarCoverage == 0) {
            coverageValueLabel.setText("0");
        }
        else if (rebarCoverage < formworkCoverage) {
            coverageValueLabel.setText(String.valueOf(rebarCoverage));
        }
        else if (rebarCoverage > formworkCoverage) {
            coverageValueLabel.setText(String.valueOf(formworkCoverage));
        }
        // For example, formwork 20 gives 4 and rebar 4 gives 3. Against size 19 (1.9) both pass
        // and the row gets a check mark; against 37.5 (3.75) the rebar's 3 fails and gets X. If a
        // value exactly equals the limit, the mark is left unchanged.
        if (formworkCoverage < maxAggregateSize / 10 || rebarCoverage < maxAggregateSize / 10) {
            coverageCheckLabel.setText("X");
        }
        else if (formworkCoverage > maxAggregateSize / 10 && rebarCoverage > maxAggregateSize / 10) {
            coverageCheckLabel.setText("\u2713");
        }
    }

    /**
     * Picks cementContent from the cement type, shows it alongside the limit, and sets the cement
     * check. A cementTypeIndex other than 1 or 2 leaves both cementContent and cementInputLabel as
     * they were.
     */
    private void updateCementContent() {
        if (cementTypeIndex == 1)
        {
            cementContent = cementFactorA;
            cementInputLabel.setText("0");
        }
        else if (cementTypeIndex == 2)
        {
            cementContent = cementFactorB;
            cementInputLabel.setText(String.valueOf(cementFactorC));
        }
        cementLabel.setText(String.valueOf(cementContent));

        // Both values are read back from the label text that was just written, with empty text
        // treated as 0.
        double cementInput = (cementInputLabel.getText().toString().matches(""))? 0 :Double.parseDouble(cementInputLabel.getText().toString());
        double cementLabelET = (cementLabel.getText().toString().matches(""))? 0 : Double.valueOf(cementLabel.getText().toString());

        // For example, limit 0.45 against 0.478 gives X, and limit 0.5 against 0.478 gives a check
        // mark. A limit exactly equal to the value leaves the label unchanged.
        if (cementInput > 0 && cementInput < cementLabelET){
            cementCheckLabel.setText("X");
        }
        else if (cementInput > cementLabelET){
            cementCheckLabel.setText("\u2713");
        }
        else if (cementInput == 0 && cementInput < cementLabelET){
            cementCheckLabel.setText("\u2713");
        }
    }

    /**
     * A table indexed by cement type (1 or 2), slump row (1 to 3) and aggregate size (1 to 8).
     * Values never rise with size, rise with slump, and are lower in the type 2 block; for
     * example, type 1, slump row 1, size 1 gives 207, and type 2 gives 181. Any other combination
     * leaves baseWaterContent unchanged.
     */
    private void computeBaseWater() {
        if (cementTypeIndex == 1) {
            if (slumpIndex == 1) {
                if (aggregateSizeIndex == 1) {
                    baseWaterContent = 207;
                } else if (aggregateSizeIndex == 2) {
                    baseWaterContent= 199;
                } else if (aggregateSizeIndex == 3) {
                    baseWaterContent = 190;
                } else if (aggregateSizeIndex == 4) {
                    baseWaterContent = 179;
                } else if (aggregateSizeIndex == 5) {
                    baseWaterContent = 166;
                } else if (aggregateSizeIndex == 6) {
                    baseWaterContent = 154;
                } else if (aggregateSizeIndex == 7) {
                    baseWaterContent= 130;
                } else if (aggregateSizeIndex == 8) {
                    baseWaterContent = 113;
                }
            } else if (slumpIndex == 2) {
                if (aggregateSizeIndex == 1) {
                    baseWaterContent = 228;
                } else if (aggregateSizeIndex == 2) {
                    baseWaterContent = 216;
                } else if (aggregateSizeIndex == 3) {
                    baseWaterContent = 205;
                } else if (aggregateSizeIndex == 4) {
                    baseWaterContent = 193;
                } else if (aggregateSizeIndex == 5) {
                    baseWaterContent = 181;
                } else if (aggregateSizeIndex == 6) {
                    baseWaterContent = 169;
                } else if (aggregateSizeIndex == 7) {
                    baseWaterContent = 145;
                } else if (aggregateSizeIndex == 8) {
                    baseWaterContent = 124;
                }
            } else if (slumpIndex == 3) {
                if (aggregateSizeIndex == 1) {
                    baseWaterContent = 243;
                } else if (aggregateSizeIndex == 2) {
                    baseWaterContent = 228;
                } else if (aggregateSizeIndex == 3) {
                    baseWaterContent = 216;
                } else if (aggregateSizeIndex == 4) {
                    baseWaterContent = 202;
                } else if (aggregateSizeIndex == 5) {
                    baseWaterContent = 190;
                } else if (aggregateSizeIndex == 6) {
                    baseWaterContent = 178;
                } else if (aggregateSizeIndex == 7) {
                    baseWaterContent = 160;
                } else if (aggregateSizeIndex == 8) {
                    baseWaterContent = 160;
                }
            }
        }
        else if (cementTypeIndex == 2) {
            if (slumpIndex == 1) {
                if (aggregateSizeIndex == 1) {
                    baseWaterContent= 181;
                } else if (aggregateSizeIndex == 2) {
                    baseWaterContent = 175;
                } else if (aggregateSizeIndex == 3) {
                    baseWaterContent = 168;
                } else if (aggregateSizeIndex == 4) {
                    baseWaterContent = 160;
                } else if (aggregateSizeIndex == 5) {
                    baseWaterContent = 150;
                } else if (aggregateSizeIndex == 6) {
                    baseWaterContent= 142;
                } else if (aggregateSizeIndex == 7) {
                    baseWaterContent = 122;
                } else if (aggregateSizeIndex == 8) {
                    baseWaterContent = 107;
                }
            } else if (slumpIndex == 2) {
                if (aggregateSizeIndex == 1) {
                    baseWaterContent = 202;
                } else if (aggregateSizeIndex == 2) {
                    baseWaterContent = 193;
                } else if (aggregateSizeIndex == 3) {
                    baseWaterContent = 184;
                } else if (aggregateSizeIndex == 4) {
                    baseWaterContent = 175;
                } else if (aggregateSizeIndex == 5) {
                    baseWaterContent = 165;
                } else if (aggregateSizeIndex == 6) {
                    baseWaterContent = 157;
                } else if (aggregateSizeIndex == 7) {
                    baseWaterContent = 133;
                } else if (aggregateSizeIndex == 8) {
                    baseWaterContent = 119;
                }
            } else if (slumpIndex == 3) {
                if (aggregateSizeIndex == 1) {
                    baseWaterContent = 216;
                } else if (aggregateSizeIndex == 2) {
                    baseWaterContent = 205;
                } else if (aggregateSizeIndex == 3) {
                    baseWaterContent = 197;
                } else if (aggregateSizeIndex == 4) {
                    baseWaterContent = 184;
                } else if (aggregateSizeIndex == 5) {
                    baseWaterContent = 174;
                } else if (aggregateSizeIndex == 6) {
                    baseWaterContent = 166;
                } else if (aggregateSizeIndex == 7) {
                    baseWaterContent = 154;
                } else if (aggregateSizeIndex == 8) {
                    baseWaterContent = 154;
                }
            }
        }
    }

    /**
     * A table indexed by exposure class (1 to 4) and aggregate size (1 to 8). Values never rise
     * with size and rise with exposure class; for example, class 2 with size index 3 gives 3.5,
     * and class 4 with size index 1 gives 7.5. Any other combination leaves airContent unchanged.
     */
    private void computeAirContent() {
        if (exposureClass == 1) {
            if (aggregateSizeIndex == 1) {
                airContent = 3;
            } else if (aggregateSizeIndex == 2) {
                airContent = 2.5;
            } else if (aggregateSizeIndex == 3) {
                airContent = 2;
            } else if (aggregateSizeIndex == 4) {
                airContent = 1.5;
            } else if (aggregateSizeIndex == 5) {
                airContent = 1;
            } else if (aggregateSizeIndex == 6) {
                airContent = .5;
            } else if (aggregateSizeIndex == 7) {
                airContent = .3;
            } else if (aggregateSizeIndex == 8) {
                airContent = .2;
            }
        } else if (exposureClass == 2) {
            if (aggregateSizeIndex == 1) {
                airContent = 4.5;
            } else if (aggregateSizeIndex == 2) {
                airContent = 4;
            } else if (aggregateSizeIndex == 3) {
                airContent = 3.5;
            } else if (aggregateSizeIndex == 4) {
                airContent = 3;
            } else if (aggregateSizeIndex == 5) {
                airContent = 2.5;
            } else if (aggregateSizeIndex == 6) {
                airContent = 2;
            } else if (aggregateSizeIndex == 7) {
                airContent = 1.5;
            } else if (aggregateSizeIndex == 8) {
                airContent = 1;
            }
        } else if (exposureClass == 3) {
            if (aggregateSizeIndex == 1) {
                airContent = 6;
            } else if (aggregateSizeIndex == 2) {
                airContent = 5.5;
            } else if (aggregateSizeIndex == 3) {
                airContent = 5;
            } else if (aggregateSizeIndex == 4) {
                airContent = 4.5;
            } else if (aggregateSizeIndex == 5) {
                airContent = 4.5;
            } else if (aggregateSizeIndex == 6) {
                airContent = 4;
            } else if (aggregateSizeIndex == 7) {
                airContent = 3.5;
            } else if (aggregateSizeIndex == 8) {
                airContent = 3;
            }
        } else if (exposureClass == 4) {
            if (aggregateSizeIndex == 1) {
                airContent = 7.5;
            } else if (aggregateSizeIndex == 2) {
                airContent = 7;
            } else if (aggregateSizeIndex == 3) {
                airContent = 6;
            } else if (aggregateSizeIndex == 4) {
                airContent = 6;
            } else if (aggregateSizeIndex == 5) {
                airContent = 5.5;
            } else if (aggregateSizeIndex == 6) {
                airContent = 5;
            } else if (aggregateSizeIndex == 7) {
                airContent = 4.5;
            } else if (aggregateSizeIndex == 8) {
                airContent = 4;
            }
        }
    }
}
