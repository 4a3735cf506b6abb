package com.pribetec.construyefacilapp2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Drives the app as a user does: start, tabs, typing, taps. Page lookups stay inside one page. */
final class TestApp {
    private TestApp() {
    }

    /** The preferences file the pages read their settings from ("unidades") or the activity ("row"). */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static MainActivity start() {
        // The mixer pictures blink forever; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Lets layout, spinner callbacks and posted work run, frame by frame, so that what one frame's
     * callback changes (a spinner list that fills the next) is laid out too.
     */
    static void idle() {
        for (int frame = 0; frame < 6; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Taps tab n; returns the view of page n. */
    static View openPage(MainActivity activity, int n) {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        tabs.getChildAt(n).performClick();
        idle();
        return page(activity, n);
    }

    static View page(MainActivity activity, int n) {
        return ((ViewGroup) activity.viewPager).getChildAt(n);
    }

    /** Focuses the field, as a user's tap does, and types the text. */
    static void type(View page, int id, String text) {
        EditText field = page.findViewById(id);
        field.requestFocus();
        // Robolectric's activity reports focus only as set here.
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(text);
        idle();
    }

    static void tap(View page, int id) {
        page.findViewById(id).performClick();
        idle();
    }

    static void select(View page, int id, int position) {
        ((Spinner) page.findViewById(id)).setSelection(position);
        idle();
    }

    /** Drags the bar to the given step as a finger does: start tracking, move, stop tracking. */
    static void slide(View page, int id, int progress) {
        SeekBar bar = page.findViewById(id);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        idle();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
