/*
 * Shows a grid of inventory items the user can pick for a bet, followed by a trailing "add item"
 * cell. Data rows come from items, and getDataCount and getDataViewType together decide whether
 * that trailing cell exists. It is appended whenever items is non-empty or the companion
 * BetInventoryInAdapter has rows. Tapping an item's image reports its position and bean to
 * ItemCheckListener, while tapping the trailing cell opens a dialog for choosing how to add items
 * and logs an analytics event. Selection and trade status are read from each bean on bind, so
 * callers change the bean and then notify.
 */
package com.torvenia.eric.main.predict.adapter;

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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.inventory.bean.InventorysEntity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BetInventoryAdapter extends VPRecyclerViewAdapter {
    /**
     * Public and mutated directly by callers. Its indices match data positions 0 to size-1, and
     * the trailing cell sits at index size.
     */
    public List<InventorysEntity.DataBean> items = new ArrayList<>();
    public ItemCheckListener listener;
    private Context context;
    /**
     * Consulted only for its item count, to keep the trailing cell when this list is empty.
     */
    private BetInventoryInAdapter inAdapter;

    public BetInventoryAdapter(Context context, BetInventoryInAdapter adapter) {
        this.context = context;
        this.inAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a data cell, and any other type gets the trailing add cell.
        if (viewType == 0) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.market_inventory_item, parent, false));
        } else {
            return new HelpHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.market_inventory_item_add, parent, false));
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only data rows are bound. The trailing cell sets its click handler in its constructor
        // and needs no per-position data.
        if (getDataViewType(position) == 0) {
            bindViewHolder((ViewHolder) holder, items.get(position));
        }
    }

    private void bindViewHolder(ViewHolder holder, InventorysEntity.DataBean bean) {
        holder.bind(bean.getItem());
        // Locked and sent items show an overlay with a status text, while normal and unknown
        // statuses hide it. Visibility is set in every case because holders are recycled. A null
        // status throws NullPointerException in this switch.
        switch (bean.getStatusX()) {
            case "locked":
                //锁定中
                holder.dontLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.dontLayout, View.VISIBLE);
                holder.dontLayout.setText(context.getResources().getString(R.string.market_inventory_dont_locked));
                break;
            case "sent":
                //已交易
                holder.dontLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.dontLayout, View.VISIBLE);
                holder.dontLayout.setText(context.getResources().getString(R.string.market_inventory_dont_sent));
                break;
            case "normal":
                //正常
                holder.dontLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.dontLayout, View.GONE);
                break;
            default:
                holder.dontLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.dontLayout, View.GONE);
                break;
        }

        // The selection overlay follows the bean's isSelect flag and is set both ways for recycled
        // holders.
        if (bean.isSelect()) {
            holder.selectLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.selectLayout, View.VISIBLE);
        } else {
            holder.selectLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.selectLayout, View.GONE);
        }
        // The listener and adapter position are read at click time, so a listener set after
        // binding still works. The position is RecyclerView.NO_POSITION if the row has left the
        // adapter.
        holder.image.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (listener != null) {
                listener.ItemCheck(holder.getAdapterPosition(), bean);
            }
        });
    }

    /**
     * Empties the list without notifying, so the old rows stay on screen until a later notify,
     * such as the one in addAll.
     */
    public void clear() {
        items.clear();
    }

    public void addAll(Collection<InventorysEntity.DataBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inserts at the top and notifies only that insertion, so existing rows shift down by one.
     */
    public void addFirst(InventorysEntity.DataBean dataBean) {
        items.add(0, dataBean);
        notifyItemInserted(0);
    }

    /**
     * Out-of-range positions are ignored. For example, with 3 items, pos 3 or -1 does nothing.
     */
    public void removeAt(int pos) {
        if (pos >= items.size()) {
            return;
        }
        if (pos < 0) {
            return;
        }
        items.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        if (items.size() > 0) {
            return items.size() + 1;
        } else {
            if (inAdapter != null && inAdapter.getItemCount() > 0) {
                return items.size() + 1;
            } else {
                return items.size();
            }
        }
    }

    @Override
    public int getDataViewType(int pos) {
        int type;
        if (pos == items.size()) {
            type = 1;
        } else {
            type = 0;
        }
        return type;
    }

    /**
     * The trailing cell. Tapping it opens the dialog for choosing how to add items and logs the
     * add-item analytics event.
     */
    public static class HelpHolder extends RecyclerView.ViewHolder {
        public HelpHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.cl).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    DialogUtils.showChooseStoreWayDialog(itemView.getContext());
                    AnalyticsTracker.onEvent("Predictions_Details_Bet_AddItem");
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout selectLayout;
        ImageView image;
        TextView price, rarity, dontLayout;
        ImageView lockIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.market_inv_item_iv);
            price = itemView.findViewById(R.id.market_inv_item_price);
            selectLayout = itemView.findViewById(R.id.market_inv_item_select_layout);
            dontLayout = itemView.findViewById(R.id.market_inv_item_dont_layout);
            rarity = itemView.findViewById(R.id.market_inv_item_rarity);
            lockIcon = itemView.findViewById(R.id.iv_red_lock);
        }

        /**
         * Shows the price with a leading space and loads the image with a placeholder and
         * cross-fade. The lock icon is always hidden, and the rarity text is coloured from the
         * item's rarity value.
         */
        public void bind(InventorysEntity.DataBean.ItemBean item) {
            price.setText(String.format(" %s", item.getPrice()));
            Glide.with(itemView.getContext())
                    .load(ImageUtils.getCompressWebpUrl(item.getImage()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.mipmap.default_vp_logo)
                    .into(image);
            lockIcon.setVisibility(View.GONE);
            rarity.setText(item.getRarity_internal_name());
            rarity.setTextColor(MathUtil.matchInvsRarityColor(itemView.getContext(), item.getRarity()));
        }
    }

    /**
     * May be called at any time, because click handlers read the field when tapped.
     */
    public void setListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    public interface ItemCheckListener {
        void ItemCheck(int pos, InventorysEntity.DataBean item);
    }
}
