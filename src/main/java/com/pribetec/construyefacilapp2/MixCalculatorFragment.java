/*
 * Computes mortar quantities on one screen. The user picks a unit system and a mix strength,
 * enters a volume directly or as length × width × height, and can add a mixer and a pail size. The
 * confirm button turns these into cement, sand and water amounts, bag counts, mixer loads and
 * pails per load. onCreateView reads defaults from the "unidades" SharedPreferences, wires every
 * listener and returns the root view. The listeners share the fragment's fields: spinner
 * selections set capacities, labels and lists that the confirm handler reads later. Results fill
 * three reused tables, and the back button restores the input views.
 */
package com.pribetec.construyefacilapp2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
 * Keeps its state in fields rather than locals because the anonymous listeners built in
 * onCreateView read and write them across separate events. Most numeric fields are scratch results
 * that each confirm press overwrites.
 */
public final class MixCalculatorFragment extends Fragment
{
	private LinearLayout buttonsLayout;
	private String quantityText;
	private LinearLayout optionsLayout;
	private LinearLayout bucketPerLayout;
	private LinearLayout mixerPerLayout;
	private LinearLayout cementPerLayout;
	private LinearLayout waterPerLayout;
	private LinearLayout sandPerLayout;
	private LinearLayout resultPerLayout;
	private LinearLayout mixLayout;
	private LinearLayout unitResultLayout;
	private LinearLayout mixerLayout;
	/**
	 * Cement bag count after rounding to precision. It is shown in the bags table and stored as
	 * cantCementof4.
	 */
	private double cementBagCount;
	private double sandBagCount;
	/**
	 * Sand bag count before rounding to precision. It is stored as cantArenaf4; the rounded
	 * figure, sandBagCount, is the one shown on screen.
	 */
	private double sandCount;
	private Spinner unitSpinner;
	private Spinner typeSpinner;
	private Spinner resistanceSpinner;
	private Spinner bucketSpinner;
	/**
	 * The UNI preference, read once at creation. "1", "2" and "3" pick the unit the type listener
	 * selects and whether bag labels show kg or lb; any other value leaves both as they are.
	 */
	private String unitSystem;
	/**
	 * Cement density in kg per m³ (1440 by default). It turns cement mass into volume and the
	 * rounded volume back into bags.
	 */
	private float cementDensity;
	private float sandBagWeight;
	private float cementBagWeight;
	private TextView cementResultText;
	private LinearLayout newResultLayout;
	private View separatorView;
	/**
	 * Rounding scale, applied as Math.round(x * precision) / precision. The default 1000 keeps
	 * three decimals, so 0.26542 becomes 0.265.
	 */
	private double precision;
	private float sandBagRatio;
	private ImageButton calculateVolumeButton;
	private LinearLayout volumeLayout;
	private TextView titleText;
	private InterstitialAd interstitialAd;
	/**
	 * Holds the settings read at creation, the custom recipe, pail and mixer values (P keys for
	 * PSI, M keys for the metric units), the unit position and ad counter, and the results stored
	 * for other screens.
	 */
	private SharedPreferences prefs;
	private TextView imageNameText;
	private TextView result1Text;
	private TextView result2Text;
	private TextView result3Text;
	private TextView resultRemainderText;
	private EditText heightInput;
	private EditText widthInput;
	private EditText lengthInput;
	private Double volumeValue;
	private ImageView mixerImage;
	private double waterBuckets;
	private double totalSandVolume;
	private double batchYield;
	private double totalMass;
	private double cementVolume;
	private double sandVolume;
	private double cementBucketsRounded;
	private double sandBucketsRounded;
	private double waterVolume;
	private double mixRatio;
	/**
	 * Number of mixer loads, rounded to precision. The confirm handler forces it to 0 when mixer
	 * position 0 (none) is selected.
	 */
	private double mixerBucketCount;
	private double waterBucketsRounded;
	private double concreteVolume;
	private double cementBagsNeeded;
	/**
	 * Usable mixer volume in m³, the nominal size × 0.9. It is 0 when no mixer is chosen, and only
	 * the metric paths read it.
	 */
	private double mixerVolume;
	/**
	 * Usable mixer volume in cubic feet, read only by the PSI path, which converts it back to m³
	 * with 0.0283168.
	 */
	private double mixerVolumeGal;
	/**
	 * Pail capacity in m³ for the metric paths. It is set by the small or large preset, or by a
	 * custom entry on confirm, and otherwise keeps its last value; it starts at 0.
	 */
	private double bucketCapacityM3;
	/**
	 * Pail capacity in cubic feet for the PSI path. The PSI formulas multiply it by 0.0283168 to
	 * get m³.
	 */
	private double bucketCapacityGal;
	private double sandPerConcrete;
	private double yieldPerM3;
	/**
	 * Recipe for the chosen strength: cement kg per m³ of mortar here, with sandFactor as sand m³
	 * and waterFactor as water litres per m³. Values come from a preset or from the three custom
	 * fields.
	 */
	private double cementPerM3;
	private double sandFactor;
	private double waterFactor;
	/**
	 * Multiplier applied to every material amount: 1 plus the stored percentage over 100.
	 */
	private Float wasteFactor;
	private Spinner mixerSpinner;
	/**
	 * Confirm presses since the last counted ad, persisted as contador. It runs 0, 1, 2, and the
	 * press that finds 2 resets it to 0.
	 */
	private int counter;
	private TextView mixerUnitText;
	private TextView waterUnitText;
	private TextView sandUnitText;
	private TextView cementUnitText;
	private TextView unitsText;
	private TextView bucketUnitText;
	/**
	 * Mortar volume, either typed or written by the dimension watchers. Its unit is ft³ under PSI
	 * and m³ otherwise.
	 */
	private EditText quantityInput;
	private EditText bucketInput;
	private EditText mixerInput;
	/**
	 * Custom recipe fields, shown for resistance position 1. The unit listener reloads them from
	 * the P or M keys, and the confirm handler saves them back.
	 */
	private EditText cementInput;
	private EditText sandInput;
	private EditText waterInput;
	private TextView volumeLabel;
	private String savedCement;
	private String savedSand;
	private String savedWater;
	private String savedBucket;
	private String savedMixer;

	private double cementMass;
	private double sandMass;
	private double cementBuckets;
	private double sandBuckets;
	private double waterMass;
	private double previousCementVolume;
	private TextView unitText;
	/**
	 * PSI display values: the cement and sand volumes converted from m³ to cubic feet with
	 * 35.3147.
	 */
	private double cubicFeetSand;
	private double cubicFeetCement;
	private ImageButton budgetButton;
	private TextView waterResultText;
	private TextView sandResultText;

	/**
	 * One set per fragment instance, shared by the restart listener in onCreateView and the
	 * teardown in onDestroyView.
	 */
	final AnimatorSet animatorSet = new AnimatorSet();
	/**
	 * 1 while the dimension panel is open and the quantity field is not focusable, 0 otherwise.
	 * The reset and confirm handlers force it back to 0.
	 */
	private double volumeToggled= 0;
	private final double mixEfficiency = 0.9;
	/**
	 * Last parsed dimension values, shared by the three text watchers. A cleared or partial field
	 * sets its value to 0, which keeps the product from being written.
	 */
	private Double heightValue= (double) 0,widthValue= (double) 0,lengthValue= (double) 0;

	/**
	 * Builds a fresh ad request for the shared interstitial. It runs once at creation and again
	 * whenever a shown ad closes.
	 */
	private void loadAd()
	{
		AdRequest request = new AdRequest

				.Builder()
				.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
				.build();
		interstitialAd.loadAd(request);
	}

	/**
	 * Returns the text when it reads as a number, else "". Partial entries such as "." then meet
	 * the same empty-field checks as "" does, before any parseDouble sees them.
	 */
	private static String numberOrEmpty(String text)
	{
		try {
			Double.parseDouble(text);
			return text;
		}
		catch(NumberFormatException e) {
			return "";
		}
	}

