/*
 * Hosts the app's main screen: a tabbed ViewPager of calculator pages with a toolbar, a navigation
 * drawer, a banner ad and an interstitial ad, styled by a light or dark mode and a language kept
 * in the private preferences file "row". onCreate reads the "modo", "idioma" and "presupuesto"
 * keys, sets the theme before super.onCreate, sets the locale, builds the pager and ads, then
 * wires the tab, drawer and menu listeners. Changing the theme or language writes the new key and
 * starts the activity again, so the new setting takes effect in the next onCreate. restartApp and
 * the "presupuesto" key form a one-shot hand-off that opens page 7 after the relaunch.
 */
package com.pribetec.construyefacilapp2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.ad;
import com.google.android.gms.internal.ads.af;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.djm;
import com.google.android.gms.internal.ads.djp;
import com.google.android.gms.internal.ads.dky;
import com.google.android.gms.internal.ads.lc;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.yk;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

private NavigationView navigationView;
private DrawerLayout drawerLayout;
private Toolbar toolbar;
/**
 * Public, and also read by this class's listeners; the page positions used here run from 0 to 10.
 */
public ViewPager viewPager;
private InterstitialAd interstitialAd;
private LinearLayout backgroundLayout;
private SharedPreferences preferences;
/**
 * Only themeModeToSave gets the initializer 1; themeMode is filled from the "modo" key in
 * onCreate, where 0 means light mode and 1 dark mode.
 */
private int themeMode, themeModeToSave = 1;
private int languageIndex;
/**
 * Mirror of the "presupuesto" key: 1 means the next onCreate should open page 7 and then clear the
 * key.
 */
private int budgetPending;
private TextView titleView;
private AdView adView;
/**
 * Changes the locale of the application-level Resources configuration in place, taking a
 * two-letter code such as "pt"; only strings resolved after the call are affected, so callers
 * either resolve their text afterwards or relaunch the activity.
 */
private void setLocale(String language) {
Resources resources = getApplicationContext().getResources();
DisplayMetrics displayMetrics = resources.getDisplayMetrics();
Configuration configuration = resources.getConfiguration();
configuration.locale = new Locale(language);
resources.updateConfiguration(configuration, displayMetrics);
}
/**
 * Loads whichever interstitial is in the field at call time, so after the field is reassigned in
 * onCreate the reloads go to the second instance; every request carries the fixed test-device id.
 */
private void requestAd() {
AdRequest adRequest = new AdRequest.Builder()
.addTestDevice("93A4E965A7344561A9D191A33837170A")
.build();
interstitialAd.loadAd(adRequest);
}

/**
 * Jumps the pager to page 7, the page whose tab title is the predimensionamiento string.
 */
public final void showPredimensionamiento() {
viewPager.setCurrentItem(7);
}
// Marca el presupuesto como pendiente y relanza la app
public final void restartApp() {
SharedPreferences.Editor edit = preferences.edit();
budgetPending = 1;
edit.putInt("presupuesto", budgetPending);
edit.apply();
// The relaunch goes through the package's launcher intent with CLEAR_TOP, so this activity is
// rebuilt and its onCreate sees presupuesto = 1, opens page 7 and writes the key back to 0.
Intent launchIntentForPackage = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
startActivity(launchIntentForPackage);
}
@Override
public void onCreate(Bundle savedInstanceState) {
String language;
String languageCode;
// Missing keys default to 0, which here means light mode, Spanish and no pending jump to page 7.
preferences = getSharedPreferences("row",MODE_PRIVATE);
themeMode = preferences.getInt("modo", 0);
budgetPending = preferences.getInt("presupuesto", 0);
int i;
// The theme has to be set before super.onCreate and setContentView so the inflated views use it;
// mode 0 takes the light no-title theme with black-tinted icons, mode 1 the black no-title theme
// with white ones, and any other stored value leaves the activity's default theme.
if (this.themeMode == 0) {
Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_help_outline_black_24dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.BLACK);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_view_list_black_24dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.BLACK);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.calc, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.BLACK);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.baseline_list_alt_black_18dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.BLACK);
i = android.R.style.Theme_Light_NoTitleBar;
setTheme(i);
} else if (this.themeMode == 1) {
i = android.R.style.Theme_Black_NoTitleBar;
setTheme(i);
Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_help_outline_black_24dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.WHITE);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_view_list_black_24dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.WHITE);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.calc, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.WHITE);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.baseline_list_alt_black_18dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.WHITE);
}
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_main);
// Index 0 is Spanish, 1 Portuguese, 2 Italian, 3 French and 4 English, the same values
// onOptionsItemSelected writes; an index above 4 leaves the locale untouched.
this.languageIndex = this.preferences.getInt("idioma", 0);
if (this.languageIndex != 0) {
if (this.languageIndex == 1) {
language = "pt";
setLocale(language);
} else {
if (this.languageIndex == 2 ){
languageCode = "it";
setLocale(languageCode);
}else {
if(this.languageIndex == 3){
languageCode = "fr";
setLocale(languageCode);
}else {
if(languageIndex == 4){
languageCode = "en";
setLocale(languageCode);
}
}
}

}
}else {

language = "es";
setLocale(language);
}

