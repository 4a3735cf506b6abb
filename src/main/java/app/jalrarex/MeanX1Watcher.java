/*
 * Keeps the fragment's meanX1 matched to one text field: on each non-empty edit it passes the text
 * and the current meanX1 to numberOr, stores the result and recomputes.
 */
package app.jalrarex;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Mirrors the field into meanX1. Empty text is skipped, and text that is
 * only "." or "-" is read as the previous value.
 */
final class MeanX1Watcher implements TextWatcher {

    final JalraRexFragment fragment;
    final TextView field;

    MeanX1Watcher(JalraRexFragment fragment, TextView field) {
        this.fragment = fragment;
        this.field = field;
    }

    /**
     * Android calls this after onTextChanged for the same edit, and both callbacks recompute, so
     * each non-empty edit runs recomputeResults twice.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the stored field, not the Editable argument.
        if (!field.getText().toString().equals("")) {
            this.fragment.meanX1 = JalraRexFragment.numberOr(field.getText().toString(), this.fragment.meanX1);
            this.fragment.recomputeResults();
        }
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!field.getText().toString().equals("")) {
            this.fragment.meanX1 = JalraRexFragment.numberOr(field.getText().toString(), this.fragment.meanX1);
            this.fragment.recomputeResults();
        }
    }
}
