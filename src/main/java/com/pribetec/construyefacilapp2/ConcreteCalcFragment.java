/*
 * Turns a concrete volume, a strength row and a unit system into amounts of cement, sand, crushed
 * aggregate and water. The results appear as bag counts, bulk volumes and per-mixer-load pail
 * counts, in tables and in bar charts. onCreateView reads the waste, density, bag-weight and
 * rounding settings from the "unidades" preferences, binds the layout, builds the table rows in
 * code and wires every listener. Spinner listeners swap labels, adapters and saved custom values;
 * the confirm listener validates, computes into shared fields, renders and saves the results, and
 * the back listener restores the input screen. An interstitial ad loads at creation and reloads
 * after each close.
 */
package com.pribetec.construyefacilapp2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Quantities are kept in fields rather than locals because the confirm listener computes them in
 * one step and reads them again in its rounding, chart, table and saving steps. A value stays from
 * one click until a later click assigns it again.
 */
public final class ConcreteCalcFragment extends Fragment {
    private LinearLayout mixerGraphLayout;
    private TextView imageNameLabel;
    private TextView unitLabel;
    /**
     * Raw "UNI" preference. "1" and "3" use m3 labels and preselect MPA or KG/CM2, and "2" uses
     * Cu.ft and PSI; any other value leaves volumeUnitLabel null and preselects no unit.
     */
    private String unitSetting;
    /**
     * The "pesoSaco" bag weight in pounds, rounded to 1/precision. It is the numerator of
     * aggregateRatio and sandRatio and the weight printed on the imperial sand and aggregate bag
     * labels.
     */
    private float sandBagWeightLb;
    /**
     * Holds the cement density converted to pounds per cubic foot, not a bag weight: the default
     * 1440 kg/m3 gives 1440 × 0.06242796 ≈ 89.896. The PSI branch divides cement pounds by it to
     * get cubic feet, and multiplies cement cubic feet by it to get pounds for bags.
     */
    private float cementBagWeightLb;
    /**
     * The "pesoSacoC" cement bag weight in pounds, rounded like sandBagWeightLb: the default 50 kg
     * gives 50 × 2.20462 = 110.231.
     */
    private float cementBagWeightLbLarge;
    private TextView noteLabel;
    /**
     * Cubic feet that one "pesoSaco" bag of aggregate fills, found as bag pounds over aggregate
     * pounds per cubic foot. The PSI branch divides the aggregate volume by it to count aggregate
     * bags.
     */
    private float sandRatio;
    /**
     * Cubic feet that one "pesoSaco" bag of sand fills, built from the sand density; the PSI
     * branch divides the sand volume by it. With both densities at their 1600 default it equals
     * sandRatio.
     */
    private float aggregateRatio;
    private LinearLayout mainLayout;
    /**
     * Cubic metres that one "pesoSaco" bag of aggregate fills, found as bag kilograms over
     * aggregate density: 40 / 1600 = 0.025. The metric branches divide aggregate m3 by it.
     */
    private float aggregateDensity;
    /**
     * Same as aggregateDensity but built from the sand density. The metric branches divide sand m3
     * by it, so 0.525 m3 of sand is 0.525 / 0.025 = 21 bags.
     */
    private float sandDensity;
    private ImageButton barsToggle1;
    private ImageButton tableToggle1;
    private ImageButton barsToggle2;
    private ImageButton tableToggle2;
    private ImageButton barsToggle3;
    private ImageButton tableToggle3;
    private FrameLayout resultsFrame1;
    private FrameLayout resultsFrame2;
    private EditText widthInput;
    private EditText lengthInput;
    /**
     * Product height × length × width from the last dimension watcher that had all three values
     * nonzero. It is written into volumeInput, which the confirm listener reads.
     */
    private Double volume;
    private ImageButton budgetButton;
    /**
     * Rounding scale: values are rounded as Math.round(x × precision) / precision, so the default
     * 1000 keeps three decimals (1.53125 becomes 1.531). The division is floating point because
     * precision is a double. A stored 0 turns each rounded value into NaN, since 0 / 0.0 is NaN.
     */
    private double precision;
    private LinearLayout barChartLayout;
    private FloatingActionButton confirmButton;
    private ImageButton shareButton;
    private FloatingActionButton backButton;
    private LinearLayout newResultLayout;
    private LinearLayout changeTable1Layout;
    private LinearLayout changeTable2Layout;
    private LinearLayout changeTable3Layout;
    private LinearLayout tableChart2Layout;
    private LinearLayout bultosChartLayout;
    private String volumeUnitLabel;
    private LinearLayout trituradoPerLayout;
    private LinearLayout optionsLayout;
    private TextView unitsLabel;
    private EditText baldeInput;
    private EditText mixerInput;
    /**
     * Last strings read from the saved custom-mix, pail and mixer keys. The unit listener copies
     * them straight into the matching inputs.
     */
    private String cementoSaved;
    private String arenaSaved;
    private String aguaSaved;
    private String trituradoSaved;
    private String baldeSaved;
    private String mixerSaved;
    private TextView baldeUnitText;
    /**
     * Material totals for the whole volume, in the unit of the chosen system. Sand, aggregate and
     * cement are in cubic feet under PSI and in cubic metres under MPA and KG/CM2; water is in
     * gallons under PSI and in litres otherwise.
     */
    private double cementAmount;
    private double sandAmount;
    private double aggregateAmount;
    /**
     * Pails of each material per mixer load, before rounding. They divide by baldeVolumeCuft under
     * PSI and by baldeVolumeM3 otherwise.
     */
    private double cementBaldes;
    private double sandBaldes;
    private double aggregateBaldes;
    private double waterAmount;
    private double waterBaldes;
    private TextView volumeUnitText;
    private FrameLayout bultosChartFrame;
    private FrameLayout mixerChartFrame;
    private FrameLayout chartsFrame;
    private LinearLayout mixerLegendLayout;
    private LinearLayout bultosLegendLayout;
    private FrameLayout resultsFrame3;
    private InterstitialAd interstitialAd;
    private Spinner unitSpinner;
    private Spinner typeSpinner;
    private Spinner resistanceSpinner;
    private Spinner baldeSpinner;
    private Spinner mixerSpinner;
    /**
     * Cement bag count rounded to 1/precision. It fills the bag table and the bag chart and is
     * saved as "cantCementof2".
     */
    private double cementBags;
    private TextView titleLabel;
    private EditText volumeInput;
    private TextView resultText1;
    private TextView resultText2;
    private TextView resultText3;
    private ImageButton calcVolumeButton;
    private LinearLayout volumeLayout;
    private LinearLayout buttonsLayout;
    private LinearLayout resPerLayout;
    private TextView helpText;
    private LinearLayout uniResLayout;
    private LinearLayout mixerLayout;
    private SharedPreferences prefs;
    private LinearLayout baldePerLayout;
    private LinearLayout mixerPerLayout;
    private LinearLayout cementPerLayout;
    private LinearLayout aguaPerLayout;
    private LinearLayout arenaPerLayout;
    private TextView waterResultView;
    /**
     * Mixer size in cubic metres (preset litres / 1000, so 220 L gives 0.22), used by the MPA and
     * KG/CM2 branches. It is 0 when no mixer is chosen.
     */
    private double mixerLoad;
    /**
     * Mixer size in cubic feet for the PSI branch. Presets hold litres × 0.0353147 (220 L gives
     * 7.769234), and a custom entry is used as typed.
     */
    private double mixerCapacity;
    /**
     * Pail volume in cubic metres for the metric branches. The pail spinner sets it to 0.008 or
     * 0.018, or confirm derives it from a custom entry in litres; it keeps its last value when
     * neither assigns it.
     */
    private double baldeVolumeM3;
    /**
     * Pail volume in cubic feet for the PSI branch. The gallon presets 0.267361 and 0.668403 equal
     * 2 and 5 gallons at the 0.133681 cu ft per gallon factor that confirm uses for custom
     * entries.
     */
    private double baldeVolumeCuft;
    /**
     * Under PSI, mixer capacity over total loose volume, which is the fraction of each material
     * that goes into one load; the PSI pail counts multiply by it.
     */
    private double cementPerBatch;
    /**
     * Under MPA and KG/CM2, the load share per cubic metre of concrete (waterPerBatch /
     * volumeValue); the metric pail counts multiply by it.
     */
    private double sandPerBatch;
    private double aggregatePerBatch;
    /**
     * Under MPA and KG/CM2, volumeValue × mixerLoad / totalVolume.
     */
    private double waterPerBatch;
    /**
     * Unrounded sand bag count, the sand volume over the volume one bag fills. It is also saved as
     * "cantArenaf2".
     */
    private double cementSacks;
    /**
     * Unrounded aggregate bag count; its rounded value is kept in aggregateKg.
     */
    private double aggregateSacks;
    /**
     * Cement in kilograms per cubic metre of concrete, taken from the chosen strength row or the
     * custom entry.
     */
    private double cementKg;
    /**
     * Cement density in kg/m3 from "pesoCemento". The metric branches divide cement kilograms by
     * it to get cubic metres, and multiply rounded cement m3 by it to get kilograms for bags.
     */
    private float cementWeightKgSetting;
    /**
     * "pesoSaco" weight in kilograms, default 40. It serves both sand and aggregate bags and
     * appears on their metric labels.
     */
    private float sandBagWeight;
    /**
     * "pesoSacoC" weight in kilograms, default 50. It is the cement bag size used to count cement
     * bags under MPA and KG/CM2.
     */
    private float cementBagWeightKg;
    /**
     * Per cubic metre of concrete, sand and aggregate are volume fractions and water is in litres.
     * Each multiplies the concrete volume together with the waste multiplier.
     */
    private double sandFactor;
    private double aggregateFactor;
    private double waterFactor;
    /**
     * Read from "contador" at creation and written back unchanged by the confirm listener.
     */
    private int counter;
    private TextView unitAggregateLabel;
    private TextView unitSandLabel;
    private TextView unitCementLabel;
    private TextView unitTrituradoLabel;
    private TextView textResti;
    private TableLayout bultosTable;
    private TableLayout bulkTable;
    private TableLayout mixerTable;
    private LinearLayout legendLayout;
    /**
     * Values taken from the fragment arguments; onCreateView copies them into the four custom-mix
     * inputs.
     */
    private double volAggregado;
    private double volArena;
    private double volAgua;
    private double volCemento;
    private double sandBags;
    /**
     * Rounded aggregate bag count. It fills the bag table and bag chart and is saved as
     * "cantAgregadof2".
     */
    private double aggregateKg;
    /**
     * Rounded totals shown in the result rows and saved. They hold cubic feet under PSI and cubic
     * metres otherwise.
     */
    private double cementM3;
    private double sandM3;
    private double aggregateM3;
    /**
     * Rounded pails of cement, sand and aggregate per mixer load, shown in the mixer table and the
     * mixer chart.
     */
    private double cementMixerBags;
    private double sandMixerBags;
    private double aggregateMixerBags;
    /**
     * Rounded water total: gallons under PSI and litres otherwise. The metric charts receive it
     * divided by 1000.
     */
    private double waterKg;
    /**
     * Number of mixer loads for the whole volume, found as total loose volume over mixer size. Its
     * rounded copy, waterBaldeCount, is what the load row shows, and it is set to 0 when no mixer
     * is chosen.
     */
    private double mixerBatchCount;
    private double waterBaldeCount;
    /**
     * Rounded pails of water per load.
     */
    private double waterBags;
    private EditText cementoInput;
    private EditText arenaInput;
    private EditText aguaInput;
    private EditText trituradoInput;
    /**
     * Sum of the four material volumes in one unit. It is the divisor that splits the materials
     * across mixer loads.
     */
    private double totalVolume;
    private String volumeText;
    private double volumeValue;
    /**
     * Cement bags before rounding.
     */
    private double cementBagsExact;
    private TextView unitMixerLabel;
    private TextView sandResultView;
    /**
     * Multiplier from the "desperdicio" percentage, applied to every material amount in all three
     * branches.
     */
    private Float wasteFactorSetting;
    private TextView aggregateResultView;
    private TextView cementResultView;
    private View separatorView1;
    private View separatorView2;
    private EditText heightInput;
    private final String metricUnit = "m3";
    /**
     * Dimensions start at 0.0, so volumeInput stays "0" until all three are entered and nonzero.
     * The watchers compare these boxed Doubles with 0 after unboxing.
     */
    private Double heightValue = 0.0;
    private Double widthValue = 0.0;
    private Double lengthValue = 0.0;
    /**
     * Fades the mixer image out and back in; onCreateView builds and starts it once.
     */
    final AnimatorSet animatorSet = new AnimatorSet();
    private final double baseValue = 220.0;
    /**
     * 0 while the dimension panel is hidden and 1 while it is shown. The volume button toggles it,
     * and confirm and back reset it to 0.
     */
    private double volumeVisible = 0;
    /**
     * Multiplies the custom mixer entry; at 1.0 it leaves the entry unchanged.
     */
    private final double unitFactor = 1.0;
    /**
     * Chart toggle states for the bag, bulk and mixer results: 0 while the table side is shown and
     * 1 while the chart side is shown. A toggle pressed in any other state only increments the
     * value, and the back button sets all three to 0.
     */
    private int tableState1 = 0;
    private int tableState2 = 0;
    private int tableState3 = 0;