// This first instance takes its unit id from R.string.interstial and starts loading at once; it is
// replaced further down.
this.interstitialAd = new InterstitialAd(this);
this.interstitialAd.setAdUnitId(getResources().getString(R.string.interstial));
requestAd();
this.titleView = findViewById(R.id.toolbar_title);
this.toolbar = findViewById(R.id.appbar);
setSupportActionBar(this.toolbar);
setSupportActionBar(this.toolbar);
// The up arrow is enabled so the toolbar shows a navigation button; its icon is replaced right
// after this block and again by the theme block below when themeMode is 0 or 1.
if (getDelegate().getSupportActionBar() != null) {
getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
this.toolbar.setNavigationIcon(R.drawable.menu12dp);
}
this.toolbar.setNavigationIcon(R.drawable.web_hi_res_512);
// The tab listener below replaces this title whenever another tab is selected.
this.titleView.setText(R.string.menuPrincipal);
this.backgroundLayout = findViewById(R.id.layoutFondo1);
this.viewPager = findViewById(R.id.swp2);
SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
this.viewPager.setAdapter(sectionsPagerAdapter);
// Keeps up to six pages on each side of the current one alive, so their fragments keep their state
// while the user swipes across tabs.
this.viewPager.setOffscreenPageLimit(6);
/** Inicializa lo mobile ads sdk permitiendo carga de anuncios */
ad mobileAdsSettingsManager = ad.a();

