/*
 * Draws one coloured marker per recent result in the master list's results strip.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionSportsAllMasterChildBean;

public class OpinionSportsAllMasterChildAdapter extends BaseQuickAdapter<OpinionSportsAllMasterChildBean,BaseViewHolder> {

    public OpinionSportsAllMasterChildAdapter() {
        super(R.layout.item_opinion_master_all_sign_child);
    }

    @Override
    protected void convert(BaseViewHolder holder, OpinionSportsAllMasterChildBean bean) {
        bindChild(holder, bean);
    }

    protected void bindChild(BaseViewHolder holder, OpinionSportsAllMasterChildBean bean) {
        // The marker's background must be a GradientDrawable, otherwise the cast throws
        // ClassCastException. Its fill colour is changed in place.
        GradientDrawable myGrad = (GradientDrawable) ((TextView)holder.getView(R.id.red_or_black_tv)).getBackground();
        // A value of 1 is red; every other value, including 0 or 2, is black.
        myGrad.setColor(bean.getValue()==1 ? Color.RED: Color.BLACK);
    }

}
