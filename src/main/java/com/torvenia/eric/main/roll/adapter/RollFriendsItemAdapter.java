/*
 * RecyclerView adapter that lists friends as rows of avatar, nickname and an optional
 * HTML-formatted rate line. It keeps a list of entries that setItems replaces, appendItems extends
 * and clearItems empties. A showContent flag, set in the constructor or by setShowContent, decides
 * whether each row's content line is visible. Tapping a row only shows a fixed toast.
 */
package com.torvenia.eric.main.roll.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.roll.bean.RollFriendsEntity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RollFriendsItemAdapter extends VPRecyclerViewAdapter {
    private Context context;
    /**
     * Starts empty so the adapter reports zero rows before any setItems call.
     */
    private List<RollFriendsEntity.DataBean> items = new ArrayList<>();
    private boolean showContent = false;


    /**
     * Keeps the given list itself rather than a copy, so later clearItems and appendItems calls
     * modify the caller's list.
     */
    public void setItems(List<RollFriendsEntity.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<RollFriendsEntity.DataBean> items) {
        notifyItemRangeInserted(this.items.size(), items.size());
        this.items.addAll(items);
    }

    public void clearItems(){
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so existing content lines pick up the new visibility.
     */
    public void setShowContent(boolean showContent){
        this.showContent = showContent;
        notifyDataSetChanged();
    }

    public RollFriendsItemAdapter(Context context, boolean showContent) {
        this.context = context;
        this.showContent = showContent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_roll_friends, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RollFriendsEntity.DataBean bean = items.get(position);
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        //用户头像
        Glide.with(context)
                .load(ImageUtils.getCompressWebpUrl(bean.getVp_avatar()))
                .placeholder(R.mipmap.default_avatar)
                .dontAnimate()
                .into((CircleImageView) baseHolder.getView(R.id.iv_player));
        ((TextView) baseHolder.getView(com.torvenia.esports.R.id.tv_name)).setText(bean.getWx_nickname());
        TextView contentV = ((TextView) baseHolder.getView(com.torvenia.esports.R.id.tv_content));
        // The string resource is a format pattern filled with the entry's rate, and the result is
        // parsed as HTML so markup in the resource is rendered.
        String content = context.getString(R.string.roll_friends_item_content);
        contentV.setText(Html.fromHtml(String.format(content, bean.getInc_rate())));
        // Applied on every bind so rows follow the current showContent value after setShowContent.
        int show = showContent ? View.VISIBLE : View.GONE;
        contentV.setVisibility(show);
        // Reports the same visibility change to the GrowingIO tracker.
        VdsAgent.onSetViewVisibility(contentV, show);
        View llItem = baseHolder.getView(R.id.ll_item);
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ToastUtils.showToast(context, context.getString(R.string.roll_friends_toast_content));
            }
        });
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }
}
