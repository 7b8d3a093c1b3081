/*
 * Binds expert bet entries to rows of item_opinion_list_bet, showing up to two tags, a win-rate
 * badge, the avatar, the name and the price with its currency name. setExperts replaces the
 * entries and addExperts appends to them; both redraw every row. setDimension is optional and
 * affects only the avatar and name taps, which open the master detail screen with or without the
 * dimension's mode and label rank. A tap anywhere else on a row opens the detail screen for that
 * entry's own id.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionHandicapListBean;
import com.torvenia.eric.main.opinion.ui.activity.OpinionMasterDetailActivity;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionItemDetailActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OpinionBetListAdapter extends VPRecyclerViewAdapter {

    private Context context;
    /**
     * Starts empty so that getDataCount and addExperts work before setExperts is first called.
     */
    private List<OpinionHandicapListBean.DataBean.ExpertsBean> experts = new ArrayList<>();
    private OpinionHandicapListBean.DataBean.DimensionBean dimension;


    public OpinionBetListAdapter(Context context){
        this.context = context;
    }

    /**
     * Stores the passed list itself rather than a copy, so later addExperts calls append into the
     * caller's list object. Passing null makes the next getDataCount throw NullPointerException.
     */
    public void setExperts(List<OpinionHandicapListBean.DataBean.ExpertsBean> experts){
        this.experts = experts;
        notifyDataSetChanged();
    }

    public void addExperts(List<OpinionHandicapListBean.DataBean.ExpertsBean> experts) {
        this.experts.addAll(experts);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw. Rows already bound keep the listener branch chosen when they were bound,
     * but the dimension-based listeners read this field at tap time.
     */
    public void setDimension(OpinionHandicapListBean.DataBean.DimensionBean dimension){
        this.dimension = dimension;
    }

    @Override
    public int getDataCount() {
        return experts.size();
    }

    /**
     * Returns the position itself, so every row reports a distinct view type value.
     */
    @Override
    public int getDataViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opinion_list_bet, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OpinionHandicapListBean.DataBean.ExpertsBean expertsBean = experts.get(position);
        BaseViewHolder viewHolder = (BaseViewHolder)holder;

        // A single tag is shown only when it is non-empty. Tag views are hidden first, then
        // switched on below as needed.
        viewHolder.getView(R.id.tag_one).setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.tag_one), View.GONE);
        viewHolder.setText(R.id.tag_one, "");
        viewHolder.getView(R.id.tag_two).setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.tag_two), View.GONE);
        if (expertsBean.getExpert().getTags()!= null && expertsBean.getExpert().getTags().size() == 1
                && !TextUtils.isEmpty(expertsBean.getExpert().getTags().get(0))){
            viewHolder.getView(R.id.tag_one).setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.tag_one), View.VISIBLE);
            viewHolder.setText(R.id.tag_one, expertsBean.getExpert().getTags().get(0));
        }

        // With exactly two tags, tag_one is made visible even when the first tag is empty, and it
        // then shows the empty text set above. For tags ["", "hot"], the row shows a blank tag_one
        // and a tag_two reading "hot". With three or more tags, neither view is shown.
        if (expertsBean.getExpert().getTags() != null && expertsBean.getExpert().getTags().size() == 2){
            viewHolder.getView(R.id.tag_one).setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.tag_one), View.VISIBLE);
            if (!TextUtils.isEmpty(expertsBean.getExpert().getTags().get(1))) {
                viewHolder.getView(R.id.tag_two).setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.tag_two), View.VISIBLE);
                viewHolder.setText(R.id.tag_two, expertsBean.getExpert().getTags().get(1));
            }
            if (!TextUtils.isEmpty(expertsBean.getExpert().getTags().get(0))) {
                viewHolder.getView(R.id.tag_one).setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.tag_one), View.VISIBLE);
                viewHolder.setText(R.id.tag_one, expertsBean.getExpert().getTags().get(0));
            }

        }
        viewHolder.setText(com.torvenia.esports.R.id.item_tv_rate_win, expertsBean.getAccuracy_rate());
        // The badge shows only for a non-empty rate whose integer value is at least 50, so "49"
        // hides it and "50" shows it. A rate that is not a plain integer, such as "55.5", makes
        // Integer.parseInt throw NumberFormatException.
        viewHolder.setVisible(R.id.item_rl_rate_win, !(TextUtils.isEmpty(expertsBean.getAccuracy_rate()) || Integer.parseInt(expertsBean.getAccuracy_rate()) < 50));

        CircleImageView avatarImg = viewHolder.getView(com.torvenia.esports.R.id.item_iv_avatar);
        // Glide loads the avatar URL built for size "xl", shows default_avatar until that image
        // arrives, and skips the fade-in animation.
        Glide.with(context)
                .load(ImageUtils.getCompressAvatarUrl(expertsBean.getExpert().getVp_avatar(),"xl"))
                .placeholder(R.mipmap.default_avatar)
                .dontAnimate()
                .into(avatarImg);
        viewHolder.setText(com.torvenia.esports.R.id.item_tv_name, expertsBean.getExpert().getName());
        // The price is turned into a string by concatenation with "", passed through
        // StringUtils.formatNumber, then followed by a space and the currency type name.
        viewHolder.setText(com.torvenia.esports.R.id.item_tv_opinion_money, StringUtils.formatNumber(expertsBean.getPrice() + "") + " " + expertsBean.getCurrency_type_name());

        //点击查看方案详情
        viewHolder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The row opens by the entry id, while the avatar and name taps below use the expert's
            // id.
            OpinionItemDetailActivity.Companion.start(context, expertsBean.getId());
        });

        //点击查看大神详情
        if (dimension != null && dimension.getLabel_rank() != null){
            // When a dimension with a label rank exists, avatar and name taps pass the expert id
            // along with the dimension's mode and label rank.
            viewHolder.getView(com.torvenia.esports.R.id.item_iv_avatar).setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                OpinionMasterDetailActivity.startWithChartType(context, expertsBean.getExpert().getId(), dimension.getMode(), dimension.getLabel_rank());
            });
            viewHolder.getView(com.torvenia.esports.R.id.item_tv_name).setOnClickListener(v ->{
                VdsAgent.lambdaOnClick(v);
                OpinionMasterDetailActivity.startWithChartType(context, expertsBean.getExpert().getId(), dimension.getMode(), dimension.getLabel_rank());
            } );
        }else {
            // When there is no dimension or no label rank, the master detail screen opens with the
            // expert id alone.
            viewHolder.getView(com.torvenia.esports.R.id.item_iv_avatar).setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                OpinionMasterDetailActivity.start(context, expertsBean.getExpert().getId());
            });
            viewHolder.getView(com.torvenia.esports.R.id.item_tv_name).setOnClickListener(v ->{
                VdsAgent.lambdaOnClick(v);
                OpinionMasterDetailActivity.start(context, expertsBean.getExpert().getId());
            } );
        }
    }

}
