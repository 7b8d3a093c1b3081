/*
 * Lists a user's diamond bets as RecyclerView rows, with an optional ad banner inside the first
 * row. The base list adapter calls createViewHolder and bindViewHolder. Binding fills the texts,
 * picks colours and the top icon from the bet status, and wires the row, raise and urge-settlement
 * buttons. Ad data arrives through setBetDetailAd. The ad close time and each match's urge flag
 * live in SPUtils under string keys and are read again on every bind. setBetDetailAd and the ad
 * close path both call notifyDataSetChanged so rows rebind with the new state.
 */
package com.torvenia.eric.main.predict.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.adapter.BaseViewPagerAdapter;
import com.torvenia.eric.main.base.adapter.VPRecyclerBaseListAdapter;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.predict.bean.BetDetailAd;
import com.torvenia.eric.main.predict.bean.VPDiamondBettingHistoryEntity;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.predict.ui.activity.BettingActivity;
import com.torvenia.eric.main.widget.viewpager.AutoScrollViewPager;
import com.torvenia.eric.utils.DialogBetUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

public class BetEarningsDiamondAdapter extends VPRecyclerBaseListAdapter<VPDiamondBettingHistoryEntity.BodyBean.ListBean> {

    /**
     * Context given at construction. It is used for strings, drawables, the ad pager and starting
     * activities.
     */
    public Context context;
    /**
     * Null until setBetDetailAd receives ad data with at least one entry. While it is null, no row
     * shows the banner.
     */
    private BetDetailAd betDetailAd;

