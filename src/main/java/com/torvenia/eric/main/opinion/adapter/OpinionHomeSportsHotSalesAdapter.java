/*
 * Renders hot-selling plan cards. Each card shows the plan's sale status, the expert's avatar,
 * name, tag and recent hit rate, the plan summary, post time and price, and a nested vertical list
 * of the plan's matches. convert delegates to bindSaleItem, which builds a fresh MatchListAdapter
 * on every bind. Tapping the card or any match row opens the plan detail by plan id. Tapping the
 * avatar or the name opens the expert detail with tabType, which setTabType can change after
 * construction.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionSportsHotSaleBean;
import com.torvenia.eric.main.opinion.bean.OpinionsFollowedListEntity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsItemDetailActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsMasterDetailActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.main.widget.layoutmanager.FullyLinearLayoutManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 热销方案列表-竞猜首页专用
 */
public class OpinionHomeSportsHotSalesAdapter extends BaseQuickAdapter<OpinionSportsHotSaleBean.DataBean, BaseViewHolder> {

    public List<OpinionsFollowedListEntity.DataBean> items = new ArrayList<>();
    private Context context;
    /**
     * Read when the avatar or name is tapped, not at bind time, so a setTabType call also affects
     * cards already on screen.
     */
    private int tabType;

    public OpinionHomeSportsHotSalesAdapter(Context context, int tabType) {
        super(R.layout.item_vp_po_sports_hot_sales_list, new ArrayList());
        this.context = context;
        this.tabType = tabType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpinionSportsHotSaleBean.DataBean item) {
        bindSaleItem(helper, item);
    }

    public void setTabType(int type) {
        this.tabType = type;
    }

    protected void bindSaleItem(BaseViewHolder helper, final OpinionSportsHotSaleBean.DataBean item) {
        // Only the last row hides its bottom spacer. Both branches set visibility explicitly,
        // because a recycled holder may still carry the other state.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            View footer = helper.getView(R.id.footer_space_view);
            footer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(footer, View.GONE);
        } else {
            View footer = helper.getView(R.id.footer_space_view);
            footer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(footer, View.VISIBLE);
        }

        // The labels come from opinion_item_sold_status and are indexed by the plan status below.
        String[] purchaseSystem = context.getResources().getStringArray(R.array.opinion_item_sold_status);
        // The status string is parsed as an int and capped at 5, so "7" selects index 5 and "2"
        // selects index 2. A non-numeric value throws NumberFormatException.
        int statusPosition = Integer.parseInt(item.getPlan().getStatusX()) > 5 ? 5 : Integer.parseInt(item.getPlan().getStatusX());

        // The same capped index picks both the label and the colour from
        // OpinionListAdapter.STATUS_COLORS, so both arrays need at least six entries.
        helper.setText(R.id.item_tv_status, purchaseSystem[statusPosition]);
        helper.setBackgroundColor(R.id.item_tv_status, context.getResources().getColor(OpinionListAdapter.STATUS_COLORS[statusPosition]));

