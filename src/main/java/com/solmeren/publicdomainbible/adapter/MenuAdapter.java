/*
 * Builds the main menu list, where each MenuVO is mapped to one of several card layouts by its
 * numeric id. getItemViewType turns the id into a view type, onCreateViewHolder inflates the
 * matching card and holder, and bindItem fills it according to the holder's class. Clickable cards
 * store their holder in the view tag. At tap time they resolve the current adapter position and
 * report the item to the optional listener, for both normal and long clicks. Menu items must have
 * ids whose layouts match their model classes, because binding casts items to the class each card
 * expects.
 */
package com.solmeren.publicdomainbible.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.model.MenuItemBooks;
import com.solmeren.publicdomainbible.model.MenuItemContinuar;
import com.solmeren.publicdomainbible.model.MenuItemFavoritos;
import com.solmeren.publicdomainbible.model.MenuItemGenerico;
import com.solmeren.publicdomainbible.model.MenuItemPercentualLido;
import com.solmeren.publicdomainbible.model.MenuVO;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MenuVO> items;
    private OnMenuClickListener listener;
    private int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * Common base of every holder here, so onBindViewHolder can cast to one type and bindItem can
     * branch on the subclass.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public MenuViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the icon-and-label cards used for ids 1 to 3.
     */
    public static class MenuItemViewHolder extends MenuViewHolder{
        ImageView icon;
        TextView label;
        public MenuItemViewHolder(View itemView) {
            super(itemView);
            icon    = itemView.findViewById(R.id.icon);
            label   = itemView.findViewById(R.id.label);
        }
    }

    /**
     * Holder for the progress card; it gets no click listeners, so taps on it are never reported.
     */
    public static class PercentualViewHolder extends MenuViewHolder{
        TextView tvPercentual;
        ProgressBar progressBar;

        public PercentualViewHolder(View itemView) {
            super(itemView);
            tvPercentual    = itemView.findViewById(R.id.tvInfoPercentual);
            progressBar     = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Holder shared by the search card and the two cards built from the remove-ads layout; all of
     * them expect views with the ids tvSearch, label and icon.
     */
    public static class SearchViewHolder extends MenuViewHolder{
        TextView tvSearch;
        TextView label;
        ImageView icon;

        public SearchViewHolder(View itemView) {
            super(itemView);
            tvSearch    = itemView.findViewById(R.id.tvSearch);
            label       = itemView.findViewById(R.id.label);
            icon        = itemView.findViewById(R.id.icon);
        }
    }

    public interface OnMenuClickListener {
        void onItemClick(View view, int position, MenuVO menuVO);
        void onItemLongClick(View view, int position, MenuVO menuVO);
    }

    public MenuAdapter(Context context, List<MenuVO> items) {
        this.context    = context;
        this.items      = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The viewType values come from getItemViewType below, not from item ids; for example id 5
     * gives type 4 and id 8 gives type 5.
     */
    public MenuViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        MenuViewHolder menuViewHolder=null;
        switch (viewType) {
            case 1:
                view                = LayoutInflater.from(context).inflate(R.layout.cardview_menuitem_simples, null);
                MenuItemViewHolder menuItemViewHolder = new MenuItemViewHolder(view);
                view.setTag(menuItemViewHolder);
                menuViewHolder = menuItemViewHolder;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null) {
                            int position        = ((MenuItemViewHolder)v.getTag()).getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) listener.onItemClick(v, position, items.get(position));
                        }
                    }
                });
                // Returning true consumes the long press, so a normal click is not also delivered
                // for the same gesture.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener!=null) {
                            int position        = ((MenuItemViewHolder)v.getTag()).getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) listener.onItemLongClick(v, position, items.get(position));
                        }
                        return true;
                    }
                });
                break;
            case 3:
                view                    = LayoutInflater.from(context).inflate(R.layout.cardview_percentual, null);
                PercentualViewHolder percentualViewHolder = new PercentualViewHolder(view);
                view.setTag(percentualViewHolder);
                menuViewHolder = percentualViewHolder;
                break;
            // Types 4, 5 and 6 share one holder class and one pair of listeners, and differ only
            // in the inflated layout; types 5 and 6 both use the remove-ads layout.
            case 4:
            case 5:
            case 6:
                if (viewType==4) {
                    view                = LayoutInflater.from(context).inflate(R.layout.cardview_pesquisas, null);
                } else if (viewType==6) {
                    view                = LayoutInflater.from(context).inflate(R.layout.cardview_remover_ads, null);
                } else{
                    view                = LayoutInflater.from(context).inflate(R.layout.cardview_remover_ads, null);
                }
                SearchViewHolder searchViewHolder = new SearchViewHolder(view);
                view.setTag(searchViewHolder);
                menuViewHolder = searchViewHolder;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null) {
                            int position        = ((SearchViewHolder)v.getTag()).getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) listener.onItemClick(v, position, items.get(position));
                        }
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener!=null) {
                            int position        = ((SearchViewHolder)v.getTag()).getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) listener.onItemLongClick(v, position, items.get(position));
                        }
                        return true;
                    }
                });
                break;
        }
        return menuViewHolder;
    }

    public MenuAdapter setOnItemClickListener(OnMenuClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuViewHolder) holder, position);
    }

    /**
     * The branch is chosen by the holder's class, which is fixed by the view type, and not by the
     * item's class.
     */
    public void bindItem(MenuViewHolder holder, int position) {
        if (holder instanceof MenuItemViewHolder) {
            MenuVO menuVO   = items.get(position);
            // Simple cards are filled only for these three model classes; any other item in such a
            // card is left with the content the view already had.
            if (menuVO instanceof MenuItemBooks || menuVO instanceof MenuItemContinuar || menuVO instanceof MenuItemFavoritos) {
                MenuItemViewHolder menuHolder = (MenuItemViewHolder)holder;
                menuHolder.icon.setImageResource(menuVO.getIcon());
                menuHolder.label.setText(menuVO.getLabel());
            }
        } else if (holder instanceof PercentualViewHolder) {
            // The cast needs the item with id 4 to be a MenuItemPercentualLido. Max is set before
            // progress; for example, a total of 10 and lido of 3 fills the bar to 30%.
            MenuItemPercentualLido menuVO   = (MenuItemPercentualLido)items.get(position);
            PercentualViewHolder percentualViewHolder   = (PercentualViewHolder)holder;
            percentualViewHolder.tvPercentual.setText(menuVO.getLabel());
            percentualViewHolder.progressBar.setMax(menuVO.getTotal());
            percentualViewHolder.progressBar.setProgress(menuVO.getLido());
        } else if (holder instanceof SearchViewHolder){
            // Items with ids 5 to 9 must be MenuItemGenerico, or this cast throws.
            MenuItemGenerico menuVO   = (MenuItemGenerico)items.get(position);
            SearchViewHolder searchViewHolder   = (SearchViewHolder)holder;
            searchViewHolder.icon.setImageResource(menuVO.getIcon());
            searchViewHolder.label.setText(menuVO.getLabel());
        }
    }

    /**
     * The id is narrowed to int and grouped: 1–3 give the simple card, 4 the progress card, 5–7
     * the search card (4), 8 type 5 and 9 type 6. For example, an item with id 6 gets view type 4.
     */
    @Override
    public int getItemViewType(int position) {
        MenuVO menuVO = items.get(position);
        switch ((int)menuVO.getId()) {
            case 1:
            case 2:
            case 3:
                return 1;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
            case 7:
                return 4;
            case 8:
                return 5;
            case 9:
                return 6;
            default:
                return -100;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
