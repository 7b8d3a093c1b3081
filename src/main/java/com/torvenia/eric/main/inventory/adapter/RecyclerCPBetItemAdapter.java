/*
 * Shows bet inventory cells followed by an optional trailing "add" cell that opens the
 * store-choice dialog and logs an analytics event. getDataCount adds that cell when items exist or
 * the linked BetInventoryInAdapter has any items, unless hideAddItem is set. getDataViewType marks
 * only the position just past the last item as type 1. onCreateItemViewHolder and
 * onBindItemViewHolder build and fill the two holder types accordingly.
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
import com.bumptech.glide.RequestBuilder;
import com.torvenia.eric.R;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.inventory.bean.Inventorys;
import com.torvenia.eric.main.predict.adapter.BetInventoryInAdapter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecyclerCPBetItemAdapter extends VPRecyclerViewAdapter {

    public List<Inventorys.BodyEntity.ListEntity> items = new ArrayList<>();
    public BetItemClickListener listener;
    /**
     * When true, the add cell is left out of the count, every holder uses the item layout, and the
     * rarity label is hidden.
     */
    private boolean hideAddItem = false;
    private Context context;
    /**
     * Set only by the first constructor; with the second it stays null, so an empty list then
     * shows no add cell.
     */
    private BetInventoryInAdapter inventoryAdapter;

    public RecyclerCPBetItemAdapter(Context context, BetInventoryInAdapter inventoryAdapter) {
        this.context = context;
        this.inventoryAdapter = inventoryAdapter;
    }

    public RecyclerCPBetItemAdapter(Context context, boolean hideAddItem) {
        this.context = context;
        this.hideAddItem = hideAddItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // With hideAddItem set, the count never reaches items.size() + 1, and this check also
        // keeps the item layout for any type.
        if (viewType == 0 || hideAddItem) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_inventory_item, parent, false));
        }
        return new HelpHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_inventory_item_add, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The add cell needs no per-bind work because its click is wired in the HelpHolder
        // constructor.
        if (getDataViewType(position) == 0) {
            ViewHolder h = (ViewHolder) holder;
            final Inventorys.BodyEntity.ListEntity entry = items.get(position);
            // onlyIcon true selects the rarity name and matchInvsRarityColor, and hideAddItem
            // doubles as the hide-rarity flag.
            h.bind(entry.getItem(), true, hideAddItem);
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

            if (entry.isSelect())
                h.selectLayout.setVisibility(View.VISIBLE);
            else
                h.selectLayout.setVisibility(View.GONE);

            h.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RecyclerCPBetItemAdapter.this.listener != null)
                        listener.onItemClick(h.getAdapterPosition(), entry);
                }
            });
        }
    }

    @Override
    public int getDataViewType(int position) {
        // With 3 items, positions 0 to 2 are type 0 and position 3, the add cell, is type 1.
        return position == items.size() ? 1 : 0;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(Collection<Inventorys.BodyEntity.ListEntity> collection) {
        // The collection must be non-null, since addAll throws on null; the whole list is
        // refreshed.
        items.addAll(collection);
        this.notifyDataSetChanged();
    }

    public void addItem(Inventorys.BodyEntity.ListEntity entity) {
        // The first item can bring the add cell along with it.
        int count = getDataCount();
        items.add(0, entity);
        // With hideAddItem off and an empty list with no inventory, the count goes from 0 to 2, so
        // two cells are inserted; with 4 items it goes from 5 to 6 and one is inserted.
        this.notifyItemRangeInserted(0, getDataCount() - count);
    }

    public void removeItem(int position) {
        // A full refresh covers the add cell disappearing when the last item is removed.
        items.remove(position);
        this.notifyDataSetChanged();
    }


    @Override
    public int getDataCount() {
        // With 2 items the count is 3; with 0 items and an inventory adapter holding 5, the count
        // is 1, the add cell alone; with 0 items and no adapter, it is 0.
        if (hideAddItem) {
            return items.size();
        }
        if (items.size() > 0) {
            return items.size() + 1;
        }else {
            if (inventoryAdapter != null && inventoryAdapter.getItemCount() > 0) {
                return items.size() + 1;
            }else {
                return items.size();
            }
        }
    }

    public void setOnItemClickListener(BetItemClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView price;
        RelativeLayout selectLayout;
        TextView dontLayout;
        TextView rarity;
        ImageView redLock;


        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.market_inv_item_iv);
            price = view.findViewById(R.id.market_inv_item_price);
            selectLayout = view.findViewById(R.id.market_inv_item_select_layout);
            dontLayout = view.findViewById(R.id.market_inv_item_dont_layout);
            rarity = view.findViewById(R.id.market_inv_item_rarity);
            redLock = view.findViewById(R.id.iv_red_lock);
        }

        /**
         * onlyIcon picks rarity name with rarity color, or exterior name with CSGO rarity color.
         * The text is set before parsing, so a bad rarity value leaves the new text with the old
         * color.
         */
        public void bind(Inventorys.BodyEntity.ListEntity.ItemEntity entity, boolean onlyIcon, boolean hideRarity) {

            price.setText(" " + entity.getPrice());
            RequestBuilder requestBuilder = Glide.with(itemView.getContext()).load(ImageUtils.getCompressWebpUrl(entity.getVp_image_url())).dontAnimate().placeholder(R.mipmap.default_vp_logo);
            requestBuilder.into(image);
            rarity.setVisibility(hideRarity ? View.GONE : View.VISIBLE);
            redLock.setVisibility(entity.isRedLock() ? View.VISIBLE : View.GONE);
            try {

                if (onlyIcon) {
                    rarity.setText(entity.getRarity_name());
                    rarity.setTextColor(MathUtil.matchInvsRarityColor(itemView.getContext(), Integer.parseInt(entity.getRarity())));
                } else {
                    rarity.setText(entity.getExterior_name());
                    rarity.setTextColor(MathUtil.matchInvsCSGORarityColor(itemView.getContext(), Integer.parseInt(entity.getRarity())));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class HelpHolder extends RecyclerView.ViewHolder {
        public HelpHolder(View itemView) {
            super(itemView);
            // The click is set once per holder because the add cell carries no row data; it opens
            // the dialog and then records the event.
            itemView.findViewById(R.id.cl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showChooseStoreWayDialog(itemView.getContext());
                    AnalyticsTracker.onEvent("Predictions_Details_Bet_AddItem");
                }
            });
        }
    }


    public interface BetItemClickListener {
        void onItemClick(int position, Inventorys.BodyEntity.ListEntity steamProductEntry);
    }
}