// The lock and the null check on field b let this setup run only while b is still null, so
// onCreate calls after a relaunch skip it.
synchronized (ad.a) {
if (mobileAdsSettingsManager.b == null) {
try {
lc.a(this, "2131624077");
mobileAdsSettingsManager.b = (dky)new djm(djp.b(), this).a(this, false);
mobileAdsSettingsManager.b.a(new li());
mobileAdsSettingsManager.b.a();
mobileAdsSettingsManager.b.a("2131624077", ObjectWrapper.wrap(new Runnable() {
@Override
public void run(){
mobileAdsSettingsManager.a(MainActivity.this);
}
}));
bn.a(this);
boolean initializationAvailable = !djp.e().a(bn.cx).booleanValue() && djp.e().a(bn.cy).booleanValue();
if (!initializationAvailable) {
yk.c("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
mobileAdsSettingsManager.c = new af(mobileAdsSettingsManager);
}
} catch (RemoteException e) {
// A RemoteException is only logged, so the activity goes on starting without this setup.
yk.d("MobileAdsSettingManager initialization failed", e);
}
}
}

// This second instance replaces the first and is loaded in turn. The ad listener attached at the
// end of onCreate goes to this one.
this.interstitialAd = new InterstitialAd(this);
this.interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialReal));
requestAd();
TabLayout tabLayout = findViewById(R.id.tablayout);
tabLayout.setupWithViewPager(this.viewPager);
// Unselected tabs show black text and the selected tab white text.
tabLayout.setTabTextColors(Color.parseColor("#000000"), ContextCompat.getColor(this, android.R.color.white));
// setupWithViewPager already links tabs to pages; this extra listener keeps the toolbar title in
// step, mapping positions 0 to 9 to fixed title strings and leaving the title as it was for any
// other position.
tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
@Override
public final void onTabSelected(TabLayout.Tab tab) {
MainActivity.this.viewPager.setCurrentItem(tab.getPosition());
if (tab.getPosition() == 0) {
titleView.setText(R.string.menuPrincipal);
} else if (tab.getPosition() == 1) {
titleView.setText(R.string.tituloFragmento1);
} else if (tab.getPosition() == 2) {
titleView.setText(R.string.DosificacionConcreto);
} else if (tab.getPosition() == 3) {
titleView.setText(R.string.tituloSlump);
} else if (tab.getPosition() == 4) {
titleView.setText(R.string.Dosificacionmorteros);
} else if (tab.getPosition() == 5) {
titleView.setText(R.string.longitudDeDesarrollo);
} else if (tab.getPosition() == 6) {
titleView.setText(R.string.moduloelasticidad);
} else if (tab.getPosition() == 7) {
titleView.setText(R.string.predimensionamiento);
} else if (tab.getPosition() == 8) {
titleView.setText(R.string.Opciones);
} else if (tab.getPosition() == 9) {
titleView.setText(R.string.masAcercaDesarrollador);
}
}
});

