/*
 * Shows a list of font file names, each rendered in its own typeface loaded from the app's
 * "fonts/" assets folder. The adapter holds the caller's list, and createItemViewHolder stores
 * each holder in its row view's tag. On a tap, the click handler reads that tag to find the row's
 * current adapter position and passes the position and raw file name to the listener, if one is
 * set. Rows show a readable label built from the file name.
 */
package com.solmeren.publicdomainbible.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmeren.publicdomainbible.angdatingbiblia.R;

import java.util.List;

/**
 * Font rows all share one view type, so onCreateViewHolder delegates directly to
 * createItemViewHolder.
 */
public class FontAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<String> fonts;
    private OnFontClickListener listener;

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        TextView fontName;

        public FontViewHolder(View itemView) {
            super(itemView);
            fontName = itemView.findViewById(R.id.tvFontNome);
        }
    }

    public interface OnFontClickListener {
        void onItemClick(View view, int position, String fontName);
    }

    /**
     * The list is kept by reference, so later changes to it must be followed by a notify call on
     * this adapter.
     */
    public FontAdapter(Context context, List<String> fonts) {
        this.context    = context;
        this.fonts      = fonts;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    /**
     * The holder is stored as the view's tag so the shared click handler can get back to it from
     * the clicked view alone.
     */
    public FontViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.linha_font_system, null);
        FontViewHolder fontViewHolder = new FontViewHolder(view);
        view.setTag(fontViewHolder);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnItemClickListener can be called
                // after rows have already been created.
                if (listener!=null) {
                    // getAdapterPosition gives the row's position at the moment of the tap, not
                    // the position at bind time; it is NO_POSITION while the row is being removed
                    // or a layout is pending, and such taps are ignored.
                    int position        = ((FontViewHolder)v.getTag()).getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) listener.onItemClick(v, position, fonts.get(position));
                }
            }
        });
        return fontViewHolder;
    }

    public FontAdapter setOnItemClickListener(OnFontClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FontViewHolder) holder, position);
    }

    /**
     * The label is set before the typeface is loaded, so if loading throws, the row still shows
     * its name and the exception is only logged. For example, "Open_Sans.ttf" is shown as "Open
     * Sans" and loaded from "fonts/Open_Sans.ttf".
     */
    public void bindItem(FontViewHolder holder, int position) {
        try {
            String fontName = fonts.get(position);
            holder.fontName.setText(fontName.replace(".ttf", "").replace("_", " "));
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/"+fontName);
            if (tf != null) {
                holder.fontName.setTypeface(tf);
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
