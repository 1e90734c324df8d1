/*
 * Shows a list of search tag strings, reporting taps and long presses on a tag to an optional
 * listener. The adapter keeps the caller's list. Each row stores its holder in the view tag, and
 * the handlers use it to find the row's current position and the tag at that position. Binding
 * sets the text and attaches a fade-in animation each time a row is bound.
 */
package com.solmeren.publicdomainbible.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.solmeren.publicdomainbible.angdatingbiblia.R;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> tags;
    private OnTagClickListener listener;

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tvTag);
        }
    }

    public interface OnTagClickListener {
        void onItemClick(View view, int position, String tag);
        void onItemLongClick(View view, int position, String tag);
    }

    /**
     * The list is kept by reference; removing a tag from it without notifying the adapter would
     * let a tap look up a stale or out-of-range position.
     */
    public TagAdapter(Context context, List<String> tags) {
        this.context    = context;
        this.tags      = tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * The same holder is reached from both handlers through the view tag, so both report the same
     * position for a given row.
     */
    public TagViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.linha_tag_pesquisa, null);

        TagViewHolder tagViewHolder = new TagViewHolder(view);
        view.setTag(tagViewHolder);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    int position        = ((TagViewHolder)v.getTag()).getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) listener.onItemClick(v, position, tags.get(position));
                }
            }
        });
        // Returning true consumes the long press, so the row does not also receive a normal click
        // for the same gesture.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener!=null) {
                    int position        = ((TagViewHolder)v.getTag()).getAdapterPosition();
                    // Like the tap handler, this skips NO_POSITION so a row that is being removed
                    // does not report a tag.
                    if (position != RecyclerView.NO_POSITION) listener.onItemLongClick(v, position, tags.get(position));
                }
                return true;
            }
        });
        return tagViewHolder;
    }

    public TagAdapter setOnItemClickListener(OnTagClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TagViewHolder) holder, position);
    }

    /**
     * A new fade-in animation is loaded and attached on every bind, so recycled rows fade in again
     * when they show a different tag.
     */
    public void bindItem(TagViewHolder holder, int position) {
        String tag   = tags.get(position);
        holder.tagText.setText(tag);
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        holder.tagText.setAnimation(animation);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
