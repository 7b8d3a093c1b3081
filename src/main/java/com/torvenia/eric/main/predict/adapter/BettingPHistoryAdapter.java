/*
 * Shows a point-based bet history, one bet per row, on the same row layout as the item history
 * list but with the nested grid hidden. Only the first element of the bet's gold list is read; it
 * supplies the team caption, the paid amount and the win, lose or pending state with its colour
 * scheme. Amounts are formatted as whole numbers followed by " P".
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.adapter.VPRecyclerBaseListAdapter;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;

public class BettingPHistoryAdapter extends VPRecyclerBaseListAdapter<BetDetailUserBet> {
	public Context context;

	public BettingPHistoryAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return new VH(inflater.inflate(R.layout.item_betting_history_dota2, parent, false));
	}

	/**
	 * String.format is called without a locale; the lint check for that is turned off here.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	protected void bindViewHolder(int position, BetDetailUserBet betDetailUserBet, RecyclerView.ViewHolder viewHolder) {
		VH vh = (VH) viewHolder;
		vh.time.setText("");
		vh.betTitle.setText(String.format("%s %s", context.getString(R.string.quziacc_history_bet_on), betDetailUserBet.getGold().get(0).getTeam_name()));
		// %d needs getPaid to return an integral type, or format throws; a paid value of 50 shows
		// as "50 P".
		vh.betMoney.setText(String.format("%d P", betDetailUserBet.getGold().get(0).getPaid()));
		// The first gold entry and its status must be present, since neither is checked; win and
		// lose match ignoring case, and anything else is treated as pending.
		if (betDetailUserBet.getGold().get(0).getStatusX().equalsIgnoreCase("win")) {

			vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_green_top);
			vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_green_color);
			vh.betMayGetTip.setText(context.getResources().getString(R.string.betting_history_win));
			vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_green_color);
			vh.betMayGet.setText(String.format(" %d P", betDetailUserBet.getGold().get(0).getResultX()));

		} else if (betDetailUserBet.getGold().get(0).getStatusX().equalsIgnoreCase("lose")) {

			vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_red_top);
			vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_red_color);
			vh.betMayGetTip.setText(context.getResources().getString(R.string.betting_history_lose));
			vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_red_color);
			// A lost bet repeats the paid amount, while win and pending show the result amount.
			vh.betMayGet.setText(String.format(" %d P", betDetailUserBet.getGold().get(0).getPaid()));

		} else {

			vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_top);
			vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_color);
			vh.betMayGetTip.setText(context.getResources().getString(R.string.bet_may_get));
			vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_color);
			vh.betMayGet.setText(String.format(" %d P", betDetailUserBet.getGold().get(0).getResultX()));

		}
	}


	static class VH extends RecyclerView.ViewHolder {
		@BindView(R.id.item_time)
		TextView time;
		@BindView(R.id.item_bet_title)
		TextView betTitle;
		@BindView(R.id.item_bet_money)
		TextView betMoney;
		@BindView(R.id.item_may_get)
		TextView betMayGet;
		@BindView(R.id.item_may_get_tip)
		TextView betMayGetTip;
		@BindView(R.id.item_grid)
		RecyclerView itemGrid;
		@BindView(R.id.spinach_my_bet_item2_may_get_top)
		ImageView topIcon;


		public VH(View itemView) {
			super(itemView);

			ButterKnife.bind(this, itemView);
			// The grid is hidden once, when the holder is created, and this adapter never fills
			// it.
			itemGrid.setVisibility(View.GONE);
			// Mirrors the visibility change to the GrowingIO agent.
			VdsAgent.onSetViewVisibility(itemGrid, View.GONE);
		}
	}
}
