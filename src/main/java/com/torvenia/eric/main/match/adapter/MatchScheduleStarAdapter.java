/*
 * Adapter for VPModel rows inflated from the schedule star layout; convert forwards to
 * bindStarItem, which sets nothing, so each row shows the layout as inflated unless a subclass
 * overrides the protected method.
 */
package com.torvenia.eric.main.match.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.common.entity.VPModel;

public class MatchScheduleStarAdapter extends BaseQuickAdapter<VPModel, BaseViewHolder> {

    public MatchScheduleStarAdapter() {
        super(R.layout.item_schedule_match_star);
    }

    @Override
    protected void convert(BaseViewHolder helper, VPModel item) {
        bindStarItem(helper, item);
    }

    protected void bindStarItem(final BaseViewHolder helper, final VPModel item) {

    }
}
