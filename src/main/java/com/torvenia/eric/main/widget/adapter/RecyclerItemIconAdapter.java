/*
 * Binds betting-history item entries into a grid or list of item tiles. It uses the base adapter's
 * onCreateItemViewHolder and onBindItemViewHolder hooks, with a single view type. Each tile loads
 * the item image, shows a win marker and a red-lock icon from the entry's flags, and sets rarity
 * text and color. The color table depends on whether the adapter was built for Dota 2 or CS:GO.
 */
package com.torvenia.eric.main.widget.adapter;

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
import com.torvenia.eric.main.predict.bean.BettingHistoryDOTA2;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecyclerItemIconAdapter extends VPRecyclerViewAdapter {

    private Context context;
    private boolean isDota2;

    /**
     * The constructor replaces this default with the caller's list reference. Both sides then
     * share one list, and clear and addAll change the caller's list too.
     */
    public List<BettingHistoryDOTA2.BodyEntity.ItemHistoryEntity> stocks = new ArrayList<>();

    public RecyclerItemIconAdapter(Context context ,List<BettingHistoryDOTA2.BodyEntity.ItemHistoryEntity> itemHistory, boolean isDota2) {
        this.context = context;
        this.isDota2 = isDota2;
        this.stocks = itemHistory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_bet_inventory_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData((ViewHolder)holder, stocks.get(position));
    }

    private void bindData(final ViewHolder holder, final BettingHistoryDOTA2.BodyEntity.ItemHistoryEntity historyEntity) {
        // 列表内容
        holder.bindData(historyEntity, isDota2);
    }

    public  static class ViewHolder extends RecyclerView.ViewHolder {
        // 装备Icon
        ImageView invIcon;
        // 装备Cost
        TextView invPrice;
        /**
         * Rarity text and color are filled in, but the view is always set INVISIBLE during
         * binding.
         */
        TextView invRarity;

        TextView winLogo;
        ImageView redLockIv;
        RelativeLayout invSelected;
        TextView invInvalidTx;


        public ViewHolder(View itemView)
        {
            super(itemView);
            invIcon = (ImageView) itemView.findViewById(R.id.market_inv_item_iv);
            invPrice = (TextView) itemView.findViewById(R.id.market_inv_item_price);
            invSelected = (RelativeLayout) itemView.findViewById(R.id.market_inv_item_select_layout);
            invInvalidTx = (TextView)itemView.findViewById(R.id.market_inv_item_dont_layout);
            invRarity = (TextView) itemView.findViewById(R.id.market_inv_item_rarity);
            winLogo = (TextView) itemView.findViewById(R.id.mine_bet_win_logo);
            redLockIv = (ImageView) itemView.findViewById(R.id.iv_red_lock);
        }

        /**
         * Every visibility is set on each bind because holders are recycled. Leaving one unset
         * would carry a previous item's state into this tile.
         */
        public void bindData(BettingHistoryDOTA2.BodyEntity.ItemHistoryEntity historyEntity, boolean isDota2) {
            // 隐藏Price
            invPrice.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(invPrice, View.INVISIBLE);
            invRarity.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(invRarity, View.INVISIBLE);
            // Icon下载
            Glide.with(itemView.getContext())
                    .load(ImageUtils.getCompressWebpUrl(historyEntity.getMatch_item().getFull_image_url()))
                    .dontAnimate()
                    .placeholder(R.mipmap.default_vp_logo)
                    .into(invIcon);
            // Compares the type with "win" ignoring case, so WIN or Win also shows the marker. A
            // null type would throw here.
            if (historyEntity.getMatch_item().getType().equalsIgnoreCase("win")) {
                winLogo.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(winLogo, View.VISIBLE);
            } else {
                winLogo.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(winLogo, View.GONE);
            }
            redLockIv.setVisibility(historyEntity.getMatch_item().isRedLock() ?  View.VISIBLE : View.GONE);

            // Integer.parseInt throws NumberFormatException on a non-numeric rarity. That is
            // caught, and the rarity name stays set with the previous text color.
            try {
                if (isDota2) {
                    invRarity.setText(historyEntity.getMatch_item().getRarity_name());
                    // Passes the numeric rarity code to the Dota 2 color lookup.
                    invRarity.setTextColor(MathUtil.matchInvsRarityColor(itemView.getContext(), Integer.parseInt(historyEntity.getMatch_item().getRarity())));
                } else {
                    invRarity.setText(historyEntity.getMatch_item().getRarity_name());
                    // Non-Dota 2 entries use the CS:GO color lookup instead.
                    invRarity.setTextColor(MathUtil.matchInvsCSGORarityColor(itemView.getContext(), Integer.parseInt(historyEntity.getMatch_item().getRarity())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Empties the list without notifying, so the view keeps the old rows until a later notify,
     * such as the one in addAll.
     */
    public void clear() {
        stocks.clear();
    }

    public void addAll(Collection<BettingHistoryDOTA2.BodyEntity.ItemHistoryEntity> all) {
        stocks.addAll(all);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return stocks.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Every row uses view type 0, so one holder class serves all items.
        return 0;
    }

}
