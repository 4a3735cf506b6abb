/*
 * Rebuilds the fragment's tables on every change of the watched text. onTextChanged clears three
 * tables and rebuilds them, while afterTextChanged first clears state and cache and prepares
 * inputs, then runs the same rebuild.
 */
package app.jalrarex;

import android.text.Editable;
import android.text.TextWatcher;

final class ReloadWatcher implements TextWatcher {

    final JalraRexFragment fragment;

    ReloadWatcher(JalraRexFragment fragment) { this.fragment = fragment; }

    /**
     * Runs after onTextChanged for the same edit, so the tables are built twice per edit, the
     * second time after clearState, clearCache and prepareInputs.
     */
    @Override
    public final void afterTextChanged(final Editable editable) {
        fragment.clearState();
        fragment.clearCache();
        fragment.prepareInputs();
        // Empties the result, matrix and span-Y tables, while columnsXTable is passed to
        // fillTableX. Unlike RefreshAllWatcher, this path makes no buildMatrix call and adds
        // refreshSpan after buildSpanTables.
        fragment.resultMatrixTable.removeAllViews();
        fragment.matrixTable.removeAllViews();
        fragment.spanYTable.removeAllViews();
        fragment.fillTableX(fragment.columnsXTable);
        fragment.buildSpanTables();
        fragment.refreshSpan();
        fragment.buildColumnTables();
        fragment.updateResults();
    }

    @Override
    public final void beforeTextChanged(final CharSequence s,
                                        final int start, final int count, final int after) { }

    @Override
    public final void onTextChanged(final CharSequence s,
                                    final int start, final int before, final int count) {
        fragment.resultMatrixTable.removeAllViews();
        fragment.matrixTable.removeAllViews();
        fragment.spanYTable.removeAllViews();
        fragment.fillTableX(fragment.columnsXTable);
        fragment.buildSpanTables();
        fragment.refreshSpan();
        fragment.buildColumnTables();
        fragment.updateResults();
    }
}
