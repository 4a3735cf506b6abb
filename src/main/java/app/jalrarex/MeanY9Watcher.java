/*
 * Keeps the fragment's meanY9 matched to one text field, passing the text and the current meanY9
 * to numberOr and storing the result on each non-empty edit.
 */
package app.jalrarex;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Mirrors the field into meanY9. Empty text is skipped, and text that is
 * only "." or "-" is read as the previous value.
 */
final class MeanY9Watcher implements TextWatcher {

    final JalraRexFragment fragment;
    final TextView field;

    MeanY9Watcher(JalraRexFragment fragment, TextView field) {
        this.fragment = fragment;
        this.field = field;
    }

    /**
     * Runs after onTextChanged for the same edit. It stores the value again and is the only
     * callback here that calls recomputeResults, so results refresh once per non-empty edit.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        if (!field.getText().toString().equals("")) {
            this.fragment.meanY9 = JalraRexFragment.numberOr(field.getText().toString(), this.fragment.meanY9);
            this.fragment.recomputeResults();
        }
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!field.getText().toString().equals("")) {
            this.fragment.meanY9 = JalraRexFragment.numberOr(field.getText().toString(), this.fragment.meanY9);
        }
    }
}
