// Stand-in for the support library's GridLayoutManager: places the RecyclerView's items in rows of spanCount equal-width cells.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    protected void addItemView(ViewGroup container, View itemView, Rect offsets) {
        // Items sit inside row LinearLayouts rather than directly in the list as with the real
        // manager, so an item view's parent is a row.
        LinearLayout row = null;
        int rows = container.getChildCount();
        if (rows > 0) {
            row = (LinearLayout) container.getChildAt(rows - 1);
            if (row.getChildCount() >= spanCount) row = null;
        }
        if (row == null) {
            row = new LinearLayout(container.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setWeightSum(spanCount);
            container.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
        row.addView(itemView, lp);
    }
}