        // The expert avatar is loaded as given, without the WebP compression used elsewhere, and
        // the default avatar is shown while loading.
        Glide.with(context)
                .load(item.getExpert().getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .dontAnimate()
                .into((CircleImageView) helper.getView(com.torvenia.esports.R.id.item_iv_avatar));

        helper.setText(com.torvenia.esports.R.id.item_tv_name, item.getExpert().getName());
        helper.setText(com.torvenia.esports.R.id.tv_master_tag, item.getExpert().getAbstractX());

        // The win-rate badge appears only for a hit rate of 50 or more: "48" hides it and "60"
        // shows it. An empty value hides it before any parse is attempted.
        if (TextUtils.isEmpty(item.getExpert().getLately_hit_rate()) || Integer.parseInt(item.getExpert().getLately_hit_rate()) < 50) {
            helper.setVisible(R.id.item_rl_rate_win, false);
        } else {
            helper.setVisible(R.id.item_rl_rate_win, true);
        }
        // The number is set even when its badge is hidden.
        helper.setText(R.id.item_tv_rate_number, item.getExpert().getLately_hit_rate());

        // Passing false to setGone hides the avatar tag on every card.
        helper.setGone(R.id.item_iv_avatar_tag, false);
        // The description line is shown only when lately_win is non-empty.
        helper.setVisible(R.id.item_tv_des, !TextUtils.isEmpty(item.getExpert().getLately_win()));
        helper.setText(R.id.item_tv_des, item.getExpert().getLately_win());
        helper.setText(com.torvenia.esports.R.id.item_tv_title, item.getPlan().getAbstractX());
        // The release time is inserted into the opinion_list_post_time format string.
        helper.setText(com.torvenia.esports.R.id.item_tv_opinion_time, String.format(context.getString(R.string.opinion_list_post_time), item.getPlan().getRelease_time()));
        helper.setText(com.torvenia.esports.R.id.item_tv_opinion_money, item.getPlan().getPrice_text());

        // A new inner adapter is built on each bind from the plan's match list. The plan id string
        // is parsed to an int and passed in, so match rows open the same detail as the card.
        OpinionHomeSportsHotSalesAdapter.MatchListAdapter listAdapter = new OpinionHomeSportsHotSalesAdapter.MatchListAdapter(context, item.getPlan().getMatch(), Integer.valueOf(item.getPlan().getId()));
        // FullyLinearLayoutManager lays out the matches vertically inside the card.
        FullyLinearLayoutManager lm = new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView)helper.getView(com.torvenia.esports.R.id.item_rv)).setLayoutManager(lm);
        ((RecyclerView)helper.getView(com.torvenia.esports.R.id.item_rv)).setAdapter(listAdapter);

        // The card opens the plan detail, while the avatar and the name both open the expert
        // detail.
        helper.itemView.setOnClickListener(view -> openPlanDetail(item, view));
        helper.getView(com.torvenia.esports.R.id.item_iv_avatar).setOnClickListener(v -> openMasterFromAvatar(item, v));
        helper.getView(com.torvenia.esports.R.id.item_tv_name).setOnClickListener(v -> openMasterFromName(item, v));
    }

    private void openPlanDetail(final OpinionSportsHotSaleBean.DataBean item, View v) {
        // Each handler reports the click to VdsAgent before navigating.
        VdsAgent.lambdaOnClick(v);
        // The plan id is parsed from its string form at tap time.
        OpinionsSportsItemDetailActivity.Launcher.start(context, Integer.valueOf(item.getPlan().getId()));
    }

    private void openMasterFromAvatar(final OpinionSportsHotSaleBean.DataBean item, View v) {
        VdsAgent.lambdaOnClick(v);
        // The expert id is parsed from its string form and paired with tabType as it stands at tap
        // time.
        OpinionsSportsMasterDetailActivity.Launcher.newInstance(context, Integer.valueOf(item.getExpert().getId()), tabType);
    }

    private void openMasterFromName(final OpinionSportsHotSaleBean.DataBean item, View v) {
        VdsAgent.lambdaOnClick(v);
        OpinionsSportsMasterDetailActivity.Launcher.newInstance(context, Integer.valueOf(item.getExpert().getId()), tabType);
    }

    /**
     * Lists the matches of one plan inside a hot-sale card. Every row opens the detail of the plan
     * id given at construction.
     */
    static class MatchListAdapter extends VPRecyclerViewAdapter {
        private List<OpinionSportsHotSaleBean.DataBean.PlanBean.MatchBean> matches;
        private Context context;
        private int planId;

        public MatchListAdapter(Context context, List<OpinionSportsHotSaleBean.DataBean.PlanBean.MatchBean> matches, int planId) {
            this.context = context;
            this.planId = planId;
            this.matches = matches;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each match row inflates item_opinion_list_child and is wrapped in BaseViewHolder, so
            // the setText helpers can be used.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opinion_list_child, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            OpinionSportsHotSaleBean.DataBean.PlanBean.MatchBean match = matches.get(position);
            BaseViewHolder helper = (BaseViewHolder) holder;
            helper.setText(R.id.item_tv_prediction_time, match.getGame_time());
            helper.setText(R.id.item_tv_prediction_content, match.getLeague_name());
            helper.setText(R.id.item_tv_left_team_name, match.getLeft_team_name());
            helper.setText(R.id.item_tv_right_team_name, match.getRight_team_name());

            // The divider shows only between rows. A single match hides it; with three matches,
            // rows 0 and 1 show it and row 2 does not.
            helper.setGone(R.id.item_child_line, matches.size() != 1 && helper.getAdapterPosition() != matches.size() - 1);

            // Both team logos load as given, with default_vp_logo as the placeholder.
            Glide.with(context).load(match.getLeft_team_logo()).placeholder(R.mipmap.default_vp_logo).dontAnimate().into((ImageView) helper.getView(R.id.item_iv_left_team_logo));
            Glide.with(context).load(match.getRight_team_logo()).placeholder(R.mipmap.default_vp_logo).dontAnimate().into((ImageView) helper.getView(R.id.item_iv_right_team_logo));

            // Match rows do not open a match screen; they open the owning plan's detail through
            // planId.
            helper.itemView.setOnClickListener(view -> openPlanDetail(view));
        }

        private void openPlanDetail(View v) {
            VdsAgent.lambdaOnClick(v);
            OpinionsSportsItemDetailActivity.Launcher.start(context, planId);
        }

        @Override
        public int getDataCount() {
            // The row count is the size of the match list passed at construction.
            return matches.size();
        }

        @Override
        public int getDataViewType(int position) {
            // Each position is reported as its own view type.
            return position;
        }
    }
}
