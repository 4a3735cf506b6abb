// Stand-in for android.support.v4.app.f, written from this app's calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Fragment: a framework Fragment under the names the app calls. */
public class f extends android.app.Fragment {
    /** The arguments set through e(). */
    public Bundle q;

    /** The framework builds the view through the app's a(inflater, container). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    /** onCreateView without the Bundle; no view by default. */
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** getActivity. */
    public final Activity k() {
        return getActivity();
    }

    /** getContext. */
    public final Context j() {
        return getContext();
    }

    /** getResources. */
    public final Resources l() {
        return getResources();
    }

    /** getString. */
    public final String a(int resId) {
        return getString(resId);
    }

    /** startActivity. */
    public final void a(Intent intent) {
        startActivity(intent);
    }

    /** setArguments, also kept in q. */
    public final void e(Bundle args) {
        setArguments(args);
        q = args;
    }

    /** getTag. */
    public final String m() {
        return getTag();
    }

    /** Has no effect; the app uses no result from it. */
    public final void o() {
    }
}
