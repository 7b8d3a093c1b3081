/*
 * Shows one tag per VPPOChooseMatchBean with its title and selected state, and passes a tapped
 * tag's type to the registered listener. Selection is not changed here; the listener's owner must
 * update the beans and refresh the list.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.VPPOChooseMatchBean;

import java.util.ArrayList;

public class VPPushOpinionChooseMatchTypeAdapter extends BaseQuickAdapter {

    /**
     * May be null; taps are then ignored.
     */
    public OnMatchTypeSelectListener listener;

    public VPPushOpinionChooseMatchTypeAdapter() {
        super(R.layout.item_po_choose_match, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder vpViewHolder, Object item) {
        // Items must be VPPOChooseMatchBean or the cast fails.
        bindItem(vpViewHolder, (VPPOChooseMatchBean) item);
    }

    public void setListener(OnMatchTypeSelectListener listener) {
        this.listener = listener;
    }

    protected void bindItem(BaseViewHolder holder, VPPOChooseMatchBean bean) {
        holder.setText(R.id.tv_match_tag, bean.getMatchTitle());
        ((TextView) holder.getView(R.id.tv_match_tag)).setSelected(bean.isSelected());
        // The lambda captures this row's bean so a tap reports its own type.
        holder.itemView.setOnClickListener(view -> onItemClicked(bean, view));
    }

    private void onItemClicked(VPPOChooseMatchBean bean, View view) {
        // Reports the tap to the GrowingIO agent before the listener runs.
        VdsAgent.lambdaOnClick(view);
        if (listener != null) {
            listener.onMatchTypeSelected(bean.getType());
        }
    }

    public interface OnMatchTypeSelectListener {
        void onMatchTypeSelected(int type);
    }
}
