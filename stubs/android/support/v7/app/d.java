// Stand-in for the support library's AlertDialog under its short name `d` (with `d.a_2` = AlertDialog.Builder): all members live in AlertDialog.
package android.support.v7.app;

import android.content.Context;

public class d extends AlertDialog {

    d(android.app.AlertDialog dialog) {
        super(dialog);
    }

    public static class a_2 extends AlertDialog.Builder {

        public a_2(Context context) {
            super(context);
        }

        @Override
        public d b() {
            return new d(builder.create());
        }

        @Override
        public d c() {
            d created = b();
            created.show();
            return created;
        }
    }
}
