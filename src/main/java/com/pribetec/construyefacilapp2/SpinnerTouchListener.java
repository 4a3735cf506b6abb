/*
 * Touch listener that switches a given Spinner to the cell background as soon as it is touched.
 */
package com.pribetec.construyefacilapp2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

public final class SpinnerTouchListener implements View.OnTouchListener {

final Spinner spinner;
final MainActivity activity;

public SpinnerTouchListener(MainActivity mainActivity, Spinner spinner) {
this.activity = mainActivity;
this.spinner = spinner;
}

@Override
public final boolean onTouch(View view, MotionEvent motionEvent) {
this.spinner.setBackgroundResource(R.drawable.cell);
// Returning false leaves the touch unconsumed, so the spinner still opens normally.
return false;
}
}
