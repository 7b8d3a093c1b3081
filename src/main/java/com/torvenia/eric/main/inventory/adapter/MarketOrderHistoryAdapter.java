/*
 * Binds one market order history row per MarketOrderHistory.Data entry into a quick-adapter
 * layout. Each row shows a price with its unit, the item image, a quality label whose text and
 * color depend on the game id string, the name, the date and a status area. The mode passed to the
 * constructor, the order's status code and its expiry in epoch seconds decide which of the
 * countdown, status text, quantity badge and accept button appear. Row taps and accept taps both
 * go to the OrderActionListener given at construction.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.inventory.bean.MarketOrderHistory;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;
import com.torvenia.eric.utils.StringUtils;
import com.torvenia.eric.utils.TimeUtils;

public class MarketOrderHistoryAdapter extends BaseQuickAdapter<MarketOrderHistory.Data, BaseViewHolder> {

    /**
     * Called without a null check on every row tap and accept tap, so a non-null listener is
     * required.
     */
    private OrderActionListener listener;
    /**
     * Compared against "730" and "570" to pick the quality badge and label rules; it must be
     * non-null because equals is called on it.
     */
    private String gameId;

    /**
     * Values 0, 3 and 4 select status-area layouts in bindOrder; any other value hides both the
     * accept button and the countdown.
     */
    private int mode;

    @Override
    protected void convert(BaseViewHolder holder, MarketOrderHistory.Data data) {
        // bindOrder is protected, so a subclass can replace the row binding while convert stays
        // the entry point.
        bindOrder(holder, data);
    }

    public MarketOrderHistoryAdapter(String gameId, int mode, OrderActionListener listener) {
        super(R.layout.item_revision_inventory_steam_history);
        this.mode = mode;
        this.listener = listener;
        this.gameId = gameId;
    }

    protected void bindOrder(BaseViewHolder holder, MarketOrderHistory.Data data) {
        // Type 1 shows the total as a formatted number with a "P" suffix and hides the diamond;
        // any other type shows the diamond and the total divided by 100, so 1250 becomes "12.5".
        if (data.getType() == 1) {
            holder.getView(R.id.iv_diamond).setVisibility(View.GONE);
            holder.setText(R.id.mPriceTv, StringUtils.formatNumber(String.valueOf(data.getTotal())) + "P");
        } else {
            holder.getView(R.id.iv_diamond).setVisibility(View.VISIBLE);
            holder.setText(R.id.mPriceTv, data.getTotal() / 100d + "");
        }
        RequestBuilder requestBuilder = Glide.with(mContext)
                .load(ImageUtils.getCompressWebpUrl(data.getItem().getImage()))
                .dontAnimate();

        requestBuilder.into((ImageView) holder.getView(R.id.iv_item));
        // The quality badge shows only for "730" and is removed otherwise, though its background
        // is still set below for every game.
        if (gameId.equals("730")) {
            holder.setVisible(R.id.iv_quality, true);
        } else {
            holder.setGone(R.id.iv_quality, false);
        }

        holder.setBackgroundRes(R.id.iv_quality, InventoryItemSteamAdapter.rarityColorRes(data.getItem().getRarity_name()));
        // For "570" the label is the internal rarity name colored by rarity. Otherwise it is the
        // slot name, or the internal rarity name when the slot is "none" in any case, colored by
        // wear for "730" and by rarity class for the rest.
        if (gameId.equals("570")) {
            holder.setText(R.id.tv_quality, data.getItem().getRarity_internal_name());
            holder.setTextColor(R.id.tv_quality, MathUtil.matchInvsRarityColor(mContext, data.getItem().getRarity()));
        } else if (gameId.equals("730")){
            holder.setText(R.id.tv_quality, data.getItem().getSlot().equalsIgnoreCase("none") ? data.getItem().getRarity_internal_name(): data.getItem().getSlot_name());
            holder.setTextColor(R.id.tv_quality, ContextCompat.getColor(holder.itemView.getContext(), InventoryItemSteamAdapter.wearColorRes(data.getItem().getSlot())));
        } else {
            holder.setText(R.id.tv_quality, data.getItem().getSlot().equalsIgnoreCase("none") ?data.getItem().getRarity_internal_name() : data.getItem().getSlot_name());
            holder.setTextColor(R.id.tv_quality, MathUtil.matchDibColor(mContext, data.getItem().getRarity_class()));
        }
        holder.setText(R.id.mNameTv, data.getItem().getName());
        holder.setText(R.id.mDateTimeTv, data.getCreated_at());

        // The orange color and empty background are reset on every bind because mode 3 may set a
        // red or green badge and rows are recycled.
        holder.setText(R.id.mStatusTv, data.getStatus_msg());
        TextView mStatusTv = holder.getView(R.id.mStatusTv);
        mStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa914));
        mStatusTv.setBackground(null);
        // The countdown shows only for status -1, 0, 1 or 4, in mode 0, while the expiry is still
        // ahead of now in seconds; for example, expire = now + 3600 passes 3600 to getHourTime2.
        if (((data.getStatus() == -1) || (data.getStatus() == 0) || (data.getStatus() == 1) || (data.getStatus() == 4))
                && mode == 0 && data.getExpire() > System.currentTimeMillis() / 1000) {
            holder.setGone(R.id.mAcceptOfferTv, false);
            holder.setVisible(R.id.mExpireTv, true);
            holder.setText(R.id.mExpireTv, TimeUtils.getHourTime2(data.getExpire() - System.currentTimeMillis() / 1000));
        } else {
            if (mode == 4) {
                // In mode 4, status 4 swaps the status text for the countdown plus accept button;
                // here the expiry is not compared with the current time.
                if (data.getStatus() == 4) {
                    //仅展示要倒计时也有accpet按钮的
                    holder.setText(R.id.mExpireTv, TimeUtils.getHourTime2(data.getExpire() - System.currentTimeMillis() / 1000));
                    holder.setVisible(R.id.mExpireTv, true);
                    holder.setVisible(R.id.mAcceptOfferTv, true);
                    holder.setGone(R.id.mStatusTv, false);
                } else {
                    holder.setGone(R.id.mExpireTv, false);
                    holder.setVisible(R.id.mStatusTv, true);
                    holder.setGone(R.id.mAcceptOfferTv, false);
                }
            } else if (mode == 3) {
                holder.setGone(R.id.mAcceptOfferTv, false);
                // Status 5 gets a red badge and 6 a green one; other statuses keep the orange
                // reset above.
                if (data.getStatus() == 5) {
                    mStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff513a));
                    mStatusTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_radius_3_ff513a_alaph10));
                } else if (data.getStatus() == 6) {
                    mStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_60b21d));
                    mStatusTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_radius_3_60b21d_alaph10));
                }
                mStatusTv.setText(data.getStatus_msg());
                holder.setGone(R.id.mExpireTv, false);
                // The quantity badge shows as "x3" for num 3 and is hidden when num is 1 or less.
                if (data.getNum() > 1) {
                    holder.setText(R.id.mNumTv, "x" + data.getNum());
                    holder.setVisible(R.id.mNumTv, true);
                } else {
                    holder.setGone(R.id.mNumTv, false);
                }
            } else {
                holder.setGone(R.id.mAcceptOfferTv, false);
                holder.setGone(R.id.mExpireTv, false);
            }
        }


        // Both listeners are replaced on every bind so that a recycled row reports the data it
        // currently shows.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                listener.onOrderClick(data);
            }
        });
        holder.getView(R.id.mAcceptOfferTv).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                listener.onAcceptOffer(data.getId());
            }
        });

    }

    /**
     * Maps string status codes to labels: "-1", "0" and "1" share one label, and any unknown code
     * falls back to the default offer status string.
     */
    private String getStatusText(Context context, String status) {
        switch (status) {
            case "-1":
            case "0":
            case "1":
                return context.getString(R.string.market_wait_status_3);
            case "2":
                return context.getString(R.string.market_wait_status_4);
            case "3":
                return context.getString(R.string.market_wait_status_5);
            case "4":
                return context.getString(R.string.market_wait_status_6);
            case "5":
                return context.getString(R.string.market_wait_status_7);
            case "6":
                return context.getString(R.string.market_wait_status_8);
        }
        return context.getString(R.string.inventory_steam_offer_status_0);
    }

    /**
     * onAcceptOffer receives only the order id, while onOrderClick receives the whole row data.
     */
    public interface OrderActionListener {
        void onAcceptOffer(int offerId);

        void onOrderClick(MarketOrderHistory.Data data);
    }
}
