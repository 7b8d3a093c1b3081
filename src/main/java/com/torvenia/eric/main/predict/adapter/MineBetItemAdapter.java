/*
 * Renders a user's bet history as RecyclerView rows, each showing up to two bets on one match
 * (history entries 0 and 1) plus an optional ad banner on the first row. bindViewHolder reads
 * match_info and the guess history of each item. It picks colours and icons from each bet's status
 * and wires taps to match details, the betting screen or a settlement reminder stored through
 * SPUtils. Expand/collapse flags live on the item itself, and a tap flips them and rebinds that
 * row with notifyItemChanged. The ad's close time is also kept through SPUtils and is checked on
 * every bind of row 0.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.adapter.BaseViewPagerAdapter;
import com.torvenia.eric.main.base.adapter.VPRecyclerBaseListAdapter;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.predict.bean.BetDetailAd;
import com.torvenia.eric.main.predict.bean.BettingHistoryDOTA2;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.predict.ui.activity.BettingActivity;
import com.torvenia.eric.main.widget.adapter.RecyclerItemIconAdapter;
import com.torvenia.eric.main.widget.viewpager.AutoScrollViewPager;
import com.torvenia.eric.utils.DialogBetUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MineBetItemAdapter extends VPRecyclerBaseListAdapter<BettingHistoryDOTA2.BodyEntity.ItemEntity> {

    /**
     * Context from the constructor, also handed to the base adapter. It supplies strings, colours
     * and drawables, and starts the detail and betting activities.
     */
    public Context context;
    /**
     * Banner data for row 0. It stays null until setBetDetailAd receives a non-empty list, and
     * while it is null the banner is hidden.
     */
    private BetDetailAd betDetailAd;

    public MineBetItemAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Null ads, ads without data and empty lists are ignored, so an earlier ad is kept rather than
     * cleared. A valid ad rebinds every row so row 0 can show it.
     */
    public void setBetDetailAd(BetDetailAd betDetailAd) {
        if (betDetailAd != null && betDetailAd.getData() != null && !betDetailAd.getData().isEmpty()) {
            this.betDetailAd = betDetailAd;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds two bet rows, the plain fields and those with the 2 suffix, plus the ad banner views.
     * Both rows share one settlement-reminder button. ButterKnife.bind fills all fields in the
     * constructor.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.item_base_layout) LinearLayout mBaseLayout;
        @BindView(R.id.item_time) TextView time;
        @BindView(R.id.item_bet_title) TextView betTitle;
        @BindView(R.id.item_bet_money) TextView betMoney;
        @BindView(R.id.item_bet_money_red) TextView betMoneyRed;
        @BindView(R.id.item_may_get_tip) TextView betMayGetTip;
        @BindView(R.id.item_may_get) TextView betMayGet;
        @BindView(R.id.spinach_my_bet_item2_may_get_top) ImageView topIcon;
        @BindView(R.id.item_grid) RecyclerView itemGrid;
        @BindView(R.id.item_open) TextView open;
        @BindView(R.id.item_name) TextView name;

        @BindView(R.id.item_2_base_layout) LinearLayout mBase2Layout;
        @BindView(R.id.item_2_time) TextView time2;
        @BindView(R.id.item_2_bet_title) TextView betTitle2;
        @BindView(R.id.item_2_bet_money) TextView betMoney2;
        @BindView(R.id.item_2_bet_money_red) TextView betMoney2Red;
        @BindView(R.id.item_2_may_get_tip) TextView betMayGetTip2;
        @BindView(R.id.item_2_may_get) TextView betMayGet2;
        @BindView(R.id.spinach_my_bet_item2_may_get_top_2) ImageView topIcon2;
        @BindView(R.id.item_2_grid) RecyclerView itemGrid2;
        @BindView(R.id.item_2_open) TextView open2;
        @BindView(R.id.item_2_name) TextView name2;

        @BindView(R.id.item_raise) TextView raiseBtn;//加注
        @BindView(R.id.itemUrgeSettlement) TextView urgeSettlementBtn;//提醒结算
        @BindView(R.id.item_2_raise) TextView raise2Btn;//加注


        @BindView(com.torvenia.esports.R.id.fl_ad) FrameLayout adFl;
        @BindView(com.torvenia.esports.R.id.viewpager_ad) AutoScrollViewPager adPager;
        @BindView(com.torvenia.esports.R.id.ibn_ad) ImageButton adCloseIbn;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Binds in three parts: the ad banner, the first bet (history entry 0), and the second bet
     * (entry 1) if present. Each bet part runs in its own try block. An exception such as an empty
     * history list or a null field is printed and ends only that part, and its remaining views
     * keep what the recycled holder last showed.
     */
    @Override
    protected void bindViewHolder(final int position, final BettingHistoryDOTA2.BodyEntity.ItemEntity item, RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        // Holders are recycled, so views that only some rows use are hidden first. They are shown
        // below only when their conditions hold.
        vh.mBase2Layout.setVisibility(View.GONE);
        vh.raiseBtn.setVisibility(View.GONE);
        vh.raise2Btn.setVisibility(View.GONE);

        // the ad stays hidden for a week after it was closed
        if (position == 0 && betDetailAd != null
                && ((System.currentTimeMillis() / 1000 - SPUtils.getLong("preferences_bet_ad_close_time", 0L)) > 60 * 60 * 24 * 7)) {
            // Reached only for position 0 with an ad set. Times are in seconds: a close saved at t
            // keeps the banner hidden until now minus t exceeds 604800 (7 × 86400). The default 0
            // passes for any current time.
            vh.adFl.setVisibility(View.VISIBLE);
            vh.adPager.setAdapter(new BaseViewPagerAdapter(context, betDetailAd, false, ""));
            vh.adCloseIbn.setOnClickListener(this::onAdCloseClick);
        } else {
            // All other rows, and row 0 with no ad or inside the hidden week, hide the banner.
            // This also clears it from a holder recycled from row 0.
            vh.adFl.setVisibility(View.GONE);
        }

        try {
            // The listener reads item when tapped. A match of type "4" shows a toast instead of
            // opening BetDetailsActivity.
            vh.mBaseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getMatch_info().getType().equalsIgnoreCase("4")) { //冠军赛不跳转
                        ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.dialog_message_betmine_champion_no_record));
                    } else {
                        BetDetailsActivity.start(MineBetItemAdapter.this.context, item.getMatch_info().getMatch_id(), "default");
                    }
                }
            });

            // The two raise buttons differ only in PAGE_INDEX, 0 here and 1 for the second row.
            // Each passes the match id to BettingActivity, except for type "4", which toasts.
            vh.raiseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getMatch_info().getType().equalsIgnoreCase("4")) { //冠军赛不跳转
                        ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.dialog_message_betmine_champion_no_record));
                    } else {
                        Intent intent = new Intent(context, BettingActivity.class);
                        intent.putExtra("BetDetailInfoId", item.getMatch_info().getMatch_id());
                        intent.putExtra("PAGE_INDEX", 0);
                        context.startActivity(intent);
                    }
                }
            });

            vh.raise2Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getMatch_info().getType().equalsIgnoreCase("4")) { //冠军赛不跳转
                        ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.dialog_message_betmine_champion_no_record));
                    } else {
                        Intent intent = new Intent(context, BettingActivity.class);
                        intent.putExtra("BetDetailInfoId", item.getMatch_info().getMatch_id());
                        intent.putExtra("PAGE_INDEX", 1);
                        context.startActivity(intent);
                    }
                }
            });

            // Time, stake and income for the first row come from history entry 0. get(0) on an
            // empty list throws, which ends this block.
            vh.time.setText(item.getGuess().getMatchitemhistory().get(0).getCreate_time());
            // Names the side that was bet on by matching the match-level odd id against the teams;
            // see getTeamNameByOddId.
            vh.betTitle.setText(context.getResources().getString(R.string.quziacc_history_bet_on) + " " + getTeamNameByOddId(item.getMatch_info().getMatch_odd_id(), item));
            vh.betMoney.setText(" " + item.getGuess().getMatchitemhistory().get(0).getMatch_item_cost());

            // Red cost is shown in brackets only when positive, so 50 reads "(50)". Zero or less
            // hides the view.
            if (item.getGuess().getMatchitemhistory().get(0).getBet_red_cost() > 0) {
                vh.betMoneyRed.setVisibility(View.VISIBLE);
                vh.betMoneyRed.setText("(" + item.getGuess().getMatchitemhistory().get(0).getBet_red_cost() + ")");
            } else {
                vh.betMoneyRed.setVisibility(View.GONE);
            }

            vh.name.setText(item.getMatch_info().getType_name() + "  (" + item.getMatch_info().getTournament() + "—" + item.getMatch_info().getLeftTeam().getName()
                    + "  vs  " + item.getMatch_info().getRightTeam().getName() + ")");

            // Hidden here for every row. Only a waiting bet that cannot be raised turns it back on
            // below, and the second bet may change it again.
            vh.urgeSettlementBtn.setVisibility(View.GONE);
            // A bet that is not lost appends its red income in brackets when positive, so income
            // 120 with red income 30 reads " 120 (30)". A lost bet shows the income alone.
            if (!item.getGuess().getMatchitemhistory().get(0).getMatch_item_status().equalsIgnoreCase("lose")) {
                vh.betMayGet.setText(" " + item.getGuess().getMatchitemhistory().get(0).getMatch_item_income()
                        + (item.getGuess().getMatchitemhistory().get(0).getRed_income() > 0 ? " (" + item.getGuess().getMatchitemhistory().get(0).getRed_income() + ")" : ""));

            } else {
                vh.betMayGet.setText(" " + item.getGuess().getMatchitemhistory().get(0).getMatch_item_income());
            }
            // Status picks the tip text, colours and top icon. Wait and cancel share the neutral
            // look, win is green and lose is red. Any other status leaves the values the recycled
            // holder had.
            if (item.getGuess().getMatchitemhistory().get(0).getMatch_item_status().equalsIgnoreCase("wait")) {
                vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_top);
                vh.betMayGetTip.setText(context.getResources().getString(R.string.bet_may_get));
                vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_color);
                vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_color);

                // A waiting bet offers settlement reminders instead of raising when the match is
                // type "4" or betting is closed. Raise is shown only when allow_bet is exactly
                // "yes". Any other value leaves it hidden.
                if (item.getMatch_info().getType().equalsIgnoreCase("4") || (item.getMatch_info().getAllow_bet().equals("no"))) {
                    vh.raiseBtn.setVisibility(View.GONE);
                    vh.urgeSettlementBtn.setVisibility(View.VISIBLE);
                    // The reminder flag is stored per match_item_id. Once a reminder is sent, the
                    // button stays disabled and grey on every later bind of that bet.
                    if (!SPUtils.getBoolean("preferences_prediction_urge_settlement" + item.getGuess().getMatchitemhistory().get(0).getMatch_item_id(), false)) {
                        vh.urgeSettlementBtn.setEnabled(true);
                        vh.urgeSettlementBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_radius_3d48_ffa914));
                    } else {
                        vh.urgeSettlementBtn.setEnabled(false);
                        vh.urgeSettlementBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_348_eeefef));
                    }

                    // Re-checks the flag on tap, then shows the toast, saves the flag and greys
                    // the button. Any later tap finds the flag set and does nothing.
                    vh.urgeSettlementBtn.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            if (!SPUtils.getBoolean("preferences_prediction_urge_settlement" + item.getGuess().getMatchitemhistory().get(0).getMatch_item_id(), false)) {
                                ToastUtils.showToast(context, context.getString(R.string.predict_my_predict_record_urge_settlement_tips));
                                SPUtils.put("preferences_prediction_urge_settlement" + item.getGuess().getMatchitemhistory().get(0).getMatch_item_id(), true);
                                vh.urgeSettlementBtn.setEnabled(false);
                                vh.urgeSettlementBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_348_eeefef));
                            }
                        }
                    });
                } else if (item.getMatch_info().getAllow_bet().equals("yes")) {
                    vh.raiseBtn.setVisibility(View.VISIBLE);
                }
            } else if (item.getGuess().getMatchitemhistory().get(0).getMatch_item_status().equalsIgnoreCase("cancel")) {//退币
                vh.betMayGetTip.setText(context.getResources().getString(R.string.bet_may_get));
                vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_color);
                vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_top);
                vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_color);
            } else if (item.getGuess().getMatchitemhistory().get(0).getMatch_item_status().equalsIgnoreCase("win")) {//胜利
                vh.betMayGetTip.setText(context.getResources().getString(R.string.betting_history_win));
                vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_green_color);
                vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_green_top);
                vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_green_color);

            } else if (item.getGuess().getMatchitemhistory().get(0).getMatch_item_status().equalsIgnoreCase("lose")) {//失败
                vh.betMayGetTip.setText(context.getResources().getString(R.string.betting_history_lose));
                vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_red_color);
                vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_red_top);
                vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_red_color);

            }
            // Icons lay out in five columns, and five is also the cut-off for the expand toggle.
            vh.itemGrid.setLayoutManager(new GridLayoutManager(context, 5));

            // More than five items shows the toggle. Expanded, the grid lists all items;
            // collapsed, it lists the first five and the count of the rest. With 8 items, the
            // hidden count is 3.
            if (item.getGuess().getMatchitemhistory().get(0).getItem().size() > 5) {
                vh.open.setVisibility(View.VISIBLE);
                if (item.isOpen()) {
                    RecyclerItemIconAdapter adapter = new RecyclerItemIconAdapter(context, item.getGuess().getMatchitemhistory().get(0).getItem(), true);
                    vh.itemGrid.setAdapter(adapter);
                    vh.open.setText(context.getResources().getString(R.string.competition_detail_mybet_item_close));
                } else {
                    RecyclerItemIconAdapter adapter = new RecyclerItemIconAdapter(context, truncateToFive(item.getGuess().getMatchitemhistory().get(0).getItem()), true);
                    vh.itemGrid.setAdapter(adapter);
                    // The text is header, space, count, space, tail. The span runs from the
                    // header's length to the tail's length before the end, so with 8 items it
                    // blackens " 3 ", spaces included.
                    String str1 = context.getResources().getString(R.string.competition_detail_mybet_item_open_header) + " " + (item.getGuess().getMatchitemhistory().get(0).getItem().size() - 5) + " " + context.getResources().getString(R.string.competition_detail_mybet_item_open_tail);
                    SpannableString spannableString = new SpannableString(str1);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), context.getResources().getString(R.string.competition_detail_mybet_item_open_header).length(),
                            str1.length() - context.getResources().getString(R.string.competition_detail_mybet_item_open_tail).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.open.setText(spannableString);
                }
            } else {
                RecyclerItemIconAdapter adapter = new RecyclerItemIconAdapter(context, item.getGuess().getMatchitemhistory().get(0).getItem(), true);
                vh.itemGrid.setAdapter(adapter);
                vh.open.setVisibility(View.GONE);
            }

            // Flips the flag stored on the item and rebinds the position captured at bind time.
            // The branch above then re-runs with the new state.
            vh.open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setOpen(!item.isOpen());
                    notifyItemChanged(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The second row shows only when there are exactly two history entries and the second
            // is non-null. Otherwise it stays hidden from the reset at the top.
            if (item.getGuess().getMatchitemhistory().size() == 2 && item.getGuess().getMatchitemhistory().get(1) != null) {
                vh.mBase2Layout.setVisibility(View.VISIBLE);
                vh.time2.setText(item.getGuess().getMatchitemhistory().get(1).getCreate_time());
                // Reuses the match-level odd id, so both rows name the same side.
                vh.betTitle2.setText(context.getResources().getString(R.string.quziacc_history_bet_on) + " " + getTeamNameByOddId(item.getMatch_info().getMatch_odd_id(), item));
                vh.betMoney2.setText("" + item.getGuess().getMatchitemhistory().get(1).getMatch_item_cost());

                if (item.getGuess().getMatchitemhistory().get(1).getBet_red_cost() > 0) {
                    vh.betMoney2Red.setVisibility(View.VISIBLE);
                    vh.betMoney2Red.setText("(" + item.getGuess().getMatchitemhistory().get(1).getBet_red_cost() + ")");
                } else {
                    vh.betMoney2Red.setVisibility(View.GONE);
                }

                vh.name2.setText(item.getMatch_info().getType_name() + "  (" + item.getMatch_info().getTournament() + "—" + item.getMatch_info().getLeftTeam().getName()
                        + "  vs  " + item.getMatch_info().getRightTeam().getName() + ")");

                // A failure in the income or status part is printed here, and binding goes on with
                // the icon grid instead of ending the second row.
                try {
                    // Unlike the first row, the red-income suffix depends only on its value, not
                    // on the status. The win and lose branches below overwrite this text without
                    // the suffix.
                    if (item.getGuess().getMatchitemhistory().get(1).getRed_income() > 0) {
                        vh.betMayGet2.setText(" " + item.getGuess().getMatchitemhistory().get(1).getMatch_item_income()
                                + (item.getGuess().getMatchitemhistory().get(1).getRed_income() > 0 ? " (" + item.getGuess().getMatchitemhistory().get(1).getRed_income() + ")" : ""));
                    } else {
                        vh.betMayGet2.setText(" " + item.getGuess().getMatchitemhistory().get(1).getMatch_item_income());
                    }

                    if (item.getGuess().getMatchitemhistory().get(1).getMatch_item_status().equalsIgnoreCase("wait")) {
                        vh.topIcon2.setImageResource(R.mipmap.spinach_my_bet_bg_top);
                        vh.betMayGetTip2.setText(context.getResources().getString(R.string.bet_may_get));
                        vh.betMayGetTip2.setBackgroundResource(R.color.competition_may_get_bg_color);
                        vh.betMayGet2.setBackgroundResource(R.color.competition_may_get_bg_color);

                        if (item.getMatch_info().getType().equalsIgnoreCase("4") || (item.getMatch_info().getAllow_bet().equals("no"))) {
                            vh.raise2Btn.setVisibility(View.GONE);
                            // The reminder button is shared with the first row. When this bet also
                            // qualifies, its state and listener replace those set for entry 0 and
                            // are keyed on entry 1's match_item_id.
                            vh.urgeSettlementBtn.setVisibility(View.VISIBLE);
                            if (!SPUtils.getBoolean("preferences_prediction_urge_settlement" + item.getGuess().getMatchitemhistory().get(1).getMatch_item_id(), false)) {
                                vh.urgeSettlementBtn.setEnabled(true);
                                vh.urgeSettlementBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_radius_3d48_ffa914));
                            } else {
                                vh.urgeSettlementBtn.setEnabled(false);
                                vh.urgeSettlementBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_348_eeefef));
                            }

                            vh.urgeSettlementBtn.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    if (!SPUtils.getBoolean("preferences_prediction_urge_settlement" + item.getGuess().getMatchitemhistory().get(1).getMatch_item_id(), false)) {
                                        ToastUtils.showToast(context, context.getString(R.string.predict_my_predict_record_urge_settlement_tips));
                                        SPUtils.put("preferences_prediction_urge_settlement" + item.getGuess().getMatchitemhistory().get(1).getMatch_item_id(), true);
                                        vh.urgeSettlementBtn.setEnabled(false);
                                        vh.urgeSettlementBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_348_eeefef));
                                    }
                                }
                            });

                        } else if (item.getMatch_info().getAllow_bet().equals("yes")) {
                            vh.raise2Btn.setVisibility(View.VISIBLE);
                        }
                    } else if (item.getGuess().getMatchitemhistory().get(1).getMatch_item_status().equalsIgnoreCase("cancel")) {
                        vh.betMayGetTip2.setText(context.getResources().getString(R.string.bet_may_get));
                        vh.betMayGetTip2.setBackgroundResource(R.color.competition_may_get_bg_color);
                        vh.topIcon2.setImageResource(R.mipmap.spinach_my_bet_bg_top);
                        vh.betMayGet2.setBackgroundResource(R.color.competition_may_get_bg_color);
                    } else if (item.getGuess().getMatchitemhistory().get(1).getMatch_item_status().equalsIgnoreCase("win")) {
                        vh.betMayGetTip2.setText(context.getResources().getString(R.string.betting_history_win));
                        vh.betMayGetTip2.setBackgroundResource(R.color.competition_may_get_bg_green_color);
                        vh.betMayGet2.setText(" " + item.getGuess().getMatchitemhistory().get(1).getMatch_item_income());
                        vh.topIcon2.setImageResource(R.mipmap.spinach_my_bet_bg_green_top);
                        vh.betMayGet2.setBackgroundResource(R.color.competition_may_get_bg_green_color);
                    } else if (item.getGuess().getMatchitemhistory().get(1).getMatch_item_status().equalsIgnoreCase("lose")) {
                        vh.betMayGetTip2.setText(context.getResources().getString(R.string.betting_history_lose));
                        vh.betMayGetTip2.setBackgroundResource(R.color.competition_may_get_bg_red_color);
                        vh.betMayGet2.setText(" " + item.getGuess().getMatchitemhistory().get(1).getMatch_item_income());
                        vh.topIcon2.setImageResource(R.mipmap.spinach_my_bet_bg_red_top);
                        vh.betMayGet2.setBackgroundResource(R.color.competition_may_get_bg_red_color);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                vh.itemGrid2.setLayoutManager(new GridLayoutManager(context, 5));
                // Uses the same five-item cut-off as the first row, with isOpen2, so each row
                // expands on its own.
                if (item.getGuess().getMatchitemhistory().get(1).getItem().size() > 5) {
                    vh.open2.setVisibility(View.VISIBLE);
                    if (item.isOpen2()) {
                        RecyclerItemIconAdapter adapter = new RecyclerItemIconAdapter(context, item.getGuess().getMatchitemhistory().get(1).getItem(), true);
                        vh.itemGrid2.setAdapter(adapter);
                        vh.open2.setText(context.getResources().getString(R.string.competition_detail_mybet_item_close));
                    } else {
                        RecyclerItemIconAdapter adapter = new RecyclerItemIconAdapter(context, truncateToFive(item.getGuess().getMatchitemhistory().get(1).getItem()), true);
                        vh.itemGrid2.setAdapter(adapter);
                        String str2 = context.getResources().getString(R.string.competition_detail_mybet_item_open_header) + " " + (item.getGuess().getMatchitemhistory().get(1).getItem().size() - 5) + " " + context.getResources().getString(R.string.competition_detail_mybet_item_open_tail);
                        SpannableString spannableString = new SpannableString(str2);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), context.getResources().getString(R.string.competition_detail_mybet_item_open_header).length(),
                                str2.length() - context.getResources().getString(R.string.competition_detail_mybet_item_open_tail).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        vh.open2.setText(spannableString);
                    }
                } else {
                    RecyclerItemIconAdapter adapter = new RecyclerItemIconAdapter(context, item.getGuess().getMatchitemhistory().get(1).getItem(), true);
                    vh.itemGrid2.setAdapter(adapter);
                    vh.open2.setVisibility(View.GONE);
                }

                // Passes the position captured at bind time, like the first row's toggle.
                vh.open2.setOnClickListener(view -> onOpen2Click(item, position, view));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation first. Only the confirm callback records the close.
     */
    private void onAdCloseClick(View v) {
        DialogBetUtils.Companion.showPredictAdCloseDialog(context, this::onAdCloseConfirm);
    }

    private void onAdCloseConfirm(View view) {
        // Saves seconds, the same unit the bind check gets by dividing currentTimeMillis by 1000.
        // notifyDataSetChanged rebinds row 0 so the banner disappears at once.
        SPUtils.put("preferences_bet_ad_close_time", System.currentTimeMillis() / 1000);
        notifyDataSetChanged();
    }

    /**
     * Flips the second row's expansion flag on the item and rebinds that position.
     */
    private void onOpen2Click(BettingHistoryDOTA2.BodyEntity.ItemEntity item, int position, View view) {
        item.setOpen2(!item.isOpen2());
        notifyItemChanged(position);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates without attaching to parent, since RecyclerView attaches the row view itself.
        return new VH(inflater.inflate(R.layout.item_betting_mine_dota2, parent, false));
    }

    /**
     * Compares case-insensitively against the left team's odd id, then the right team's. The
     * center team is tried only for type "2", and a center team with an empty name shows the draw
     * text. With no match the result is "". An id equal to the right team's returns that name even
     * for type "2".
     */
    private String getTeamNameByOddId(String oddId, BettingHistoryDOTA2.BodyEntity.ItemEntity item) {
        if (oddId.equalsIgnoreCase(item.getMatch_info().getLeftTeam().getOdd_id())) {
            return item.getMatch_info().getLeftTeam().getName();
        } else if (oddId.equalsIgnoreCase(item.getMatch_info().getRightTeam().getOdd_id())) {
            return item.getMatch_info().getRightTeam().getName();
        } else if (item.getMatch_info().getType().equalsIgnoreCase("2") && oddId.equalsIgnoreCase(item.getMatch_info().getCenterTeam().getOdd_id())) {
            //判断是否有名字，没有则是平局
            return TextUtils.isEmpty(item.getMatch_info().getCenterTeam().getName()) ? context.getResources().getString(R.string.bet_draw_text) : item.getMatch_info().getCenterTeam().getName();
        }
        return "";
    }

    /**
     * Copies the first five entries into a new list, sharing the same entry objects. Callers pass
     * only lists longer than five, because a shorter list would throw IndexOutOfBoundsException at
     * get.
     */
    private List<BettingHistoryDOTA2.BodyEntity.ItemHistoryEntity> truncateToFive(final List<BettingHistoryDOTA2.BodyEntity.ItemHistoryEntity> items) {
        List<BettingHistoryDOTA2.BodyEntity.ItemHistoryEntity> shortList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            shortList.add(items.get(i));
        }
        return shortList;
    }

}
