/*
 * Renders praise tags as labelled chips. Each chip's text colour and background switch between a
 * highlighted and a plain style according to the bean's checked flag.
 */
package com.torvenia.eric.main.opinion.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionPraiseTagBean;

/**
 * 展示赞赏标签的适配器
 */
public class OpinionPraiseTagsAdapter extends BaseQuickAdapter<OpinionPraiseTagBean,BaseViewHolder> {

    public OpinionPraiseTagsAdapter() {
        super(R.layout.item_opinion_praise_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpinionPraiseTagBean item) {
        bindTag(helper, item);
    }

    /**
     * Only reads is_checked and never changes it, so the caller must update the bean and refresh
     * the list for a chip to change style. Both branches set the colour and the background, so a
     * recycled chip never keeps the other state.
     */
    protected void bindTag(BaseViewHolder holder, final OpinionPraiseTagBean bean) {
        if (bean.isIs_checked()){
            holder.setTextColor(R.id.tvSendType, ContextCompat.getColor(holder.itemView.getContext(), R.color.color_ffa914));
            holder.setBackgroundRes(R.id.contentCl, R.drawable.bg_radius_2_ffa914);
        }else {
            holder.setTextColor(R.id.tvSendType, ContextCompat.getColor(holder.itemView.getContext(), R.color.color_a0a0a0));
            holder.setBackgroundRes(R.id.contentCl, R.drawable.bg_radius_2_eeefee);
        }
        holder.setText(R.id.tvSendType, bean.getName());
    }

}
