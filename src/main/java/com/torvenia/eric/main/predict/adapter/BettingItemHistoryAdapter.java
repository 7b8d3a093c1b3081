/*
 * Binds one user bet per row into a history card: a caption naming the backed team, the amount
 * paid, a coloured win, lose or pending state with its amount, and a nested five-column grid of
 * the bet's entries. Only the first element of the bet's item list drives the caption, the amounts
 * and the state; the whole bet object is handed to the grid's adapter. Views come from a holder
 * whose fields ButterKnife fills from the row layout.
 */
package com.torvenia.eric.main.predict.adapter;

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
import com.torvenia.eric.main.widget.layoutmanager.FullyGridLayoutManager;
import com.torvenia.eric.utils.MathUtil;

public class BettingItemHistoryAdapter extends VPRecyclerBaseListAdapter<BetDetailUserBet> {
	public Context context;

	public BettingItemHistoryAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return new VH(inflater.inflate(R.layout.item_betting_history_dota2, parent, false));
	}

	@Override
	protected void bindViewHolder(int position, BetDetailUserBet betDetailUserBet, RecyclerView.ViewHolder viewHolder) {
		VH vh = (VH) viewHolder;
		// The time label is always blanked here so a recycled row shows no leftover text.
		vh.time.setText("");
		// The first entry must exist and its status must be non-null, since get(0) and
		// equalsIgnoreCase are called on them without checks.
		vh.betTitle.setText(String.format("%s %s", context.getString(R.string.quziacc_history_bet_on), betDetailUserBet.getItem().get(0).getTeam_name()));
		vh.betMoney.setText(String.format(" %s", betDetailUserBet.getItem().get(0).getPaid()));
		// Status is compared ignoring case, so "WIN" and "win" both take the green branch; any
		// value other than win or lose takes the neutral branch, which labels the amount as a
		// possible gain.
		if (betDetailUserBet.getItem().get(0).getStatusX().equalsIgnoreCase("win")) {

			vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_green_top);
			vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_green_color);
			vh.betMayGetTip.setText(context.getResources().getString(R.string.betting_history_win));
			vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_green_color);
            vh.betMayGet.setText(String.format(" %s", MathUtil.doubleResultTo2Decimal(betDetailUserBet.getItem().get(0).getResultX())));

        } else if (betDetailUserBet.getItem().get(0).getStatusX().equalsIgnoreCase("lose")) {

			vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_red_top);
			vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_red_color);
			vh.betMayGetTip.setText(context.getResources().getString(R.string.betting_history_lose));
			vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_red_color);
            // A lost bet shows the amount paid instead of the result, rounded to two decimals by
            // the same helper.
            vh.betMayGet.setText(String.format(" %s", MathUtil.doubleResultTo2Decimal(betDetailUserBet.getItem().get(0).getPaid())));

        } else {

			vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_top);
			vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_color);
			vh.betMayGetTip.setText(context.getResources().getString(R.string.bet_may_get));
			vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_color);
            vh.betMayGet.setText(String.format(" %s", MathUtil.doubleResultTo2Decimal(betDetailUserBet.getItem().get(0).getResultX())));

        }

		// A new layout manager and a new adapter are created on every bind, so the grid shows this
		// bet's entries and not those of the row's previous item.
		vh.itemGrid.setLayoutManager(new FullyGridLayoutManager(context, 5));
		RecyclerBetHistoryItemAdapter dataAdapter = new RecyclerBetHistoryItemAdapter(context, betDetailUserBet);
		vh.itemGrid.setAdapter(dataAdapter);
	}


	/**
	 * ButterKnife.bind in the constructor fills every annotated field and fails if one of the
	 * views is missing.
	 */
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
		}
	}
}
