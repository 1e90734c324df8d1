/*
 * Lists purchasable products as cards with a title, description, price and a buy label. The
 * adapter keeps the caller's product list. Each row stores its holder in its view tag, so a tap on
 * any part of the row can be turned into the current adapter position. The position and product
 * are then passed to the optional listener. Each bound card's button text and background show
 * whether the product has already been purchased.
 */
package com.solmeren.publicdomainbible.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.model.ProductVO;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ProductVO> products;
    private OnProductClickListener listener;

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;
        TextView price;
        TextView buyButton;

        public ProductViewHolder(View itemView) {
            super(itemView);
            title           = itemView.findViewById(R.id.tvTitle);
            description     = itemView.findViewById(R.id.tvDescription);
            price           = itemView.findViewById(R.id.tvPrice);
            buyButton       = itemView.findViewById(R.id.btComprar);
        }
    }

    public interface OnProductClickListener {
        void onItemClick(View view, int position, ProductVO prodVO);
    }

    public ProductAdapter(Context context, List<ProductVO> products) {
        this.context    = context;
        this.products   = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * The click listener is on the whole row view, so tapping the title, price or buy label all
     * produce the same onItemClick call.
     */
    public ProductViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        view                    = LayoutInflater.from(context).inflate(R.layout.cardview_row_comprar, null);
        ProductViewHolder rowViewHolder = new ProductViewHolder(view);
        view.setTag(rowViewHolder);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    int position        = ((ProductViewHolder)v.getTag()).getAdapterPosition();
                    // Positions are looked up at tap time, and NO_POSITION taps during removal or
                    // a pending layout are dropped.
                    if (position != RecyclerView.NO_POSITION) listener.onItemClick(v, position, products.get(position));
                }
            }
        });
        return rowViewHolder;
    }

    public ProductAdapter setOnItemClickListener(OnProductClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ProductViewHolder) holder, position);
    }

    /**
     * All fields are set on every bind, so a recycled card never keeps a previous product's text
     * or button state.
     */
    public void bindItem(ProductViewHolder holder, int position) {
        ProductViewHolder rowVH       = holder;
        ProductVO product                   = products.get(position);
        rowVH.title.setText(product.getProdTitle());
        // The price is shown as the localized price label, one space, then the product's price
        // value as returned by getProdPrice.
        rowVH.price.setText(context.getResources().getString(R.string.price) + " " + product.getProdPrice());
        rowVH.description.setText(product.getProdDescription());
        // A purchased product shows the "comprado" text on the "background_comprado" drawable, and
        // any other product shows the "comprar" pair; both the text and the background come from
        // the same flag.
        rowVH.buyButton.setText(product.getProdHasPurchase()?context.getResources().getString(R.string.comprado)
                : context.getResources().getString(R.string.comprar));
        rowVH.buyButton.setBackgroundResource(product.getProdHasPurchase()
                ?R.drawable.background_comprado:R.drawable.background_comprar);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
