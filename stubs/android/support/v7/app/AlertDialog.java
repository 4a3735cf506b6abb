// Stand-in for android.support.v7.app.AlertDialog, written from this app's calls.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Only holds the builder and its params; the dialog itself is the framework's. */
public class AlertDialog {

    /** Settings the app writes straight into the builder. */
    public static class Params {
        /** Icon resource id; 0 means none. */
        public int c;
    }

    /** Wraps a framework AlertDialog.Builder made from the same context. */
    public static class Builder {
        public final Params a = new Params();
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** setCustomTitle. */
        public Builder a(View title) {
            builder.setCustomTitle(title);
            return this;
        }

        /** The close button. */
        public Builder a(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** setView. */
        public Builder b(View view) {
            builder.setView(view);
            return this;
        }

        /** Applies the icon, then creates and shows the dialog. */
        public android.app.AlertDialog b() {
            if (a.c != 0) {
                builder.setIcon(a.c);
            }
            android.app.AlertDialog dialog = builder.create();
            dialog.show();
            return dialog;
        }
    }
}
