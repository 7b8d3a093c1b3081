/*
 * Binds exchange-history rows: the first detail entry supplies the picture, rarity colour, quality
 * label and name, and the record itself supplies the amount, time, status, count and expiry
 * countdown. The status picks the status colour, whether the countdown stays, and whether an error
 * message row replaces the divider. Views whose content varies by record are reset or hidden on
 * each bind, so reused rows carry nothing over, and a tap opens the exchange screen for the
 * record's id.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.inventory.bean.InventorysSteamHistory;
import com.torvenia.eric.main.inventory.ui.activity.InventoryExchangeActivity;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.TimeUtils;

public class InventorySteamHistoryAdapter extends BaseQuickAdapter<InventorysSteamHistory.Data, BaseViewHolder> {

    public InventorySteamHistoryAdapter() {
        super(R.layout.item_inventory_steam_history);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InventorysSteamHistory.Data item) {
        bindHistoryItem(baseViewHolder, item);
    }

    protected void bindHistoryItem(BaseViewHolder holder, InventorysSteamHistory.Data item) {
        // With an empty detail list the image, quality and name views are cleared by this bind.
        if (item.getDetail().size() > 0) {
            Glide.with(mContext)
                    .load(ImageUtils.getCompressWebpUrl(item.getDetail().get(0).getItem().getImage()))
                    .dontAnimate()
                    .into((ImageView) holder.getView(R.id.iv_item));

            // Colours come from static lookups on InventoryItemSteamAdapter; the quality label
            // uses the rarity internal name when the slot equals "none" in any letter case,
            // otherwise the slot name.
            holder.setBackgroundRes(R.id.iv_quality, InventoryItemSteamAdapter.rarityColorRes(item.getDetail().get(0).getItem().getRarity_name()));

            holder.setText(R.id.tv_quality, item.getDetail().get(0).getItem().getSlot().equalsIgnoreCase("none")?
                    item.getDetail().get(0).getItem().getRarity_internal_name():
                    item.getDetail().get(0).getItem().getSlot_name());

            holder.setTextColor(R.id.tv_quality, ContextCompat.getColor(holder.itemView.getContext(), InventoryItemSteamAdapter.wearColorRes(item.getDetail().get(0).getItem().getSlot())));
            holder.setText(R.id.tv_item_name, item.getDetail().get(0).getItem().getName());
        } else {
            Glide.with(mContext).clear(holder.<View>getView(R.id.iv_item));
            holder.setImageDrawable(R.id.iv_item, null);
            holder.setBackgroundRes(R.id.iv_quality, 0);
            holder.setText(R.id.tv_quality, "");
            holder.setText(R.id.tv_item_name, "");
        }

        // total is in hundredths and is shown through double division, so 1234 shows as "12.34"
        // and 100 as "1.0".
        holder.setText(R.id.tv_diamond_number,(item.getTotal()*1d/100)+"");
        holder.setText(com.torvenia.esports.R.id.tv_time, item.getCreated_at());
        // The int status is turned into a string to match getStatusText's cases.
        holder.setText(com.torvenia.esports.R.id.tv_status, getStatusText(holder.itemView.getContext(),String.valueOf(item.getStatus())));



        // A count appears only above 1; a single-item exchange clears the label.
        if (item.getNum()>1){
            holder.setText(R.id.tv_exchange_number,String.format(mContext.getString(R.string.inventory_steam_diamond_exchange_num),item.getNum()));
        } else {
            holder.setText(R.id.tv_exchange_number,"");
        }



        // expire is compared in epoch seconds; the countdown gets the seconds left at bind time,
        // so an expiry 3600 s ahead passes 3600, and it changes only when the row is bound again.
        if (item.getExpire()>System.currentTimeMillis()/1000){
            holder.setVisible(R.id.tv_expire,true);
            holder.setText(R.id.tv_expire, TimeUtils.getHourTime(item.getExpire()-System.currentTimeMillis()/1000));
        } else {
            holder.setGone(R.id.tv_expire,false);
        }

        // Reset before the status checks: message row hidden, divider shown; only status 5 with a
        // non-empty error text swaps them.
        holder.setGone(R.id.ll_message,false);
        holder.setGone(com.torvenia.esports.R.id.line, true);

        // Status 5 shows red and drops the countdown; -1 through 4 show orange and keep it; any
        // other value shows grey and drops it.
        if (item.getStatus() == 5) {
            holder.setTextColor(com.torvenia.esports.R.id.tv_status, ContextCompat.getColor(holder.itemView.getContext(), R.color.color_ff513a));
            holder.setGone(R.id.tv_expire,false);
            if (!TextUtils.isEmpty(item.getError_msg())) {
                holder.setText(R.id.tv_message, item.getError_msg());
                holder.setGone(R.id.ll_message,true);
                holder.setGone(com.torvenia.esports.R.id.line, false);
            }
        } else if(item.getStatus() == -1 || item.getStatus() == 0 || item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4) {
            holder.setTextColor(com.torvenia.esports.R.id.tv_status, ContextCompat.getColor(holder.itemView.getContext(), R.color.color_ffa914));
        } else {
            holder.setTextColor(com.torvenia.esports.R.id.tv_status, ContextCompat.getColor(holder.itemView.getContext(), R.color.color_a0a0a0));
            holder.setGone(R.id.tv_expire,false);
        }

        holder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            InventoryExchangeActivity.Companion.startWithExchangeId(holder.itemView.getContext(),item.getId());
        });
    }


    /**
     * Maps statuses -1 to 6 to their strings; any other value falls back to the text for 0, so an
     * unknown 7 reads the same as 0.
     */
    private String getStatusText(Context context,String status){
        switch (status){
            case "-1":
                return context.getString(R.string.inventory_steam_offer_status_01);
            case "0":
                return context.getString(R.string.inventory_steam_offer_status_0);
            case "1":
                return context.getString(R.string.inventory_steam_offer_wait);
            case "2":
                return context.getString(R.string.inventory_steam_offer_status_2);
            case "3":
                return context.getString(R.string.inventory_steam_offer_status_3);
            case "4":
                return context.getString(R.string.inventory_steam_offer_status_4);
            case "5":
                return context.getString(R.string.inventory_steam_offer_status_5);
            case "6":
                return context.getString(R.string.inventory_steam_offer_status_6);
        }

        return context.getString(R.string.inventory_steam_offer_status_0);
    }


}
