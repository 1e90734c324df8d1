// Stand-in for the design library's NavigationView: a FrameLayout that inflates the menu named by its `menu` attribute (app:menu) and lists the items as clickable TextViews.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends android.widget.FrameLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PopupMenu holder = new PopupMenu(context, this);
        menu = holder.getMenu();
        int menuRes = menuResource(attrs);
        if (menuRes != 0) {
            holder.getMenuInflater().inflate(menuRes, menu);
        }
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Rows are built once, here, so later menu changes never appear, unlike the design
        // library's view, which follows its menu.
        addItems(list, menu);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        addView(scroll);
    }

    /** The resource of the attribute named "menu", whatever its namespace (app:menu in layouts). */
    private static int menuResource(AttributeSet attrs) {
        if (attrs == null) return 0;
        for (int index = 0; index < attrs.getAttributeCount(); index++) {
            if ("menu".equals(attrs.getAttributeName(index))) {
                return attrs.getAttributeResourceValue(index, 0);
            }
        }
        return 0;
    }

    /** One row per visible item. */
    private void addItems(LinearLayout list, Menu items) {
        for (int index = 0; index < items.size(); index++) {
            final MenuItem item = items.getItem(index);
            if (!item.isVisible()) continue;
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(padding);
            list.addView(row);
            row.setId(item.getItemId());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The return value is ignored, so no row is marked checked; the design library
                    // checks the item when the listener returns true.
                    if (listener != null) listener.onNavigationItemSelected(item);
                }
            });
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
