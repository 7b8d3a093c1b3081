/*
 * RecyclerView adapter that shows reward items, each with image, price and rarity. setRewards
 * replaces the list and rebinds. onBindItemViewHolder passes each item to bindReward, which lets
 * the holder fill the cell and then forces the status text hidden and price and rarity visible.
 * Unlike RollItemsAdapter, no item is hidden or collapsed, and the lock icon is always hidden.
 */
package com.torvenia.eric.main.roll.adapter;

import android.annotation.SuppressLint;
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
import java.util.List;

public class RollRewardAdapter extends VPRecyclerViewAdapter {
    private Context context;
    /**
     * Starts empty so the adapter reports zero rows until setRewards is called.
     */
    private List<RollDItems.DataBean.ItemBean> rewards = new ArrayList<>();
    /**
     * The list must not be null, since getDataCount reads its size.
     */
    public void setRewards(List<RollDItems.DataBean.ItemBean> items){
        this.rewards = items;
        notifyDataSetChanged();
    }
    public RollRewardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent,int i) {
        ViewHolder holder = new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_roll_reward_item, parent, false)
        );

        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReward((ViewHolder) holder, rewards.get(position));
    }

    /**
     * Runs after holder.bind, so its visibility settings replace any that bind made for the same
     * views.
     */
    private void bindReward(ViewHolder holder, RollDItems.DataBean.ItemBean item) {
        holder.bind(item);
        holder.statusText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.statusText, View.GONE);
        holder.priceText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.priceText, View.VISIBLE);
        holder.rarityText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.rarityText, View.VISIBLE);
    }


    @Override
    public int getDataCount() {
        return rewards.size();
    }

    @Override
    public int getDataViewType(int i) {
        // A single view type lets any recycled cell be reused at any position.
        return 0;
    }


    /**
     * Caches the views of one item_roll_reward_item cell, each looked up once per holder.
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
         * SetTextI18n is suppressed for the price text, which is built by concatenation with a
         * leading space.
         */
        @SuppressLint("SetTextI18n")
        public void bind(RollDItems.DataBean.ItemBean item) {
            priceText.setText(" " + item.getPrice());
            Glide.with(itemView.getContext())
                    .load(ImageUtils.getCompressWebpUrl(item.getImage()))
                    .dontAnimate()
                    .placeholder(R.mipmap.default_vp_logo).into(icon);
            rarityText.setText(item.getRarity_internal_name());
            // MathUtil maps the item's rarity to a text colour.
            rarityText.setTextColor(MathUtil.matchInvsRarityColor(itemView.getContext(), item.getRarity()));
            // Rewards never show the red lock.
            lockIcon.setVisibility(View.GONE);
            // Items whose appid, as text, equals 57808 hide the rarity label, and all others show
            // it.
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
