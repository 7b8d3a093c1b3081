/*
 * Shows the items of one bet as a RecyclerView list, built on VPRecyclerViewAdapter, which drives
 * onCreateItemViewHolder, onBindItemViewHolder, getDataCount and getDataViewType. The list comes
 * from the first entry of the given BetDetailUserBet. Each row shows the item image, the item's
 * rarity name in its rarity colour, and a win marker when the item's type reads "win". Every row
 * uses the same layout and view type 0.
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclerBetHistoryItemAdapter extends VPRecyclerViewAdapter {

    /**
     * The constructor replaces this with the list inside the bet's first entry, so the initial
     * empty list is never shown.
     */
    public List<BetDetailUserBet.ItemBean.ItemsBean> items = new ArrayList<BetDetailUserBet.ItemBean.ItemsBean>();
    private Context context;

    public RecyclerBetHistoryItemAdapter(Context context, BetDetailUserBet item){
        this.context = context;
        // Needs item.getItem() to hold at least one entry. Only the first entry's items are
        // listed.
        this.items = item.getItem().get(0).getItems();
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_bet_inventory_item, parent, false);
        vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        BetDetailUserBet.ItemBean.ItemsBean item = items.get(position);
        // The price is filled in but then made INVISIBLE, so it keeps its layout space without
        // showing.
        mHolder.price.setText(String.format(" %s",item.getPrice()));
        mHolder.price.setVisibility(View.INVISIBLE);
        // Each visibility change here is also passed to VdsAgent with the same value.
        VdsAgent.onSetViewVisibility(mHolder.price, View.INVISIBLE);
        Glide
                .with(context)
                .load(ImageUtils.getCompressWebpUrl(item.getImage(), ImageUtils.LESS_HALF_SCREEN_WIDTH))
                .dontAnimate()
                .placeholder(R.mipmap.default_vp_logo)
                .into(mHolder.icon);
        // The check ignores case, so "WIN" or "Win" also shows the marker, and getType must not be
        // null. Both branches set visibility so a recycled row never keeps the previous row's
        // marker.
        if(items.get(position).getType().equalsIgnoreCase("win")) {
            mHolder.winLogo.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mHolder.winLogo, View.VISIBLE);
        }else {
            mHolder.winLogo.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mHolder.winLogo, View.GONE);
        }
        mHolder.lockIcon.setVisibility(View.GONE);
        mHolder.rarity.setText(items.get(position).getRarity_internal_name());
        // MathUtil maps the raw rarity value to a text colour, while the label shows the internal
        // rarity name.
        mHolder.rarity.setTextColor(MathUtil.matchInvsRarityColor(context, items.get(position).getRarity()));
    }
    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Every data row reports view type 0.
        return 0;
    }


    /**
     * Looks up the row's views once, when it is created, so later binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView price;
        RelativeLayout selectLayout;
        TextView rarity;
        TextView winLogo;
        TextView dontLayout;
        ImageView lockIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.market_inv_item_iv);
            price = (TextView) itemView.findViewById(R.id.market_inv_item_price);
            selectLayout = (RelativeLayout) itemView.findViewById(R.id.market_inv_item_select_layout);
            dontLayout = (TextView) itemView.findViewById(R.id.market_inv_item_dont_layout);
            rarity = (TextView) itemView.findViewById(R.id.market_inv_item_rarity);
            winLogo = (TextView)itemView.findViewById(R.id.mine_bet_win_logo);
            lockIcon = (ImageView) itemView.findViewById(R.id.iv_red_lock);
        }
    }
}