    public BetEarningsDiamondAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setBetDetailAd(BetDetailAd betDetailAd) {
        // Null, missing or empty ad data is ignored and leaves any earlier ad in place, so passing
        // null cannot turn the banner off.
        if (betDetailAd == null || betDetailAd.getData() == null || betDetailAd.getData().isEmpty())
            return;
        this.betDetailAd = betDetailAd;
        // Rebinds every row so position 0 picks up the banner.
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = inflater.inflate(R.layout.item_betting_mine_diamond, parent, false);
        return new VH(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindViewHolder(int position, VPDiamondBettingHistoryEntity.BodyBean.ListBean data, RecyclerView.ViewHolder holder) {
        // The cast holds because createViewHolder only returns VH.
        VH vh = ((VH) holder);

        // the ad stays hidden for seven days (in seconds) after it was closed
        if (position == 0 && betDetailAd != null && ((System.currentTimeMillis() / 1000) - SPUtils.getLong("preferences_bet_ad_close_time", 0)) > 604800) {
            vh.adFl.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.adFl, View.VISIBLE);
            // Each bind of row 0 sets a new pager adapter, replacing the previous one.
            vh.adPager.setAdapter(new BaseViewPagerAdapter(context, betDetailAd, false, ""));
            vh.adCloseIbn.setOnClickListener(this::onAdCloseClick);
        } else {
            // GONE is set explicitly because a recycled holder may still show the banner from an
            // earlier bind of row 0.
            vh.adFl.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.adFl, View.GONE);
        }

        // Any exception while reading the nested bean, such as a null guess, match or status, is
        // caught and printed. The views after the failing line then keep whatever the recycled
        // holder showed before.
        try {
            // Listeners are reset on every bind so clicks use this row's data, not a recycled
            // row's.
            vh.mBaseLayout.setOnClickListener(v -> onBetItemClick(data, v));
            vh.raiseBtn.setOnClickListener(v -> onBettingClick(data, v));
            vh.time.setText(data.getGuess().getMatch_diamond().getCreate_date());
            vh.betTitle.setText(context.getResources().getString(R.string.quziacc_history_bet_on) + " " + data.getGuess().getTeam_name());
            vh.betMoney.setText(String.valueOf(data.getGuess().getMatch_diamond().getDiamond()));

            // Example: mode "A", tournament "T" and vs "X vs Y" give "A  (T—X vs Y)".
            vh.name.setText(data.getMatch().getMode_name() + "  (" + data.getTournament().getName() + "—" + data.getMatch().getVs() + ")");
            // The urge button starts hidden and only the "wait" branch shows it, which resets
            // recycled rows.
            vh.urgeSettlementBtn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.urgeSettlementBtn, View.GONE);
            // Statuses are matched without regard to case. A status outside these four leaves the
            // tip, amount, colours and icon unchanged from the holder's previous bind.
            if (data.getGuess().getMatch_diamond().getStatusX().equalsIgnoreCase("wait")) {
                vh.betMayGetTip.setText(context.getResources().getString(R.string.bet_may_get));
                vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_color);
                // The income is padded with one space before and three after.
                vh.betMayGet.setText(" " + data.getGuess().getMatch_diamond().getIncome() + "   ");
                vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_top);
                vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_color);
                vh.urgeSettlementBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.urgeSettlementBtn, View.VISIBLE);
                // The urge flag is stored per match id, under the key prefix followed by the id.
                // While the flag is true, the button shows disabled with the grey background.
                if (!SPUtils.getBoolean("preferences_prediction_urge_settlement" + data.getMatch().getId(), false)) {
                    vh.urgeSettlementBtn.setEnabled(true);
                    vh.urgeSettlementBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_radius_3d48_ffa914));
                } else {
                    vh.urgeSettlementBtn.setEnabled(false);
                    vh.urgeSettlementBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_348_eeefef));
                }
                // The handler re-reads the flag, so the toast and the write happen at most once
                // per match id even if the button is clicked again.
                vh.urgeSettlementBtn.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (!SPUtils.getBoolean("preferences_prediction_urge_settlement" + data.getMatch().getId(), false)) {
                            ToastUtils.showToast(context, context.getString(R.string.predict_my_predict_record_urge_settlement_tips));
                            SPUtils.put("preferences_prediction_urge_settlement" + data.getMatch().getId(), true);
                            // Disables and greys the button at once, matching what the next bind
                            // will show from the stored flag.
                            vh.urgeSettlementBtn.setEnabled(false);
                            vh.urgeSettlementBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_348_eeefef));
                        }
                    }
                });
            } else if (data.getGuess().getMatch_diamond().getStatusX().equalsIgnoreCase("cancel")) {
                // Cancelled bets get the same label and colours as waiting ones, but no urge
                // button.
                vh.betMayGetTip.setText(context.getResources().getString(R.string.bet_may_get));
                vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_color);
                vh.betMayGet.setText(String.valueOf(" " + data.getGuess().getMatch_diamond().getIncome() + "   "));
                vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_top);
                vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_color);
            } else if (data.getGuess().getMatch_diamond().getStatusX().equalsIgnoreCase("win")) {
                vh.betMayGetTip.setText(context.getResources().getString(R.string.betting_history_win));
                vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_green_color);
                vh.betMayGet.setText(String.valueOf(" " + data.getGuess().getMatch_diamond().getIncome() + "   "));
                vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_green_top);
                vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_green_color);
            } else if (data.getGuess().getMatch_diamond().getStatusX().equalsIgnoreCase("lose")) {
                vh.betMayGetTip.setText(context.getResources().getString(R.string.betting_history_lose));
                vh.betMayGetTip.setBackgroundResource(R.color.competition_may_get_bg_red_color);
                vh.betMayGet.setText(String.valueOf(" " + data.getGuess().getMatch_diamond().getIncome() + "   "));
                vh.topIcon.setImageResource(R.mipmap.spinach_my_bet_bg_red_top);
                vh.betMayGet.setBackgroundResource(R.color.competition_may_get_bg_red_color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the ad first asks for confirmation. Only the confirm callback records the close
     * time.
     */
    private void onAdCloseClick(View view) {
        VdsAgent.lambdaOnClick(view);
        DialogBetUtils.Companion.showPredictAdCloseDialog(context, this::onAdCloseConfirmed);
    }

    private void onAdCloseConfirmed(View view) {
        VdsAgent.lambdaOnClick(view);
        // Stores seconds, the unit bindViewHolder compares against, then rebinds so row 0 hides
        // the banner.
        SPUtils.put("preferences_bet_ad_close_time", System.currentTimeMillis() / 1000);
        notifyDataSetChanged();
    }

    private void onBetItemClick(VPDiamondBettingHistoryEntity.BodyBean.ListBean data, View v) {
        VdsAgent.lambdaOnClick(v);
        // Matches whose type is "4" show a toast and open nothing.
        if (data.getMatch().getType().equalsIgnoreCase("4")) {
            ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.dialog_message_betmine_champion_no_record));
            return;
        }
        // Passes the match id and "default" as the third argument.
        BetDetailsActivity.start(context, data.getMatch().getId(), "default");
    }

    private void onBettingClick(VPDiamondBettingHistoryEntity.BodyBean.ListBean data, View v) {
        VdsAgent.lambdaOnClick(v);
        if (data.getMatch().getType().equalsIgnoreCase("4")) {
            ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.dialog_message_betmine_champion_no_record));
            return;
        }
        // Opens BettingActivity for this match, with BetDetailInfoId set to the match id and
        // PAGE_INDEX set to 1.
        Intent intent = new Intent(context, BettingActivity.class);
        intent.putExtra("BetDetailInfoId", data.getMatch().getId());
        intent.putExtra("PAGE_INDEX", 1);
        context.startActivity(intent);
    }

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


        @BindView(R.id.item_name)
        TextView name;

        @BindView(R.id.item_raise)
        TextView raiseBtn;

        @BindView(R.id.itemUrgeSettlement)
        TextView urgeSettlementBtn;

        /**
         * The three ad views resolve through com.torvenia.esports.R, unlike the rest, so the item
         * layout must carry those ids.
         */
        @BindView(com.torvenia.esports.R.id.fl_ad)
        FrameLayout adFl;

        @BindView(com.torvenia.esports.R.id.viewpager_ad)
        AutoScrollViewPager adPager;

        @BindView(com.torvenia.esports.R.id.ibn_ad)
        ImageButton adCloseIbn;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
