/*
 * Lists a user's diamond bets as numbered rows on top of VPRecyclerBaseListAdapter, which creates
 * rows through createViewHolder and binds them through bindViewHolder. Each row reads only the
 * first diamond entry of its BetDetailUserBet: team name, amount paid and status. A "win" status
 * colours the row green and shows the result, "lose" colours it red and shows the amount paid, and
 * any other status uses neutral colours with the result. VH fields are filled by ButterKnife.
 */
package com.torvenia.eric.main.predict.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.adapter.VPRecyclerBaseListAdapter;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;
import com.torvenia.eric.utils.StringUtils;

public class VPBettingDiamondHistoryAdapter extends VPRecyclerBaseListAdapter<BetDetailUserBet> {

    public Context context;

    public VPBettingDiamondHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * The lint warning about the default locale is suppressed, so %d is formatted with the
     * device's default locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void bindViewHolder(int pos, BetDetailUserBet ditem, RecyclerView.ViewHolder viewHolder) {
        VH holder = (VH) viewHolder;
        // Cleared on every bind so a recycled row never shows stale time text.
        holder.diamondPredictTimeTv.setText("");
        // Rows are numbered from 1, so position 0 shows "1".
        holder.indexTv.setText(String.format("%d", pos + 1));


        // Needs getDiamond() to hold at least one entry. Only its first entry is read throughout
        // this method.
        holder.betTitle.setText(String.format("%s %s", context.getString(R.string.quziacc_history_bet_on
        ), ditem.getDiamond().get(0).getTeam_name()));

        // The paid amount is cast to long, which drops any fraction, so 12.9 shows " 12".
        holder.betMoney.setText(String.format(" %d", (long) ditem.getDiamond().get(0).getPaid()));
        // Status is compared ignoring case and must not be null. Each branch sets the icon, both
        // backgrounds and both texts, so a recycled row keeps none of the previous colours.
        if (ditem.getDiamond().get(0).getStatusX().equalsIgnoreCase("win")) {
            holder.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_green_top);
            holder.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_green_color);
            holder.betMayGetTip.setText(context.getResources().getString(R.string.betting_history_win));
            holder.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_green_color);
            // The result is formatted by StringUtils.formatDouble2 and padded with trailing
            // spaces.
            holder.betMayGet.setText(String.format(" %s   ", StringUtils.formatDouble2(ditem.getDiamond().get(0).getResultX())));
        } else if (ditem.getDiamond().get(0).getStatusX().equalsIgnoreCase("lose")) {
            holder.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_red_top);
            holder.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_red_color);
            holder.betMayGetTip.setText(context.getResources().getString(R.string.betting_history_lose));
            holder.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_red_color);
            // On a loss the figure shown is the amount paid, truncated to a whole number like the
            // bet amount.
            holder.betMayGet.setText(String.format(" %d   ", (long) ditem.getDiamond().get(0).getPaid()));
        } else {
            holder.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_top);
            holder.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_color);
            holder.betMayGetTip.setText(context.getResources().getString(R.string.bet_may_get));
            holder.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_color);
            holder.betMayGet.setText(String.format(" %s   ", StringUtils.formatDouble2(ditem.getDiamond().get(0).getResultX())));
        }
    }


    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Every row inflates the same layout, attached to parent only for its layout parameters.
        return new VH(inflater.inflate(R.layout.item_betting_diamond_predict_history, parent, false));
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.vp_diamond_pre_record_item_index_tv)
        TextView indexTv;
        @BindView(R.id.vp_diamond_predict_time_tv)
        TextView diamondPredictTimeTv;
        @BindView(R.id.item_bet_title)
        TextView betTitle;
        @BindView(R.id.item_bet_money)
        TextView betMoney;
        @BindView(R.id.item_may_get)
        TextView betMayGet;
        @BindView(R.id.spinach_my_bet_item2_may_get_top)
        ImageView topIcon;
        @BindView(R.id.item_may_get_tip)
        TextView betMayGetTip;

        public VH(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields here, through the generated
            // VH_ViewBinding, before bindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
