// Stand-in for the support library's AlertDialog and AlertDialog.Builder: wraps a real android.app.AlertDialog (so Robolectric's ShadowAlertDialog sees it) built by android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog {

    private final android.app.AlertDialog dialog;

    AlertDialog(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {

        final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** Icon. */
        public Builder c(int iconRes) {
            builder.setIcon(iconRes);
            return this;
        }

        /** Title. */
        public Builder a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Title from a string resource. */
        public Builder a(int titleRes) {
            builder.setTitle(titleRes);
            return this;
        }

        /** Message. */
        public Builder b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** Message from a string resource. */
        public Builder b(int messageRes) {
            builder.setMessage(messageRes);
            return this;
        }

        /** Cancelable. */
        public Builder a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** Positive button. */
        public Builder a(int textRes, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textRes, listener);
            return this;
        }

        /** Negative button. */
        public Builder b(int textRes, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textRes, listener);
            return this;
        }

        /** A list of items; a click calls the listener with the item's index and closes the dialog. */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            builder.setItems(items, listener);
            return this;
        }

        /** Custom content view. */
        public Builder b(View view) {
            return setView(view);
        }

        public Builder setView(View view) {
            builder.setView(view);
            return this;
        }

        /** Create. */
        public AlertDialog b() {
            return new AlertDialog(builder.create());
        }

        /** Create and show. */
        public AlertDialog c() {
            AlertDialog created = b();
            created.show();
            return created;
        }
    }
}
