/*
 * Shows the user's bet records, each carrying a match_gold entry, as list rows, with an ad
 * carousel that can appear in the first row. bindViewHolder fills a recycled VH from the item and
 * picks labels, colors and icon by gold_status. For waiting bets it shows either a raise button
 * that opens BettingActivity or an "urge settlement" button whose one-time pressed state is stored
 * per record in SPUtils. The ad's close time is also kept in SPUtils, in seconds: confirming the
 * close dialog stores the current time and refreshes the list, and the ad then stays hidden for
 * seven days. The ad appears only after setAdData has been given non-empty data.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenia.eric.R;
import com.torvenia.eric.main.base.adapter.BaseViewPagerAdapter;
import com.torvenia.eric.main.base.adapter.VPRecyclerBaseListAdapter;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.predict.bean.BetDetailAd;
import com.torvenia.eric.main.predict.bean.BettingHistoryP;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.predict.ui.activity.BettingActivity;
import com.torvenia.eric.main.widget.viewpager.AutoScrollViewPager;
import com.torvenia.eric.utils.DialogBetUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

public class MineBetPAdapter extends VPRecyclerBaseListAdapter<BettingHistoryP.BodyEntity.ItemEntity> {
    /**
     * Used for resources, toasts, the close dialog and starting activities.
     */
    public Context context;
    /**
     * Stays null until setAdData receives non-empty data. Later null or empty calls keep the
     * previous value.
     */
    private BetDetailAd adData;

    public MineBetPAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setAdData(BetDetailAd adData) {
        // Only non-empty data replaces the stored ads and triggers a full refresh, so this method
        // cannot remove an ad once set.
        if (adData != null && adData.getData() != null && !adData.getData().isEmpty()) {
            this.adData = adData;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindViewHolder(int position, BettingHistoryP.BodyEntity.ItemEntity item, RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        // The ad frame is shown only in position 0. Every other row hides it so that recycled
        // holders do not carry it into other rows.
        if (position == 0 && this.adData != null) {
            // Seconds since the epoch, the same unit onAdHideConfirmed stores.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            // 604800 seconds is seven days. Example: if the ad was closed at 1,000,000, then at
            // 1,600,000 the gap of 600,000 keeps it hidden, and at 1,604,801 it shows again. The
            // default of 0 means it was never closed, so it shows.
            if (currentTimeMillis - SPUtils.getLong("preferences_bet_ad_close_time", 0L) > 604800) {
                vh.adFl.setVisibility(View.VISIBLE);
                // A new pager adapter is built each time row 0 is bound.
                vh.adPager.setAdapter(new BaseViewPagerAdapter(context, this.adData, false, ""));
                vh.adCloseIbn.setOnClickListener(view -> onAdCloseClick(view));
            } else {
                vh.adFl.setVisibility(View.GONE);
            }
        } else {
            vh.adFl.setVisibility(View.GONE);
        }
        // Reset on every bind because holders are recycled. Only the "wait" branch below shows them
        // again.
        vh.urgeSettlement.setVisibility(View.GONE);
        vh.raiseBtn.setVisibility(View.GONE);
        // An exception from any item getter is caught and printed. The row keeps whatever was set
        // before it, and the other rows still bind.
        try {
            // Listeners are set again on every bind so that they capture this row's current item.
            vh.mBaseLayout.setOnClickListener(view -> onBetItemClick(item, view));
            vh.raiseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records of type "4" show a toast instead of opening the betting screen, the
                    // same rule as onBetItemClick.
                    if (item.getMatch_gold().getType().equalsIgnoreCase("4")) {
                        ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.dialog_message_betmine_champion_no_record));
                        return;
                    }
                    // Opens BettingActivity for this match, with PAGE_INDEX 2.
                    Intent intent = new Intent(context, BettingActivity.class);
                    intent.putExtra("BetDetailInfoId", item.getMatch_gold().getMatch_id());
                    intent.putExtra("PAGE_INDEX", 2);
                    context.startActivity(intent);
                }
            });
            vh.time.setText(item.getMatch_gold().getCreate_time());
            // getTeamNameByOddId can return "", in which case the title is the "bet on" text
            // followed by a space.
            vh.betTitle.setText(String.valueOf(context.getResources().getString(R.string.quziacc_history_bet_on) + " " + getTeamNameByOddId(item.getMatch_gold().getMatch_odd_id(), item)));
            vh.betMoney.setText(String.valueOf(item.getMatch_gold().getGold() + " P"));
            // Example result: "type_name  (tournament—left  vs  right)".
            vh.name.setText(item.getMatch_gold().getType_name() + "  " + "" + "(" + item.getTournament() + "—" + item.getLeftTeam().getName() + "  vs  " + item.getRightTeam().getName() + ")" + "");
            // gold_status is compared ignoring case against wait, cancel, win and lose. Any other
            // value leaves the texts, backgrounds and icon from the holder's previous bind.
            if (item.getMatch_gold().getGold_status().equalsIgnoreCase("wait")) {
                vh.betMayGetTip.setText(context.getResources().getString(R.string.bet_may_get));
                vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_color);
                vh.betMayGet.setText(String.valueOf(" " + item.getMatch_gold().getGold_income() + " P"));
                vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_top);
                vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_color);
                // 非Champion并且预测未关闭显示“加注”
                if (item.getMatch_gold().getType().equalsIgnoreCase("4") || item.getMatch_gold().getAllow_bet().equals("no")) {
                    vh.raiseBtn.setVisibility(View.GONE);
                    // 显示催促结算
                    vh.urgeSettlement.setVisibility(View.VISIBLE);
                    // The pressed flag is keyed by a fixed prefix plus the match_gold id, so it
                    // outlives rebinds. Once set, the button is drawn disabled with the grey
                    // background.
                    if (SPUtils.getBoolean("preferences_prediction_urge_settlement" + item.getMatch_gold().getId(), false)) {
                        vh.urgeSettlement.setEnabled(false);
                        vh.urgeSettlement.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_348_eeefef));
                    } else {
                        vh.urgeSettlement.setEnabled(true);
                        vh.urgeSettlement.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_radius_3d48_ffa914));
                    }
                    // The click re-reads the stored flag, so only the first press shows the toast,
                    // stores the flag and disables the button.
                    vh.urgeSettlement.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // 第一次点击提示并记录，再点击没效果
                            if (!SPUtils.getBoolean("preferences_prediction_urge_settlement" + item.getMatch_gold().getId(), false)) {
                                ToastUtils.showToast(context, context.getString(R.string.predict_my_predict_record_urge_settlement_tips));
                                SPUtils.put("preferences_prediction_urge_settlement" + item.getMatch_gold().getId(), true);
                                vh.urgeSettlement.setEnabled(false);
                                vh.urgeSettlement.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_348_eeefef));
                            }
                        }
                    });
                } else if (item.getMatch_gold().getAllow_bet().equals("yes")) {
                    vh.raiseBtn.setVisibility(View.VISIBLE);
                }
            } else if (item.getMatch_gold().getGold_status().equalsIgnoreCase("cancel")) {
                vh.betMayGetTip.setText(context.getResources().getString(R.string.bet_may_get));
                vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_color);
                vh.betMayGet.setText(String.valueOf(" " + item.getMatch_gold().getGold_income() + " P"));
                vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_top);
                vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_color);
            } else if (item.getMatch_gold().getGold_status().equalsIgnoreCase("win")) {
                vh.betMayGetTip.setText(context.getResources().getString(R.string.betting_history_win));
                vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_green_color);
                vh.betMayGet.setText(String.valueOf(" " + item.getMatch_gold().getGold_income() + " P"));
                vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_green_top);
                vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_green_color);
            } else if (item.getMatch_gold().getGold_status().equalsIgnoreCase("lose")) {
                vh.betMayGetTip.setText(context.getResources().getString(R.string.betting_history_lose));
                vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_red_color);
                vh.betMayGet.setText(String.valueOf(" " + item.getMatch_gold().getGold_income() + " P"));
                vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_red_top);
                vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_red_color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击关闭广告
     */
    private void onAdCloseClick(View v) {
        // The dialog's confirm callback is what leads to onAdHideConfirmed.
        DialogBetUtils.Companion.showPredictAdCloseDialog(context, view -> onAdHideConfirmed(view));
    }

    /**
     * 确定隐藏广告
     */
    private void onAdHideConfirmed(View v) {
        // Stores the close time in seconds and refreshes every row, so row 0 rebinds and the
        // seven-day check in bindViewHolder hides the ad.
        SPUtils.put("preferences_bet_ad_close_time", System.currentTimeMillis() / 1000);
        notifyDataSetChanged();
    }

    /**
     * 点击预测记录
     */
    private void onBetItemClick(BettingHistoryP.BodyEntity.ItemEntity item, View v) {
        // Type "4" records show a toast instead of opening details, matching the raise button.
        if (item.getMatch_gold().getType().equalsIgnoreCase("4")) {
            ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.dialog_message_betmine_champion_no_record));
            return;
        }
        BetDetailsActivity.start(context, item.getMatch_gold().getMatch_id(), "default");
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Every row uses one layout, so each row has the ad views. Only position 0 may show them.
        return new VH(inflater.inflate(R.layout.item_betting_mine_dota2, parent, false));
    }

    /**
     * The odd id is matched case-insensitively against the left team's, then the right team's.
     * Only for type "2" records is the center option also checked, and an empty center name gives
     * the draw label. Example: an oddId equal to the right team's odd id returns the right team's
     * name. With no match the result is "".
     */
    private String getTeamNameByOddId(String oddId, BettingHistoryP.BodyEntity.ItemEntity item) {
        if (oddId.equalsIgnoreCase(item.getLeftTeam().getOdd_id())) {
            return item.getLeftTeam().getName();
        } else if (oddId.equalsIgnoreCase(item.getRightTeam().getOdd_id())) {
            return item.getRightTeam().getName();
        } else if (item.getMatch_gold().getType().equalsIgnoreCase("2")) {
            if (oddId.equalsIgnoreCase(item.getCenterTeam().getOdd_id())) {
                return TextUtils.isEmpty(item.getCenterTeam().getName()) ? context.getResources().getString(R.string.bet_draw_text) : item.getCenterTeam().getName();
            }
        }
        return "";
    }

    /**
     * Its fields are filled by MineBetPAdapter$VH_ViewBinding through ButterKnife.bind.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.item_base_layout)
        LinearLayout mBaseLayout;
        @BindView(R.id.item_time)
        TextView time;
        @BindView(R.id.item_bet_title)
        TextView betTitle;
        @BindView(R.id.item_bet_money)
        TextView betMoney;
        @BindView(R.id.item_may_get_tip)
        TextView betMayGetTip;
        @BindView(R.id.item_may_get)
        TextView betMayGet;
        @BindView(R.id.spinach_my_bet_item2_may_get_top)
        ImageView topIcon;
        @BindView(R.id.item_grid)
        RecyclerView itemGrid;
        @BindView(R.id.item_open)
        TextView open;
        @BindView(R.id.item_name)
        TextView name;
        @BindView(R.id.item_raise)
        TextView raiseBtn;
        @BindView(R.id.itemUrgeSettlement)
        TextView urgeSettlement;
        @BindView(com.torvenia.esports.R.id.fl_ad)
        FrameLayout adFl;
        @BindView(com.torvenia.esports.R.id.viewpager_ad)
        AutoScrollViewPager adPager;
        @BindView(com.torvenia.esports.R.id.ibn_ad)
        ImageButton adCloseIbn;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The grid and "open" views are hidden once at creation, and the adapter's bind code
            // never shows them.
            itemGrid.setVisibility(View.GONE);
            open.setVisibility(View.GONE);
        }
    }
}
