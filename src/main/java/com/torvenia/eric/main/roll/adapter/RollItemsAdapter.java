/*
 * RecyclerView adapter for roll prize items that can be collapsed to the first eight or expanded
 * to show all. Each item carries an is_show flag: setItems marks the first eight as shown,
 * setCollapsed re-marks the whole list, and getDataCount reports how many are shown. As a result
 * only a leading part of the list is bound. bindItem fills a cell from the nested item, then sets
 * status, price and rarity visibility from the item's roll status.
 */
package com.torvenia.eric.main.roll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.roll.bean.RollDItems;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RollItemsAdapter extends VPRecyclerViewAdapter {
    private Context context;
    private List<RollDItems.DataBean> items = new ArrayList<>();

    public void setItems(List<RollDItems.DataBean> items) {
        this.items = markVisibleItems(items);
        notifyDataSetChanged();
    }

    /**
     * Writes the flag into the given beans and returns the same list. For 10 items, indexes 0 to 7
     * are shown and 8 and 9 are hidden.
     */
    private List<RollDItems.DataBean> markVisibleItems(List<RollDItems.DataBean> items){
        for(int i = 0; i < items.size(); i++){

            // 默认显示前8个
            if (8 > i) {
                items.get(i).setIs_show(true);
            }else{
                items.get(i).setIs_show(false);
            }

        }

        return items;
    }

    /**
     * false shows every item and true restores the eight-item limit, and all rows are rebound
     * afterwards. With 12 items, collapsing drops the count from 12 to 8.
     */
    public boolean setCollapsed(boolean collapsed) {
        for (int i = 0; i < items.size(); i++) {

            if (!collapsed) {
                items.get(i).setIs_show(true);
            }else{
                if (8 > i) {
                    items.get(i).setIs_show(true);
                }else{
                    items.get(i).setIs_show(false);
                }
            }
        }
        notifyDataSetChanged();
        return false;
    }

    public RollItemsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.market_inventory_item, parent, false)
        );

        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions index the full list directly. This relies on the shown items being the leading
        // ones, as setItems and setCollapsed arrange.
        bindItem((ViewHolder) holder, items.get(position));
    }

    private void bindItem(ViewHolder holder, RollDItems.DataBean item) {
        // bind runs first, so the visibility calls below replace the rarity visibility it chose.
        holder.bind(item.getItem(),item.isRedLock());
        // Status 1 shows the roll_items_status_out text and hides price and rarity. Any other
        // status hides the status text and shows price and rarity.
        if(item.getRoll_item_status() == 1 ) {
            holder.statusText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.statusText, View.VISIBLE);
            holder.statusText.setText(context.getResources().getString(R.string.roll_items_status_out));


            holder.rarityText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rarityText, View.GONE);
            holder.priceText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.priceText, View.GONE);
        } else {
            holder.statusText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.statusText, View.GONE);
            holder.priceText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.priceText, View.VISIBLE);
            holder.rarityText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rarityText, View.VISIBLE);
        }


    }

    /**
     * Added items keep whatever is_show value they already have, and getDataCount counts only
     * those marked shown.
     */
    public void addItems(Collection<RollDItems.DataBean> addItems) {
        this.items.addAll(addItems);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        int count = 0;
        // Counts shown items with a full pass over the list on every call.
        for(RollDItems.DataBean item : items) {
            if(item.isIs_show()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }


    /**
     * Holds the views of one market_inventory_item cell, looked up once when the holder is
     * created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView priceText;
        RelativeLayout selectLayout;
        TextView statusText;
        TextView rarityText;
        ImageView lockIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.market_inv_item_iv);
            priceText = itemView.findViewById(R.id.market_inv_item_price);
            selectLayout = itemView.findViewById(R.id.market_inv_item_select_layout);
            statusText = itemView.findViewById(R.id.market_inv_item_dont_layout);
            rarityText = itemView.findViewById(R.id.market_inv_item_rarity);
            lockIcon = itemView.findViewById(R.id.iv_red_lock);
        }

        /**
         * The price text gets a leading space, MathUtil picks the rarity colour from the rarity,
         * and the lock icon shows only when isRedLocked is true.
         */
        public void bind(RollDItems.DataBean.ItemBean item,boolean isRedLocked) {
            priceText.setText(" " + item.getPrice());
            Glide.with(itemView.getContext())
                    .load(ImageUtils.getCompressWebpUrl(item.getImage()))
                    .dontAnimate()
                    .placeholder(R.mipmap.default_vp_logo).into(icon);
            rarityText.setText(item.getRarity_internal_name());
            rarityText.setTextColor(MathUtil.matchInvsRarityColor(itemView.getContext(), item.getRarity()));
            lockIcon.setVisibility(isRedLocked? View.VISIBLE:View.GONE);
            // Items whose appid, turned into text, equals 57808 get no rarity label.
            if ("57808".equals("" + item.getAppid())) {
                rarityText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rarityText, View.GONE);
            } else {
                rarityText.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rarityText, View.VISIBLE);
            }

        }
    }
}
