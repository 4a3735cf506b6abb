// Stand-in for android.support.v7.app.AlertDialog, written from this app's calls.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Only holds the builder; the dialog itself is the framework's. */
public class AlertDialog {

    /** Wraps a framework AlertDialog.Builder made from the same context. */
    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setCustomTitle(View title) {
            builder.setCustomTitle(title);
            return this;
        }

        public Builder setIcon(int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setView(View view) {
            builder.setView(view);
            return this;
        }

        /** Creates and shows the dialog. */
        public android.app.AlertDialog show() {
            return builder.show();
        }
    }
}
