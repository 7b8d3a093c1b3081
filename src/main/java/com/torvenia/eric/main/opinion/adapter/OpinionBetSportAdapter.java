/*
 * Binds sports plan entries to rows of the same item_opinion_list_bet layout used for expert bets.
 * Tags, recent hit rate, avatar and name come from each entry's expert; the price text and id come
 * from its plan. setItems replaces the list and addItems appends to it, and both redraw every row.
 * A row tap opens the sports plan detail by plan id, and avatar and name taps open the sports
 * master detail by expert id.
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
import com.torvenia.eric.main.opinion.bean.OpinionHandicapSportBean;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsItemDetailActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsMasterDetailActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OpinionBetSportAdapter extends VPRecyclerViewAdapter {

    private Context context;
    /**
     * Empty at start so that getDataCount and addItems work before setItems. setItems stores the
     * given list object itself, so addItems then appends into it.
     */
    private List<OpinionHandicapSportBean.Data> items = new ArrayList<>();


    public OpinionBetSportAdapter(Context context){
        this.context = context;
    }

    public void setItems(List<OpinionHandicapSportBean.Data> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<OpinionHandicapSportBean.Data> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Each position is returned as its own view type value.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opinion_list_bet, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OpinionHandicapSportBean.Data expertsBean = items.get(position);
        BaseViewHolder viewHolder = (BaseViewHolder)holder;

        // The tag views are hidden and tag_one's text is cleared before the tag rules below decide
        // what to show.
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

        // With two or more tags, only the first two are used: for ["a", "b", "c"] the row shows
        // "a" and "b". tag_one is made visible even when the first tag is empty.
        if (expertsBean.getExpert().getTags() != null && expertsBean.getExpert().getTags().size() >= 2){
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
        viewHolder.setText(com.torvenia.esports.R.id.item_tv_rate_win, expertsBean.getExpert().getLately_hit_rate());
        // The badge shows only for a non-empty hit rate that is 50 or more as an integer. A
        // non-integer string makes Integer.parseInt throw NumberFormatException.
        viewHolder.setVisible(R.id.item_rl_rate_win, !(TextUtils.isEmpty(expertsBean.getExpert().getLately_hit_rate()) || Integer.parseInt(expertsBean.getExpert().getLately_hit_rate()) < 50));

        CircleImageView avatarImg = viewHolder.getView(com.torvenia.esports.R.id.item_iv_avatar);
        Glide.with(context)
                .load(ImageUtils.getCompressAvatarUrl(expertsBean.getExpert().getAvatar(),"xl"))
                .placeholder(R.mipmap.default_avatar)
                .dontAnimate()
                .into(avatarImg);
        viewHolder.setText(com.torvenia.esports.R.id.item_tv_name, expertsBean.getExpert().getName());
        // The plan supplies a price text that is shown as is, with no formatting and no currency
        // name appended.
        viewHolder.setText(com.torvenia.esports.R.id.item_tv_opinion_money, expertsBean.getPlan().getPrice_text());

        //点击查看方案详情
        viewHolder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Row taps go by the plan's id, while the avatar and name taps below go by the
            // expert's id.
            OpinionsSportsItemDetailActivity.Launcher.start(context, expertsBean.getPlan().getId());
        });

        //点击查看大神详情
        viewHolder.getView(com.torvenia.esports.R.id.item_iv_avatar).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            OpinionsSportsMasterDetailActivity.Launcher.newInstance(context, expertsBean.getExpert().getId());
        });
        viewHolder.getView(com.torvenia.esports.R.id.item_tv_name).setOnClickListener(v ->{
            VdsAgent.lambdaOnClick(v);
            OpinionsSportsMasterDetailActivity.Launcher.newInstance(context, expertsBean.getExpert().getId());
        } );
    }

}
