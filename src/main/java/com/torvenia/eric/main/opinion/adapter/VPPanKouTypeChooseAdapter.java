/*
 * Shows one tag per VPPKTypeChooseBean with its title and selected state, and passes a tapped
 * tag's id to the registered listener. The adapter does not change selection itself; the
 * listener's owner must update the beans and refresh.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.VPPKTypeChooseBean;

import java.util.ArrayList;

public class VPPanKouTypeChooseAdapter extends BaseQuickAdapter {

    /**
     * May be null; taps are then ignored.
     */
    public OnPanKouTypeSelectListener listener;

    public VPPanKouTypeChooseAdapter() {
        super(R.layout.item_pk_type_choose, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder vpViewHolder, Object data) {
        // Items must be VPPKTypeChooseBean or the cast fails.
        bindItem(vpViewHolder, (VPPKTypeChooseBean) data);
    }

    public void setListener(OnPanKouTypeSelectListener listener) {
        this.listener = listener;
    }

    protected void bindItem(BaseViewHolder holder, VPPKTypeChooseBean bean) {
        holder.setText(R.id.tv_match_tag, bean.getPankouTitle());
        ((TextView) holder.getView(R.id.tv_match_tag)).setSelected(bean.isSelected());
        // The lambda captures this row's bean so a tap reports the id bound to it.
        holder.itemView.setOnClickListener(view -> onItemClicked(bean, view));
    }

    private void onItemClicked(VPPKTypeChooseBean bean, View view) {
        // Reports the tap to the GrowingIO agent before the listener runs.
        VdsAgent.lambdaOnClick(view);
        if (listener != null) {
            listener.onPanKouTypeSelected(bean.getPankouId());
        }
    }

    public interface OnPanKouTypeSelectListener {
        void onPanKouTypeSelected(int type);
    }
}
