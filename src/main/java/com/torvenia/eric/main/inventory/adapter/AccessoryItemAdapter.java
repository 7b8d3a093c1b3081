/*
 * Feeds a flat list of inventory item entities into a RecyclerView, inflating
 * market_inventory_item for each cell and passing the row's entity to
 * RecyclerCPBetItemAdapter.ViewHolder to draw. The owner supplies the list through setItems, which
 * redraws every cell. The selectable flag given at construction goes unchanged into every bind,
 * together with a fixed false.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.inventory.bean.Inventorys;

import java.util.List;

/**
 * 描述：饰品浏览库存界面的饰品详单格子*
 */

public class AccessoryItemAdapter extends RecyclerView.Adapter {
    /**
     * Fixed for the adapter's life and passed as the second argument of every holder bind.
     */
    private final boolean selectable;
    private List<Inventorys.BodyEntity.ListEntity.ItemEntity> items;

    public AccessoryItemAdapter(boolean selectable) {
        super();
        this.selectable = selectable;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear only after another
     * notify.
     */
    public void setItems(final List<Inventorys.BodyEntity.ListEntity.ItemEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemViewHolder((RecyclerCPBetItemAdapter.ViewHolder) viewHolder, position);
    }

    public RecyclerCPBetItemAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerCPBetItemAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_inventory_item, parent, false));
    }

    public void bindItemViewHolder(RecyclerCPBetItemAdapter.ViewHolder vh, int position) {
        // position indexes the list set by setItems directly, so it must lie within that list.
        final List<Inventorys.BodyEntity.ListEntity.ItemEntity> items = this.items;
        vh.bind(items.get(position), selectable, false);
    }

    @Override
    public int getItemCount() {
        // Before the first setItems call, or after setItems(null), the list is null and the grid
        // shows no cells.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

}