this.adView = (AdView)findViewById(R.id.adView);
// The banner uses a plain request, without the test-device id that requestAd adds to interstitial
// requests.
AdRequest adRequest = new AdRequest.Builder().build();
this.adView.loadAd(adRequest);
this.drawerLayout = findViewById(R.id.drawer_layout);
this.navigationView = findViewById(R.id.navview);
// The toolbar's navigation button opens the left drawer and hides the soft keyboard so it does not
// stay over the drawer.
this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
@Override
public final void onClick(View view) {
// The drawer is looked up by Gravity.LEFT.
View drawerView = drawerLayout.findDrawerWithGravity(Gravity.LEFT);
if (drawerView != null) {
drawerLayout.openDrawer(drawerView);
View focusedView = MainActivity.this.getCurrentFocus();
if (focusedView != null) {
((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
}
return;
}
// Reached only when the layout has no drawer at the left edge; the message names the gravity that
// was looked up.
throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(Gravity.LEFT));
}
});
// One-shot hand-off from restartApp: the flag is consumed here and written back as 0, so only the
// first start after restartApp opens page 7.
if (budgetPending == 1) {
viewPager.setCurrentItem(7);
budgetPending = 0;
SharedPreferences.Editor edit = preferences.edit();
edit.putInt("presupuesto", budgetPending);
edit.apply();
}
int mode = themeMode;
// Mode 0 styles the chrome for light mode: dark overflow and menu icons, the light pattern
// background, light drawer colors and black versions of the drawer item icons.
if (mode == 0) {
Menu menu = navigationView.getMenu();
MenuItem twitterItem = menu.findItem(R.id.followTwitter);
MenuItem blogItem = menu.findItem(R.id.blog);
MenuItem updatesItem = menu.findItem(R.id.Ayuda);
MenuItem helpItem = menu.findItem(R.id.menu_seccion_ayuda);
MenuItem exitItem = menu.findItem(R.id.menu_opcion_3);
toolbar.setOverflowIcon(ContextCompat.getDrawable(getBaseContext(),R.drawable.ic_more_vert_black_18dp));
backgroundLayout.setBackgroundResource(R.drawable.pattern);
toolbar.setNavigationIcon(R.drawable.menunegro12dp);
drawerLayout.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.drawerdia));
navigationView.setBackgroundResource(R.drawable.navviewclaro);
// Passing null removes the NavigationView's default icon tint, so each item shows the colored icon
// assigned to it below.
navigationView.setItemIconTintList(null);
twitterItem.setIcon(R.drawable.ic_group_add_black_24dp);
updatesItem.setIcon(R.drawable.ic_update_black_24dp);
blogItem.setIcon(R.drawable.ic_library_books_black_24dp);
helpItem.setIcon(R.drawable.ic_mail_outline_black_24dp);
exitItem.setIcon(R.drawable.ic_exit_to_app_black_24dp);
Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_help_outline_black_24dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.BLACK);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_view_list_black_24dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.BLACK);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.menos1, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.BLACK);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.mas1, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.BLACK);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_settings_black_24dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.BLACK);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_view_list_black_24dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.BLACK);
} else if (mode == 1) {
// Mode 1 mirrors the light branch with white icons and dark backgrounds, and also colors the
// status bar.
Menu menu = navigationView.getMenu();
MenuItem twitterItem = menu.findItem(R.id.followTwitter);
MenuItem blog = menu.findItem(R.id.blog);
MenuItem updatesItem = menu.findItem(R.id.Ayuda);
MenuItem helpItem = menu.findItem(R.id.menu_seccion_ayuda);
MenuItem exitItem = menu.findItem(R.id.menu_opcion_3);
// setStatusBarColor exists only from API 21; the translucent-status flag is cleared so the solid
// color is drawn.
if (Build.VERSION.SDK_INT >= 21) {
Window window = getWindow();
window.addFlags(Integer.MIN_VALUE);
window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusNoche));
}
Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_help_outline_black_24dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.WHITE);
navigationView.setItemIconTintList(null);
toolbar.setOverflowIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_more_vert_white_18dp));
toolbar.setNavigationIcon(R.drawable.menu12dp);
backgroundLayout.setBackgroundResource(R.drawable.patternoscuro);
drawerLayout.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.toolbarNoche));
navigationView.setBackgroundResource(R.drawable.naviewoscuro);
twitterItem.setIcon(R.drawable.ic_group_add_white_24dp);
updatesItem.setIcon(R.drawable.ic_update_white_24dp);
blog.setIcon(R.drawable.ic_library_books_white_24dp);
helpItem.setIcon(R.drawable.ic_mail_outline_white_24dp);
exitItem.setIcon(R.drawable.ic_exit_to_app_white_24dp);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_view_list_black_24dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.WHITE);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.menos1, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.WHITE);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.mas1, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.WHITE);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_settings_black_24dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.WHITE);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.menunegro12dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.WHITE);
drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_view_list_black_24dp, null);
assert drawable != null;
DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.WHITE);
}
// Each drawer item moves the pager, opens a link or mail, shows a dialog, exits or switches theme;
// every case that returns closes the drawers and returns true so the item counts as handled.
navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
@Override
public final boolean onNavigationItemSelected(MenuItem menuItem) {
switch (menuItem.getItemId()){
case R.id.Ayuda:
// The "Ayuda" item builds an upcoming-updates dialog in code: a centered title view over a
// scrolling body, both colored to match themeMode.
AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
TextView textView = new TextView(getBaseContext());
textView.setText(R.string.ProximasAct);
textView.setPadding(10,10,10,10);
textView.setGravity(Gravity.CENTER);
textView.setTextSize(16);
builder.setCustomTitle(textView);
builder.setIcon(R.drawable.web_hi_res_512);
ScrollView scroll2 = new ScrollView(getBaseContext());
LinearLayout newevool = new LinearLayout(getBaseContext());
newevool.setOrientation(LinearLayout.VERTICAL);
TextView nextActual1 = new TextView(getBaseContext());
nextActual1.setText(R.string.Actual1);
newevool.addView(nextActual1);

if (themeMode == 0) {
textView.setTextColor(Color.GRAY);
textView.setBackgroundColor(ContextCompat.getColor(getBaseContext(),R.color.toolbardia));
scroll2.setBackgroundColor(ContextCompat.getColor(getBaseContext(),R.color.toolbardia));
nextActual1.setTextColor(Color.BLACK);
} else if (themeMode == 1) {
textView.setBackgroundColor(ContextCompat.getColor(getBaseContext(),R.color.toolbarNoche));
textView.setTextColor(Color.GRAY);
// This call replaces the background set two lines above, so in dark mode the title sits on dark
// gray.
textView.setBackgroundColor(Color.DKGRAY);
nextActual1.setTextColor(Color.WHITE);
scroll2.setBackgroundColor(ContextCompat.getColor(getBaseContext(),R.color.toolbarNoche));
}
scroll2.addView(newevool);
builder.setView(scroll2);
builder.show();
break;
case R.id.blog:
// Opens the blog link with an ACTION_VIEW intent, letting the system pick the app that handles it.
Intent intent = new Intent("android.intent.action.VIEW",Uri.parse("https://blog.app.example"));

startActivity(intent);
break;
// Pager targets by item: cortante 5, mElasticidad 4, avanConc 1, menu_seccion_2 0, menu_seccion_3
// 2, menu_seccion_31 3, menu_seccion_ayuda 10, menu_seccion_principal 0 and opciones1 8.
case R.id.cortante:
viewPager.setCurrentItem(5);
navigationView.setSelected(true);
break;
// The two social items open their profile pages the same way as the blog link.
case R.id.followInstagram:
intent = new Intent("android.intent.action.VIEW",
Uri.parse("https://www.instagram.com/example_account"));

startActivity(intent);
break;
case R.id.followTwitter:
intent = new Intent("android.intent.action.VIEW",
Uri.parse("https://twitter.com/ExampleAccount"));

startActivity(intent);
break;
case R.id.mElasticidad:
viewPager.setCurrentItem(4);
navigationView.setSelected(true);
break;
case R.id.avanConc:
viewPager.setCurrentItem(1);
navigationView.setSelected(true);
break;
case R.id.menu_seccion_bug:
// SENDTO with a mailto Uri limits the chooser to mail apps, with the subject filled in.
Intent reportEmailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
"mailto","support@app.example", null));
reportEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Home engineer bug");
startActivity(Intent.createChooser(reportEmailIntent, "Send email..."));
break;
case R.id.menu_opcion_3:
Log.i("NavigationView", "Pulsada opción 2");
// System.exit ends the whole process at once, so closeDrawers below is never reached for this
// item.
System.exit(0);
break;
case R.id.menu_seccion_2:
viewPager.setCurrentItem(0);
navigationView.setSelected(true);
break;