    /**
     * Fills the four custom-mix inputs from the metric "M" keys (default "0") and re-reads the
     * vol* fields when the arguments are non-null, with a toast each time. The unit listener calls it first and
     * then overwrites the inputs with the keys for the chosen unit, so the call must stay before
     * those setText calls.
     */
    private void loadSavedValues() {
        cementoSaved = prefs.getString("CementoM", "0");
        cementoInput.setText(cementoSaved);
        arenaSaved = prefs.getString("ArenaM", "0");
        arenaInput.setText(arenaSaved);
        aguaSaved = prefs.getString("AguaM", "0");
        aguaInput.setText(aguaSaved);
        trituradoSaved = prefs.getString("TrituradoM", "0");
        trituradoInput.setText(trituradoSaved);
        // The vol* values refreshed here are not pushed into the inputs; only onCreateView copies
        // vol* into them.
        Bundle args = getArguments();
        if (args != null) {
            volAggregado = args.getDouble("volAgregado", 0.0);
            volArena = args.getDouble("volArena", 0.0);
            volAgua = args.getDouble("volAgua", 0.0);
            volCemento = args.getDouble("volCemento", 0.0);
            Toast.makeText(getContext(), "NO es null bundle", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns text, or "" when it is not a number (for example a lone "." or "-"), so that
     * partial text is treated as an empty field.
     */
    private static String numberOrEmpty(String text) {
        // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3", "2d",
        // "NaN" and "Infinity". Those pass and come back as typed, and callers parse the same text
        // again.
        try {
            Double.parseDouble(text);
            return text;
        } catch (NumberFormatException ex) {
            return "";
        }
    }

    /** A setting saved empty or half-typed, such as "" or ".", reads as its default. */
    private static String settingOr(String text, String fallback) {
        // The original text is returned rather than a normalized number, so Float.valueOf parses
        // it again: settingOr("7.5", "5") gives "7.5" and settingOr("", "5") gives "5".
        return numberOrEmpty(text).equals("") ? fallback : text;
    }

    /**
     * Builds an ad request with a test device entry and loads the interstitial. It runs after
     * onCreateView sets the ad unit id, and again from onAdClosed, so a fresh ad can be ready for
     * the next confirm.
     */
    private void createAdRequest() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Builds the entire screen in one pass. The rows, labels and adapters made in code are locals
     * captured by the listeners, so every click reuses the same objects for the life of this view.
     * No quantity is computed here. Spinner callbacks fire once the views are laid out: the type
     * listener picks the unit from "UNI", and the unit listener then installs the resistance,
     * mixer and pail lists and restores saved custom values.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getContext().getResources().getDisplayMetrics().density;
        o();
        // The unit id comes from a string resource, and createAdRequest starts the first load at
        // once so an ad may be ready by the first confirm.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstial));
        createAdRequest();

        // Every findViewById below searches this inflated tree. The fragment_fragmento2 layout
        // must contain each id, or the later calls on the resulting null field throw
        // NullPointerException.
        View view = inflater.inflate(R.layout.fragment_fragmento2, container, false);

        uniResLayout = view.findViewById(R.id.lyUniRes);
        mixerLayout = view.findViewById(R.id.lyMezcladora);
        helpText = view.findViewById(R.id.textoAyuda);
        titleLabel = view.findViewById(R.id.titulo);
        volumeInput = view.findViewById(R.id.et1);
        newResultLayout = view.findViewById(R.id.lynuevoR);
        unitLabel = view.findViewById(R.id.unidad);
        mainLayout = view.findViewById(R.id.lyTodo12);
        baldeUnitText = view.findViewById(R.id.etBaldePer);
        separatorView1 = view.findViewById(R.id.viewM);
        ImageButton tableButton = view.findViewById(R.id.buttonTabla);
        separatorView2 = view.findViewById(R.id.viewm1);
        CheckBox mixerCheckBox = view.findViewById(R.id.chmix);
        view.findViewById(R.id.scrollResultados);
        ImageView mixerImage = view.findViewById(R.id.imgMezcladora);
        separatorView1 = view.findViewById(R.id.viewM);
        budgetButton = view.findViewById(R.id.btnpresupuesto2);
        resultsFrame1 = view.findViewById(R.id.frResultados);
        resultsFrame2 = view.findViewById(R.id.frResultados1);
        resultsFrame3 = view.findViewById(R.id.frResultados3);
        final LinearLayout calcLayout = view.findViewById(R.id.lyCalcular);
        buttonsLayout = view.findViewById(R.id.lybotones);
        cementResultView = view.findViewById(R.id.cementoR);
        sandResultView = view.findViewById(R.id.arenaR);
        aggregateResultView = view.findViewById(R.id.agregadoR);
        waterResultView = view.findViewById(R.id.aguaR);
        barsToggle1 = view.findViewById(R.id.ocultarBarras);
        tableToggle1 = view.findViewById(R.id.ocultarTabla);
        barsToggle3 = view.findViewById(R.id.ocultarBarras3);
        tableToggle3 = view.findViewById(R.id.ocultarTabla3);
        barsToggle2 = view.findViewById(R.id.ocultarBarras1);
        tableToggle2 = view.findViewById(R.id.ocultarTabla1);
        changeTable1Layout = view.findViewById(R.id.lyCambiarTabla1);
        changeTable2Layout = view.findViewById(R.id.lyCambiarTabl2);
        changeTable3Layout = view.findViewById(R.id.lyCambiarTabla3);
        barChartLayout = view.findViewById(R.id.lyGraficaBarra);
        tableChart2Layout = view.findViewById(R.id.lytGraficaTb2);
        bultosChartLayout = view.findViewById(R.id.lyGraficaBultos);
        mixerGraphLayout = view.findViewById(R.id.lyGraficaMezcladora);
        volumeLayout = view.findViewById(R.id.layoutVolumen);
        calcVolumeButton = view.findViewById(R.id.ibcalcularVolumen);
        bultosChartFrame = view.findViewById(R.id.layoutGraficaBultos);
        mixerChartFrame = view.findViewById(R.id.layoutGraficaMezcladora);
        chartsFrame = view.findViewById(R.id.layoutGraficas);
        bultosLegendLayout = view.findViewById(R.id.textoLeyendaBultos);
        mixerLegendLayout = view.findViewById(R.id.textoLeyendaMezcladora);
        legendLayout = view.findViewById(R.id.textoLeyenda);
        imageNameLabel = view.findViewById(R.id.nameImage);
        resultText1 = view.findViewById(R.id.textRes1);
        resultText2 = view.findViewById(R.id.textRes2);
        resultText3 = view.findViewById(R.id.textRes3);
        textResti = view.findViewById(R.id.textResti);
        resPerLayout = view.findViewById(R.id.lyResPer);
        mixerPerLayout = view.findViewById(R.id.lyMixerPer);
        baldePerLayout = view.findViewById(R.id.lyBaldePer);
        cementPerLayout = view.findViewById(R.id.lyCementoPer);
        aguaPerLayout = view.findViewById(R.id.lyAguaPer);
        arenaPerLayout = view.findViewById(R.id.lyArenaPer);
        trituradoPerLayout = view.findViewById(R.id.lyTrituradoPer);
        unitMixerLabel = view.findViewById(R.id.unidadmixer1);
        volumeUnitText = view.findViewById(R.id.tv2);
        optionsLayout = view.findViewById(R.id.lyopciones);
        unitsLabel = view.findViewById(R.id.unidades);
        bultosTable = view.findViewById(R.id.tbBOLSAS);
        bulkTable = view.findViewById(R.id.tb2);
        mixerTable = view.findViewById(R.id.tbMezcladora);
        noteLabel = view.findViewById(R.id.nota1);
        // Rows and cells are created once per view and reused on every confirm. A view can have
        // only one parent, so the confirm listener empties the tables and rows before adding them
        // again; without that, addView would throw IllegalStateException.
        final TableRow headerRow = new TableRow(getActivity());
        final TableRow volumeRow = new TableRow(getActivity());
        final TableRow cementRow = new TableRow(getActivity());
        final TableRow sandRow = new TableRow(getActivity());
        final TableRow aggregateRow = new TableRow(getActivity());
        final TableRow waterRow = new TableRow(getActivity());
        final TableRow cementBagsRow = new TableRow(getActivity());
        final TableRow mixerBatchesRow = new TableRow(getActivity());
        final TableRow mixerCementRow = new TableRow(getActivity());
        final TableRow mixerSandRow = new TableRow(getActivity());
        final TableRow mixerWaterRow = new TableRow(getActivity());
        final TableRow mixerAggregateRow = new TableRow(getActivity());
        final TableRow sandBagsRow = new TableRow(getActivity());
        final TableRow aggregateBagsRow = new TableRow(getActivity());
        final TextView volumeValueText = new TextView(getActivity());
        final TextView cementValueText = new TextView(getActivity());
        final TextView sandValueText = new TextView(getActivity());
        final TextView aggregateValueText = new TextView(getActivity());
        final TextView waterValueText = new TextView(getActivity());
        final TextView batchesValueText = new TextView(getActivity());
        final TextView mixerCementValueText = new TextView(getActivity());
        final TextView mixerSandValueText = new TextView(getActivity());
        final TextView mixerAggregateValueText = new TextView(getActivity());
        final TextView mixerWaterValueText = new TextView(getActivity());
        new TextView(getActivity());
        new TextView(getActivity());
        new TextView(getActivity());
        final TextView volumeLabel = new TextView(getActivity());
        final TextView cementLabel = new TextView(getActivity());
        final TextView sandLabel = new TextView(getActivity());
        final TextView aggregateLabel = new TextView(getActivity());
        final TextView waterLabel = new TextView(getActivity());
        final TextView baldeLabel = new TextView(getActivity());
        final TextView textCemento = new TextView(getActivity());
        final TextView textArena = new TextView(getActivity());
        final TextView textAgregado = new TextView(getActivity());
        final TextView textAgua = new TextView(getActivity());
        final TextView txtAgregado = new TextView(getActivity());
        final TextView cementBagLabel = new TextView(getContext());
        final TextView sandBagLabel = new TextView(getContext());
        final TextView aggregateBagLabel = new TextView(getContext());
        final TextView sandBagsValueText = new TextView(getActivity());
        final TextView aggregateBagsValueText = new TextView(getActivity());
        final Button clearButton = new Button(getActivity());

        // The custom mix, pail and mixer inputs are bound here so that the unit listener can fill
        // them and confirm can read them.
        mixerInput = view.findViewById(R.id.etMixer);
        baldeInput = view.findViewById(R.id.etBalde);
        trituradoInput = view.findViewById(R.id.etTrituradoPer);
        cementoInput = view.findViewById(R.id.etCementoPer);
        arenaInput = view.findViewById(R.id.etArenaPer);
        aguaInput = view.findViewById(R.id.etAguaPer);

        // On a fresh fragment the vol* fields still hold 0.0 because the arguments are read
        // further down, so these inputs show "0.0". The unit listener later overwrites them with
        // saved values.
        cementoInput.setText(String.valueOf(volCemento));
        trituradoInput.setText(String.valueOf(volAggregado));
        arenaInput.setText(String.valueOf(volArena));
        aguaInput.setText(String.valueOf(volAgua));

        Spinner mixerPorSpinner = view.findViewById(R.id.mixerPor);
        unitSpinner = view.findViewById(R.id.spinner);
        typeSpinner = view.findViewById(R.id.spinner0);
        resistanceSpinner = view.findViewById(R.id.spinner1);
        baldeSpinner = view.findViewById(R.id.spinner001);
        mixerSpinner = view.findViewById(R.id.spinnerMixer);
        unitCementLabel = view.findViewById(R.id.unidadesCePer);
        unitSandLabel = view.findViewById(R.id.unidadesArPer);
        unitAggregateLabel = view.findViewById(R.id.unidadesAgPer);
        unitTrituradoLabel = view.findViewById(R.id.unidadesTriPer);
        confirmButton = view.findViewById(R.id.Button1);
        shareButton = view.findViewById(R.id.shareButton2);
        backButton = view.findViewById(R.id.atras1);

        // The custom pail, custom mixer and mixer options panels stay hidden until their spinners
        // select an entry that needs them.
        baldePerLayout.setVisibility(View.GONE);
        mixerPerLayout.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.GONE);
        // Decimal number input without the signed flag, so the keyboard offers digits and a
        // decimal point but no minus. Partial text such as "." is still possible, and
        // numberOrEmpty turns it into "".
        baldeInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mixerInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The "unidades" file holds the settings read here as well as the custom mixes, pail and
        // mixer sizes and results that the listeners write.
        prefs = getActivity().getSharedPreferences("unidades", Context.MODE_PRIVATE);
        unitSetting = prefs.getString("UNI", "1");
        // Chooses the volume unit passed to the chart legends: "m3" for "1" and "3", and "Cu.ft"
        // for "2".
        switch (unitSetting) {
            case "1":
            case "3":
                volumeUnitLabel = metricUnit;
                break;
            case "2":
                volumeUnitLabel = "Cu.ft";
                break;
        }

        String wasteFactorString = prefs.getString("desperdicio", "5");
        // Waste setting is a percentage string turned into a multiplier. The default "5" gives 5 /
        // 100 + 1 = 1.05 (about 1.0499999523 as a float). The result is 0 only for "-100", which
        // this resets to 1. A string that is not a number reads as the default.
        wasteFactorSetting = Float.valueOf(settingOr(wasteFactorString, "5")) / 100 + 1;
        if (wasteFactorSetting == 0) {
            wasteFactorSetting = 1f;
        }
        // Stored as a float but widened to a double, so the rounding divisions are done in
        // floating point.
        precision = prefs.getFloat("precision", 1000);

        // The density and bag settings are stored as strings. One that is not a number, such as
        // the "" the settings page saves while a field is cleared, reads as its default.
        String cementWeightString = prefs.getString("pesoCemento", "1440");
        // Cement density in kg/m3; it is 1440 unless "pesoCemento" holds another number.
        cementWeightKgSetting = Float.valueOf(settingOr(cementWeightString, "1440"));

        String sandWeightString = prefs.getString("pesoArena", "1600");
        float sandWeightKgSetting = Float.valueOf(settingOr(sandWeightString, "1600"));

        String aggregateWeightString = prefs.getString("pesoAgregado", "1600");
        float aggregateWeightKgSetting = Float.valueOf(settingOr(aggregateWeightString, "1600"));

        String cementBagWeightString = prefs.getString("pesoSaco", "40");
        // The "pesoSaco" weight, shared by sand and aggregate bags.
        sandBagWeight = Float.valueOf(settingOr(cementBagWeightString, "40"));

        String cementBagWeightStringKg = prefs.getString("pesoSacoC", "50");
        cementBagWeightKg = Float.valueOf(settingOr(cementBagWeightStringKg, "50"));

        // kg/m3 to lb/cu ft
        double cementWeightSetting = cementWeightKgSetting * 0.06242796;
        cementBagWeightLb = (float) cementWeightSetting;
        double dArena = sandWeightKgSetting * 0.06242796;
        float sandKg = (float) dArena;
        double dAgregado = aggregateWeightKgSetting * 0.06242796;
        float aggregateKg1 = (float) dAgregado;

        // kg to lb
        double aggregateBagWeight = sandBagWeight * 2.20462;
        // Rounding before the division keeps the displayed bag weight short: 40 kg × 2.20462 =
        // 88.1848, which × 1000 rounds to 88185, giving 88.185 lb.
        double sandBagRounded = Math.round(aggregateBagWeight * precision);
        sandBagWeightLb = (float) (sandBagRounded / precision);

        double cementBagWeightLn = cementBagWeightKg * 2.20462;
        double ln = Math.round(cementBagWeightLn * precision);
        // 50 kg gives 110.231 × 1000 = 110231, so the cement bag shows as 110.231 lb.
        cementBagWeightLbLarge = (float) (ln / precision);

        // Bag pounds over density in lb/cu ft gives cubic feet per bag. With the defaults this is
        // 88.185 / (1600 × 0.06242796 ≈ 99.885) ≈ 0.8829 cu ft.
        aggregateRatio = sandBagWeightLb / sandKg;
        sandRatio = sandBagWeightLb / aggregateKg1;

        // Bag kilograms over density in kg/m3 gives cubic metres per bag: 40 / 1600 = 0.025 m3. A
        // density of 0 makes these Infinity, and the bag counts that divide by them come out 0.
        aggregateDensity = sandBagWeight / aggregateWeightKgSetting;
        sandDensity = sandBagWeight / sandWeightKgSetting;

        // Takes the mixer image from full opacity to 0.3 over 2 seconds; lightenAnimator runs the
        // reverse.
        final ObjectAnimator darkenAnimator = ObjectAnimator.ofFloat(mixerImage, "alpha", 1, 0.3f);
        darkenAnimator.setDuration(2000);

        final ObjectAnimator lightenAnimator = ObjectAnimator.ofFloat(mixerImage, "alpha", 0.3f, 1.0f);
        lightenAnimator.setDuration(2000);

        // The set runs the fade-out first and the fade-in after it, and is started once; its
        // listener receives this fragment.
        animatorSet.play(lightenAnimator).after(darkenAnimator);
        animatorSet.addListener(new ConcreteCalcAnimationListener(this));
        animatorSet.start();

        // Kept only to be written back under the same key when results are saved.
        counter = prefs.getInt("contador", 0);
        // When the arguments are non-null, the vol* fields take its four values, with 0.0 for any absent key,
        // and resistance position 1 is selected.
        Bundle args = getArguments();
        if (args != null) {
            volAggregado = args.getDouble("volAgregado", 0.0);
            volArena = args.getDouble("volArena", 0.0);
            volAgua = args.getDouble("volAgua", 0.0);
            volCemento = args.getDouble("volCemento", 0.0);

            resistanceSpinner.setSelection(1);
        }

        String[] answerHintStrings = {
                getResources().getString(R.string.seleccione),
                "Seleccione sistema de resistencia"};


        // Each entry's index is its case number in the confirm switch: 0 is none, 1 is custom, and
        // 2 to 12 map to the preset sizes. For example, "220 L" at index 7 sets mixerLoad to 0.22.
        // Reordering this list needs the same reordering in that switch.
        String[] mixerVolMetric = new String[]{
                getResources().getString(R.string.ninguna),
                getResources().getString(R.string.personalizado),
                "50 L",
                "70 L",
                "100 L",
                "120 L",
                "140 L",
                "220 L",
                "250 L",
                "330 L",
                "400 L",
                "420 L",
                "600 L"};

        // Same positions as mixerVolMetric, so one switch serves both lists. The labels round the
        // capacities the switch stores; for example, 7.769234 cu ft appears as "8.00 cu ft".
        String[] mixerVolCuft = new String[]{
                getResources().getString(R.string.ninguna),
                getResources().getString(R.string.personalizado),
                "1.80 cu ft",
                "2.50 cu ft",
                "3.50 cu ft",
                "4.23 cu ft",
                "5.00 cu ft",
                "8.00 cu ft",
                "8.82 cu ft",
                "12.0 cu ft",
                "14.1 cu ft",
                "15.0 cu ft",
                "21.1 cu ft"};

        // The unit listener works by position (1, 2, 3) and the confirm listener by text ("PSI",
        // "MPA", "KG/CM2"), so both the order and the spelling of these entries matter.
        String[] measureStringsMetric = new String[]{
                getResources().getString(R.string.seleccione),
                "PSI",
                "MPA",
                "KG/CM2"};

        // The type listener and the unit listener both compare the selection with this exact text;
        // any other entry would skip their work.
        String[] typeStrings = new String[]{"Concreto"};
        // The pail listener matches these entries by their resource text rather than position.
        // Index 1 opens the custom pail input.
        String[] baldeOptions = new String[]{
                getResources().getString(R.string.seleccione),
                getResources().getString(R.string.personalizado),
                getResources().getString(R.string.baldePequeño),
                getResources().getString(R.string.baldeGrande)};

        // Gallon counterpart of baldeOptions, used when PSI is chosen. Its two preset texts set
        // baldeVolumeCuft.
        String[] baldeOptionsGal = new String[]{
                getResources().getString(R.string.seleccione),
                getResources().getString(R.string.personalizado),
                getResources().getString(R.string.baldePequeñoGal),
                getResources().getString(R.string.baldeGrandeGal)};

        // Index 0 is the prompt that confirm rejects, 1 opens the custom mix inputs, and 2 to 6
        // select the mix rows of the confirm switch in this order. The three resistance lists hold
        // the same entries, so every unit uses the same mix rows.
        String[] resistanceStringsMetric = new String[]{
                getResources().getString(R.string.seleccione),
                getResources().getString(R.string.personalizado),
                "10.3 MPA-105 kg/cm2- 1500 PSI",
                "13.8 MPA-140 kg/cm2- 2000 PSI",
                "17.2 MPA-175 Kg/cm2- 2500 PSI",
                "20.7 MPA-210 Kg/cm2- 3000 PSI",
                "24.1 MPA-245 Kg/cm2- 3500 PSI"};

        String[] resistStrings = new String[]{
                getResources().getString(R.string.seleccione),
                getResources().getString(R.string.personalizado),
                "10.3 MPA-105 kg/cm2- 1500 PSI",
                "13.8 MPA-140 kg/cm2- 2000 PSI",
                "17.2 MPA-175 Kg/cm2- 2500 PSI",
                "20.7 MPA-210 Kg/cm2- 3000 PSI",
                "24.1 MPA-245 Kg/cm2- 3500 PSI"};

        String[] resistStringsDIN = new String[]{
                getResources().getString(R.string.seleccione),
                getResources().getString(R.string.personalizado),
                "10.3 MPA-105 kg/cm2- 1500 PSI",
                "13.8 MPA-140 kg/cm2- 2000 PSI",
                "17.2 MPA-175 Kg/cm2- 2500 PSI",
                "20.7 MPA-210 Kg/cm2- 3000 PSI",
                "24.1 MPA-245 Kg/cm2- 3500 PSI"};


        // Two-entry prompt list. It serves the mixer spinner before a unit is chosen and the
        // resistance spinner while unit position 0 is selected.
        final String[] unitOpt = new String[]{
                getResources().getString(R.string.seleccione),
                getResources().getString(R.string.seleccione) + " " +
                        getResources().getString(R.string.SpinnerRes)};

        String[] mixerCantArray = new String[]{
                "100%",
                "90%",
                "80%",
                "70%",
                "60%",
                "50%"};


        // Every adapter in this method subclasses ArrayAdapter only to center android.R.id.text1,
        // the TextView inside the platform simple_spinner_item layout. The centering applies both
        // to the closed spinner and to its dropdown.
        ArrayAdapter mixerCant = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, mixerCantArray) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }
        };

        final ArrayAdapter<String> adapter0 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, measureStringsMetric) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }
        };

        final ArrayAdapter<String> baldeAdapterGal = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, baldeOptionsGal) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }
        };

        final ArrayAdapter<String> baldeAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, baldeOptions) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }
        };

        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, answerHintStrings) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }
        };

        final ArrayAdapter<String> resistAdapterHint = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, unitOpt) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }
        };

        final ArrayAdapter<String> resistAdapterMetric = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, resistanceStringsMetric) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }
        };

        final ArrayAdapter<String> resistAdapterDin = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, resistStringsDIN) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }
        };

        final ArrayAdapter<String> resistAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, resistStrings) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }
        };

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, typeStrings) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }
        };

        // Unchecked before the listener is attached, so this call does not fire it.
        mixerCheckBox.setChecked(false);
        // The listener ignores isChecked and flips the mixer panel based on its current
        // visibility. Either way it hides the options and resets the mixer spinner to "none", so a
        // reopened panel starts with no mixer. A panel left INVISIBLE would match neither branch.
        mixerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mixerLayout.getVisibility() == View.VISIBLE) {
                    mixerLayout.setVisibility(View.GONE);
                    optionsLayout.setVisibility(View.GONE);
                    mixerSpinner.setSelection(0);
                } else {
                    if (mixerLayout.getVisibility() == View.GONE) {
                        mixerPerLayout.setVisibility(View.GONE);
                        mixerLayout.setVisibility(View.VISIBLE);
                        optionsLayout.setVisibility(View.GONE);
                        mixerSpinner.setSelection(0);
                    }
                }
            }
        });
        // Shows a cancelable dialog with the tabla1 drawable on a white background and a cancel
        // button. Nothing from the dialog feeds the calculation.
        tableButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(true);
                builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                ImageView iv = new ImageView(getContext());
                LinearLayout ll = new LinearLayout(getContext());
                ll.addView(iv);
                iv.setImageResource(R.drawable.tabla1);
                ll.setBackgroundColor(Color.WHITE);
                builder.setView(ll);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // State 0 means the mixer table is shown. This swaps to the mixer chart, shows the bars
        // toggle in place of this one and moves to state 1.
        tableToggle3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                switch (tableState3) {
                    case 0:
                        mixerTable.setVisibility(View.GONE);
                        mixerChartFrame.setVisibility(View.VISIBLE);
                        barsToggle3.setVisibility(View.VISIBLE);
                        tableToggle3.setVisibility(View.GONE);
                        tableState3 = 1;
                        break;

                    default:
                        tableState3 = tableState3 + 1;
                        break;
                }
            }
        });

        // Reverse of tableToggle3: from state 1 it shows the mixer table again and returns to
        // state 0.
        barsToggle3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                switch (tableState3) {
                    case 1:
                        mixerChartFrame.setVisibility(View.GONE);
                        barsToggle3.setVisibility(View.GONE);
                        tableToggle3.setVisibility(View.VISIBLE);
                        mixerTable.setVisibility(View.VISIBLE);
                        tableState3 = 0;
                        break;

                    default:
                        tableState3 = tableState3 + 1;
                        break;
                }

            }
        });

        // Shows the bulk charts frame and hides newResultLayout while the chart side is up;
        // barsToggle2 shows newResultLayout again.
        tableToggle2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                switch (tableState2) {
                    case 0:
                        chartsFrame.setVisibility(View.VISIBLE);
                        barsToggle2.setVisibility(View.VISIBLE);
                        tableToggle2.setVisibility(View.GONE);
                        newResultLayout.setVisibility(View.GONE);
                        tableState2 = 1;
                        break;

                    default:
                        tableState2 = tableState2 + 1;
                        break;
                }
            }
        });

        barsToggle2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                switch (tableState2) {
                    case 1:
                        chartsFrame.setVisibility(View.GONE);
                        barsToggle2.setVisibility(View.GONE);
                        tableToggle2.setVisibility(View.VISIBLE);
                        newResultLayout.setVisibility(View.VISIBLE);
                        tableState2 = 0;
                        break;
                    default:
                        tableState2 = tableState2 + 1;
                        break;
                }

            }
        });

        // Same pattern for the bag results: bultosTable and bultosChartFrame swap, and barsToggle1
        // undoes the swap.
        tableToggle1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                switch (tableState1) {
                    case 0:
                        bultosTable.setVisibility(View.GONE);
                        bultosChartFrame.setVisibility(View.VISIBLE);
                        barsToggle1.setVisibility(View.VISIBLE);
                        tableToggle1.setVisibility(View.GONE);
                        tableState1 = 1;
                        break;

                    default:
                        tableState1 = tableState1 + 1;
                        break;
                }

            }
        });

        barsToggle1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                switch (tableState1) {
                    case 1:
                        bultosChartFrame.setVisibility(View.GONE);
                        barsToggle1.setVisibility(View.GONE);
                        tableToggle1.setVisibility(View.VISIBLE);
                        bultosTable.setVisibility(View.VISIBLE);
                        tableState1 = 0;
                        break;
                    default:
                        tableState1 = tableState1 + 1;
                        break;
                }
            }
        });

        // Mixer lists for each unit system, installed by the unit listener: cubic feet for PSI and
        // litres otherwise.
        final ArrayAdapter<String> adapterCuft = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, mixerVolCuft) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }
        };

        final ArrayAdapter<String> adapterLiters = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, mixerVolMetric) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setGravity(Gravity.CENTER);
                return view;
            }
        };

        // With its single entry, the type spinner selects "Concreto" on first layout. That fires
        // its listener, which sets the unit list and the default unit.
        typeSpinner.setAdapter(typeAdapter);
        baldeSpinner.setAdapter(unitAdapter);
        baldeSpinner.setSelection(2);
        // The mixer spinner shows a prompt until the unit listener installs a list of sizes.
        mixerSpinner.setAdapter(resistAdapterHint);
        mixerPorSpinner.setAdapter(mixerCant);


        final TextView formulaeLabel = new TextView(getActivity());

        // Installs the unit list and preselects the unit from "UNI": "1" selects position 2 (MPA),
        // "2" selects position 1 (PSI) and "3" selects position 3 (KG/CM2). That selection fires
        // the unit listener, which finishes setting up the dependent spinners.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                if (typeSpinner.getSelectedItem().toString().equals("Concreto")) {
                    unitSpinner.setAdapter(adapter0);
                    switch (unitSetting) {
                        case "1":
                            unitSpinner.setSelection(2);
                            unitLabel.setText("MPA");
                            volumeUnitText.setText(R.string.volumenM3);
                            break;
                        case "2":
                            volumeUnitText.setText(R.string.volumenCuft);
                            unitSpinner.setSelection(1);
                            unitLabel.setText("PSI");
                            break;
                        case "3":
                            volumeUnitText.setText(R.string.volumenM3);
                            unitLabel.setText("KG/CM2");
                            unitSpinner.setSelection(3);
                            break;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Mixer-only labels and the custom panels start hidden; confirm shows the labels when a
        // mixer is chosen.
        optionsLayout.setVisibility(View.GONE);
        baldeLabel.setVisibility(View.GONE);
        textCemento.setVisibility(View.GONE);
        textArena.setVisibility(View.GONE);
        textAgregado.setVisibility(View.GONE);
        textAgua.setVisibility(View.GONE);
        arenaPerLayout.setVisibility(View.GONE);
        mixerPerLayout.setVisibility(View.GONE);
        aguaPerLayout.setVisibility(View.GONE);
        // The custom mixer input appears only for position 1, and only after a unit is chosen. Any
        // mixer other than "none" shows the options panel.
        mixerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                if (unitSpinner.getSelectedItemPosition() != 0) {
                    if (mixerSpinner.getSelectedItemPosition() == 1) {
                        mixerPerLayout.setVisibility(View.VISIBLE);
                    } else {
                        mixerPerLayout.setVisibility(View.GONE);
                    }
                }

                int pickOneMixer = mixerSpinner.getSelectedItemPosition();
                if (pickOneMixer == 0) {
                    optionsLayout.setVisibility(View.GONE);

                } else {
                    if (pickOneMixer != 0) {
                        optionsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
                optionsLayout.setVisibility(View.GONE);
            }
        });

        // Sets the unit labels, lists and saved custom values for the chosen unit. PSI (1) uses
        // gallons, cubic feet and the "P" keys; MPA (2) and KG/CM2 (3) use litres, cubic metres
        // and the shared "M" keys. Setting a new adapter returns a spinner to its first entry, so
        // a unit change drops any chosen strength and mixer.
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                int unitPosition = unitSpinner.getSelectedItemPosition();

                if (typeSpinner.getSelectedItem().equals("Concreto")) {

                    // Unit position 0 clears the unit labels and puts the prompt list on the
                    // resistance spinner, which confirm rejects.
                    if (unitPosition == 0) {
                        unitMixerLabel.setText("");
                        baldeUnitText.setText("");
                        unitAggregateLabel.setText("");
                        unitSandLabel.setText("");
                        unitCementLabel.setText("");
                        unitsLabel.setText("");
                        resistanceSpinner.setAdapter(resistAdapterHint);
                        mixerPerLayout.setVisibility(View.GONE);
                        baldePerLayout.setVisibility(View.GONE);
                    } else {
                        if (unitPosition == 1) {
                            loadSavedValues();
                            unitMixerLabel.setText(getResources().
                                    getString(R.string.Cuft));
                            baldeUnitText.setText(getResources().
                                    getString(R.string.gal));
                            unitAggregateLabel.setText(getResources().
                                    getString(R.string.gal));
                            unitSandLabel.setText(getResources().
                                    getString(R.string.Cuft));
                            unitCementLabel.setText(getResources().
                                    getString(R.string.lb));
                            unitTrituradoLabel.setText(getResources().
                                    getString(R.string.Cuft));
                            unitsLabel.setText(getResources().
                                    getString(R.string.Cuft));
                            unitTrituradoLabel.setText(getResources().
                                    getString(R.string.Cuft));
                            unitsLabel.setText(getResources().
                                    getString(R.string.Cuft));
                            resistanceSpinner.setAdapter(resistAdapterDin);
                            mixerSpinner.setAdapter(adapterCuft);
                            baldeSpinner.setAdapter(baldeAdapterGal);
                            // Each pail list change lands on index 2, the small preset, so the
                            // pail listener sets a pail volume before any confirm.
                            baldeSpinner.setSelection(2);
                            // These reads default to "", unlike loadSavedValues, which defaults to
                            // "0", so a unit with nothing saved leaves the custom fields blank.
                            cementoSaved = prefs.getString("CementoP", "");
                            cementoInput.setText(cementoSaved);
                            arenaSaved = prefs.getString("ArenaP", "");
                            arenaInput.setText(arenaSaved);
                            aguaSaved = prefs.getString("AguaP", "");
                            aguaInput.setText(aguaSaved);
                            trituradoSaved = prefs.getString("TrituradoP", "");
                            trituradoInput.setText(trituradoSaved);
                            baldeSaved = prefs.getString("BaldeP", "");
                            baldeInput.setText(baldeSaved);
                            mixerSaved = prefs.getString("MixerP", "");
                            mixerInput.setText(mixerSaved);
                        } else {
                            if (unitPosition == 2) {
                                loadSavedValues();
                                unitMixerLabel.setText(getResources().
                                        getString(R.string.L));
                                baldeUnitText.setText(getResources().
                                        getString(R.string.L));
                                unitAggregateLabel.setText(getResources().
                                        getString(R.string.L));
                                unitSandLabel.setText(getResources().
                                        getString(R.string.m3));
                                unitCementLabel.setText(getResources().
                                        getString(R.string.kg));
                                unitTrituradoLabel.setText(getResources().
                                        getString(R.string.m3));
                                unitsLabel.setText(getResources().
                                        getString(R.string.m3));
                                // Same labels as unit 3, but with the metric resistance list; the
                                // mix rows behind it are identical.
                                resistanceSpinner.setAdapter(resistAdapterMetric);
                                baldeSpinner.setAdapter(baldeAdapter);
                                baldeSpinner.setSelection(2);
                                mixerSpinner.setAdapter(adapterLiters);
                                cementoSaved = prefs.getString("CementoM", "");
                                cementoInput.setText(cementoSaved);
                                arenaSaved = prefs.getString("ArenaM", "");
                                arenaInput.setText(arenaSaved);
                                aguaSaved = prefs.getString("AguaM", "");
                                aguaInput.setText(aguaSaved);
                                trituradoSaved = prefs.getString("TrituradoM", "");
                                trituradoInput.setText(trituradoSaved);
                                baldeSaved = prefs.getString("BaldeM", "");
                                baldeInput.setText(baldeSaved);
                                mixerSaved = prefs.getString("MixerM", "");
                                mixerInput.setText(mixerSaved);
                            } else {
                                if (unitPosition == 3) {
                                    loadSavedValues();
                                    unitMixerLabel.setText(getResources().
                                            getString(R.string.L));
                                    baldeUnitText.setText(getResources().
                                            getString(R.string.L));
                                    unitAggregateLabel.setText(getResources().
                                            getString(R.string.L));
                                    unitSandLabel.setText(getResources().
                                            getString(R.string.m3));
                                    unitCementLabel.setText(getResources().
                                            getString(R.string.kg));
                                    unitTrituradoLabel.setText(getResources().
                                            getString(R.string.m3));
                                    unitsLabel.setText(getResources().
                                            getString(R.string.m3));
                                    baldeSpinner.setAdapter(baldeAdapter);
                                    baldeSpinner.setSelection(2);
                                    resistanceSpinner.setAdapter(resistAdapter);
                                    mixerSpinner.setAdapter(adapterLiters);
                                    cementoSaved = prefs.getString("CementoM", "");
                                    cementoInput.setText(cementoSaved);
                                    arenaSaved = prefs.getString("ArenaM", "");
                                    arenaInput.setText(arenaSaved);
                                    aguaSaved = prefs.getString("AguaM", "");
                                    aguaInput.setText(aguaSaved);
                                    trituradoSaved = prefs.getString("TrituradoM", "");
                                    trituradoInput.setText(trituradoSaved);
                                    baldeSaved = prefs.getString("BaldeM", "");
                                    baldeInput.setText(baldeSaved);
                                    mixerSaved = prefs.getString("MixerM", "");
                                    mixerInput.setText(mixerSaved);
                                }
                            }
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        trituradoPerLayout.setVisibility(View.GONE);
        aguaPerLayout.setVisibility(View.GONE);
        arenaPerLayout.setVisibility(View.GONE);
        cementPerLayout.setVisibility(View.GONE);


        // Position 1 (custom) opens the four custom mix inputs; any other row hides them, since a
        // preset row needs no input.
        resistanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                int resAdapterPosition = resistanceSpinner.getSelectedItemPosition();

                if (resAdapterPosition == 1) {
                    resPerLayout.setVisibility(View.VISIBLE);
                    trituradoPerLayout.setVisibility(View.VISIBLE);
                    aguaPerLayout.setVisibility(View.VISIBLE);
                    arenaPerLayout.setVisibility(View.VISIBLE);
                    cementPerLayout.setVisibility(View.VISIBLE);
                } else {
                    resPerLayout.setVisibility(View.GONE);
                    trituradoPerLayout.setVisibility(View.GONE);
                    aguaPerLayout.setVisibility(View.GONE);
                    arenaPerLayout.setVisibility(View.GONE);
                    cementPerLayout.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The custom pail input appears only for index 1, once a unit is chosen. Preset texts set
        // the pail volume of their own system. The prompt and custom entries assign nothing, so
        // the volume keeps its previous value until confirm reads a custom entry.
        baldeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                int nr = baldeSpinner.getSelectedItemPosition();

                if (unitSpinner.getSelectedItemPosition() != 0) {
                    if (nr == 1) {
                        baldePerLayout.setVisibility(View.VISIBLE);
                    } else {
                        baldePerLayout.setVisibility(View.GONE);
                    }
                }

                final String choice = baldeSpinner.getSelectedItem().toString();

                if (choice.equals(getResources().getString(R.string.baldePequeño))) {
                    // 8 litres expressed in cubic metres.
                    baldeVolumeM3 = 0.008;
                }

                if (choice.equals(getResources().getString(R.string.baldeGrande))) {
                    // 18 litres expressed in cubic metres.
                    baldeVolumeM3 = 0.018;
                }
                if (choice.equals(getResources().getString(R.string.baldeGrandeGal))) {
                    baldeVolumeCuft = 0.668403;
                }
                if (choice.equals(getResources().getString(R.string.baldePequeñoGal))) {
                    baldeVolumeCuft = 0.267361;
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        volumeInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        baldeInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        baldeUnitText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mixerInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        cementoInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        trituradoInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        aguaInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        arenaInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        baldeUnitText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        volumeInput.setTypeface(Typeface.SANS_SERIF);
        lengthInput = view.findViewById(R.id.largo1);
        heightInput = view.findViewById(R.id.altura1);
        widthInput = view.findViewById(R.id.ancho1);
        // Both onTextChanged and afterTextChanged run the same update, so each edit recomputes
        // twice with the same result. The volume is height × length × width once all three are
        // nonzero, and "0" otherwise: 2, 3 and 0.1 give 2 × 3 × 0.1 = 0.6000000000000001, written
        // as that string. Writing volumeInput does not loop back, because it has no watcher.
        lengthInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
                String lengthString = numberOrEmpty(lengthInput.getText().toString());
                if (!lengthString.equals("")) {
                    // numberOrEmpty only checked the text; the text is parsed again here to store
                    // the value.
                    lengthValue = Double.parseDouble(lengthInput.getText().toString());
                    if (heightValue != 0 && lengthValue != 0 && widthValue != 0) {
                        volume = heightValue * lengthValue * widthValue;
                        volumeInput.setText(String.valueOf(volume));
                    } else {
                        volumeInput.setText("0");
                    }
                } else {
                    lengthValue = 0D;
                    volumeInput.setText("0");
                }
            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                String lengthString = numberOrEmpty(lengthInput.getText().toString());
                if (!lengthString.equals("")) {
                    lengthValue = Double.parseDouble(lengthInput.getText().toString());

                    if (heightValue != 0 && lengthValue != 0 && widthValue != 0) {
                        volume = heightValue * lengthValue * widthValue;
                        volumeInput.setText(String.valueOf(volume));
                    } else {
                        volumeInput.setText("0");
                    }
                } else {
                    lengthValue = 0D;
                    volumeInput.setText("0");
                }
            }
        });

        // Same rule as the length watcher, keeping widthValue current for the other two watchers.
        widthInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
                String widthString = numberOrEmpty(widthInput.getText().toString());
                if (!widthString.equals("")) {
                    widthValue = Double.parseDouble(widthInput.getText().toString());
                    if (heightValue != 0 && lengthValue != 0 && widthValue != 0) {
                        volume = heightValue * lengthValue * widthValue;
                        volumeInput.setText(String.valueOf(volume));

                    } else {
                        volumeInput.setText("0");
                    }
                } else {
                    widthValue = 0D;
                    volumeInput.setText("0");
                }
            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                String widthString = numberOrEmpty(widthInput.getText().toString());
                if (!widthString.equals("")) {
                    widthValue = Double.parseDouble(widthInput.getText().toString());
                    if (heightValue != 0 && lengthValue != 0 && widthValue != 0) {
                        volume = heightValue * lengthValue * widthValue;
                        volumeInput.setText(String.valueOf(volume));
                    } else {
                        volumeInput.setText("0");
                    }
                } else {
                    widthValue = 0D;
                    volumeInput.setText("0");
                }
            }
        });

        // Same rule again for heightValue. Each watcher uses the other two fields' last stored
        // values rather than their current text.
        heightInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                String heightString = numberOrEmpty(heightInput.getText().toString());

                if (!heightString.equals("")) {
                    heightValue = Double.parseDouble(heightInput.getText().toString());

                    if (heightValue != 0 && lengthValue != 0 && widthValue != 0) {
                        volume = heightValue * lengthValue * widthValue;
                        volumeInput.setText(String.valueOf(volume));
                    } else {
                        volumeInput.setText("0");
                    }
                } else {
                    heightValue = 0D;
                    volumeInput.setText("0");
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int
                    count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int
                    before, int count) {
                String heightString = numberOrEmpty(heightInput.getText().toString());
                if (!heightString.equals("")) {
                    heightValue = Double.parseDouble(heightInput.getText().toString());

                    if (heightValue != 0 && lengthValue != 0 && widthValue != 0) {
                        volume = heightValue * lengthValue * widthValue;
                        volumeInput.setText(String.valueOf(volume));
                    } else {
                        volumeInput.setText("0");
                    }
                } else {
                    heightValue = 0D;
                    volumeInput.setText("0");
                }
            }
        });

        // Shows the image name label and hides it again about 20 ms later. Both Handlers are
        // created on the main thread, so their posted tasks run there.
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                imageNameLabel.setVisibility(View.VISIBLE);
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 10);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        imageNameLabel.setVisibility(View.GONE);
                    }
                }, 20);
            }
        });


        // Removes the header row from the bulk table and empties it; this button is created in
        // code.
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                bulkTable.removeView(headerRow);
                headerRow.removeAllViews();

            }
        });
        // The cast throws ClassCastException unless getActivity() returns a MainActivity.
        budgetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ((MainActivity) getActivity()).restartApp();
            }
        });

        // Opens or closes the dimension panel. While it is open, volumeInput is not focusable, so
        // the volume comes from the dimensions. ImageButton inherits ImageView.setAlpha(int), so
        // 60 and 250 are image alphas on a 0 to 255 scale, about 24% and 98% opaque.
        calcVolumeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (volumeVisible == 0) {
                    volumeVisible = 1;
                    volumeLayout.setVisibility(View.VISIBLE);
                    volumeInput.setFocusable(false);
                    calcVolumeButton.setAlpha(60);
                } else {
                    if (volumeVisible == 1) {
                        calcVolumeButton.setAlpha(250);
                        volumeVisible = 0;
                        volumeLayout.setVisibility(View.GONE);
                        volumeInput.setFocusableInTouchMode(true);
                        volumeInput.setFocusable(true);
                    }
                }

            }
        });

        // Runs the whole calculation. The first three checks return before anything is cleared, so
        // such a rejected click leaves the previous results on screen. After them it rebuilds the
        // tables, reads the pail and mixer sizes and computes the unit branch into the shared
        // fields. It then fills the rows and charts, switches to the results screen and saves the
        // totals.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                if (unitSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), R.string.ElijaRes,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (resistanceSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), R.string.ElijaRes,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Volume text that is not a number, such as "" or ".", stops the click here.
                if (numberOrEmpty(volumeInput.getText().toString()).equals("")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.seleccione)
                            , Toast.LENGTH_SHORT).show();
                    return;
                }
                // The ad shows only when it has loaded; the calculation continues either way.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                Toast.makeText(getActivity(), getResources().getString(R.string.Done),
                        Toast.LENGTH_LONG).show();
                // The three tables are emptied first, and every row below, so each reused view is
                // free of its parent and the addView calls later in this click succeed.
                bulkTable.removeAllViews();
                bulkTable.removeView(volumeRow);
                bulkTable.removeView(cementRow);
                bulkTable.removeView(sandRow);
                bulkTable.removeView(aggregateRow);
                bulkTable.removeView(waterRow);
                bulkTable.removeView(cementBagsRow);
                bulkTable.removeView(mixerBatchesRow);
                bulkTable.removeView(mixerCementRow);
                bulkTable.removeView(mixerSandRow);
                bulkTable.removeView(mixerWaterRow);
                bulkTable.removeView(mixerAggregateRow);


                mixerTable.removeAllViews();
                mixerTable.removeView(volumeRow);
                mixerTable.removeView(cementRow);
                mixerTable.removeView(sandRow);
                mixerTable.removeView(aggregateRow);
                mixerTable.removeView(waterRow);
                mixerTable.removeView(cementBagsRow);
                mixerTable.removeView(mixerBatchesRow);
                mixerTable.removeView(mixerCementRow);
                mixerTable.removeView(mixerSandRow);
                mixerTable.removeView(mixerWaterRow);
                mixerTable.removeView(mixerAggregateRow);

                bultosTable.removeAllViews();
                bultosTable.removeView(mixerSandRow);
                bultosTable.removeView(sandBagsRow);
                bultosTable.removeView(aggregateBagsRow);


                headerRow.removeAllViews();
                volumeRow.removeAllViews();
                cementRow.removeAllViews();
                sandRow.removeAllViews();
                aggregateRow.removeAllViews();
                waterRow.removeAllViews();
                cementBagsRow.removeAllViews();
                mixerBatchesRow.removeAllViews();
                mixerCementRow.removeAllViews();
                mixerSandRow.removeAllViews();
                mixerWaterRow.removeAllViews();
                mixerAggregateRow.removeAllViews();
                sandBagsRow.removeAllViews();
                aggregateBagsRow.removeAllViews();
                // Cleared because the label is filled with append further down.
                formulaeLabel.setText("");

                // Hides the keyboard using the clicked button's window token.
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);

                // A custom pail entry is read in both units at once: litres / 1000 for cubic
                // metres and gallons × 0.133681 for cubic feet, so 10 gives 0.01 m3 and 1.33681 cu
                // ft. It is saved under "BaldeP" for PSI or "BaldeM" for the metric units. An
                // entry that is not a number shows a toast but does not stop the click, which then
                // uses the last pail volume.
                if (baldeSpinner.getSelectedItem().toString()
                        .equals(getResources().getString(R.string.personalizado))) {
                    String volPail = numberOrEmpty(baldeInput.getText().toString());

                    switch (volPail) {
                        case "":
                            Toast.makeText(getActivity(), getResources().getString(R.string.seleccione)
                                    , Toast.LENGTH_SHORT).show();
                            break;

                        default:
                            baldeVolumeM3 = Double.parseDouble(baldeInput.getText().toString()) / 1000;
                            // gallons to cu ft
                            baldeVolumeCuft = Double.parseDouble(baldeInput.getText().toString()) * 0.133681;
                            if (unitSpinner.getSelectedItemPosition() == 1) {
                                SharedPreferences.Editor bltLtCuftR = prefs.edit();
                                bltLtCuftR.putString("BaldeP", baldeInput.
                                        getText().toString());
                                bltLtCuftR.apply();
                            } else {
                                if (unitSpinner.getSelectedItemPosition() == 2 ||
                                        unitSpinner.getSelectedItemPosition() == 3) {
                                    SharedPreferences.Editor bltLtMtrM3 = prefs.edit();
                                    bltLtMtrM3.putString("BaldeM", baldeInput.
                                            getText().toString());
                                    bltLtMtrM3.apply();
                                }
                            }
                    }
                }

                int mixerSelectionPosition = mixerSpinner.getSelectedItemPosition();
                // Any mixer selection shows the per-load labels; case 0 below hides them again.
                if (mixerSelectionPosition != 0) {
                    baldeLabel.setVisibility(View.VISIBLE);
                    textCemento.setVisibility(View.VISIBLE);
                    textArena.setVisibility(View.VISIBLE);
                    textAgregado.setVisibility(View.VISIBLE);
                    textAgua.setVisibility(View.VISIBLE);
                    txtAgregado.setVisibility(View.VISIBLE);
                }
                // mixer volume in m3 and in cu ft
                switch (mixerSelectionPosition) {
                    // No mixer: both sizes are 0, so the load share becomes 0 and the load count
                    // divides by zero. The display replaces that count with 0 later in the click.
                    case 0:
                        mixerLoad = 0;
                        mixerCapacity = 0;
                        baldeLabel.setVisibility(View.GONE);
                        textCemento.setVisibility(View.GONE);
                        textArena.setVisibility(View.GONE);
                        textAgregado.setVisibility(View.GONE);
                        textAgua.setVisibility(View.GONE);
                        break;

                    // The entry is read in the unit printed next to it. Under MPA and KG/CM2 it is
                    // litres, turned into cubic metres by / 1000; under PSI it is cubic feet, used
                    // as is. An entry of 200 gives mixerLoad 0.2 and mixerCapacity 200. An entry
                    // that is not a number shows a toast and keeps the sizes from the previous
                    // click.
                    case 1:
                        if (numberOrEmpty(mixerInput.getText().toString()).equals("")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.seleccione)
                                    , Toast.LENGTH_SHORT).show();
                        } else {
                            double readMixer = Double.parseDouble(mixerInput.getText().toString());
                            if (unitSpinner.getSelectedItemPosition() == 1) {
                                SharedPreferences.Editor mxrCuftCap = prefs.edit();
                                mxrCuftCap.putString("MixerP", mixerInput.
                                        getText().toString());
                                mxrCuftCap.apply();
                            } else {
                                if (unitSpinner.getSelectedItemPosition() == 2 ||
                                        unitSpinner.getSelectedItemPosition() == 3) {
                                    SharedPreferences.Editor mxLtMetricM3 = prefs.edit();
                                    mxLtMetricM3.putString("MixerM", mixerInput.
                                            getText().toString());
                                    mxLtMetricM3.apply();
                                }
                            }
                            mixerLoad = readMixer / 1000 * unitFactor;
                            mixerCapacity = readMixer * unitFactor;
                        }
                        break;

                    // Preset sizes: mixerLoad is the listed litres / 1000, and mixerCapacity is
                    // the litres × 0.0353147 in cubic feet. For example, 50 L gives 0.05 m3 and
                    // 1.765735 cu ft.
                    case 2:
                        mixerLoad = 0.05;
                        mixerCapacity = 1.7657350000000003;
                        break;
                    case 3:
                        mixerLoad = 0.07;
                        mixerCapacity = 2.4720290000000005;
                        break;
                    case 4:
                        mixerLoad = 0.1;
                        mixerCapacity = 3.5314700000000006;
                        break;
                    case 5:
                        mixerLoad = 0.12;
                        mixerCapacity = 4.237764;
                        break;
                    case 6:
                        mixerLoad = 0.14;
                        mixerCapacity = 4.944058000000001;
                        break;
                    case 7:
                        mixerLoad = 0.22;
                        mixerCapacity = 7.769234000000001;
                        break;
                    case 8:
                        mixerLoad = 0.25;
                        mixerCapacity = 8.828675;
                        break;
                    case 9:
                        mixerLoad = 0.33;
                        mixerCapacity = 11.653851000000001;
                        break;
                    case 10:
                        mixerLoad = 0.4;
                        mixerCapacity = 14.125880000000002;
                        break;
                    case 11:
                        mixerLoad = 0.42;
                        mixerCapacity = 14.832174;
                        break;
                    case 12:
                        mixerLoad = 0.6;
                        mixerCapacity = 21.18882;
                        break;
                }

                volumeText = volumeInput.getText().toString();

                if (volumeText.equals("")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.seleccione)
                            , Toast.LENGTH_SHORT).show();
                    return;
                }
                // The numeric check at the start of the click already accepted this text, so this
                // parse succeeds.
                volumeValue = Double.parseDouble(volumeText);

                int resistanceSelectionPos = resistanceSpinner.getSelectedItemPosition();
                if (typeSpinner.getSelectedItem().toString().equals("Concreto")) {
                    String unitName = unitSpinner.getSelectedItem().toString();
                    // The branch follows the unit text, and within each branch the mix row follows
                    // the resistance position.
                    switch (unitName) {
                        case "PSI":

                            switch (resistanceSelectionPos) {
                                case 0:
                                    cementKg = 0;
                                    sandFactor = 0;
                                    aggregateFactor = 0;
                                    waterFactor = 0;
                                    break;
                                // Custom row: all four entries must be numbers. They are saved
                                // under the "P" keys with a confirming toast and become the
                                // per-cubic-metre mix: cement from cemento, sand from arena,
                                // aggregate from triturado and water from agua. A missing entry
                                // returns and leaves the amounts unchanged.
                                case 1:
                                    String mtrCmP = numberOrEmpty(cementoInput.getText().toString());
                                    String mtrArP = numberOrEmpty(arenaInput.getText().toString());
                                    String mtrAgP = numberOrEmpty(aguaInput.getText().toString());

                                    String mtrTrP = numberOrEmpty(trituradoInput.getText().toString());
                                    if (!mtrCmP.equals("") &&
                                            !mtrAgP.equals("") &&
                                            !mtrTrP.equals("") &&
                                            !mtrArP.equals("")) {
                                        SharedPreferences.Editor bltLtMtrSavePsi = prefs.edit();
                                        bltLtMtrSavePsi.putString("CementoP", cementoInput.getText().toString());
                                        bltLtMtrSavePsi.putString("ArenaP", arenaInput.getText().toString());
                                        bltLtMtrSavePsi.putString("AguaP", aguaInput.getText().toString());
                                        bltLtMtrSavePsi.putString("TrituradoP", trituradoInput.getText().toString());
                                        bltLtMtrSavePsi.apply();
                                        Toast.makeText(getActivity(), getResources().getString(R.string.saved) + " " +
                                                resistanceSpinner.getSelectedItem().toString()
                                                + " " + unitSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                                        cementKg = Double.parseDouble(mtrCmP);
                                        sandFactor = Double.parseDouble(mtrArP);
                                        aggregateFactor = Double.parseDouble(mtrTrP);
                                        waterFactor = Double.parseDouble(mtrAgP);
                                    } else {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.seleccione)
                                                , Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    break;
                                // Preset mix rows per cubic metre; the same table appears in all
                                // three units. Position 2 is 210 kg cement, 0.5 sand, 1 aggregate
                                // and 160 L water, and position 6 is 420, 0.67, 0.67 and 190.
                                case 2:
                                    cementKg = 210;
                                    sandFactor = 0.5;
                                    aggregateFactor = 1;
                                    waterFactor = 160;
                                    break;
                                case 3:
                                    cementKg = 260;
                                    sandFactor = 0.63;
                                    aggregateFactor = 0.84;
                                    waterFactor = 170;
                                    break;
                                case 4:
                                    cementKg = 300;
                                    sandFactor = 0.48;
                                    aggregateFactor = 0.95;
                                    waterFactor = 170;
                                    break;
                                case 5:
                                    cementKg = 350;
                                    sandFactor = 0.56;
                                    aggregateFactor = 0.84;
                                    waterFactor = 180;
                                    break;
                                case 6:
                                    cementKg = 420;
                                    sandFactor = 0.67;
                                    aggregateFactor = 0.67;
                                    waterFactor = 190;
                                    break;
                            }

                            // Cement pounds per m3 (kg × 2.20462) are turned into pounds per cubic
                            // foot (/ 35.3147) and then into cubic feet of cement (/ lb per cu
                            // ft). Since 0.06242796 × 35.3147 ≈ 2.20462, this matches the metric
                            // formula: 10 cu ft at position 2 gives 10 × 1.05 × 210 / 1440 ≈ 1.531
                            // cu ft.
                            cementAmount = volumeValue * wasteFactorSetting * (cementKg *
                                    2.20462) / cementBagWeightLb / 35.3147;
                            // The sand and aggregate factors are volume fractions, so they apply
                            // to cubic feet unchanged: 10 × 0.5 × 1.05 = 5.25 cu ft of sand and 10
                            // × 1 × 1.05 = 10.5 cu ft of aggregate.
                            sandAmount = volumeValue * sandFactor * wasteFactorSetting;
                            aggregateAmount = volumeValue * aggregateFactor * wasteFactorSetting;
                            // 0.00747 turns litres per m3 into gallons per cubic foot: 10 × 160 ×
                            // 1.05 × 0.00747 ≈ 12.55 gal.
                            waterAmount = volumeValue * waterFactor * wasteFactorSetting * 0.00747;

                            // Water gallons go back to cubic feet (× 0.133681) so that all four
                            // terms share a unit: 1.531 + 5.25 + 10.5 + 1.678 ≈ 18.96 cu ft in the
                            // example above.
                            totalVolume = cementAmount + sandAmount + aggregateAmount + waterAmount * 0.133681;

                            // Dividing aggregatePerBatch by volumeValue leaves mixerCapacity /
                            // totalVolume. A 220 L mixer gives 7.769 / 18.96 ≈ 0.4098 of each
                            // material per load.
                            aggregatePerBatch = volumeValue * mixerCapacity / totalVolume;

                            cementPerBatch = aggregatePerBatch / volumeValue;
                            sandPerBatch = waterPerBatch / volumeValue;

                            // Loads for the whole job: 18.96 / 7.769 ≈ 2.44.
                            mixerBatchCount = totalVolume / mixerCapacity;

                            // Pails per load are the load share of each material over the pail in
                            // cubic feet. Cement with the 2-gallon pail is 0.4098 × 1.531 /
                            // 0.267361 ≈ 2.35.
                            cementBaldes = cementPerBatch * cementAmount / baldeVolumeCuft;
                            sandBaldes = cementPerBatch * sandAmount / baldeVolumeCuft;
                            aggregateBaldes = cementPerBatch * aggregateAmount / baldeVolumeCuft;

                            // Holds cubic feet here; the bag count below starts from this rounded
                            // value.
                            cementM3 = Math.round(cementAmount * precision) / precision;

                            // Cubic feet × lb per cu ft gives cement pounds, which are divided by
                            // pounds per bag: 1.531 × 89.896 / 110.231 ≈ 1.249 bags.
                            cementBagsExact = cementM3 * cementBagWeightLb / cementBagWeightLbLarge;
                            cementBags = Math.round(cementBagsExact * precision) / precision;

                            // water in gallons per bucket
                            waterBaldes = cementPerBatch * waterAmount / (baldeVolumeCuft * 7.48052);
                            // Rounded like the other results. The pail term above is the pail
                            // volume in gallons: 0.267361 × 7.48052 ≈ 2 gal.
                            waterBags = Math.round(waterBaldes * precision) / precision;

                            sandM3 = Math.round(sandAmount * precision) / precision;
                            aggregateM3 = Math.round(aggregateAmount * precision) / precision;

                            // Sand cubic feet over cubic feet per bag: 5.25 / 0.8829 ≈ 5.947 bags,
                            // kept unrounded in cementSacks.
                            cementSacks = sandM3 / aggregateRatio;
                            sandBags = Math.round(cementSacks * precision) / precision;

                            cementMixerBags = Math.round(cementBaldes * precision) / precision;
                            sandMixerBags = Math.round(sandBaldes * precision) / precision;
                            aggregateMixerBags = Math.round(aggregateBaldes * precision) / precision;

                            // Aggregate bags are counted the same way: 10.5 / 0.8829 ≈ 11.893.
                            aggregateSacks = aggregateM3 / sandRatio;
                            aggregateKg = Math.round(aggregateSacks * precision) / precision;

                            waterKg = Math.round(waterAmount * precision) / precision;

                            // Rounded load count; this is the value the load row shows.
                            waterBaldeCount = Math.round(mixerBatchCount * precision) / precision;

                            // Three chart and legend pairs: bag counts, bulk volumes and pails per
                            // load. Each call passes water, aggregate, sand and cement in that
                            // order, with "Gal" as the water unit under PSI. In the bag chart,
                            // water keeps its gallon total.
                            MaterialBarBuilder.showFourBars(bultosChartLayout, getContext(), waterKg, aggregateKg, sandBags, cementBags);
                            MaterialBarBuilder.showMixDosageLabels(bultosLegendLayout, getContext(), waterKg, aggregateKg, sandBags, cementBags, volumeUnitLabel, "Gal");

                            MaterialBarBuilder.showFourBars(tableChart2Layout, getContext(), waterKg, aggregateM3, sandM3, cementM3);
                            MaterialBarBuilder.showMixDosageLabels(legendLayout, getContext(), waterKg, aggregateM3, sandM3, cementM3, volumeUnitLabel, "Gal");

                            MaterialBarBuilder.showFourBars(mixerGraphLayout, getContext(), waterBags, aggregateMixerBags, sandMixerBags, cementMixerBags);
                            MaterialBarBuilder.showMixDosageLabels(mixerLegendLayout, getContext(), waterBags, aggregateMixerBags, sandMixerBags, cementMixerBags, volumeUnitLabel, "Gal");
                            break;

                        case "MPA":

                            switch (resistanceSelectionPos) {
                                case 0:
                                    cementKg = 0;
                                    sandFactor = 0;
                                    aggregateFactor = 0;
                                    waterFactor = 0;
                                    break;
                                case 1:
                                    String cmtM = numberOrEmpty(cementoInput.getText().toString());
                                    String arnM = numberOrEmpty(arenaInput.getText().toString());
                                    String triM = numberOrEmpty(trituradoInput.getText().toString());
                                    String aguM = numberOrEmpty(aguaInput.getText().toString());

                                    if (!cmtM.equals("") &&
                                            !arnM.equals("") &&
                                            !aguM.equals("") &&
                                            !triM.equals("")) {
                                        SharedPreferences.Editor bltLtMtrSavemetrc = prefs.edit();
                                        bltLtMtrSavemetrc.putString("CementoM", cementoInput.getText().toString());
                                        bltLtMtrSavemetrc.putString("ArenaM", arenaInput.getText().toString());
                                        bltLtMtrSavemetrc.putString("AguaM", aguaInput.getText().toString());
                                        bltLtMtrSavemetrc.putString("TrituradoM", trituradoInput.getText().toString());
                                        bltLtMtrSavemetrc.apply();
                                        Toast.makeText(getActivity(), getResources().getString(R.string.saved) + " " +
                                                resistanceSpinner.getSelectedItem().toString()
                                                + " " + unitSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                                        cementKg = Double.parseDouble(cmtM);
                                        sandFactor = Double.parseDouble(arnM);
                                        aggregateFactor = Double.parseDouble(triM);
                                        waterFactor = Double.parseDouble(aguM);
                                    } else {
                                        Toast.makeText(getContext(), "Falta un dato", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    break;
                                case 2:
                                    cementKg = 210;
                                    sandFactor = 0.5;
                                    aggregateFactor = 1;
                                    waterFactor = 160;
                                    break;
                                case 3:
                                    cementKg = 260;
                                    sandFactor = 0.63;
                                    aggregateFactor = 0.84;
                                    waterFactor = 170;
                                    break;
                                case 4:
                                    cementKg = 300;
                                    sandFactor = 0.48;
                                    aggregateFactor = 0.95;
                                    waterFactor = 170;
                                    break;
                                case 5:
                                    cementKg = 350;
                                    sandFactor = 0.56;
                                    aggregateFactor = 0.84;
                                    waterFactor = 180;
                                    break;
                                case 6:
                                    cementKg = 420;
                                    sandFactor = 0.67;
                                    aggregateFactor = 0.67;
                                    waterFactor = 190;
                                    break;
                            }

                            // Cement kilograms over density give cubic metres: 1 m3 at position 2
                            // is 1 × 210 × 1.05 / 1440 ≈ 0.1531 m3.
                            cementAmount = volumeValue * cementKg * wasteFactorSetting / cementWeightKgSetting;
                            sandAmount = volumeValue * sandFactor * wasteFactorSetting;
                            aggregateAmount = volumeValue * aggregateFactor * wasteFactorSetting;
                            // Water stays in litres here: 160 × 1.05 = 168 L per m3 of concrete.
                            waterAmount = volumeValue * waterFactor * wasteFactorSetting;

                            // Dividing litres by 1000 brings water to cubic metres, so the sum
                            // uses one unit: 0.1531 + 0.525 + 1.05 + 0.168 ≈ 1.896 m3.
                            totalVolume = cementAmount + sandAmount + aggregateAmount + waterAmount / 1000.0;

                            // Share of the loose material that fits one mixer load, in m3. For
                            // example, 1 × 0.22 / 1.9142 ≈ 0.1149.
                            waterPerBatch = volumeValue * mixerLoad / totalVolume;
                            cementPerBatch = aggregatePerBatch / volumeValue;
                            sandPerBatch = waterPerBatch / volumeValue;

                            // Loads for the whole job: 1.896 / 0.22 ≈ 8.62 with a 220 L mixer.
                            mixerBatchCount = totalVolume / mixerLoad;

                            // Pails of each material per load: the load share times that
                            // material's volume, divided by the pail volume in m3. For example,
                            // 0.1149 × 0.2552 / 0.018 ≈ 1.63 pails of cement with the 0.018 m3
                            // pail.
                            cementBaldes = sandPerBatch * cementAmount / baldeVolumeM3;
                            sandBaldes = sandPerBatch * sandAmount / baldeVolumeM3;
                            aggregateBaldes = sandPerBatch * aggregateAmount / baldeVolumeM3;

                            // 0.15312 rounds to 0.153; the bag count uses this rounded value.
                            cementM3 = Math.round(cementAmount * precision) / precision;

                            // Converts back to kilograms and divides by the bag weight: 0.153 ×
                            // 1440 / 50 = 4.4064, shown as 4.406.
                            cementBagsExact = cementM3 * cementWeightKgSetting / cementBagWeightKg;
                            cementBags = Math.round(cementBagsExact * precision) / precision;

                            // Water litres × 0.001 give cubic metres, which are divided by the
                            // pail. With a load share of 0.22 / 1.896 ≈ 0.116 and the 18 L pail,
                            // this is 0.116 × 168 × 0.001 / 0.018 ≈ 1.08 pails per load.
                            waterBaldes = sandPerBatch * waterAmount * 0.001 / baldeVolumeM3;
                            break;

                        case "KG/CM2":

                            switch (resistanceSelectionPos) {
                                case 0:
                                    cementKg = 0;
                                    sandFactor = 0;
                                    aggregateFactor = 0;
                                    waterFactor = 0;
                                    break;
                                case 1:
                                    String mtrCmM = numberOrEmpty(cementoInput.getText().toString());
                                    String mtrArM = numberOrEmpty(arenaInput.getText().toString());
                                    String mtrAgM = numberOrEmpty(aguaInput.getText().toString());

                                    String mtrTrM = numberOrEmpty(trituradoInput.getText().toString());
                                    if (!mtrCmM.equals("")
                                            && !mtrArM.equals("") &&
                                            !mtrAgM.equals("") &&
                                            !mtrTrM.equals("")) {
                                        SharedPreferences.Editor bltLtMtrSaveMetric = prefs.edit();
                                        bltLtMtrSaveMetric.putString("CementoM", cementoInput.getText().toString());
                                        bltLtMtrSaveMetric.putString("ArenaM", arenaInput.getText().toString());
                                        bltLtMtrSaveMetric.putString("AguaM", aguaInput.getText().toString());
                                        bltLtMtrSaveMetric.putString("TrituradoM", trituradoInput.getText().toString());
                                        bltLtMtrSaveMetric.apply();
                                        Toast.makeText(getActivity(), getResources().getString(R.string.saved) + " " +
                                                resistanceSpinner.getSelectedItem().toString()
                                                + " " + unitSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                                        cementKg = Double.parseDouble(mtrCmM);
                                        sandFactor = Double.parseDouble(mtrArM);
                                        aggregateFactor = Double.parseDouble(mtrTrM);
                                        waterFactor = Double.parseDouble(mtrAgM);
                                    } else {
                                        Toast.makeText(getContext(), "Falta un dato"
                                                , Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    break;
                                case 2:
                                    cementKg = 210;
                                    sandFactor = 0.5;
                                    aggregateFactor = 1;
                                    waterFactor = 160;
                                    break;
                                case 3:
                                    cementKg = 260;
                                    sandFactor = 0.63;
                                    aggregateFactor = 0.84;
                                    waterFactor = 170;
                                    break;
                                case 4:
                                    cementKg = 300;
                                    sandFactor = 0.48;
                                    aggregateFactor = 0.95;
                                    waterFactor = 170;
                                    break;
                                case 5:
                                    cementKg = 350;
                                    sandFactor = 0.56;
                                    aggregateFactor = 0.84;
                                    waterFactor = 180;
                                    break;
                                case 6:
                                    cementKg = 420;
                                    sandFactor = 0.67;
                                    aggregateFactor = 0.67;
                                    waterFactor = 190;
                                    break;
                            }

                            // Same formulas as the MPA branch, with the strength row chosen from
                            // the KG/CM2 list.
                            cementAmount = volumeValue * cementKg * wasteFactorSetting / cementWeightKgSetting;
                            sandAmount = volumeValue * wasteFactorSetting * sandFactor;
                            aggregateAmount = volumeValue * aggregateFactor * wasteFactorSetting;
                            waterAmount = volumeValue * waterFactor * wasteFactorSetting;

                            totalVolume = cementAmount + sandAmount + aggregateAmount + waterAmount / 1000.0;

                            waterPerBatch = volumeValue * mixerLoad / totalVolume;
                            cementPerBatch = aggregatePerBatch / volumeValue;
                            sandPerBatch = waterPerBatch / volumeValue;

                            mixerBatchCount = totalVolume / mixerLoad;

                            cementBaldes = sandPerBatch * cementAmount / baldeVolumeM3;
                            sandBaldes = sandPerBatch * sandAmount / baldeVolumeM3;
                            aggregateBaldes = sandPerBatch * aggregateAmount / baldeVolumeM3;
                            // waterPerBatch / volumeValue equals sandPerBatch, so this gives the
                            // same pail count as the MPA formula.
                            waterBaldes = waterPerBatch * waterAmount * 0.001 / volumeValue / baldeVolumeM3;

                            cementM3 = Math.round(cementAmount * precision) / precision;

                            cementBagsExact = cementM3 * cementWeightKgSetting / cementBagWeightKg;
                            cementBags = Math.round(cementBagsExact * precision) / precision;
                            break;
                    }

                    // rounding and charts shared by the metric units
                    if (unitName.equals("MPA") || unitName.equals("KG/CM2")) {
                        // Rounding shared by both metric units; the PSI branch does its own
                        // rounding above.
                        waterBags = Math.round(waterBaldes * precision) / precision;

                        sandM3 = Math.round(sandAmount * precision) / precision;
                        aggregateM3 = Math.round(aggregateAmount * precision) / precision;

                        // Sand m3 over m3 per bag: 0.525 / 0.025 = 21 bags, kept unrounded in
                        // cementSacks.
                        cementSacks = sandM3 / sandDensity;
                        sandBags = Math.round(cementSacks * precision) / precision;

                        cementMixerBags = Math.round(cementBaldes * precision) / precision;
                        sandMixerBags = Math.round(sandBaldes * precision) / precision;
                        aggregateMixerBags = Math.round(aggregateBaldes * precision) / precision;

                        // Aggregate bags are counted the same way: 1.05 / 0.025 = 42 bags.
                        aggregateSacks = aggregateM3 / aggregateDensity;
                        aggregateKg = Math.round(aggregateSacks * precision) / precision;

                        waterKg = Math.round(waterAmount * precision) / precision;

                        cementBagsExact = Math.round(cementBagsExact * precision) / precision;

                        waterBaldeCount = Math.round(mixerBatchCount * precision) / precision;

                        // The charts receive water in cubic metres (168 L becomes 0.168), so the
                        // bars share the "m3" unit with the other materials.
                        MaterialBarBuilder.showFourBars(bultosChartLayout, getContext(), waterKg / 1000.0, aggregateKg, sandBags, cementBags);
                        MaterialBarBuilder.showMixDosageLabels(bultosLegendLayout, getContext(), waterKg / 1000.0, aggregateKg, sandBags, cementBags, volumeUnitLabel, "m3");

                        MaterialBarBuilder.showFourBars(tableChart2Layout, getContext(), waterKg / 1000.0, aggregateM3, sandM3, cementM3);
                        MaterialBarBuilder.showMixDosageLabels(legendLayout, getContext(), waterKg / 1000.0, aggregateM3, sandM3, cementM3, volumeUnitLabel, "m3");

                        MaterialBarBuilder.showFourBars(mixerGraphLayout, getContext(), waterBags, aggregateMixerBags, sandMixerBags, cementMixerBags);
                        MaterialBarBuilder.showMixDosageLabels(mixerLegendLayout, getContext(), waterBags, aggregateMixerBags, sandMixerBags, cementMixerBags, volumeUnitLabel, "m3");
                    }
                }

                clearButton.setBackgroundResource(0);
                clearButton.setHint("-");
                volumeLabel.setText(getResources().getString(R.string.CantidadCon));
                cementLabel.setText(getResources().getString(R.string.cemento));
                sandLabel.setText(getResources().getString(R.string.arena));
                aggregateLabel.setText(getResources().getString(R.string.Triturado));
                waterLabel.setText(getResources().getString(R.string.CantidadDeAgua));
                baldeLabel.setText(getTag());
                textCemento.setText(getResources().getString(R.string.baldeCementoporRonda));
                textArena.setText(getResources().getString(R.string.BaldeArenaPorRonda));
                textAgregado.setText(getResources().getString(R.string.baldeAgregado));
                textAgua.setText(getResources().getString(R.string.numeroDeBaldesDeAgua));
                // The bag labels follow the "UNI" setting, not the unit chosen on the spinner: "1"
                // and "3" print kilogram weights, and "2" prints pound weights. Sand and aggregate
                // both show the "pesoSaco" weight. The aggregate cell shows aggregateKg, the
                // rounded aggregate bag count.
                switch (unitSetting) {
                    case "1":
                    case "3":
                        cementBagLabel.setText(getString(R.string.cemento25kg) + " " + String.valueOf(cementBagWeightKg) + " KG");
                        sandBagLabel.setText(getString(R.string.bultosArena40kg) + " " + String.valueOf(sandBagWeight) + " KG");
                        aggregateBagLabel.setText(getString(R.string.bultosGrava40g) + " " + String.valueOf(sandBagWeight) + " KG");
                        txtAgregado.setText(String.valueOf(cementBags));
                        sandBagsValueText.setText(String.valueOf(sandBags));
                        aggregateBagsValueText.setText(String.valueOf(aggregateKg));
                        break;
                    case "2":
                        cementBagLabel.setText(getString(R.string.cemento25kg) + " " + String.valueOf(cementBagWeightLbLarge) + " lb");
                        sandBagLabel.setText(getString(R.string.bultosArena40kg) + " " + String.valueOf(sandBagWeightLb) + " lb");
                        aggregateBagLabel.setText(getString(R.string.bultosGrava40g) + " " + String.valueOf(sandBagWeightLb) + " lb");
                        txtAgregado.setText(String.valueOf(cementBags));
                        sandBagsValueText.setText(String.valueOf(sandBags));
                        aggregateBagsValueText.setText(String.valueOf(aggregateKg));
                        break;
                }
                formulaeLabel.setTextSize(12.0F);
                // The label was cleared earlier in the click, so after this append it holds only
                // this click's unit and resistance.
                formulaeLabel.append(getResources().getString(R.string.SpinnerRes) + ": "
                        + unitSpinner.getSelectedItem().toString() + "\n"
                        + getResources().getString(R.string.SpinnerResistencia) + ": "
                        + resistanceSpinner.getSelectedItem().toString());
                formulaeLabel.setGravity(Gravity.CENTER);
                // Without a mixer, the load count comes from a division by a zero mixer size, so
                // it is shown as 0.
                if (mixerSpinner.getSelectedItemPosition() == 0) {
                    waterBaldeCount = 0.0;
                }
                if (!volumeInput.getText().toString().equals("")) {
                    // The volume row shows the typed text followed by the unit label that the unit
                    // listener set (Cuft or m3).
                    volumeValueText.setText(volumeInput.getText().toString() + "    " + unitsLabel.getText().toString());
                }
                cementValueText.setText(String.valueOf(cementM3) + " " + unitsLabel.getText().toString());
                sandValueText.setText(String.valueOf(sandM3) + " " + unitsLabel.getText().toString());
                aggregateValueText.setText(String.valueOf(aggregateM3) + " " + unitsLabel.getText().toString());
                // Water uses the pail unit label, gallons under PSI and litres otherwise, which
                // matches the unit of waterKg.
                waterValueText.setText(String.valueOf(waterKg) + " " + baldeUnitText.getText().toString());
                // The load count followed by the custom pail entry text.
                batchesValueText.setText(String.valueOf(waterBaldeCount + " " + baldeInput.getText().toString()));
                mixerCementValueText.setText(String.valueOf(cementMixerBags));
                mixerSandValueText.setText(String.valueOf(sandMixerBags));
                mixerAggregateValueText.setText(String.valueOf(aggregateMixerBags));
                mixerWaterValueText.setText(String.valueOf(waterBags));
                cementResultView.setText(String.valueOf(cementM3) + " " + unitsLabel.getText().toString());
                sandResultView.setText(String.valueOf(sandM3) + " " + unitsLabel.getText().toString());
                aggregateResultView.setText(String.valueOf(aggregateM3) + " " + unitsLabel.getText().toString());
                waterResultView.setText(String.valueOf(waterKg) + " " + baldeUnitText.getText().toString());
                // Each row pairs a label cell with a value cell; the rows were emptied at the
                // start of the click.
                volumeRow.addView(volumeLabel);
                volumeRow.addView(volumeValueText);
                cementRow.addView(cementLabel);
                cementRow.addView(cementValueText);
                sandRow.addView(sandLabel);
                sandRow.addView(sandValueText);
                aggregateRow.addView(aggregateLabel);
                aggregateRow.addView(aggregateValueText);
                waterRow.addView(waterLabel);
                waterRow.addView(waterValueText);
                mixerBatchesRow.addView(baldeLabel);
                mixerBatchesRow.addView(batchesValueText);
                mixerCementRow.addView(textCemento);
                mixerCementRow.addView(mixerCementValueText);
                mixerSandRow.addView(textArena);
                mixerSandRow.addView(mixerSandValueText);
                mixerWaterRow.addView(textAgua);
                mixerWaterRow.addView(mixerWaterValueText);
                mixerAggregateRow.addView(textAgregado);
                mixerAggregateRow.addView(mixerAggregateValueText);
                cementBagsRow.addView(cementBagLabel);
                cementBagsRow.addView(txtAgregado);
                sandBagsRow.addView(sandBagLabel);
                sandBagsRow.addView(sandBagsValueText);
                aggregateBagsRow.addView(aggregateBagLabel);
                aggregateBagsRow.addView(aggregateBagsValueText);
                // Row background style comes from the separate "row" preferences, key "modo": 0
                // uses rows, 1 uses rows1, and any other value leaves the backgrounds untouched.
                int mode = getActivity().getSharedPreferences("row", Context.MODE_PRIVATE).getInt("modo", 0);
                if (mode == 0 || mode == 1) {
                    int rowBackground = mode == 0 ? R.drawable.rows : R.drawable.rows1;
                    headerRow.setBackgroundResource(rowBackground);
                    volumeRow.setBackgroundResource(rowBackground);
                    cementRow.setBackgroundResource(rowBackground);
                    sandRow.setBackgroundResource(rowBackground);
                    aggregateRow.setBackgroundResource(rowBackground);
                    waterRow.setBackgroundResource(rowBackground);
                    cementBagsRow.setBackgroundResource(rowBackground);
                    mixerBatchesRow.setBackgroundResource(rowBackground);
                    mixerCementRow.setBackgroundResource(rowBackground);
                    mixerSandRow.setBackgroundResource(rowBackground);
                    mixerWaterRow.setBackgroundResource(rowBackground);
                    mixerAggregateRow.setBackgroundResource(rowBackground);
                    sandBagsRow.setBackgroundResource(rowBackground);
                    aggregateBagsRow.setBackgroundResource(rowBackground);
                }
                // Saved under "valor" together with the results, so the chosen unit position is
                // stored with them.
                int unitSelection = unitSpinner.getSelectedItemPosition();
                barChartLayout.setVisibility(View.VISIBLE);
                resultsFrame1.setVisibility(View.VISIBLE);
                tableToggle1.setVisibility(View.VISIBLE);
                tableToggle2.setVisibility(View.VISIBLE);
                tableToggle3.setVisibility(View.VISIBLE);
                resultsFrame2.setVisibility(View.VISIBLE);
                resultsFrame3.setVisibility(View.VISIBLE);
                // The bulk table gets the header and five quantity rows, the mixer table the five
                // per-load rows, and the bag table the three bag rows.
                bulkTable.addView(headerRow);
                bulkTable.addView(volumeRow);
                bulkTable.addView(cementRow);
                bulkTable.addView(sandRow);
                bulkTable.addView(aggregateRow);
                bulkTable.addView(waterRow);
                mixerTable.addView(mixerBatchesRow);
                mixerTable.addView(mixerCementRow);
                mixerTable.addView(mixerSandRow);
                mixerTable.addView(mixerAggregateRow);
                mixerTable.addView(mixerWaterRow);
                cementBagsRow.setGravity(Gravity.CENTER);
                sandBagsRow.setGravity(Gravity.CENTER);
                aggregateBagsRow.setGravity(Gravity.CENTER);
                bultosTable.addView(cementBagsRow);
                bultosTable.addView(sandBagsRow);
                bultosTable.addView(aggregateBagsRow);
                // Without a mixer, the per-load table, its rows and its toggle area stay hidden;
                // otherwise they are shown for this result.
                if (mixerSpinner.getSelectedItemPosition() == 0) {
                    changeTable3Layout.setVisibility(View.GONE);
                    resultText2.setVisibility(View.GONE);
                    mixerTable.setVisibility(View.GONE);
                    mixerBatchesRow.setVisibility(View.GONE);
                    mixerCementRow.setVisibility(View.GONE);
                    mixerSandRow.setVisibility(View.GONE);
                    mixerWaterRow.setVisibility(View.GONE);
                    mixerAggregateRow.setVisibility(View.GONE);
                    separatorView1.setVisibility(View.GONE);
                } else {
                    changeTable3Layout.setVisibility(View.VISIBLE);
                    resultText2.setVisibility(View.VISIBLE);
                    mixerTable.setVisibility(View.VISIBLE);
                    separatorView1.setVisibility(View.VISIBLE);
                    mixerBatchesRow.setVisibility(View.VISIBLE);
                    mixerCementRow.setVisibility(View.VISIBLE);
                    mixerSandRow.setVisibility(View.VISIBLE);
                    mixerWaterRow.setVisibility(View.VISIBLE);
                    mixerAggregateRow.setVisibility(View.VISIBLE);
                }
                // Switches to the results screen. The input panels, title, help and confirm button
                // hide, and the result frames, note and back button appear. volumeVisible returns
                // to 0 with the dimension panel closed.
                bulkTable.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.GONE);
                changeTable1Layout.setVisibility(View.VISIBLE);
                changeTable2Layout.setVisibility(View.VISIBLE);
                resultText1.setVisibility(View.VISIBLE);
                textResti.setVisibility(View.VISIBLE);
                resultText3.setVisibility(View.VISIBLE);
                bultosTable.setVisibility(View.VISIBLE);
                unitsLabel.setVisibility(View.GONE);
                separatorView1.setVisibility(View.VISIBLE);
                separatorView2.setVisibility(View.VISIBLE);
                budgetButton.setVisibility(View.VISIBLE);
                newResultLayout.setVisibility(View.VISIBLE);
                titleLabel.setVisibility(View.GONE);
                confirmButton.hide();
                backButton.show();
                helpText.setVisibility(View.GONE);
                mixerLayout.setVisibility(View.GONE);
                uniResLayout.setVisibility(View.GONE);
                calcVolumeButton.setVisibility(View.GONE);
                volumeLayout.setVisibility(View.GONE);
                volumeVisible = 0;
                optionsLayout.setVisibility(View.GONE);
                calcLayout.setVisibility(View.GONE);
                resPerLayout.setVisibility(View.GONE);
                volumeUnitText.setVisibility(View.GONE);
                noteLabel.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                barChartLayout.setVisibility(View.VISIBLE);
                // Results are stored as floats, with about seven significant digits. cementSacks
                // holds the unrounded sand bag count and aggregateKg the rounded aggregate bag
                // count; counter is written back unchanged.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("m3arenaf2", (float) sandM3);
                editor.putFloat("m3cementof2", (float) cementM3);
                editor.putFloat("m3agregadof2", (float) aggregateM3);
                editor.putFloat("cantCementof2", (float) cementBags);
                editor.putFloat("cantArenaf2", (float) cementSacks);
                editor.putFloat("cantAgregadof2", (float) aggregateKg);
                editor.putInt("valor", unitSelection);
                editor.putInt("contador", counter);
                editor.apply();
            }
        });

        volumeUnitText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((MainActivity) getActivity()).showPredimensionamiento();
            }
        });

        // Restores the input screen and resets the three chart toggles to state 0. Several views
        // get two visibility calls in this handler, and the last call wins, leaving mainLayout
        // visible and barChartLayout hidden.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                tableState1 = 0;
                tableState2 = 0;
                tableState3 = 0;
                noteLabel.setVisibility(View.GONE);
                separatorView1.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
                barChartLayout.setVisibility(View.VISIBLE);
                volumeLayout.setVisibility(View.GONE);
                calcVolumeButton.setVisibility(View.VISIBLE);
                volumeVisible = 0;
                volumeInput.setFocusableInTouchMode(true);
                volumeInput.setFocusable(true);
                volumeInput.setFocusable(true);
                separatorView2.setVisibility(View.GONE);
                newResultLayout.setVisibility(View.GONE);
                bulkTable.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.GONE);
                changeTable1Layout.setVisibility(View.VISIBLE);
                changeTable2Layout.setVisibility(View.VISIBLE);
                resultText1.setVisibility(View.GONE);
                textResti.setVisibility(View.GONE);
                resultText3.setVisibility(View.GONE);
                bultosTable.setVisibility(View.GONE);
                budgetButton.setVisibility(View.GONE);
                titleLabel.setVisibility(View.VISIBLE);
                confirmButton.show();
                backButton.hide();
                shareButton.setVisibility(View.GONE);
                helpText.setVisibility(View.VISIBLE);
                uniResLayout.setVisibility(View.VISIBLE);
                optionsLayout.setVisibility(View.GONE);
                calcLayout.setVisibility(View.VISIBLE);
                resPerLayout.setVisibility(View.VISIBLE);
                volumeUnitText.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                barChartLayout.setVisibility(View.GONE);
                // Returning resistance and mixer to index 0 fires their listeners when the
                // selection changes, which hides the custom mix inputs and the mixer options. The
                // cleared volume must be typed or computed again before the next confirm.
                resistanceSpinner.setSelection(0);
                volumeInput.setText("");
                mixerSpinner.setSelection(0);
            }
        });

        // reload the interstitial once it has been used
        interstitialAd.setAdListener(new AdListener() {
            // Loads the next ad as soon as the shown one closes, so the following confirm can show
            // it.
            @Override
            public final void onAdClosed() {
                createAdRequest();
            }
        });
        return view;
    }
}
