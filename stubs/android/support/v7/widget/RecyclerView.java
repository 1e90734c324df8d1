// Stand-in for the support library's RecyclerView: a vertical ScrollView holding one container in which every item gets its own holder (created, bound, no recycling) placed by the layout manager.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    public static final int NO_POSITION = -1;

    /** Used when no layout manager is set: one column. */
    private static final LayoutManager ONE_COLUMN = new LayoutManager() {
    };

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();
    private int pendingScroll = NO_POSITION;

    public RecyclerView(Context context) {
        super(context);
        setFillViewport(true);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null && this.adapter.recyclerView == this) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuild();
    }

    /** Every item is measured anyway; nothing to do. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        rebuild();
    }

    /** Drops all item views and creates, binds and places one holder per item. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void rebuild() {
        removeAllViews();
        holders.clear();
        LayoutManager manager = layoutManager != null ? layoutManager : ONE_COLUMN;
        ViewGroup container = manager.createContainer(getContext());
        addView(container, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (adapter == null) return;
        // The count is read only here, so later changes to the adapter's data show only after
        // setAdapter, setLayoutManager or addItemDecoration runs again; this stub has no
        // notifyDataSetChanged or notifyItemInserted.
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holders.add(holder);
            if (holder == null) continue;
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                Rect one = new Rect();
                decoration.getItemOffsets(one, holder.itemView, this, state);
                offsets.left += one.left;
                offsets.top += one.top;
                offsets.right += one.right;
                offsets.bottom += one.bottom;
            }
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            manager.addItemView(container, holder.itemView, offsets);
        }
    }

    /** Scrolls the item's view to the top (as far as the list allows) at the next layout. */
    public void scrollToPosition(int position) {
        pendingScroll = position;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScroll >= 0 && pendingScroll < holders.size() && holders.get(pendingScroll) != null) {
            Rect itemRect = new Rect();
            offsetDescendantRectToMyCoords(holders.get(pendingScroll).itemView, itemRect);
            // The real LinearLayoutManager scrolls only as far as needed to make the item visible;
            // this always brings its top edge to the top.
            scrollTo(0, itemRect.top);
        }
        pendingScroll = NO_POSITION;
    }

    /** Binds the item's holder again. */
    @SuppressWarnings("unchecked")
    private void rebind(int position) {
        if (position < 0 || position >= holders.size()) return;
        ViewHolder holder = holders.get(position);
        if (holder != null) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        @SuppressWarnings("rawtypes")
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** The item at this position changed: its holder is bound again. */
        public final void notifyItemChanged(int position) {
            if (recyclerView != null && recyclerView.adapter == this) {
                // Rebinds at once on the calling thread, while the real adapter only marks the
                // item and binds it in the next layout pass.
                recyclerView.rebind(position);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The item's index in the adapter. */
        public final int getAdapterPosition() {
            return position;
        }

        /** The item's index in the layout (the same here). */
        public final int getLayoutPosition() {
            return position;
        }
    }

    /**
     * Decides how item views are placed. The default is one column: a vertical LinearLayout with
     * full-width items.
     */
    public abstract static class LayoutManager {

        /** The view inside the RecyclerView that holds the item views. */
        protected ViewGroup createContainer(Context context) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            return column;
        }

        /** Puts one item view into the container; offsets are the decorations' margins. */
        protected void addItemView(ViewGroup container, View itemView, Rect offsets) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            container.addView(itemView, lp);
        }
    }

    /**
     * The real ItemDecoration can also draw through onDraw and onDrawOver; here only
     * getItemOffsets is called, and the offsets become the item view's margins.
     */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }
}
