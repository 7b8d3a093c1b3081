/*
 * Builds the rows of a plan detail screen, one row per schedule entry. Each row shows the title,
 * date and time, both teams with logos loaded through Glide, and details of the first prediction
 * in that entry: mode name, odds, handicap text, which side was picked, and a result colouring.
 * Tapping a row opens the bet details for that prediction's match, unless
 * DialogUtils.isNeedGoLogin reports that login is needed. ModeOptionAdapter instead lists every
 * prediction as its own row, with coloured odds inside the side labels and either a result badge
 * or a detail arrow depending on resultMode.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionItemDetailBean;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class OpinionItemDetailAdapter extends VPRecyclerViewAdapter {

    private Context context;
    private List<OpinionItemDetailBean.DataBean.SuggestionBean.ScheduleBean> schedules = new ArrayList<>();
    private boolean resultMode = false;

    public OpinionItemDetailAdapter(Context context, List<OpinionItemDetailBean.DataBean.SuggestionBean.ScheduleBean> schedules, boolean resultMode) {
        this.context = context;
        this.schedules = schedules;
        this.resultMode = resultMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row inflates activity_opinion_item_detail_child and is wrapped in BaseViewHolder,
        // so the setText helpers can be used.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_opinion_item_detail_child, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The schedules list is used as passed to the constructor and read by position.
        final OpinionItemDetailBean.DataBean.SuggestionBean.ScheduleBean item = schedules.get(position);
        BaseViewHolder helper = (BaseViewHolder) holder;
        helper.setText(R.id.item_tv_prediction_title, item.getTitle());
        // The date and time are joined with a single space.
        helper.setText(R.id.item_tv_prediction_time, item.getMatch_date() + " " + item.getMatch_time());
        helper.setText(R.id.item_tv_left_team_name, item.getSchedule_left_team().getName());
        helper.setText(R.id.item_tv_right_team_name, item.getSchedule_right_team().getName());

        // Logo URLs go through ImageUtils.getCompressWebpUrl before loading.
        Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getSchedule_left_team().getLogo())).placeholder(R.mipmap.default_vp_logo).dontAnimate().into((ImageView) helper.getView(R.id.item_iv_left_team_logo));
        Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getSchedule_right_team().getLogo())).placeholder(R.mipmap.default_vp_logo).dontAnimate().into((ImageView) helper.getView(R.id.item_iv_right_team_logo));

        // Only the first prediction of a schedule is shown. With an empty list, the row shows only
        // title, time and teams, and no click listener is set.
        if (item.getMatch().size() > 0) {
            helper.setText(R.id.item_tv_prediction_mode_name, item.getMatch().get(0).getMode_name());
        }

        if (item.getMatch().size() > 0) {
            // The odds are turned into text by concatenating them with an empty string.
            helper.setText(R.id.item_tv_left_team_rate, "" + item.getMatch().get(0).getLeft_team().getOdds());
            helper.setText(R.id.item_tv_right_team_rate, "" + item.getMatch().get(0).getRight_team().getOdds());
            helper.setText(R.id.handicapTv, item.getMatch().get(0).getMode_msg());

            TextView leftTeamRateTv = helper.getView(R.id.item_tv_left_team_rate);
            TextView rightTeamRateTv = helper.getView(R.id.item_tv_right_team_rate);
            TextView leftSpecialChoose = helper.getView(R.id.left_special_choose_tv);
            TextView rightSpecialChoose = helper.getView(R.id.right_special_choose_tv);

            // A side's pick marker is visible when select_id equals that side's option_id in
            // string form. Otherwise it is INVISIBLE, which keeps its space in the layout.
            if (item.getMatch().get(0).getSelect_id().equals(String.valueOf(item.getMatch().get(0).getLeft_team().getOption_id()))) {
                leftSpecialChoose.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(leftSpecialChoose, View.VISIBLE);
            } else {
                leftSpecialChoose.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(leftSpecialChoose, View.INVISIBLE);
            }

            if (item.getMatch().get(0).getSelect_id().equals(String.valueOf(item.getMatch().get(0).getRight_team().getOption_id()))) {
                rightSpecialChoose.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rightSpecialChoose, View.VISIBLE);
            } else {
                rightSpecialChoose.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(rightSpecialChoose, View.INVISIBLE);
            }

            //赛果红胜：所选一方标红，另一方为黑色。取消则都为黑色
            if (item.getMatch().get(0).getSuggestion_status().equalsIgnoreCase("win")) {
                // The status is matched case-insensitively, so "WIN" also counts. On a win, the
                // picked side's odds turn red and the other side's turn dark; a select_id that is
                // not the right option falls to the else branch and reddens the left.
                if (item.getMatch().get(0).getSelect_id().equals(String.valueOf(item.getMatch().get(0).getRight_team().getOption_id()))) {
                    //让右边的赔率变为胜利的颜色，左边变为黑色
                    leftTeamRateTv.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c));
                    rightTeamRateTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff513a));
                } else {
                    leftTeamRateTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff513a));
                    rightTeamRateTv.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c));
                }
            } else if (item.getMatch().get(0).getSuggestion_status().equalsIgnoreCase("lose")) {
                // A loss inverts the win colouring, so the red goes to the side that was not
                // picked.
                if (item.getMatch().get(0).getSelect_id().equals(String.valueOf(item.getMatch().get(0).getRight_team().getOption_id()))) {
                    //让右边的赔率变为失败的颜色，左边变为红色
                    leftTeamRateTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff513a));
                    rightTeamRateTv.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c));
                } else {
                    leftTeamRateTv.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c));
                    rightTeamRateTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff513a));
                }
            } else if (item.getMatch().get(0).getSuggestion_status().equalsIgnoreCase("cancel")) {

                // Both a cancelled result and any other status leave both odds in the dark colour.
                leftTeamRateTv.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c));
                rightTeamRateTv.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c));
            } else {

                leftTeamRateTv.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c));
                rightTeamRateTv.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c));
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Bet details open only when isNeedGoLogin returns false. The first
                    // prediction's match id is passed together with the "expert" source tag.
                    if(!DialogUtils.isNeedGoLogin(context)){
                        BetDetailsActivity.start(context, item.getMatch().get(0).getMatch_id(), "expert");
                    }
                }
            });
        }
    }

    @Override
    public int getDataCount() {
        // The row count is the size of the schedules list passed at construction.
        return schedules.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Each position is reported as its own view type.
        return position;
    }

    /**
     * Shows every prediction of one schedule as its own row, rather than only the first.
     */
    static class ModeOptionAdapter extends VPRecyclerViewAdapter {
        private List<OpinionItemDetailBean.DataBean.SuggestionBean.ScheduleBean.MatchBean> matches = new ArrayList<>();
        private boolean resultMode = false;
        private Context context;

        public ModeOptionAdapter(Context context, List<OpinionItemDetailBean.DataBean.SuggestionBean.ScheduleBean.MatchBean> matches, boolean resultMode) {
            this.context = context;
            this.matches = matches;
            this.resultMode = resultMode;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_opinion_item_detail_child_child, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final OpinionItemDetailBean.DataBean.SuggestionBean.ScheduleBean.MatchBean match = matches.get(position);
            BaseViewHolder helper = (BaseViewHolder) holder;
            helper.setText(R.id.item_tv_prediction_content, match.getMode_name());//玩法名称
            helper.setText(R.id.item_tv_prediction_content_des, match.getTitle());//玩法描述
            // Holds the odds plus the closing bracket; its length locates where the odds start
            // inside the full label.
            String leftRate = match.getLeft_team().getOdds() + ")";
            String strLeftText = match.getLeft_team().getName() + "(" + match.getLeft_team().getOdds() + ")";
            SpannableStringBuilder leftSpannableString = new SpannableStringBuilder(strLeftText);
            ForegroundColorSpan foregroundColorSpanLeft = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ffa914));
            // The span starts at the first odds character and ends before the closing bracket. For
            // name "A" with odds 1.85, the label is "A(1.85)" and leftRate "1.85)" has length 5,
            // so indices 2 to 6 colour "1.85" orange.
            leftSpannableString.setSpan(foregroundColorSpanLeft, strLeftText.length() - leftRate.length(), strLeftText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            helper.setText(R.id.item_tv_left_prediction_name, leftSpannableString);//左边对阵

            String rightRate = match.getRight_team().getOdds() + ")";
            String strRightText = match.getRight_team().getName() + "(" + match.getRight_team().getOdds() + ")";
            SpannableStringBuilder rightSpannableString = new SpannableStringBuilder(strRightText);
            ForegroundColorSpan foregroundColorSpanRight = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ffa914));
            // Uses the same span arithmetic on the right-side label.
            rightSpannableString.setSpan(foregroundColorSpanRight, strRightText.length() - rightRate.length(), strRightText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_tv_right_prediction_name, rightSpannableString);//右边对阵

            // setGone shows a view when the flag is true, so each side's marker appears only if
            // select_id matches that side's option_id as a string.
            helper.setGone(R.id.item_tv_left_master_chose, match.getSelect_id().equals(String.valueOf(match.getLeft_team().getOption_id())));
            helper.setGone(R.id.item_tv_right_master_chose, match.getSelect_id().equals(String.valueOf(match.getRight_team().getOption_id())));
            // In result mode the status badge is shown and the arrow hidden; otherwise the arrow
            // is shown and the badge hidden.
            helper.setGone(R.id.item_tv_result_status, resultMode);
            helper.setGone(R.id.item_arrow_detail, !resultMode);

            // Win and lose each get their own string and background. Cancel reuses index 5 of
            // opinion_item_sold_status with a grey background. Any other status hides the badge,
            // even in result mode.
            if (match.getSuggestion_status().equalsIgnoreCase("win")) {
                helper.setText(R.id.item_tv_result_status, context.getString(R.string.opinion_item_result_status_red));
                helper.setBackgroundRes(R.id.item_tv_result_status, R.drawable.match_oval_timer_red);
            } else if (match.getSuggestion_status().equalsIgnoreCase("lose")) {
                helper.setText(R.id.item_tv_result_status, context.getString(R.string.opinion_item_result_status_black));
                helper.setBackgroundRes(R.id.item_tv_result_status, R.drawable.match_oval_timer_black_bet);
            } else if (match.getSuggestion_status().equalsIgnoreCase("cancel")) {
                helper.setText(R.id.item_tv_result_status, context.getResources().getStringArray(R.array.opinion_item_sold_status)[5]);
                helper.setBackgroundRes(R.id.item_tv_result_status, R.drawable.match_oval_timer_gray_a0a0a0);
            } else helper.setGone(R.id.item_tv_result_status, false);

            // Each row's click opens bet details for its own prediction's match id, not for the
            // first prediction of the schedule.
            helper.itemView.setOnClickListener(v -> openBetDetails(match, v));
        }

        /**
         * Applies the same login check as the outer rows before opening bet details for this
         * prediction's match id.
         */
        private void openBetDetails(final OpinionItemDetailBean.DataBean.SuggestionBean.ScheduleBean.MatchBean item, View view) {
            VdsAgent.lambdaOnClick(view);
            if(!DialogUtils.isNeedGoLogin(context)){
                BetDetailsActivity.start(context, item.getMatch_id(), "expert");
            }
        }

        @Override
        public int getDataCount() {
            // The row count is the size of the prediction list passed at construction.
            return matches.size();
        }

        @Override
        public int getDataViewType(int position) {
            // Each position is reported as its own view type.
            return position;
        }
    }
}