case R.id.menu_seccion_3:
viewPager.setCurrentItem(2);
navigationView.setSelected(true);
break;
case R.id.menu_seccion_31:
viewPager.setCurrentItem(3);
navigationView.setSelected(true);
break;
case R.id.menu_seccion_ayuda:
viewPager.setCurrentItem(10);
navigationView.setSelected(true);
break;

case R.id.menu_seccion_principal:
viewPager.setCurrentItem(0);
break;
// The theme items finish this instance, start it again with its own intent, then store the new
// mode; the new instance's onCreate runs only after this handler returns, and apply has updated
// the in-memory preferences by then, so it reads the new "modo".
case R.id.modonoche:
finish();
startActivity(getIntent());
themeModeToSave = 1;
SharedPreferences.Editor editor = preferences.edit();
editor.putInt("modo", themeModeToSave);
editor.apply();
break;
// Stores 0 (light mode) for the relaunched instance, otherwise following the same restart sequence
// as modonoche.
case R.id.mododia:
finish();
startActivity(getIntent());
themeModeToSave = 0;
finish();
startActivity(getIntent());
editor = preferences.edit();
editor.putInt("modo", themeModeToSave);
editor.apply();
break;
case R.id.opciones1:
viewPager.setCurrentItem(8);
break;

default:
break;
}
drawerLayout.closeDrawers();
return true;
}
});
// Attached to the second interstitial; each time an ad is closed, requestAd starts loading a new
// one.
interstitialAd.setAdListener(new AdListener() {
@Override
public final void onAdClosed() {
MainActivity.this.requestAd();
}
});
}
@Override
public boolean onCreateOptionsMenu(Menu menu) {
// Inflates menu2 into the toolbar's overflow; returning true lets the menu be shown.
getMenuInflater().inflate(R.menu.menu2, menu);
return true;
}
@Override
public void onDestroy() {
// The banner is destroyed before the activity itself is torn down.
if (adView != null) {
adView.destroy();
}
super.onDestroy();
}
@Override
public boolean onOptionsItemSelected(MenuItem menuItem) {
String language;
int itemId = menuItem.getItemId();
if (itemId != R.id.menu_seccion_ayuda) {
if (itemId == R.id.opciones1) {
viewPager.setCurrentItem(8);
} else {
switch (itemId) {
// Each language item stores its index (en 4, pt 1, es 0, fr 3, it 2, the mapping onCreate reads),
// relaunches through the launcher intent with CLEAR_TOP so this activity is rebuilt, and also
// switches the application locale at once.
case R.id.idioma: {
language = "en";

SharedPreferences.Editor preferencesEdit = preferences.edit();
preferencesEdit.putInt("idioma",4);
preferencesEdit.apply();
Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
startActivity(launchIntent);
setLocale(language);
break;
}
case R.id.idiomaPT: {
language = "pt";

SharedPreferences.Editor preferencesEdit = preferences.edit();
preferencesEdit.putInt("idioma",1);
preferencesEdit.apply();
Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
startActivity(launchIntent);
setLocale(language);
break;
}
case R.id.idiomaES: {
language = "es";

SharedPreferences.Editor preferencesEdit = preferences.edit();
preferencesEdit.putInt("idioma",0);
preferencesEdit.apply();
Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
startActivity(launchIntent);
setLocale(language);
break;
}
case R.id.idiomaFR: {
language = "fr";

SharedPreferences.Editor preferencesEdit = preferences.edit();
preferencesEdit.putInt("idioma",3);
preferencesEdit.apply();
Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
startActivity(launchIntent);
setLocale(language);
break;
}
case R.id.idiomaIT: {
language = "it";

SharedPreferences.Editor preferencesEdit = preferences.edit();
preferencesEdit.putInt("idioma",2);
preferencesEdit.apply();
Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
startActivity(launchIntent);
setLocale(language);
break;
}
// Both exit items end the process immediately.
case R.id.menu_opcion_3:
case R.id.menu_opcion_2:
System.exit(0);
break;
case R.id.menu_opcion_0:
viewPager.setCurrentItem(0);
break;
case R.id.menu_opcion_1:
// Shares a plain-text message made of two localized strings and the app's store-page link built
// from the package name, through a chooser titled by a localized string.
Intent sendIntent = new Intent(Intent.ACTION_SEND);
sendIntent.setType("text/plain");
sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.DosificacionConcreto) + " " + getResources().getString(R.string.tituloFragmento1) + ":"+ " " + "http://play.google.com/store/apps/details?id=" + getPackageName());
sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.Comparteamigos)));
break;
default:
break;

}
}
} else {

// The help item builds a table dialog in code: each row is a horizontal layout holding a vertical
// column of ratio and strengths beside a usage text, all inside a padded ScrollView colored by
// themeMode.
AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
TextView textView = new TextView(this);
textView.setText(R.string.Ayuda);
textView.setTextColor(Color.GRAY);
textView.setPadding(10,10,10,10);
textView.setGravity(Gravity.CENTER);
textView.setTextSize(16);
builder.setCustomTitle(textView);
ScrollView scroll2 = new ScrollView(getBaseContext());

if (themeMode == 0) {
scroll2.setBackgroundColor(Color.WHITE);
textView.setBackgroundColor(ContextCompat.getColor(getBaseContext(),R.color.toolbardia));

} else if (themeMode == 1) {
scroll2.setBackgroundColor(ContextCompat.getColor(getBaseContext(),R.color.toolbarNoche));

textView.setBackgroundColor(ContextCompat.getColor(getBaseContext(),R.color.toolbarNoche));
}

LinearLayout main = new LinearLayout(getBaseContext());
main.setOrientation(LinearLayout.VERTICAL);
main.setGravity(Gravity.CENTER_VERTICAL);

LinearLayout relacion = new LinearLayout(getBaseContext());
relacion.setOrientation(LinearLayout.HORIZONTAL);

LinearLayout relacionchild = new LinearLayout(getBaseContext());
relacionchild.setOrientation(LinearLayout.VERTICAL);
// The strengths in a row are one value in three units: 1500 PSI × 0.006895 ≈ 10.3 MPa, and 105
// kg/cm2 × 0.0981 ≈ 10.3 MPa.
TextView relacion1 = new TextView(this);
relacion1.setText("1:3:6");
TextView resistencia1 = new TextView(this);
resistencia1.setText("10.3 MPA");
TextView resistencia2 = new TextView(this);
resistencia2.setText("105 KG/CM2");
TextView resistencia5 = new TextView(this);
resistencia5.setText("1500 PSI");
// Each column lists the ratio first, then PSI, MPa and kg/cm2, whatever order the views were
// created in.
relacionchild.addView(relacion1);
relacionchild.addView(resistencia5);
relacionchild.addView(resistencia1);
relacionchild.addView(resistencia2);
TextView resistencia3 = new TextView(this);
resistencia3.setText(R.string.UsoResistencia1);
relacion.addView(relacionchild);
relacion.addView(resistencia3);
relacion.setBackgroundResource(R.drawable.rows1);




LinearLayout relacion2 = new LinearLayout(getBaseContext());
relacion2.setOrientation(LinearLayout.HORIZONTAL);

LinearLayout relacionchild2 = new LinearLayout(getBaseContext());
relacionchild2.setOrientation(LinearLayout.VERTICAL);
TextView relacion21 = new TextView(this);
relacion21.setText("1:3:4");
TextView resistencia21 = new TextView(this);
resistencia21.setText("13.8 MPA");
TextView resistencia22 = new TextView(this);
resistencia22.setText("140 KG/CM2");
TextView resistencia25 = new TextView(this);
resistencia25.setText("2000 PSI");
relacionchild2.addView(relacion21);
relacionchild2.addView(resistencia25);
relacionchild2.addView(resistencia21);
relacionchild2.addView(resistencia22);
TextView resistencia23 = new TextView(this);
resistencia23.setText(R.string.UsoResistencia2);
// Each setGravity call replaces the previous one, so only CENTER_VERTICAL takes effect.
resistencia23.setGravity(Gravity.LEFT);
resistencia23.setGravity(Gravity.CENTER_HORIZONTAL);
resistencia23.setGravity(Gravity.CENTER_VERTICAL);
relacion2.addView(relacionchild2);
relacion2.addView(resistencia23);
relacion2.setBackgroundResource(R.drawable.rows1);



LinearLayout relacion3 = new LinearLayout(getBaseContext());
relacion3.setOrientation(LinearLayout.HORIZONTAL);

LinearLayout relacionchild3 = new LinearLayout(getBaseContext());
relacionchild3.setOrientation(LinearLayout.VERTICAL);
TextView relacion31 = new TextView(this);
relacion31.setText("1:2:4");
TextView resistencia31 = new TextView(this);
resistencia31.setText("17.2 MPA");
TextView resistencia32 = new TextView(this);
resistencia32.setText("175 KG/CM2");
TextView resistencia35 = new TextView(this);
resistencia35.setText("2500 PSI");
relacionchild3.addView(relacion31);
relacionchild3.addView(resistencia35);
relacionchild3.addView(resistencia31);
relacionchild3.addView(resistencia32);

TextView resistencia33 = new TextView(this);
// The 1:2:4 row reuses the UsoResistencia2 text of the 1:3:4 row.
resistencia33.setText(R.string.UsoResistencia2);
relacion3.addView(relacionchild3);
relacion3.addView(resistencia33);
relacion3.setBackgroundResource(R.drawable.rows1);


// This ratio label is created apart from its row but is added as the first view of relacionchild4g
// below, so that row matches the layout of the others.
TextView relacion4 = new TextView(this);
relacion4.setText("1:2:3");




LinearLayout relacion4g = new LinearLayout(getBaseContext());
relacion4g.setOrientation(LinearLayout.HORIZONTAL);

LinearLayout relacionchild4g = new LinearLayout(getBaseContext());
relacionchild4g.setOrientation(LinearLayout.VERTICAL);
TextView resistencia4g = new TextView(this);
resistencia4g.setText("20.7 MPA");
TextView resistencia3g = new TextView(this);
resistencia3g.setText("210 KG/CM2");
TextView resistencia5g = new TextView(this);
resistencia5g.setText("3000 PSI");
relacionchild4g.addView(relacion4);
relacionchild4g.addView(resistencia5g);
relacionchild4g.addView(resistencia4g);
relacionchild4g.addView(resistencia3g);
TextView resistencia4gg = new TextView(this);
resistencia4gg.setText(R.string.UsoResistencia4);
relacion4g.addView(relacionchild4g);
relacion4g.addView(resistencia4gg);
relacion4g.setBackgroundResource(R.drawable.rows1);


LinearLayout relacion4g22 = new LinearLayout(getBaseContext());
relacion4g22.setOrientation(LinearLayout.HORIZONTAL);

LinearLayout relacionchild4g22 = new LinearLayout(getBaseContext());
relacionchild4g22.setOrientation(LinearLayout.VERTICAL);
TextView resistencia222 = new TextView(this);
resistencia222.setText("1:2:2");
TextView resistencia222g = new TextView(this);
resistencia222g.setText("24.1 MPA");
TextView resistencia222g2 = new TextView(this);
resistencia222g2.setText("245 KG/CM2");
TextView resistencia222g3 = new TextView(this);
resistencia222g3.setText("3500 PSI");
relacionchild4g22.addView(resistencia222);
relacionchild4g22.addView(resistencia222g3);
relacionchild4g22.addView(resistencia222g);
relacionchild4g22.addView(resistencia222g2);

TextView resistencia44gg = new TextView(this);
resistencia44gg.setText(R.string.UsoResistencia5);
resistencia44gg.setGravity(Gravity.CENTER);
resistencia44gg.setGravity(Gravity.CENTER_HORIZONTAL);
resistencia44gg.setGravity(Gravity.CENTER_VERTICAL);

relacion4g22.addView(relacionchild4g22);
relacion4g22.addView(resistencia44gg);
relacion4g22.setBackgroundResource(R.drawable.rows1);

// Usage texts get 10 px inner padding and rows 15 px; setPadding takes raw pixels, so the spacing
// shrinks visually on denser screens.
resistencia3.setAllCaps(false);
resistencia23.setAllCaps(false);
resistencia3.setPadding(10,10,10,10);
resistencia23.setPadding(10,10,10,10);
resistencia33.setPadding(10,10,10,10);
resistencia4gg.setPadding(10,10,10,10);
resistencia44gg.setPadding(10,10,10,10);
relacion.setPadding(15,15,15,15);
relacion2.setPadding(15,15,15,15);
relacion3.setPadding(15,15,15,15);
relacion4g.setPadding(15,15,15,15);
relacion4g22.setPadding(15,15,15,15);

// Rows go from the leanest mix, 1:3:6 at 1500 PSI, to the richest, 1:2:2 at 3500 PSI.
main.addView(relacion);
main.addView(relacion2);
main.addView(relacion3);
main.addView(relacion4g);
main.addView(relacion4g22);
scroll2.setPadding(20,20,20,20);
TextView resistencia44 = new TextView(this);
resistencia44.setText(R.string.moduloelasticidad);
scroll2.addView(main);
builder.setView(scroll2);
builder.show();
}
return super.onOptionsItemSelected(menuItem);
}
@Override
public void onPause() {
// The banner is paused before super here and resumed after super in onResume, so it runs only
// while the activity is in the foreground.
if (this.adView != null) {
this.adView.pause();
}
super.onPause();
}
@Override
public void onResume() {
super.onResume();
if (this.adView != null) {
this.adView.resume();
}
}
}
