/*
 * Shows live bet records as rows of a BaseQuickAdapter backed by item_vp_bet_record, starting from
 * an empty list. For each item, convert hands off to bindData. bindData picks the game icon from
 * the match category, fills the match, score, odds and amount texts, switches the amount layout on
 * the currency, and colours the income by result. An urge-settlement button appears for bets in
 * "success" status, and its used state is stored per bet id in SPUtils.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.predict.bean.VPBetRecordModel;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.ArrayList;

public class BetEarningsLiveAdapter extends BaseQuickAdapter<VPBetRecordModel.DataBean, BaseViewHolder> {
    private Context context;

    public BetEarningsLiveAdapter(Context context) {
        // Starts with an empty ArrayList, so rows appear only once data is set on the base
        // adapter.
        super(R.layout.item_vp_bet_record, new ArrayList<>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VPBetRecordModel.DataBean item) {
        bindData(helper, item);
    }

    protected void bindData(BaseViewHolder holder, VPBetRecordModel.DataBean data) {
        // The category is matched without regard to case, in the order dota, csgo, lol, ow, kg.
        // Any other value gets the sport icon.
        holder.setImageResource(R.id.imageView52,
                data.getMatch().getCategory().equalsIgnoreCase("dota") ? R.mipmap.ic_game_dota2_small :
                        data.getMatch().getCategory().equalsIgnoreCase("csgo") ? R.mipmap.ic_game_csgo_small :
                                data.getMatch().getCategory().equalsIgnoreCase("lol") ? R.mipmap.ic_game_lol_small :
                                        data.getMatch().getCategory().equalsIgnoreCase("ow") ? R.mipmap.ic_game_ow_small :
                                                data.getMatch().getCategory().equalsIgnoreCase("kg") ? R.mipmap.ic_game_king_small : R.mipmap.ic_game_sport_small);
        holder.setText(R.id.textView115, data.getMatch().getVs());
        holder.setText(R.id.textView116, data.getCreate_date());
        // Modes 105 and 106 also append the current match score after the remark.
        if (data.getMatch().getMode() == 105 || data.getMatch().getMode() == 106) {
            holder.setText(R.id.textView117, data.getMatch().getMode_name() + "  " + data.getMatch().getMode_remark() + " " + data.getCurrent_match_score());
        } else {
            holder.setText(R.id.textView117, data.getMatch().getMode_name() + "  " + data.getMatch().getMode_remark());
        }
        holder.setText(R.id.textView119, "(" + context.getString(R.string.bet_real_time_rate) + data.getOdds() + ")");
        holder.setText(R.id.textView120, context.getString(R.string.bet_real_time_win_mine) + data.getBet_result());
        // In this holder, setGone's flag means visible, so the win line shows only when the status
        // is "settled" and is GONE otherwise.
        holder.setGone(R.id.textView120, data.getBet_status().equalsIgnoreCase("settled"));

        // Currency 1 shows the amount through an int cast, which drops any fraction, adds a "P"
        // suffix and hides both icons. Any other currency shows the raw amount and makes both
        // icons visible.
        if (data.getCurrency() == 1) {
            holder.setText(R.id.textView118, context.getString(R.string.bet_real_time_predicting) + " " + truncateText(data.getBet_option()) + "：" + (int) data.getAmount() + "P");
            holder.setGone(R.id.imageView53, false);
            holder.setGone(R.id.imageView54, false);
            holder.setText(R.id.textView121, data.getIncome_details() + "P");
        } else {
            holder.setVisible(R.id.imageView53, true);
            holder.setVisible(R.id.imageView54, true);
            holder.setText(R.id.textView118, context.getString(R.string.bet_real_time_predicting) + " " + truncateText(data.getBet_option()) + "：" + data.getAmount());
            holder.setText(R.id.textView121, data.getIncome_details());
        }

        // Only bets in "success" status show the urge button. Its enabled state and background
        // come from the per-bet flag, so recycled rows show the right state.
        if (data.getBet_status().equalsIgnoreCase("success")) {
            holder.getView(R.id.itemUrgeSettlement).setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.itemUrgeSettlement), View.VISIBLE);
            if (!SPUtils.getBoolean("preferences_prediction_urge_settlement" + data.getBet_id(), false)) {
                holder.getView(R.id.itemUrgeSettlement).setEnabled(true);
                holder.getView(R.id.itemUrgeSettlement).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_radius_3d48_ffa914));
            } else {
                holder.getView(R.id.itemUrgeSettlement).setEnabled(false);
                holder.getView(R.id.itemUrgeSettlement).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_348_eeefef));
            }
        } else {
            holder.getView(R.id.itemUrgeSettlement).setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.itemUrgeSettlement), View.GONE);
        }
        // The listener is set on every row, even when the button is GONE. The click re-checks the
        // stored flag, so the toast and the write happen once per bet id.
        holder.getView(R.id.itemUrgeSettlement).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!SPUtils.getBoolean("preferences_prediction_urge_settlement" + data.getBet_id(), false)) {
                    ToastUtils.showToast(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.predict_my_predict_record_urge_settlement_tips));
                    SPUtils.put("preferences_prediction_urge_settlement" + data.getBet_id(), true);
                    holder.getView(R.id.itemUrgeSettlement).setEnabled(false);
                    holder.getView(R.id.itemUrgeSettlement).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_348_eeefef));
                }
            }
        });
        // The income text and diamond icon turn green for a win and red for a loss, in both cases
        // only when income is non-zero. Zero income or any other result falls through to grey.
        if (data.getResult().equalsIgnoreCase("win") && data.getIncome() != 0) {
            holder.setTextColor(R.id.textView121, ContextCompat.getColor(context, R.color.color_60b21d));
            holder.setImageResource(R.id.imageView54, R.mipmap.ic_diamond_small_green);

        } else if (data.getResult().equalsIgnoreCase("lose") && data.getIncome() != 0) {
            holder.setTextColor(R.id.textView121, ContextCompat.getColor(context, R.color.color_ff513a));
            holder.setImageResource(R.id.imageView54, R.mipmap.ic_diamond_small_red);
        } else {
            holder.setTextColor(R.id.textView121, ContextCompat.getColor(context, R.color.color_a0a0a0));
            holder.setImageResource(R.id.imageView54, R.mipmap.ic_diamond_small_gray);
            // Canceled bets also hide the diamond icon, which the non-P currency branch above made
            // visible.
            if (data.getBet_status().equalsIgnoreCase("canceled"))
                holder.setGone(R.id.imageView54, false);
        }
    }

    /**
     * Cuts options of 25 characters or more to their first 25 plus "...". A 30-character option
     * shows 25 characters and the ellipsis, and so does one of exactly 25. Shorter text, including
     * empty text, is returned unchanged.
     */
    private String truncateText(String text) {
        if (text.isEmpty())
            return "";
        if (text.length() < 25)
            return text;
        return text.substring(0, 25) + "...";
    }
}
