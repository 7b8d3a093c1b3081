/*
 * Shows inventory entries as single-type cells on a VPRecyclerViewAdapter. Each cell has a
 * leading-space price, an image from the item URL with a size suffix, the exterior name colored by
 * rarity, a locked or sent overlay, a selection layer and a red lock icon. The public items list
 * is changed through helper methods that notify the view, and image taps are passed to an optional
 * listener together with the bound position.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.torvenia.eric.R;
import com.torvenia.eric.main.inventory.bean.Inventorys;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.MathUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecyclerCPBetCSGOItemAdapter extends VPRecyclerViewAdapter {

    /**
     * Public and mutable; changes made directly to it need a notify call from the caller.
     */
    public List<Inventorys.BodyEntity.ListEntity> items = new ArrayList<>();
    public OnItemClickListener listener;
    /**
     * Used for Glide loads and string resources, so it should outlive the list it feeds.
     */
    private Context context;

    public RecyclerCPBetCSGOItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CSGOItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_inventory_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        CSGOItemViewHolder h = (CSGOItemViewHolder) holder;

        final Inventorys.BodyEntity.ListEntity entry = items.get(position);

        h.price.setText(" " + entry.getItem().getPrice());
        // Appends "/c/150x100" to the image URL and crossfades from the placeholder logo.
        Glide.with(context).load(entry.getItem().getImage_url() + "/c/150x100").transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.mipmap.default_vp_logo).into(h.image);
        h.rarity.setText(entry.getItem().getExterior_name());

        // Rarity is parsed as an integer; a non-numeric or null value is printed, and the recycled
        // cell keeps its previous text color.
        try {
            h.rarity.setTextColor(MathUtil.matchInvsCSGORarityColor(context, Integer.parseInt(entry.getItem().getRarity())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Status must be non-null; "locked" and "sent" show the overlay with their text, while
        // "normal" and any other value hide it.
        if (entry.getStatus().equals("locked")) {
            h.dontLayout.setVisibility(View.VISIBLE);
            h.dontLayout.setText(context.getResources().getString(R.string.market_inventory_dont_locked));
        } else if (entry.getStatus().equals("sent")) {
            h.dontLayout.setVisibility(View.VISIBLE);
            h.dontLayout.setText(context.getResources().getString(R.string.market_inventory_dont_sent));
        } else if (entry.getStatus().equals("normal")) {
            h.dontLayout.setVisibility(View.GONE);
        } else {
            h.dontLayout.setVisibility(View.GONE);
        }

        // Follows isSelect at bind time, so toggling selection needs a later notify to show.
        if (entry.isSelect())
            h.selectLayout.setVisibility(View.VISIBLE);
        else
            h.selectLayout.setVisibility(View.GONE);
        h.redLock.setVisibility(entry.getItem().isRedLock() ? View.VISIBLE : View.GONE);

        // A null listener makes taps do nothing; the position passed is the one captured at bind
        // time.
        h.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RecyclerCPBetCSGOItemAdapter.this.listener != null)
                    listener.onItemClick(position, entry);
            }
        });
    }

    @Override
    public int getDataViewType(int position) {
        // Always 0, so every cell uses the CSGOItemViewHolder layout.
        return 0;
    }

    /**
     * Does not notify, so the caller must refresh the view after clearing.
     */
    public void clearItems() {
        items.clear();
    }

    public void addItems(Collection<Inventorys.BodyEntity.ListEntity> collection) {
        // A null or empty collection is ignored, with no refresh.
        if (collection != null && collection.size() > 0) {
            items.addAll(collection);
            this.notifyDataSetChanged();
        }
    }

    public void addItem(Inventorys.BodyEntity.ListEntity entity) {
        // Prepends the entry and notifies only the insertion at index 0.
        items.add(0, entity);
        this.notifyItemInserted(0);
    }

    public void removeItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException; otherwise the whole list is
        // refreshed.
        items.remove(position);
        this.notifyDataSetChanged();
    }


    @Override
    public int getDataCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Inventorys.BodyEntity.ListEntity steamProductEntry);
    }

    /**
     * Caches the cell's views once so that binds avoid repeated lookups.
     */
    static class CSGOItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView price;
        RelativeLayout selectLayout;
        TextView dontLayout;
        TextView rarity;
        ImageView redLock;


        public CSGOItemViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.market_inv_item_iv);
            price = view.findViewById(R.id.market_inv_item_price);
            selectLayout = view.findViewById(R.id.market_inv_item_select_layout);
            dontLayout = view.findViewById(R.id.market_inv_item_dont_layout);
            rarity = view.findViewById(R.id.market_inv_item_rarity);
            redLock = view.findViewById(R.id.iv_red_lock);
        }
    }
}
