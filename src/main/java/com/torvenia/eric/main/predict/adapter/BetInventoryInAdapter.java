/*
 * Binds a list of inventory entries to RecyclerView rows, each showing an item's image and price.
 * The RecyclerView callbacks onCreateViewHolder and onBindViewHolder delegate to
 * createItemViewHolder and bindItem. Those inflate one layout and fill an InventoryItemViewHolder
 * from the entry at that position in items. The list changes through insertItems, addItem,
 * removeItem and clear, each of which sends the matching change notification. An optional click
 * listener receives the row view and its current position.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.inventory.bean.InventorysEntity;
import com.torvenia.eric.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BetInventoryInAdapter extends RecyclerView.Adapter {
    /**
     * Public and mutable, so code that edits it directly must also call a notify method itself;
     * the helper methods below do this for their own changes.
     */
    public List<InventorysEntity.DataBean> items = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public BetInventoryInAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public InventoryItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new InventoryItemViewHolder(inflater.inflate(R.layout.market_inventory_item_bet, parent, false));
    }

    public void bindItem(InventoryItemViewHolder holder, final int position) {
        InventorysEntity.DataBean entity = items.get(position);

        // The price goes through Double.valueOf and then %s, so a whole price such as 3 shows as
        // "3.0" and 12.5 shows as "12.5".
        holder.priceText.setText(String.format("%s", Double.valueOf(entity.getItem().getPrice())));
        // Every bind makes the price visible and hides the lock icon, so a recycled holder never
        // keeps either state from an earlier row.
        holder.priceText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.priceText, View.VISIBLE);
        holder.lockIcon.setVisibility(View.GONE);

        Glide.with(context)
                .load(ImageUtils.getCompressWebpUrl(entity.getItem().getImage()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.image);

        // The click handler is attached only when a listener is already set at bind time; setting
        // one later affects only rows bound afterwards.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemViewClick(holder, v));
        }
    }

    private void onItemViewClick(InventoryItemViewHolder holder, View view) {
        VdsAgent.lambdaOnClick(view);
        // The position is read when the click happens, not captured at bind time, so it reflects
        // inserts and removals made since the row was bound.
        int position = holder.getLayoutPosition();
        onItemClickListener.onItemClick(holder.itemView, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((InventoryItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * dataType is used as the index in items where itemList is spliced in, and it must lie between
     * 0 and items.size(); for example, 0 prepends the list and items.size() appends it.
     */
    public void insertItems(int dataType, List<InventorysEntity.DataBean> itemList) {
        items.addAll(dataType, itemList);
        notifyItemRangeInserted(dataType, itemList.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(InventorysEntity.DataBean item) {
        items.add(item);
        // The new entry is last, so its adapter position is size - 1 after the add.
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(int position) {
        items.remove(position);
        // position must be a valid index; the rows after it shift up by one.
        notifyItemRemoved(position);
    }


    /**
     * Caches the image, price and lock views of one inventory row, looked up once when the row is
     * inflated.
     */
    class InventoryItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView priceText;
        ImageView lockIcon;

        public InventoryItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.market_inv_item_iv);
            priceText = (TextView) itemView.findViewById(R.id.market_inv_item_price);
            lockIcon = (ImageView) itemView.findViewById(R.id.iv_red_lock);
        }
    }
}
