/*
 * Rebuilds the fragment's tables on every change of the watched text. onTextChanged clears three
 * tables and rebuilds them, while afterTextChanged first clears state and cache and prepares
 * inputs, then runs the same rebuild.
 */
package app.jalrarex;

import android.text.Editable;
import android.text.TextWatcher;

final class RefreshAllWatcher implements TextWatcher {

    final JalraRexFragment fragment;

    RefreshAllWatcher(JalraRexFragment fragment) { this.fragment = fragment; }

    /**
     * Android calls this after onTextChanged for the same edit, so each edit rebuilds twice: once
     * on the state held before the reset and once after it.
     */
    @Override
    public final void afterTextChanged(final Editable editable) {
        fragment.clearState();
        fragment.clearCache();
        fragment.prepareInputs();
        // Only the result, matrix and span-X tables are emptied here, while columnsYTable is
        // handed to fillTableY.
        fragment.resultMatrixTable.removeAllViews();
        fragment.matrixTable.removeAllViews();
        fragment.spanXTable.removeAllViews();
        fragment.buildMatrix();
        fragment.fillTableY(fragment.columnsYTable);
        fragment.buildSpanTables();
        fragment.buildColumnTables();
        fragment.updateResults();
    }
    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count,
                                        final int after) { }
    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before,
                                    final int count) {
        fragment.resultMatrixTable.removeAllViews();
        fragment.matrixTable.removeAllViews();
        fragment.spanXTable.removeAllViews();
        fragment.buildMatrix();
        fragment.fillTableY(fragment.columnsYTable);
        fragment.buildSpanTables();
        fragment.buildColumnTables();
        fragment.updateResults();
    }
}