	/** A setting saved empty or half-typed, such as "" or ".", reads as its default. */
	private static String settingOr(String text, String fallback)
	{
		return numberOrEmpty(text).equals("") ? fallback : text;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		final View rootView = inflater.inflate(R.layout.fragment_fragmento4, container, false);
		// Converts 40 dp to pixels, adding 0.5 before truncating to round. At density 2.0 this
		// gives 80.5, so 80; at 1.5 it gives 60.5, so 60.
		final int rowHeight = (int) (getContext().getResources().getDisplayMetrics().density * 40 + 0.5f);
		// The ad unit id comes from resources. Loading starts here so an ad may be ready by the
		// first confirm press.
		interstitialAd = new InterstitialAd(getActivity());
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstial));
		loadAd();

		CheckBox showScrollView = (CheckBox) rootView.findViewById(R.id.chmix1);
		ImageButton tableButton = (ImageButton) rootView.findViewById(R.id.buttonTabla);

		separatorView = rootView.findViewById(R.id.view3);
		cementResultText = (TextView)rootView.findViewById(R.id.cementoR);
		sandResultText = (TextView)rootView.findViewById(R.id.arenaR);
		waterResultText = (TextView)rootView.findViewById(R.id.aguaR);
		budgetButton = (ImageButton)rootView.findViewById(R.id.btnpresupuesto4);
		newResultLayout = (LinearLayout)rootView.findViewById(R.id.lynuevoR);
		mixerImage = (ImageView)rootView.findViewById(R.id.imgMezcladora);
		result1Text = (TextView)rootView.findViewById(R.id.textRes1);
		result2Text = (TextView)rootView.findViewById(R.id.textRes2);
		result3Text = (TextView)rootView.findViewById(R.id.textRes3);
		resultRemainderText = (TextView)rootView.findViewById(R.id.textResti);
		buttonsLayout = (LinearLayout) rootView.findViewById(R.id.lybotones);

		final FloatingActionButton backButton = (FloatingActionButton)rootView.findViewById(R.id.atras);
		titleText = (TextView) rootView.findViewById(R.id.titulo);
		mixerPerLayout = (LinearLayout) rootView.findViewById(R.id.lyMixerPer);
		bucketPerLayout = (LinearLayout) rootView.findViewById(R.id.lyBaldePer);
		optionsLayout = (LinearLayout) rootView.findViewById(R.id.lyopciones);
		volumeLayout = (LinearLayout) rootView.findViewById(R.id.layoutVolumen);
		calculateVolumeButton = (ImageButton) rootView.findViewById(R.id.ibcalcularVolumen);
		mixLayout = (LinearLayout) rootView.findViewById(R.id.lymez);
		resultPerLayout = (LinearLayout) rootView.findViewById(R.id.lyResPer);
		volumeLabel = (TextView) rootView.findViewById(R.id.tv2);
		cementPerLayout = (LinearLayout) rootView.findViewById(R.id.lyCementoPer);
		waterPerLayout = (LinearLayout) rootView.findViewById(R.id.lyAguaPer);
		sandPerLayout = (LinearLayout) rootView.findViewById(R.id.lyArenaPer);

		imageNameText = (TextView) rootView.findViewById(R.id.nameImage);
		quantityInput = (EditText) rootView.findViewById(R.id.et1);
		mixerInput = (EditText) rootView.findViewById(R.id.etMixer);
		bucketInput = (EditText) rootView.findViewById(R.id.etBalde);
		rootView.findViewById(R.id.scrollPrincipal);
		bucketUnitText = (TextView) rootView.findViewById(R.id.etBaldePer);
		cementUnitText = (TextView) rootView.findViewById(R.id.unidadesCePer);
		sandUnitText = (TextView) rootView.findViewById(R.id.unidadesArPer);
		waterUnitText = (TextView) rootView.findViewById(R.id.unidadesAgPer);
		unitsText = (TextView) rootView.findViewById(R.id.unidades);
		mixerUnitText = (TextView) rootView.findViewById(R.id.unidadmixer1);
		unitResultLayout = (LinearLayout) rootView.findViewById(R.id.lyUniRes);
		mixerLayout = (LinearLayout) rootView.findViewById(R.id.lyMezcladora);
		titleText = (TextView) rootView.findViewById(R.id.titulo);

		// Rows and cells for the three result tables are created once here. Recreating them inside
		// the confirm handler would lose the references that the clearing steps rely on.
		final TableRow resultHeaderRow = new TableRow(getActivity());
		final TableRow quantityRow = new TableRow(getActivity());
		final TableRow cementRow = new TableRow(getActivity());
		final TableRow sandRow = new TableRow(getActivity());
		final TableRow extraRow = new TableRow(getActivity());
		final TableRow waterRow = new TableRow(getActivity());
		final TableRow bultosRow = new TableRow(getActivity());
		final TableRow totalRow = new TableRow(getActivity());
		final TableRow baldeCementoRow = new TableRow(getActivity());
		final TableRow baldeSandRow = new TableRow(getActivity());
		final TableRow baldeWaterRow = new TableRow(getActivity());
		final TableRow baldeAggregateRow = new TableRow(getActivity());
		final TableRow bultosSandRow = new TableRow(getActivity());
		final TableRow spareRow = new TableRow(getActivity());

		final TextView quantityCell = new TextView(getActivity());
		final TextView cementCell = new TextView(getActivity());
		final TextView sandCell = new TextView(getActivity());
		final TextView waterCell = new TextView(getActivity());
		final TextView mixerBucketCell = new TextView(getActivity());
		final TextView cementBucketCell = new TextView(getActivity());
		final TextView sandBucketCell = new TextView(getActivity());
		final TextView mixCell = new TextView(getActivity());
		final TextView waterBucketCell = new TextView(getActivity());

		final TextView quantityLabel = new TextView(getActivity());
		final TextView cementLabel = new TextView(getActivity());
		final TextView sandLabel = new TextView(getActivity());
		new TextView(getActivity());
		final TextView waterLabel = new TextView(getActivity());
		final TextView totalLabel = new TextView(getActivity());
		final TextView baldeCementoLabel = new TextView(getActivity());
		final TextView baldeSandLabel = new TextView(getActivity());
		final TextView baldeAggregateLabel = new TextView(getActivity());
		final TextView baldeWaterLabel = new TextView(getActivity());

		final TextView cementBagsCountLabel = new TextView(getActivity());
		Button removeRowButton = new Button(getActivity());
		final TextView resultSummary = new TextView(getActivity());
		final TextView sandBagsCountLabel = new TextView(getActivity());
		new TextView(getActivity());
		final TextView bultosCementLabel = new TextView(getContext());
		final TextView bultosSandLabel = new TextView(getContext());
		unitText = (TextView) rootView.findViewById(R.id.unidadf4);

		final Spinner mixerPorSpinner = (Spinner) rootView.findViewById(R.id.mixerPor);
		unitSpinner = (Spinner) rootView.findViewById(R.id.spinnermor);
		typeSpinner = (Spinner) rootView.findViewById(R.id.spinner0);
		resistanceSpinner = (Spinner) rootView.findViewById(R.id.spinner1);
		bucketSpinner = (Spinner) rootView.findViewById(R.id.spinner001);
		mixerSpinner = (Spinner) rootView.findViewById(R.id.spinnerMixer);
		cementInput = (EditText) rootView.findViewById(R.id.etCementoPer);
		sandInput = (EditText) rootView.findViewById(R.id.etArenaPer);
		waterInput = (EditText) rootView.findViewById(R.id.etAguaPer);
		final LinearLayout todoLayout = (LinearLayout) rootView.findViewById(R.id.lyTodo1);
		final FloatingActionButton confirmFab = (FloatingActionButton) rootView.findViewById(R.id.Button1);
		final ImageButton shareButton = (ImageButton) rootView.findViewById(R.id.shareButton4);
		final TableLayout bagsTable = (TableLayout) rootView.findViewById(R.id.tbBOLSAS);
		final TableLayout resultTable = (TableLayout)rootView.findViewById(R.id.tb2);
		final TableLayout mixerTable = (TableLayout)rootView.findViewById(R.id.tbMezcladora);
		lengthInput = (EditText)rootView.findViewById(R.id.largo1);
		heightInput = (EditText)rootView.findViewById(R.id.altura1);
		widthInput = (EditText)rootView.findViewById(R.id.ancho1);
		// Every setting and saved custom value lives in the private "unidades" preferences; UNI
		// defaults to "1".
		prefs = getActivity().getSharedPreferences("unidades", Context.MODE_PRIVATE);
		unitSystem = prefs.getString("UNI", "1");
		// The stored text is a percentage, so "5" becomes 1.05. Non-numeric text reads as the
		// default.
		wasteFactor = Float.valueOf(settingOr(prefs.getString("desperdicio", "5"), "5")) / 100.0f + 1;

		// Only a stored percentage of -100 gives 0 here. That case falls back to 1.0, so no waste
		// is applied instead of every amount becoming zero.
		if(wasteFactor == 0)
		{
			wasteFactor = 1.0f;
		}

		// Stored as a float, unlike the string settings below. The default 1000 keeps three
		// decimals in every rounded result.
		precision = prefs.getFloat("precision", 1000);
		// Densities are in kg per m³ and bag weights in kg. A missing, empty or non-numeric
		// setting falls back to the default shown.
		cementDensity = Float.valueOf(settingOr(prefs.getString("pesoCemento", "1440"), "1440"));
		float sandDensity = Float.valueOf(settingOr(prefs.getString("pesoArena", "1600"), "1600"));
		sandBagWeight = Float.valueOf(settingOr(prefs.getString("pesoSaco", "40"), "40"));
		cementBagWeight = Float.valueOf(settingOr(prefs.getString("pesoSacoC", "50"), "50"));
		//Conversión a LIBRAS para calculo de cantidades de sacos
		double kgToLb = sandBagWeight * 2.20462;
		// Rounds the pound weight to the same precision as the results: 40 kg × 2.20462 = 88.1848
		// lb, which becomes 88.185 at precision 1000. The 50 kg cement default gives 110.231 the
		// same way.
		double multiplier = Math.round(kgToLb * precision);
		// rounded and rounded2 are final so the confirm handler can put them in the lb bag labels
		// when UNI is "2".
		final float rounded = (float) (multiplier / precision);
		double multiplier2 = Math.round(cementBagWeight * 2.20462 * precision);
		final float rounded2 = (float) (multiplier2 / precision);

		// Sand m³ per bag, bag weight over sand density. With the defaults this is 40 / 1600 =
		// 0.025, so each m³ of sand is 40 bags.
		sandBagRatio = sandBagWeight / sandDensity;


		final ImageView mixerImageView = mixerImage;

		// Fades the mixer image from full to 30% opacity over 2 s; animator2 brings it back over
		// another 2 s.
		final ObjectAnimator animator1 = ObjectAnimator.ofFloat(mixerImageView, "alpha", 1.0f, 0.3f);
		animator1.setDuration(2000);
		final ObjectAnimator animator2 = ObjectAnimator.ofFloat(mixerImageView, "alpha", 0.3f, 1.0f);
		animator2.setDuration(2000);

		// Chains the two fades into one 4 s cycle. The listener below restarts the set each time
		// it ends.
		animatorSet.play(animator2).after(animator1);

		// Repite el parpadeo de la imagen de la mezcladora
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation)
			{
				// Starting the set again from its own end callback makes the blink loop. cancel()
				// also ends the set, so onDestroyView removes this listener before cancelling.
				animatorSet.start();
			}
		});

		animatorSet.start();

		// Any touch on the background layout hides the soft keyboard for whichever view holds
		// focus.
		todoLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public final boolean onTouch(View touchedView, MotionEvent event)
			{
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				View focused = getActivity().getCurrentFocus();
				if(focused != null) {
					inputManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
				}
				// Returning true consumes the touch, so the layout's own touch handling does not
				// run.
				return true;
			}
		});

		// Restores the ad counter saved by the last confirm press, so the three-press cycle
		// carries across visits.
		counter = prefs.getInt("contador", 0);

		final String[] porcentajeValores = { "100%", "90%", "80%", "70%", "60%", "50%" };

		final String[] resistenciaValores = { getResources().getString(R.string.seleccione),
				getResources().getString(R.string.SpinnerResistencia) };

		// Mixer sizes for the metric units. Position 0 is no mixer and 1 is custom. Positions 2 to
		// 12 line up with the confirm handler's preset branches, which use each size × 0.9 / 1000,
		// so 50 L gives 0.045 m³.
		final String[] baldeValoresLitros = { getResources().getString(R.string.ninguna), getResources().getString(R.string.personalizado), "50 L", "70 L",
				"100 L", "120 L", "140 L", "220 L", "250 L", "330 L", "400 L", "420 L", "600 L" };

		// Mixer list shown under PSI, with the same positions 0 to 12 as the litre list. The
		// confirm handler picks mixer volume by position alone, so both lists lead to the same
		// preset values.
		final String[] baldeValoresPies = { getResources().getString(R.string.ninguna), getResources().getString(R.string.personalizado), "1.80 cu ft", "2.50 cu ft", "3.50 cu ft", "4.23 cu ft", "5.00 cu ft", "8.00 cu ft", "8.82 cu ft", "12.0 cu ft", "14.1 cu ft", "15.0 cu ft", "21.1 cu ft" };

		// Strength lists share one layout: 0 is the prompt, 1 is custom, and 2 to 4 are the
		// presets. The confirm handler gives those presets 364, 454 and 610 kg of cement per m³.
		final String[] resistenciaPsi = { getResources().getString(R.string.seleccione), getResources().getString(R.string.personalizado), "13.8 MPA- 140 KG/CM2-2000 PSI", "20.7 MPA- 210 KG/CM2- 3000 PSI", "24.1 MPA- 245 KG/CM2-3500 PSI" };

		final String[] resistenciaPsiUS = { getResources().getString(R.string.seleccione), getResources().getString(R.string.personalizado), "13.8 MPA- 140 KG/CM2-2000 PSI", "20.7 MPA- 210 KG/CM2-3000 PSI", "24.1 MPA- 245 KG/CM2- 3500 PSI" };

		final String[] resistenciaMpa = { getResources().getString(R.string.seleccione), getResources().getString(R.string.personalizado), "13.8 MPA- 140 KG/CM2-2000 PSI", "20.7 MPA- 210 KG/CM2-3000 PSI", "24.1 MPA- 245 KG/CM2- 3500 PSI" };

		// Unit choices for the unit spinner. The confirm handler switches on these exact strings,
		// so changing "PSI", "MPA" or "KG/CM2" here stops the calculation from matching any case.
		final String[] unidadesMedidaUs = { getResources().getString(R.string.seleccione), "PSI", "MPA", "KG/CM2" };

		// Only one type exists, and the type and unit listeners compare against this literal.
		final String[] cementoTipos = {
				"Mortero" };

		// Pail lists: 0 is the prompt, 1 custom, 2 small and 3 large. The bucket listener matches
		// the small and large entries by their string resources to set a capacity.
		final String[] baldeValores = { getResources().getString(R.string.seleccione), getResources().getString(R.string.personalizado),
				getResources().getString(R.string.baldePequeño), getResources().getString(R.string.baldeGrande) };

		final String[] baldeValoresGal = { getResources().getString(R.string.seleccione), getResources().getString(R.string.personalizado),
				getResources().getString(R.string.baldePequeñoGal), getResources().getString(R.string.baldeGrandeGal) };

		// Two-entry placeholder list. The mixer spinner gets it at start, and the mixer and
		// resistance spinners get it whenever the unit position is 0.
		final String[] unidadesMedida = { getResources().getString(R.string.seleccione), "Elija sistema de medidas" };

		// Custom-value panels start hidden. The spinner listeners show each one when its position
		// 1 (custom) is picked.
		bucketPerLayout.setVisibility(View.GONE);

		mixerPerLayout.setVisibility(View.GONE);
		sandPerLayout.setVisibility(View.GONE);
		mixerPerLayout.setVisibility(View.GONE);
		waterPerLayout.setVisibility(View.GONE);
		cementPerLayout.setVisibility(View.GONE);

		// Each adapter below overrides getView and getDropDownView only to center the row text in
		// both the closed spinner and its dropdown; they differ only in their lists. This one
		// feeds the unit spinner.
		final ArrayAdapter<String> unidadesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, unidadesMedidaUs) {
			private View centerText(View itemView) {
				((TextView) itemView.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
				return itemView;
			}

			@Override
			public final View getDropDownView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getDropDownView(position, convertView, parent));
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getView(position, convertView, parent));
			}
		};

		// Feeds mixerPorSpinner, whose selection no listener or calculation in this class reads.
		final ArrayAdapter<String> porcentajeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, porcentajeValores) {
			private View centerText(View itemView) {
				((TextView) itemView.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
				return itemView;
			}

			@Override
			public final View getDropDownView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getDropDownView(position, convertView, parent));
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getView(position, convertView, parent));
			}
		};

		// Pail list in gallons, installed on the bucket spinner under PSI.
		final ArrayAdapter<String> baldeAdapterGal = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, baldeValoresGal) {
			private View centerText(View itemView) {
				((TextView) itemView.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
				return itemView;
			}

			@Override
			public final View getDropDownView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getDropDownView(position, convertView, parent));
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getView(position, convertView, parent));
			}
		};

		// Pail list in litres, installed on the bucket spinner under MPA and KG/CM2.
		final ArrayAdapter<String> baldeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, baldeValores) {
			private View centerText(View itemView) {
				((TextView) itemView.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
				return itemView;
			}

			@Override
			public final View getDropDownView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getDropDownView(position, convertView, parent));
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getView(position, convertView, parent));
			}
		};

		// Initial list of the bucket spinner, replaced once the unit listener installs a real pail
		// list.
		final ArrayAdapter<String> resistenciaAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, resistenciaValores) {
			private View centerText(View itemView) {
				((TextView) itemView.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
				return itemView;
			}

			@Override
			public final View getDropDownView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getDropDownView(position, convertView, parent));
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getView(position, convertView, parent));
			}
		};

		// Placeholder adapter wrapping the two-entry list, shared by the mixer and resistance
		// spinners while no unit is picked.
		final ArrayAdapter<String> unidadesSistemaAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, unidadesMedida) {
			private View centerText(View itemView) {
				((TextView) itemView.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
				return itemView;
			}

			@Override
			public final View getDropDownView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getDropDownView(position, convertView, parent));
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getView(position, convertView, parent));
			}
		};

		final ArrayAdapter<String> tipoCementoAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, cementoTipos) {
			private View centerText(View itemView) {
				((TextView) itemView.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
				return itemView;
			}

			@Override
			public final View getDropDownView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getDropDownView(position, convertView, parent));
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getView(position, convertView, parent));
			}
		};

		// Given to the resistance spinner under unit position 1 (PSI).
		final ArrayAdapter<String> resistenciaAdapterMpa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, resistenciaMpa) {
			private View centerText(View itemView) {
				((TextView) itemView.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
				return itemView;
			}

			@Override
			public final View getDropDownView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getDropDownView(position, convertView, parent));
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getView(position, convertView, parent));
			}
		};

		// Given to the resistance spinner under unit position 2 (MPA).
		final ArrayAdapter<String> resistenciaAdapterPsi = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, resistenciaPsi) {
			private View centerText(View itemView) {
				((TextView) itemView.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
				return itemView;
			}

			@Override
			public final View getDropDownView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getDropDownView(position, convertView, parent));
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getView(position, convertView, parent));
			}
		};

		// Given to the resistance spinner under unit position 3 (KG/CM2).
		final ArrayAdapter<String> resistenciaAdapterUS = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, resistenciaPsiUS) {
			private View centerText(View itemView) {
				((TextView) itemView.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
				return itemView;
			}

			@Override
			public final View getDropDownView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getDropDownView(position, convertView, parent));
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getView(position, convertView, parent));
			}
		};

		// Mixer list installed under PSI; its positions feed the same preset branches as the litre
		// list.
		final ArrayAdapter<String> baldeAdapterPies = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, baldeValoresPies) {
			private View centerText(View itemView) {
				((TextView) itemView.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
				return itemView;
			}

			@Override
			public final View getDropDownView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getDropDownView(position, convertView, parent));
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getView(position, convertView, parent));
			}
		};

		// Mixer list installed under MPA and KG/CM2.
		final ArrayAdapter<String> baldeAdapterLitros = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, baldeValoresLitros) {
			private View centerText(View itemView) {
				((TextView) itemView.findViewById(android.R.id.text1)).setGravity(Gravity.CENTER);
				return itemView;
			}

			@Override
			public final View getDropDownView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getDropDownView(position, convertView, parent));
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				return centerText(super.getView(position, convertView, parent));
			}
		};

		// Shows a reference image in a cancelable dialog whose only button is cancel, with a white
		// background behind the image.
		tableButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clicked) {
				AlertDialog.Builder adbuilder = new AlertDialog.Builder(getContext());
				adbuilder.setCancelable(true);
				adbuilder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				ImageView tabla = new ImageView(getContext());
				LinearLayout layout = new LinearLayout(getContext());
				layout.addView(tabla);
				tabla.setImageResource(R.drawable.tabla2);
				layout.setBackgroundColor(Color.WHITE);

				adbuilder.setView(layout);

				AlertDialog alerta = adbuilder.create();
				alerta.show();
			}
		});

		// Tapping the quantity field restores its normal background after the confirm handler
		// highlighted it. setBackground needs API 16, so older devices use setBackgroundDrawable;
		// the same branch appears wherever a background changes.
		quantityInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clicked) {
				if(Build.VERSION.SDK_INT < 16) {
					quantityInput.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gradienteditext1));
				}
				else {
					quantityInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradienteditext1));
				}
			}
		});

		// These are starting adapters only. The unit listener swaps the bucket, mixer and
		// resistance lists once a unit is chosen.
		typeSpinner.setAdapter(tipoCementoAdapter);

		bucketSpinner.setAdapter(resistenciaAdapter);

		mixerSpinner.setAdapter(unidadesSistemaAdapter);

		mixerPorSpinner.setAdapter(porcentajeAdapter);

		// When the type is reported as selected, including the spinner's first report, this
		// installs the unit list and selects the unit for UNI. "1" selects MPA (2), "2" selects
		// PSI (1) and "3" selects KG/CM2 (3). That selection then fires the unit listener, which
		// loads labels, lists and saved custom values.
		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public final void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
				String tipo = typeSpinner.getSelectedItem().toString();

				if(tipo.equals("Mortero")) {
					unitSpinner.setAdapter(unidadesAdapter);
					switch(unitSystem) {
						case "1": {
							unitSpinner.setSelection(2);
							unitText.setText("MPA");
							volumeLabel.setText(R.string.volumenM3);
							break;
						}
						case "2": {
							volumeLabel.setText(R.string.volumenCuft);
							unitSpinner.setSelection(1);
							unitText.setText("PSI");
							return;
						}
						case "3": {
							volumeLabel.setText(R.string.volumenM3);
							unitText.setText("KG/CM2");
							unitSpinner.setSelection(3);
							break;
						}
						default:
							break;
					}
				}
			}

			@Override
			public final void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Applies the unit position that the confirm handler saves under valor.
		unitSpinner.setSelection(prefs.getInt("valor", 0));

		// Shows the custom mixer field only for position 1, and only once a unit is picked. Any
		// position other than 0 (none) shows the options panel.
		mixerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public final void onItemSelected(AdapterView<?> parent, View selected, int position, long id)
			{

				if(unitSpinner.getSelectedItemPosition() != 0) {
					if(mixerSpinner.getSelectedItemPosition() == 1) {
						mixerPerLayout.setVisibility(View.VISIBLE);
					}
					else {
						mixerPerLayout.setVisibility(View.GONE);
					}
				}

				if(mixerSpinner.getSelectedItemPosition() == 0) {
					optionsLayout.setVisibility(View.GONE);
				}
				else if(mixerSpinner.getSelectedItemPosition() != 0) {
					optionsLayout.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public final void onNothingSelected(AdapterView<?> parent) {
				optionsLayout.setVisibility(View.GONE);
			}
		});

		// Position 1 (custom) shows the custom recipe panels and any other position hides them.
		// Resetting the background here clears the highlight the confirm handler sets when no
		// strength was picked.
		resistanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public final void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
				if(Build.VERSION.SDK_INT < 16) {
					resistanceSpinner.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gradientspinner));
				}
				else {
					resistanceSpinner.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradientspinner));
				}

				int visibility = resistanceSpinner.getSelectedItemPosition() == 1 ? View.VISIBLE : View.GONE;
				resultPerLayout.setVisibility(visibility);
				waterPerLayout.setVisibility(visibility);
				sandPerLayout.setVisibility(visibility);
				cementPerLayout.setVisibility(visibility);
			}

			@Override
			public final void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Changing unit swaps the unit labels and the spinner lists, and reloads the saved custom
		// values for that system. Position 1 reads the "P" keys; positions 2 and 3 read the "M" keys.
		final AdapterView.OnItemSelectedListener tipoListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public final void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
				// Read once so every branch below tests the same position; the background reset
				// clears the confirm handler's highlight.
				int unitPosition = unitSpinner.getSelectedItemPosition();
				if(Build.VERSION.SDK_INT < 16) {
					unitSpinner.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gradientspinner));
				}
				else {
					unitSpinner.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradientspinner));
				}

				if(typeSpinner.getSelectedItem().equals("Mortero")) {
					// No unit: every unit label is cleared, the resistance and mixer spinners fall
					// back to the placeholder list, and both custom capacity panels hide.
					if(unitPosition == 0) {
						mixerUnitText.setText("");
						bucketUnitText.setText("");
						waterUnitText.setText("");
						sandUnitText.setText("");
						cementUnitText.setText("");
						unitsText.setText("");
						resistanceSpinner.setAdapter(unidadesSistemaAdapter);
						mixerSpinner.setAdapter(unidadesSistemaAdapter);
						mixerPerLayout.setVisibility(View.GONE);
						bucketPerLayout.setVisibility(View.GONE);
					}
					else if(unitPosition == 1) {
						mixerUnitText.setText(getResources().getString(R.string.Cuft));
						bucketUnitText.setText(getResources().getString(R.string.gal));
						waterUnitText.setText(getResources().getString(R.string.gal));
						sandUnitText.setText(getResources().getString(R.string.Cuft));
						cementUnitText.setText(getResources().getString(R.string.lb));
						unitsText.setText(getResources().getString(R.string.Cuft));

						resistanceSpinner.setAdapter(resistenciaAdapterMpa);
						bucketSpinner.setAdapter(baldeAdapterGal);
						// Position 2 is the small pail, so the bucket listener sets
						// bucketCapacityGal to 0.267361 ft³ unless the user picks another.
						bucketSpinner.setSelection(2);
						mixerSpinner.setAdapter(baldeAdapterPies);

						// Loads the custom values saved under the P keys, so a custom PSI recipe
						// reappears whenever PSI is chosen again.
						savedCement = prefs.getString("CementoP", "0");
						cementInput.setText(savedCement);

						savedSand = prefs.getString("ArenaP", "0");
						sandInput.setText(savedSand);

						savedWater = prefs.getString("AguaP", "0");
						waterInput.setText(savedWater);

						savedBucket = prefs.getString("BaldeP", "0");
						bucketInput.setText(savedBucket);

						savedMixer = prefs.getString("MixerP", "");
						mixerInput.setText(savedMixer);
					}
					else if(unitPosition == 2) {
						// MPA: litres for mixer, pail and water, m³ for sand and volume, and kg
						// for cement.
						mixerUnitText.setText(getResources().getString(R.string.L));
						bucketUnitText.setText(getResources().getString(R.string.L));
						waterUnitText.setText(getResources().getString(R.string.L));
						sandUnitText.setText(getResources().getString(R.string.m3));
						cementUnitText.setText(getResources().getString(R.string.kg));
						unitsText.setText(getResources().getString(R.string.m3));

						mixerSpinner.setAdapter(baldeAdapterLitros);

						bucketSpinner.setSelection(2);
						bucketSpinner.setAdapter(baldeAdapter);
						bucketSpinner.setSelection(2);

						resistanceSpinner.setAdapter(resistenciaAdapterPsi);

						// Metric custom values come from the M keys, which KG/CM2 shares with MPA.
						savedCement = prefs.getString("CementoM", "0");
						cementInput.setText(savedCement);

						savedSand = prefs.getString("ArenaM", "0");
						sandInput.setText(savedSand);

						savedWater = prefs.getString("AguaM", "0");
						waterInput.setText(savedWater);

						savedBucket = prefs.getString("BaldeM", "0");
						bucketInput.setText(savedBucket);

						savedMixer = prefs.getString("MixerM", "0");
						mixerInput.setText(savedMixer);
					}
					else if(unitPosition == 3) {
						// KG/CM2 uses the same labels, pail list, mixer list and M keys as MPA;
						// only the resistance list differs.
						mixerUnitText.setText(getResources().getString(R.string.L));
						bucketUnitText.setText(getResources().getString(R.string.L));
						waterUnitText.setText(getResources().getString(R.string.L));
						sandUnitText.setText(getResources().getString(R.string.m3));
						cementUnitText.setText(getResources().getString(R.string.kg));
						unitsText.setText(getResources().getString(R.string.m3));

						bucketSpinner.setAdapter(baldeAdapter);
						bucketSpinner.setSelection(2);
						resistanceSpinner.setAdapter(resistenciaAdapterUS);
						mixerSpinner.setAdapter(baldeAdapterLitros);
						bucketSpinner.setSelection(2);

						savedCement = prefs.getString("CementoM", "0");
						cementInput.setText(savedCement);

						savedSand = prefs.getString("ArenaM", "0");
						sandInput.setText(savedSand);

						savedWater = prefs.getString("AguaM", "0");
						waterInput.setText(savedWater);

						savedBucket = prefs.getString("BaldeM", "0");
						bucketInput.setText(savedBucket);

						savedMixer = prefs.getString("MixerM", "0");
						mixerInput.setText(savedMixer);
					}
				}
			}

			@Override
			public final void onNothingSelected(AdapterView<?> parent) {
			}
		};

		unitSpinner.setOnItemSelectedListener(tipoListener);

		// Unchecked before the listener is attached, so this call fires nothing and the mixer
		// section starts collapsed.
		showScrollView.setChecked(false);

		// Flips the mixer section's current visibility instead of reading isChecked. Both
		// directions reset the mixer spinner to 0 (none) and hide the options panel, so collapsing
		// never leaves a mixer size in effect.
		showScrollView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if(mixerLayout.getVisibility() == View.VISIBLE) {
					mixerLayout.setVisibility(View.GONE);
					optionsLayout.setVisibility(View.GONE);
					mixerSpinner.setSelection(0);
				}
				else if(mixerLayout.getVisibility() == View.GONE) {
					mixerPerLayout.setVisibility(View.GONE);
					mixerLayout.setVisibility(View.VISIBLE);
					optionsLayout.setVisibility(View.GONE);
					mixerSpinner.setSelection(0);
				}
			}
		});

		budgetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clicked) {
				// Casts the host to MainActivity; hosting this fragment in another activity makes
				// the cast throw ClassCastException.
				MainActivity activity = (MainActivity) getActivity();
				activity.restartApp();
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clicked) {
				// Shows the image name label, and the second posted task hides it 200 ms later on
				// the main thread's handler.
				imageNameText.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public final void run() {
					}
				}, 100);
				new Handler().postDelayed(new Runnable() {
					@Override
					public final void run() {
						imageNameText.setVisibility(View.GONE);
					}
				}, 200);
			}
		});

		/**
		 * Aqui en este spinner se maneja el tipo de balde a usar para hacer el concreto
		 * Las opciones son Personalizado - En esta opcion el usuario define cuanto va a agregar a cada ronda
		 * Pequeño y Grande - Estas vienen fijas con una cantidad determinada en pies o en litros
		 */

		bucketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public final void onItemSelected(AdapterView<?> parent, View element, int position, long id) {
				int bucketPosition = bucketSpinner.getSelectedItemPosition();
				if(unitSpinner.getSelectedItemPosition() != 0) {
					// The custom pail field appears only for position 1, and only when a unit is
					// chosen.
					bucketPerLayout.setVisibility(bucketPosition == 1 ? View.VISIBLE : View.GONE);
				}

				// Capacities are matched by display text, so each branch fires only for its own
				// preset. The custom entry and the prompt leave both capacities unchanged. Small
				// and large give 0.008 and 0.018 m³ in metric, and 0.267361 and 0.668403 ft³ under
				// PSI.
				String opcion_selecionada = bucketSpinner.getSelectedItem().toString();

				if(opcion_selecionada.equals(getResources().getString(R.string.baldePequeño))) {
					bucketCapacityM3 = 0.008;
				}
				if(opcion_selecionada.equals(getResources().getString(R.string.baldeGrande))) {
					bucketCapacityM3 = 0.018;
				}
				if(opcion_selecionada.equals(getResources().getString(R.string.baldeGrandeGal))) {
					bucketCapacityGal = 0.668403;
				}
				if(opcion_selecionada.equals(getResources().getString(R.string.baldePequeñoGal))) {
					bucketCapacityGal = 0.267361;
				}
			}

			@Override
			public final void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Decimals are allowed, but without the signed flag.
		quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		bucketInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mixerInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		cementInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		waterInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		sandInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		quantityInput.setTypeface(Typeface.SANS_SERIF);
		// Mixer-related labels start hidden. The confirm handler shows them only when a mixer
		// position other than 0 is selected.
		totalLabel.setVisibility(View.GONE);
		baldeCementoLabel.setVisibility(View.GONE);
		baldeSandLabel.setVisibility(View.GONE);
		baldeAggregateLabel.setVisibility(View.GONE);
		baldeWaterLabel.setVisibility(View.GONE);
		optionsLayout.setVisibility(View.GONE);


		removeRowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clicked) {
				resultTable.removeView(resultHeaderRow);
				resultHeaderRow.removeAllViews();
			}
		});

		unitText.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clicked) {
				// Same cast as the budget button: it assumes a MainActivity host and hands tapping
				// the unit label to showPredimensionamiento.
				MainActivity activity = (MainActivity) getActivity();
				activity.showPredimensionamiento();
			}
		});

		// Returns from results to input. It shows the input views and confirm button, hides every
		// result view and table, and clears the quantity, resistance and mixer choices. The
		// quantity field is made focusable again because the dimension panel may have turned that
		// off.
		final View.OnClickListener resetListener = new View.OnClickListener() {
			@Override
			public final void onClick(View clicked) {
				mixLayout.setVisibility(View.VISIBLE);
				// Setting the resistance and mixer back to 0 also fires their listeners when the
				// position changes, and those hide the custom and options panels.
				resistanceSpinner.setSelection(0);
				quantityInput.setText("");
				mixerSpinner.setSelection(0);
				volumeToggled = 0;
				volumeLayout.setVisibility(View.GONE);
				calculateVolumeButton.setVisibility(View.VISIBLE);
				volumeToggled = 0;
				quantityInput.setFocusableInTouchMode(true);
				quantityInput.setFocusable(true);
				quantityInput.setFocusable(true);

				separatorView.setVisibility(View.GONE);
				buttonsLayout.setVisibility(View.GONE);
				backButton.hide();
				quantityInput.setVisibility(View.VISIBLE);
				mixerImage.setVisibility(View.VISIBLE);
				mixerPerLayout.setVisibility(View.GONE);
				mixerLayout.setVisibility(View.GONE);
				result3Text.setVisibility(View.GONE);
				bagsTable.setVisibility(View.GONE);
				result1Text.setVisibility(View.GONE);
				result2Text.setVisibility(View.GONE);
				resultRemainderText.setVisibility(View.GONE);
				mixerTable.setVisibility(View.GONE);
				resultTable.setVisibility(View.GONE);
				newResultLayout.setVisibility(View.GONE);
				titleText.setVisibility(View.VISIBLE);
				confirmFab.show();
				shareButton.setVisibility(View.GONE);
				budgetButton.setVisibility(View.GONE);
				unitResultLayout.setVisibility(View.VISIBLE);
				calculateVolumeButton.setVisibility(View.VISIBLE);
				volumeLayout.setVisibility(View.GONE);
				volumeToggled = 0;
				volumeLabel.setVisibility(View.VISIBLE);
			}
		};

		backButton.setOnClickListener(resetListener);
		lengthInput = (EditText)rootView.findViewById(R.id.largo1);
		heightInput = (EditText)rootView.findViewById(R.id.altura1);
		widthInput = (EditText)rootView.findViewById(R.id.ancho1);

		// The three watchers each parse their own field into the shared dimension values. When all
		// three are non-zero, they write length × width × height into the quantity field;
		// otherwise they write "0", so clearing any dimension replaces a typed quantity. Example:
		// 2, 3 and 0.5 give "3.0".
		lengthInput.addTextChangedListener(new TextWatcher() {
			@Override
			public final void afterTextChanged(Editable editable) {
				if(numberOrEmpty(lengthInput.getText().toString()).equals("")) {
					lengthValue = (double) 0;
					quantityInput.setText("0");
				}
				else {
					// Partial text such as "." took the empty branch above, so parseDouble sees
					// only a complete number here.
					lengthValue = Double.parseDouble(lengthInput.getText().toString());

					if(heightValue != 0) {
						if(lengthValue != 0) {
							if(widthValue != 0) {
								// String.valueOf on the Double product. Small results may appear
								// in exponent form, such as 1.0E-4, which parseDouble and
								// numberOrEmpty still accept.
								volumeValue = heightValue * lengthValue * widthValue;
								quantityInput.setText(String.valueOf(volumeValue));
								return;
							}
						}
					}

					quantityInput.setText("0");
				}
			}

			@Override
			public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public final void onTextChanged(CharSequence text, int start, int before, int count) {
				// Repeats the steps of afterTextChanged, so each edit computes the product twice
				// with the same result. Neither method loops, because the quantity field has no
				// watcher of its own.
				if(numberOrEmpty(lengthInput.getText().toString()).equals("")) {
					lengthValue = (double) 0;
					quantityInput.setText("0");
				}
				else {
					lengthValue = Double.parseDouble(lengthInput.getText().toString());

					if(heightValue != 0) {
						if(lengthValue != 0) {
							if(widthValue != 0) {
								volumeValue = heightValue * lengthValue * widthValue;
								quantityInput.setText(String.valueOf(volumeValue));
								return;
							}
						}
					}

					quantityInput.setText("0");
				}
			}
		});

		// Width watcher, identical to the length watcher except for the shared value it updates.
		widthInput.addTextChangedListener(new TextWatcher() {
			@Override
			public final void afterTextChanged(Editable editable) {
				if(numberOrEmpty(widthInput.getText().toString()).equals("")) {
					widthValue = (double) 0;
					quantityInput.setText("0");
				}
				else {
					widthValue = Double.parseDouble(widthInput.getText().toString());

					if(heightValue != 0) {
						if(lengthValue != 0) {
							if(widthValue != 0) {
								volumeValue = heightValue * lengthValue * widthValue;
								quantityInput.setText(String.valueOf(volumeValue));
								return;
							}
						}
					}

					quantityInput.setText("0");
				}
			}

			@Override
			public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public final void onTextChanged(CharSequence text, int start, int before, int count) {
				if(numberOrEmpty(widthInput.getText().toString()).equals("")) {
					widthValue = (double) 0;
					quantityInput.setText("0");
				}
				else {
					widthValue = Double.parseDouble(widthInput.getText().toString());

					if(heightValue != 0) {
						if(lengthValue != 0) {
							if(widthValue != 0) {
								volumeValue = heightValue * lengthValue * widthValue;
								quantityInput.setText(String.valueOf(volumeValue));
								return;
							}
						}
					}

					quantityInput.setText("0");
				}
			}
		});

		// Height watcher, same steps again, storing into heightValue.
		heightInput.addTextChangedListener(new TextWatcher() {
			@Override
			public final void afterTextChanged(Editable editable) {
				if(numberOrEmpty(heightInput.getText().toString()).equals("")) {
					heightValue = (double) 0;
					quantityInput.setText("0");
				}
				else {
					heightValue = Double.parseDouble(heightInput.getText().toString());

					if(heightValue != 0) {
						if(lengthValue != 0) {
							if(widthValue != 0) {
								volumeValue = heightValue * lengthValue * widthValue;
								quantityInput.setText(String.valueOf(volumeValue));
								return;
							}
						}
					}

					quantityInput.setText("0");
				}
			}

			@Override
			public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public final void onTextChanged(CharSequence text, int start, int before, int count) {
				if(numberOrEmpty(heightInput.getText().toString()).equals("")) {
					heightValue = (double) 0;
					quantityInput.setText("0");
				}
				else {
					heightValue = Double.parseDouble(heightInput.getText().toString());

					if(heightValue != 0) {
						if(lengthValue != 0) {
							if(widthValue != 0) {
								volumeValue = heightValue * lengthValue * widthValue;
								quantityInput.setText(String.valueOf(volumeValue));
								return;
							}
						}
					}

					quantityInput.setText("0");
				}
			}
		});

		// Opens or closes the dimension panel. While it is open, the quantity field cannot take
		// focus, so the watchers' product is its only input. ImageView.setAlpha(int) takes 0 to
		// 255, so 60 dims the button and 250 restores it.
		calculateVolumeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clicked) {
				if(volumeToggled == 0) {
					volumeToggled = 1;
					volumeLayout.setVisibility(View.VISIBLE);
					quantityInput.setFocusable(false);
					calculateVolumeButton.setAlpha(60);
				}
				else if(volumeToggled == 1) {
					calculateVolumeButton.setAlpha(250);
					volumeToggled = 0;
					volumeLayout.setVisibility(View.GONE);
					// setFocusable(false) also clears focusable-in-touch-mode, so both flags are
					// turned back on when the panel closes.
					quantityInput.setFocusableInTouchMode(true);
					quantityInput.setFocusable(true);
				}
			}
		});

		/**
		 * Calcula las cantidades de la mezcla y guarda los valores personalizados de arena, cemento, agua, balde y mezcladora.
		 */
		confirmFab.setOnClickListener(new View.OnClickListener() {
			// Litres to US gallons, used only by the PSI path to turn the water result into
			// gallons.
			final double conversionFactor = 0.264172;

			@Override
			public final void onClick(View clicked) {
				// Checks run in the order unit, resistance, quantity. Each failure shows a toast,
				// highlights its control and ends the press before any table is touched.
				if(unitSpinner.getSelectedItemPosition() == 0) {
					Toast.makeText(getActivity(), R.string.ElijaRes, Toast.LENGTH_SHORT).show();
					if(Build.VERSION.SDK_INT < 16) {
						unitSpinner.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gradientspinnerazul));
					}
					else {
						unitSpinner.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradientspinnerazul));
					}
					return;
				}
				if(resistanceSpinner.getSelectedItemPosition() == 0) {
					Toast.makeText(getActivity(), R.string.ElijaRes, Toast.LENGTH_SHORT).show();
					if(Build.VERSION.SDK_INT < 16) {
						resistanceSpinner.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gradientspinnerazul));
					}
					else {
						resistanceSpinner.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradientspinnerazul));
					}
					return;
				}
				// A partial entry such as "." fails here the same way as an empty field, so
				// parseDouble below always gets a complete number.
				if(numberOrEmpty(quantityInput.getText().toString()).equals("")) {
					Toast.makeText(getActivity(), getResources().getString(R.string.seleccione), Toast.LENGTH_SHORT).show();
					if(Build.VERSION.SDK_INT < 16) {
						quantityInput.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gradientspinnerazul));
					}
					else {
						quantityInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradientspinnerazul));
					}
					return;
				}

				if(interstitialAd.isLoaded()) {
					interstitialAd.show();
				}

				Toast t1 = Toast.makeText(getActivity(), getResources().getString(R.string.Done), Toast.LENGTH_LONG);
				t1.show();
				resultTable.removeAllViews();
				resultTable.removeView(quantityRow);
				resultTable.removeView(cementRow);
				resultTable.removeView(sandRow);
				resultTable.removeView(extraRow);
				resultTable.removeView(waterRow);
				resultTable.removeView(bultosRow);
				resultTable.removeView(totalRow);
				resultTable.removeView(baldeCementoRow);
				resultTable.removeView(baldeSandRow);
				resultTable.removeView(baldeWaterRow);
				resultTable.removeView(baldeAggregateRow);
				mixerTable.removeAllViews();
				mixerTable.removeView(quantityRow);
				mixerTable.removeView(cementRow);
				mixerTable.removeView(sandRow);
				mixerTable.removeView(extraRow);
				mixerTable.removeView(waterRow);
				mixerTable.removeView(bultosRow);
				mixerTable.removeView(totalRow);
				mixerTable.removeView(baldeCementoRow);
				mixerTable.removeView(baldeSandRow);
				mixerTable.removeView(baldeWaterRow);
				mixerTable.removeView(baldeAggregateRow);
				bagsTable.removeAllViews();
				bagsTable.removeView(baldeSandRow);
				bagsTable.removeView(bultosSandRow);
				bagsTable.removeView(spareRow);
				// Each reused row drops its children before they are added again below. Adding a
				// view that still has a parent throws IllegalStateException, so the second press
				// would fail without this.
				resultHeaderRow.removeAllViews();
				quantityRow.removeAllViews();
				cementRow.removeAllViews();
				sandRow.removeAllViews();
				extraRow.removeAllViews();
				waterRow.removeAllViews();
				bultosRow.removeAllViews();
				totalRow.removeAllViews();
				baldeCementoRow.removeAllViews();
				baldeSandRow.removeAllViews();
				baldeWaterRow.removeAllViews();
				baldeAggregateRow.removeAllViews();
				bultosSandRow.removeAllViews();
				spareRow.removeAllViews();
				// Cleared because the summary is built with append later in this press.
				resultSummary.setText("");
				InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				View focused = getActivity().getCurrentFocus();
				if(focused != null) {
					m.hideSoftInputFromWindow(focused.getWindowToken(), 0);
				}

				// The counter advances once per press. The press that finds 2 shows a loaded ad
				// and starts the cycle again at 0.
				if(counter == 2) {
					if(interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
					counter = 0;
				}
				else {
					counter = counter + 1;
				}

				new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
				String spinner = bucketSpinner.getSelectedItem().toString();
				String strPersonalizado = getResources().getString(R.string.personalizado);
				if(spinner.equals(strPersonalizado)) {
					// An empty (or partial, such as ".") custom bucket only shows a toast; the
					// calculation then uses the capacity left from the previous selection.
					if(numberOrEmpty(bucketInput.getText().toString()).equals("")) {
						Toast.makeText(getActivity(), getResources().getString(R.string.seleccione), Toast.LENGTH_SHORT).show();
					}
					else {
						// Custom bucket entries are litres in the metric units (÷1000 gives m³, so
						// 10 gives 0.01) and gallons under PSI (× 0.133681 gives cubic feet).
						bucketCapacityM3 = Double.parseDouble(bucketInput.getText().toString()) / 1000.0;
						bucketCapacityGal = Double.parseDouble(bucketInput.getText().toString()) * 0.133681;
						// The custom pail text is saved under BaldeP for PSI and BaldeM for either
						// metric unit. These are the keys the unit listener reloads.
						if(unitSpinner.getSelectedItemPosition() == 1) {
							SharedPreferences.Editor bucketEditor = prefs.edit();
							bucketEditor.putString("BaldeP", bucketInput.getText().toString());
							bucketEditor.apply();
						}
						else if(unitSpinner.getSelectedItemPosition() == 2 || unitSpinner.getSelectedItemPosition() == 3) {
							SharedPreferences.Editor bucketEditor = prefs.edit();
							bucketEditor.putString("BaldeM", bucketInput.getText().toString());
							bucketEditor.apply();
						}
						Toast savedToast = Toast.makeText(getActivity(), getResources().getString(R.string.saved) + " " + resistanceSpinner.getSelectedItem().toString() + " " + unitSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT);
						savedToast.show();
					}
				}
				int poselcion_spinner_mezcladora = mixerSpinner.getSelectedItemPosition();

				// Position 0 means no mixer. Both mixer volumes become 0 and the per-load labels
				// hide.
				if(poselcion_spinner_mezcladora == 0) {
					mixerVolume = 0.0;
					mixerVolumeGal = 0.0;
					totalLabel.setVisibility(View.GONE);
					baldeCementoLabel.setVisibility(View.GONE);
					baldeSandLabel.setVisibility(View.GONE);
					baldeAggregateLabel.setVisibility(View.GONE);
					baldeWaterLabel.setVisibility(View.GONE);
				}
				else {
					totalLabel.setVisibility(View.VISIBLE);
					baldeCementoLabel.setVisibility(View.VISIBLE);
					baldeSandLabel.setVisibility(View.VISIBLE);
					baldeAggregateLabel.setVisibility(View.VISIBLE);
					baldeWaterLabel.setVisibility(View.VISIBLE);
					cementBagsCountLabel.setVisibility(View.VISIBLE);
					if(poselcion_spinner_mezcladora == 1) {
						// An empty (or partial) custom mixer field only shows a toast; mixerVolume
						// keeps whatever the previous calculation left.
						if(numberOrEmpty(mixerInput.getText().toString()).equals("")) {
							Toast.makeText(getActivity(), getResources().getString(R.string.seleccione), Toast.LENGTH_SHORT).show();
						}
						else {
							// The custom mixer entry is litres in metric and cubic feet under PSI.
							// Both are scaled by the 0.9 fill, so 100 gives 0.09 m³ for metric and
							// 90 ft³ for PSI.
							double mezcla_porcentaje = Double.parseDouble(mixerInput.getText().toString());
							if(unitSpinner.getSelectedItemPosition() == 1) {
								SharedPreferences.Editor cantidad_mezcladora = prefs.edit();
								cantidad_mezcladora.putString("MixerP", mixerInput.getText().toString());
								cantidad_mezcladora.apply();
							}
							else if(unitSpinner.getSelectedItemPosition() == 2 || unitSpinner.getSelectedItemPosition() == 3) {
								SharedPreferences.Editor cantidad_mezcladora2 = prefs.edit();
								cantidad_mezcladora2.putString("MixerM", mixerInput.getText().toString());
								cantidad_mezcladora2.apply();
							}
							mixerVolume = mezcla_porcentaje / 1000.0 * 0.9;
							mixerVolumeGal = 0.9 * mezcla_porcentaje;
						}
					}
					else if(poselcion_spinner_mezcladora == 2) {
						mixerVolume = 0.045000000000000005;
						mixerVolumeGal = 1.5891615000000003;
					}
					else if(poselcion_spinner_mezcladora == 3) {
						mixerVolume = 0.06300000000000001;
						mixerVolumeGal = 2.2248261000000005;
					}
					else if(poselcion_spinner_mezcladora == 4) {
						mixerVolume = 0.09000000000000001;
						mixerVolumeGal = 3.1783230000000007;
					}
					else if(poselcion_spinner_mezcladora == 5) {
						mixerVolume = 0.108;
						mixerVolumeGal = 3.8139876000000004;
					}
					else if(poselcion_spinner_mezcladora == 6) {
						mixerVolume = 0.12600000000000003;
						mixerVolumeGal = 4.449652200000001;
					}
					else if(poselcion_spinner_mezcladora == 7) {
						mixerVolume = 0.198;
						mixerVolumeGal = 6.992310600000001;
					}
					else if(poselcion_spinner_mezcladora == 8) {
						mixerVolume = 0.225;
						mixerVolumeGal = 7.945807500000001;
					}
					else if(poselcion_spinner_mezcladora == 9) {
						mixerVolume = 0.29700000000000004;
						mixerVolumeGal = 10.488465900000001;
					}
					else if(poselcion_spinner_mezcladora == 10) {
						mixerVolume = 0.36000000000000004;
						mixerVolumeGal = 12.713292000000003;
					}
					else if(poselcion_spinner_mezcladora == 11) {
						mixerVolume = 0.378;
						mixerVolumeGal = 13.348956600000001;
					}
					else if(poselcion_spinner_mezcladora == 12) {
						mixerVolume = 0.54;
						mixerVolumeGal = 19.069938000000004;
					}

				}

				quantityText = quantityInput.getText().toString();

				if(quantityText.equals("")) {
					Toast t0_1 = Toast.makeText(getActivity(), "Ingrese una Cantidad de concreto valida", Toast.LENGTH_SHORT);
					t0_1.show();
					return;
				}

				// concreteVolume is in ft³ under PSI and m³ otherwise, matching the unit label
				// beside the field.
				concreteVolume = Double.parseDouble(quantityText);
				int posicionResistencia = resistanceSpinner.getSelectedItemPosition();
				if(typeSpinner.getSelectedItem().toString().equals("Mortero")) {
					String unidades = unitSpinner.getSelectedItem().toString();
					// Each unit branch first sets a recipe, then runs the same chain: material
					// amounts, total, mixer share, loads, pails per load, bag counts and rounded
					// display values. PSI converts the job from ft³ to m³ with 0.0283168 and uses
					// the cubic-foot mixer and pail sizes.
					switch(unidades) {
						case "PSI": {
							if(posicionResistencia == 0) {
								cementPerM3 = 0.0;
								sandFactor = 0.0;
								waterFactor = 0.0;
							}
							else if(posicionResistencia == 1) {
								// All three custom fields must hold a complete number, or the
								// press ends here before anything is saved or parsed.
								if(numberOrEmpty(cementInput.getText().toString()).equals("") || numberOrEmpty(waterInput.getText().toString()).equals("") || numberOrEmpty(sandInput.getText().toString()).equals("")) {
									Toast.makeText(getActivity(), getResources().getString(R.string.seleccione), Toast.LENGTH_SHORT).show();
									return;
								}
								String cementoTexto = cementInput.getText().toString();
								String arenaTexto = sandInput.getText().toString();
								String aguaTexto = waterInput.getText().toString();

								// A custom PSI recipe is saved under the P keys, which the unit
								// listener reads back when PSI is chosen.
								SharedPreferences.Editor customEditor = prefs.edit();
								customEditor.putString("CementoP", cementInput.getText().toString());
								customEditor.putString("ArenaP", sandInput.getText().toString());
								customEditor.putString("AguaP", waterInput.getText().toString());
								customEditor.apply();

								Toast.makeText(getActivity(), getResources().getString(R.string.saved) + " " + resistanceSpinner.getSelectedItem().toString() + " " + unitSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
								cementPerM3 = Double.parseDouble(cementoTexto);
								sandFactor = Double.parseDouble(arenaTexto);
								waterFactor = Double.parseDouble(aguaTexto);
							}
							else if(posicionResistencia == 2) {
								// Preset recipe for resistance position 2: kg of cement, m³ of
								// sand and litres of water per m³ of mortar.
								cementPerM3 = 364.0;
								sandFactor = 1.16;
								waterFactor = 220.0;
							}
							else if(posicionResistencia == 3) {
								cementPerM3 = 454.0;
								sandFactor = 1.09;
								waterFactor = 240.0;
							}
							else if(posicionResistencia == 4) {
								cementPerM3 = 610.0;
								sandFactor = 0.97;
								waterFactor = 250.0;
							}

							// Volumen en pies cúbicos convertido a m³
							cementMass = concreteVolume * 0.0283168 * cementPerM3 * wasteFactor / cementDensity;
							sandMass = concreteVolume * 0.0283168 * sandFactor * wasteFactor;
							// Water comes out in litres. For 10 ft³, 0.283168 m³ × 220 × 1.05 ≈
							// 65.41 L.
							waterMass = concreteVolume * 0.0283168 * waterFactor * wasteFactor;
							// Water is divided by 1000 so it adds as m³ next to the cement and
							// sand volumes.
							totalMass = cementMass + sandMass + waterMass / 1000.0;
							// The mixer size in ft³ (mixerVolumeGal) turned into m³, over totalMass,
							// is the share of the whole job that fits in one mixer load. A 0.045 m³
							// load against 1.7144 gives about 0.02625. With no mixer (size 0) this
							// is 0, and mixRatio below becomes Infinity rather than throwing.
							batchYield = concreteVolume * mixerVolumeGal * 0.0283168 / totalMass;
							sandPerConcrete = totalSandVolume / concreteVolume;
							// Mixer share per unit of job volume; multiplying a material total by
							// it gives that material per mixer load.
							yieldPerM3 = batchYield / concreteVolume;
							// mixRatio equals totalMass / mixer m³, the number of mixer loads:
							// 1.7144 / 0.045 ≈ 38.1.
							mixRatio = concreteVolume / batchYield;
							// This is cement volume per mixer load divided by the pail's ft³
							// capacity (bucketCapacityGal) turned into m³: 0.02625 × 0.2654 /
							// 0.00757 ≈ 0.920 small (2 gal) buckets. A capacity of 0 gives Infinity.
							cementBuckets = yieldPerM3 * cementMass / (bucketCapacityGal * 0.0283168);
							sandBuckets = yieldPerM3 * sandMass / (bucketCapacityGal * 0.0283168);
							previousCementVolume = cementVolume;
							// Rounded cement volume in m³. The PSI display uses cubicFeetCement
							// below instead.
							cementVolume = Math.round(cementMass * precision) / precision;
							cementBagsNeeded = cementVolume * cementDensity / cementBagWeight;
							cementBagCount = Math.round(cementBagsNeeded * precision) / precision;
							// This is water per load in m³ (litres × 0.001) over the pail in m³:
							// 0.02625 × 231 × 0.001 / 0.00757 ≈ 0.801 buckets.
							waterBuckets = batchYield * waterMass * 0.001 / concreteVolume / (bucketCapacityGal * 0.0283168);
							waterBucketsRounded = Math.round(waterBuckets * precision) / precision;
							sandVolume = Math.round(sandMass * precision) / precision;
							// Bags of sand, the rounded sand m³ over the m³ each bag holds.
							sandCount = sandVolume / sandBagRatio;
							sandBagCount = Math.round(sandCount * precision) / precision;
							cementBucketsRounded = Math.round(cementBuckets * precision) / precision;
							sandBucketsRounded = Math.round(sandBuckets * precision) / precision;
							// Converts back to the input's units: 10 ft³ of mortar at preset 2
							// gives about 0.07516 m³ of cement, which is 2.654 ft³.
							cubicFeetCement = Math.round(cementMass * 35.3147 * precision) / precision;
							cubicFeetSand = Math.round(precision * sandMass * 35.3147) / precision;
							// Litres to gallons: 65.41 L × 0.264172 ≈ 17.280 gal.
							waterVolume = Math.round(waterMass * conversionFactor * precision) / precision;
							cementBagsNeeded = Math.round(previousCementVolume * precision) / precision;
							// With no mixer, mixRatio is Infinity and Math.round returns
							// Long.MAX_VALUE. The handler later sets this to 0 for mixer position
							// 0.
							mixerBucketCount = Math.round(mixRatio * precision) / precision;
							break;
						}
						// Metric path: the quantity is already in m³, and the m³ mixer and pail
						// capacities are used directly.
						case "MPA": {
							if(posicionResistencia == 0) {
								cementPerM3 = 0.0;
								sandFactor = 0.0;
								waterFactor = 0.0;
							}
							else if(posicionResistencia == 1) {
								String concemto = cementInput.getText().toString();
								String arena = sandInput.getText().toString();
								String agua = waterInput.getText().toString();
								if(numberOrEmpty(concemto).equals("") || numberOrEmpty(arena).equals("") || numberOrEmpty(agua).equals("")) {
									Toast.makeText(getContext(), "Falta un dato", Toast.LENGTH_SHORT).show();
									return;
								}
								// A custom MPA recipe is saved under the M keys, which KG/CM2 also
								// reads and writes.
								SharedPreferences.Editor customEditor = prefs.edit();
								customEditor.putString("CementoM", cementInput.getText().toString());
								customEditor.putString("ArenaM", sandInput.getText().toString());
								customEditor.putString("AguaM", waterInput.getText().toString());
								customEditor.apply();

								Toast.makeText(getActivity(), getResources().getString(R.string.saved) + " " + resistanceSpinner.getSelectedItem().toString() + " " + unitSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();

								cementPerM3 = Double.parseDouble(concemto);
								sandFactor = Double.parseDouble(arena);
								waterFactor = Double.parseDouble(agua);
							}
							else if(posicionResistencia == 2) {
								cementPerM3 = 364.0;
								sandFactor = 1.16;
								waterFactor = 220.0;
							}
							else if(posicionResistencia == 3) {
								cementPerM3 = 454.0;
								sandFactor = 1.09;
								waterFactor = 240.0;
							}
							else if(posicionResistencia == 4) {
								cementPerM3 = 610.0;
								sandFactor = 0.97;
								waterFactor = 250.0;
							}

							// Cement volume: for 1 m³ at preset 2 with 5% waste and 1440 kg per
							// m³, 364 × 1.05 / 1440 ≈ 0.26542 m³.
							cementMass = concreteVolume * cementPerM3 * wasteFactor / cementDensity;
							// Sand volume: 1.16 × 1.05 = 1.218 m³.
							sandMass = concreteVolume * sandFactor * wasteFactor;
							// Water in litres: 220 × 1.05 = 231 L.
							waterMass = concreteVolume * waterFactor * wasteFactor;
							// Total in m³, with water turned from litres: 0.26542 + 1.218 + 0.231
							// = 1.71442.
							totalMass = cementMass + sandMass + waterMass / 1000.0;
							// A 50 L mixer (0.045 m³) takes 0.045 / 1.71442 ≈ 0.02625 of the job
							// per load; with no mixer this is 0.
							batchYield = concreteVolume * mixerVolume / totalMass;
							sandPerConcrete = totalSandVolume / concreteVolume;
							yieldPerM3 = batchYield / concreteVolume;
							// Number of loads: 1 / 0.02625 ≈ 38.1.
							mixRatio = concreteVolume / batchYield;
							// Cement per load over the pail volume: 0.02625 × 0.26542 / 0.008 ≈
							// 0.871 small pails. A capacity of 0 gives Infinity.
							cementBuckets = yieldPerM3 * cementMass / bucketCapacityM3;
							// Sand per load in pails: 0.02625 × 1.218 / 0.008 ≈ 3.996.
							sandBuckets = yieldPerM3 * sandMass / bucketCapacityM3;
							previousCementVolume = cementVolume;
							cementVolume = Math.round(cementMass * precision) / precision;
							// Cement bags: 0.265 m³ × 1440 kg per m³ / 50 kg = 7.632.
							cementBagsNeeded = cementVolume * cementDensity / cementBagWeight;
							cementBagCount = Math.round(cementBagsNeeded * precision) / precision;
							// Water per load in m³ over the pail: 0.02625 × 231 × 0.001 / 0.008 ≈
							// 0.758 pails.
							waterBuckets = batchYield * waterMass * 0.001 / concreteVolume / bucketCapacityM3;
							waterBucketsRounded = Math.round(waterBuckets * precision) / precision;
							sandVolume = Math.round(sandMass * precision) / precision;
							// Sand bags with the defaults: 1.218 / 0.025 = 48.72.
							sandCount = sandVolume / sandBagRatio;
							sandBagCount = Math.round(sandCount * precision) / precision;
							cementBucketsRounded = Math.round(cementBuckets * precision) / precision;
							sandBucketsRounded = Math.round(sandBuckets * precision) / precision;
							// Metric water stays in litres, so 231 is shown as 231.0.
							waterVolume = Math.round(waterMass * precision) / precision;
							cementBagsNeeded = Math.round(previousCementVolume * precision) / precision;
							mixerBucketCount = Math.round(mixRatio * precision) / precision;
							break;
						}
						// Same formulas as MPA; the recipe is chosen with a switch instead of an
						// if chain.
						case "KG/CM2": {
							switch(posicionResistencia) {
								case 0:
									cementPerM3 = 0.0;
									sandFactor = 0.0;
									waterFactor = 0.0;
									// continúa con la lectura de los valores personalizados
								case 1: {
									String concemto = cementInput.getText().toString();
									String arena = sandInput.getText().toString();
									String agua = waterInput.getText().toString();
									if(numberOrEmpty(concemto).equals("") || numberOrEmpty(arena).equals("") || numberOrEmpty(agua).equals("")) {
										Toast.makeText(getContext(), "Falta un dato", Toast.LENGTH_SHORT).show();
										return;
									}
									SharedPreferences.Editor customEditor = prefs.edit();
									customEditor.putString("CementoM", cementInput.getText().toString());
									customEditor.putString("ArenaM", sandInput.getText().toString());
									customEditor.putString("AguaM", waterInput.getText().toString());
									customEditor.apply();

									Toast.makeText(getActivity(), getResources().getString(R.string.saved) + " " + resistanceSpinner.getSelectedItem().toString() + " " + unitSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();

									cementPerM3 = Double.parseDouble(concemto);
									sandFactor = Double.parseDouble(arena);
									waterFactor = Double.parseDouble(agua);
									break;
								}
								case 2:
									cementPerM3 = 364.0;
									sandFactor = 1.16;
									waterFactor = 220.0;
									break;
								case 3:
									cementPerM3 = 454.0;
									sandFactor = 1.09;
									waterFactor = 240.0;
									break;
								case 4:
									cementPerM3 = 610.0;
									sandFactor = 0.97;
									waterFactor = 250.0;
									break;
								default:
									break;
							}

							cementMass = concreteVolume * cementPerM3 * wasteFactor / cementDensity;
							sandMass = concreteVolume * sandFactor * wasteFactor;
							waterMass = concreteVolume * waterFactor * wasteFactor;
							totalMass = cementMass + sandMass + waterMass / 1000.0;
							batchYield = concreteVolume * mixerVolume / totalMass;
							sandPerConcrete = totalSandVolume / concreteVolume;
							yieldPerM3 = batchYield / concreteVolume;
							mixRatio = concreteVolume / batchYield;
							cementBuckets = yieldPerM3 * cementMass / bucketCapacityM3;
							sandBuckets = yieldPerM3 * sandMass / bucketCapacityM3;
							previousCementVolume = cementVolume;
							cementVolume = Math.round(cementMass * precision) / precision;
							cementBagsNeeded = cementVolume * cementDensity / cementBagWeight;
							cementBagCount = Math.round(cementBagsNeeded * precision) / precision;
							waterBuckets = batchYield * waterMass * 0.001 / concreteVolume / bucketCapacityM3;
							waterBucketsRounded = Math.round(waterBuckets * precision) / precision;
							sandVolume = Math.round(sandMass * precision) / precision;
							sandCount = sandVolume / sandBagRatio;
							sandBagCount = Math.round(sandCount * precision) / precision;
							cementBucketsRounded = Math.round(cementBuckets * precision) / precision;
							sandBucketsRounded = Math.round(sandBuckets * precision) / precision;
							waterVolume = Math.round(waterMass * precision) / precision;
							cementBagsNeeded = Math.round(cementBagsNeeded * precision) / precision;
							mixerBucketCount = Math.round(mixRatio * precision) / precision;
							break;
						}
						default:
							break;
					}
				}

				// valor is applied to the unit spinner on the next onCreateView, and contador
				// carries the ad counter across visits.
				SharedPreferences.Editor s = prefs.edit();
				s.putInt("valor", unitSpinner.getSelectedItemPosition());
				s.putInt("contador", counter);
				s.apply();
				// Label texts are set on every press because the same label views are reused.
				quantityLabel.setText(getResources().getString(R.string.CantidadCon));
				cementLabel.setText(getResources().getString(R.string.cemento));
				sandLabel.setText(getResources().getString(R.string.arena));
				waterLabel.setText(getResources().getString(R.string.CantidadDeAgua));
				totalLabel.setText(getTag());
				baldeCementoLabel.setText(getResources().getString(R.string.baldeCementoporRonda));
				baldeSandLabel.setText(getResources().getString(R.string.BaldeArenaPorRonda));
				baldeAggregateLabel.setText(getResources().getString(R.string.baldeAgregado));
				baldeWaterLabel.setText(getResources().getString(R.string.numeroDeBaldesDeAgua));

				result1Text.setText(getString(R.string.SpinnerResistencia) + " " + resistanceSpinner.getSelectedItem().toString() + "\n\n" + getString(R.string.CantidadCon));
				resultSummary.setTextSize(12f);
				// This appends safely because the summary was cleared earlier in the same press.
				resultSummary.append(getResources().getString(R.string.SpinnerRes) + ": " + unitSpinner.getSelectedItem().toString() + "\n" + getResources().getString(R.string.SpinnerResistencia) + ": " + resistanceSpinner.getSelectedItem().toString());
				resultSummary.setGravity(Gravity.CENTER);

				// Replaces the Infinity-derived load count with 0 when no mixer is chosen.
				if(mixerSpinner.getSelectedItemPosition() == 0) {
					mixerBucketCount = 0.0;
				}


				if(quantityInput.getText().toString().equals("")) {
					t1.show();
				}
				else {
					// Shows the quantity with the volume label set by the unit listener, ft³ or
					// m³.
					quantityCell.setText(quantityInput.getText().toString() + "    " + unitsText.getText().toString());
				}

				String cantidad = unitSpinner.getSelectedItem().toString();

				// PSI shows cement and sand in cubic feet and the other units in m³. The label
				// beside each value comes from the unit listener.
				if(cantidad.equals("PSI")) {
					Toast.makeText(getContext(), "PSI", Toast.LENGTH_SHORT).show();
					cementCell.setText(String.valueOf(cubicFeetCement) + "    " + unitsText.getText().toString());
					sandCell.setText(String.valueOf(cubicFeetSand) + "    " + unitsText.getText().toString());
				}
				else {
					Toast.makeText(getContext(), "MPA", Toast.LENGTH_SHORT).show();
					cementCell.setText(String.valueOf(cementVolume) + "    " + unitsText.getText().toString());
					sandCell.setText(String.valueOf(sandVolume) + "    " + unitsText.getText().toString());
				}
				// Water uses the pail unit label, gallons under PSI and litres otherwise, matching
				// how waterVolume was converted.
				waterCell.setText(String.valueOf(waterVolume) + "    " + bucketUnitText.getText().toString());
				mixerBucketCell.setText(String.valueOf(mixerBucketCount + " " + bucketInput.getText().toString()));
				cementBucketCell.setText(String.valueOf(cementBucketsRounded));
				sandBucketCell.setText(String.valueOf(sandBucketsRounded));
				waterBucketCell.setText(String.valueOf(waterBucketsRounded));

				// The result views repeat the table values with the same unit choice, so the PSI
				// test is made again here.
				cementResultText.setText(String.valueOf(cantidad.equals("PSI") ? cubicFeetCement : cementVolume) + " " + unitsText.getText().toString());
				sandResultText.setText(String.valueOf(cantidad.equals("PSI") ? cubicFeetSand : sandVolume) + " " + unitsText.getText().toString());
				waterResultText.setText(String.valueOf(waterVolume) + " " + bucketUnitText.getText().toString());

				// Label and value pairs go back into the emptied rows. Each cell can be added
				// again only because the rows were cleared earlier in this press.
				quantityRow.addView(quantityLabel);
				quantityRow.addView(quantityCell);
				cementRow.addView(cementLabel);
				cementRow.addView(cementCell);
				sandRow.addView(sandLabel);
				sandRow.addView(sandCell);
				waterRow.addView(waterLabel);
				waterRow.addView(waterCell);
				totalRow.addView(totalLabel);
				totalRow.addView(mixerBucketCell);
				baldeCementoRow.addView(baldeCementoLabel);
				baldeCementoRow.addView(cementBucketCell);
				baldeSandRow.addView(baldeSandLabel);
				baldeSandRow.addView(sandBucketCell);
				baldeWaterRow.addView(baldeWaterLabel);
				baldeWaterRow.addView(waterBucketCell);
				baldeAggregateRow.addView(baldeAggregateLabel);
				baldeAggregateRow.addView(mixCell);

				bultosRow.addView(bultosCementLabel);
				bultosRow.addView(cementBagsCountLabel);
				bultosSandRow.addView(bultosSandLabel);
				bultosSandRow.addView(sandBagsCountLabel);

				// Valores usados por otras pantallas
				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.putFloat("m3arenaf4", (float) sandVolume);
				prefsEditor.putFloat("m3cementof4", (float) cementVolume);
				prefsEditor.putFloat("cantCementof4", (float) cementBagCount);
				// cantArenaf4 gets sandCount, the bag count before rounding; the cement entry
				// stores the rounded count.
				prefsEditor.putFloat("cantArenaf4", (float) sandCount);
				prefsEditor.apply();

				prefs.getInt("modo", 0);

				SharedPreferences.Editor counterEditor = prefs.edit();
				counterEditor.putInt("valor", unitSpinner.getSelectedItemPosition());
				counterEditor.putInt("contador", counter);
				counterEditor.apply();

				// Only these four rows get the fixed 40 dp height; the other rows keep their
				// default size.
				resultHeaderRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, rowHeight));
				quantityRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, rowHeight));
				cementRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, rowHeight));
				sandRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, rowHeight));

				resultTable.addView(resultHeaderRow);
				resultTable.addView(quantityRow);
				resultTable.addView(cementRow);
				resultTable.addView(sandRow);
				resultTable.addView(waterRow);
				/*
				cuando la mezcladora es diferente a manual se muestran estos datos
				 */
				mixerTable.addView(totalRow);
				mixerTable.addView(baldeCementoRow);
				mixerTable.addView(baldeSandRow);
				mixerTable.addView(baldeWaterRow);

				/*
				Tabla para mostrar los sacos de arena y cemento*/

				bultosRow.setGravity(Gravity.CENTER);
				bultosSandRow.setGravity(Gravity.CENTER);
				bagsTable.addView(bultosRow);
				bagsTable.addView(bultosSandRow);


				// Mixer rows show only when a mixer position other than 0 is selected.
				if(mixerSpinner.getSelectedItemPosition() == 0) {
					totalRow.setVisibility(View.GONE);
					baldeCementoRow.setVisibility(View.GONE);
					baldeSandRow.setVisibility(View.GONE);
					baldeWaterRow.setVisibility(View.GONE);
					baldeAggregateRow.setVisibility(View.GONE);

				}
				else {
					totalRow.setVisibility(View.VISIBLE);
					baldeCementoRow.setVisibility(View.VISIBLE);
					baldeSandRow.setVisibility(View.VISIBLE);
					baldeWaterRow.setVisibility(View.VISIBLE);
					baldeAggregateRow.setVisibility(View.VISIBLE);
				}
				// Switches the screen to its result state; the back button's listener undoes each
				// of these changes.
				mixerTable.setVisibility(View.VISIBLE);
				resultTable.setVisibility(View.VISIBLE);
				newResultLayout.setVisibility(View.VISIBLE);
				buttonsLayout.setVisibility(View.GONE);
				result1Text.setVisibility(View.VISIBLE);
				result2Text.setVisibility(View.VISIBLE);
				resultRemainderText.setVisibility(View.VISIBLE);
				result3Text.setVisibility(View.VISIBLE);
				bagsTable.setVisibility(View.VISIBLE);
				mixLayout.setVisibility(View.GONE);
				calculateVolumeButton.setVisibility(View.GONE);
				backButton.show();
				titleText.setVisibility(View.GONE);
				confirmFab.hide();
				budgetButton.setVisibility(View.VISIBLE);
				mixerLayout.setVisibility(View.GONE);
				unitResultLayout.setVisibility(View.GONE);
				volumeLayout.setVisibility(View.GONE);
				calculateVolumeButton.setVisibility(View.GONE);
				volumeToggled = 0;
				optionsLayout.setVisibility(View.GONE);
				quantityInput.setVisibility(View.GONE);
				mixerImage.setVisibility(View.GONE);
				volumeLabel.setVisibility(View.GONE);
				resultPerLayout.setVisibility(View.GONE);

				// For mixer position 0 this also hides the separator, the per-load heading and the
				// whole mixer table, overriding the VISIBLE set just above.
				if(mixerSpinner.getSelectedItemPosition() == 0) {
					separatorView.setVisibility(View.GONE);
					result2Text.setVisibility(View.GONE);
					mixerTable.setVisibility(View.GONE);

					totalRow.setVisibility(View.GONE);
					baldeCementoRow.setVisibility(View.GONE);
					baldeSandRow.setVisibility(View.GONE);
					baldeWaterRow.setVisibility(View.GONE);
					baldeAggregateRow.setVisibility(View.GONE);

				}
				else {
					separatorView.setVisibility(View.VISIBLE);
					result2Text.setVisibility(View.VISIBLE);
					mixerTable.setVisibility(View.VISIBLE);

					totalRow.setVisibility(View.VISIBLE);
					baldeCementoRow.setVisibility(View.VISIBLE);
					baldeSandRow.setVisibility(View.VISIBLE);
					baldeWaterRow.setVisibility(View.VISIBLE);
					baldeAggregateRow.setVisibility(View.VISIBLE);
				}

				// Etiquetas y cantidades de bultos según el sistema de unidades
				switch(unitSystem) {
					case "1":
						bultosCementLabel.setText(getString(R.string.cemento25kg) + " " + String.valueOf(cementBagWeight) + " KG");
						bultosSandLabel.setText(getString(R.string.bultosArena40kg) + " " + String.valueOf(sandBagWeight) + " KG");
						cementBagsCountLabel.setText(String.valueOf(cementBagCount));
						sandBagsCountLabel.setText(String.valueOf(sandBagCount));
						break;
					case "2":
						bultosCementLabel.setText(getString(R.string.cemento25kg) + " " + String.valueOf(rounded2) + " lb");
						bultosSandLabel.setText(getString(R.string.bultosArena40kg) + " " + String.valueOf(rounded) + " lb");
						cementBagsCountLabel.setText(String.valueOf(cementBagCount));
						sandBagsCountLabel.setText(String.valueOf(sandBagCount));
						return;
					case "3":
						bultosCementLabel.setText(getString(R.string.cemento25kg) + " " + String.valueOf(cementBagWeight) + " KG");
						bultosSandLabel.setText(getString(R.string.bultosArena40kg) + " " + String.valueOf(sandBagWeight) + " KG");
						cementBagsCountLabel.setText(String.valueOf(cementBagCount));
						sandBagsCountLabel.setText(String.valueOf(sandBagCount));
						break;
					default:
						break;
				}
			}
		});
		// Reloads after each close so a later confirm press can find a loaded ad.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public final void onAdClosed() {
				loadAd();
			}
		});
		return rootView;
	}

	@Override
	public final void onDestroyView()
	{
		// Stops the endless blink so it no longer holds this page's views and fragment.
		animatorSet.removeAllListeners();
		animatorSet.cancel();
		super.onDestroyView();
	}
}
