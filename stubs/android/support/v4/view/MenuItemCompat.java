// Stand-in for the support library's MenuItemCompat (also named `f`): hands on to MenuItem.getActionView().
package android.support.v4.view;

import android.view.MenuItem;
import android.view.View;

public class MenuItemCompat {

    protected MenuItemCompat() {
    }

    public static View getActionView(MenuItem item) {
        return item.getActionView();
    }

    /** Same as getActionView. */
    public static View a(MenuItem item) {
        return getActionView(item);
    }
}
