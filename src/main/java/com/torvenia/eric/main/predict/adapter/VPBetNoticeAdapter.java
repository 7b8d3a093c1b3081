/*
 * Binds prediction notices into a list with one layout. Each row shows the notice text and its
 * friendly creation time, a link label only when the notice has a URL, and a divider on every row
 * but the last. Tapping the link opens it through DeepLinkActivity or InsideLinkUtils, then logs
 * an analytics event.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity;
import com.torvenia.eric.main.predict.bean.PredictNoticeList;
import com.torvenia.eric.utils.deepLink.InsideLinkUtils;

import java.util.ArrayList;

public class VPBetNoticeAdapter extends BaseQuickAdapter {

    private Context context;

    public VPBetNoticeAdapter(Context context) {
        super(R.layout.item_bet_notice, new ArrayList());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNotice(helper, (PredictNoticeList.DataBean) item);
    }

    protected void bindNotice(BaseViewHolder viewHolder, PredictNoticeList.DataBean item) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the link label.
        if (TextUtils.isEmpty(item.getUrl())) {
            viewHolder.setVisible(R.id.textView69, false);
        } else {
            viewHolder.setVisible(R.id.textView69, true);
            // Visibility is set in both branches because rows are recycled, and the click listener
            // is replaced on each bind.
            viewHolder.getView(R.id.textView69).setOnClickListener(view -> onLinkClick(item, view));
        }
        viewHolder.setText(R.id.textView67, item.getContent());
        viewHolder.setText(R.id.textView68, item.getFriendly_create_time());
        // The divider hides only on the last row. With 5 rows, position 4 gives 4 + 1 == 5, so
        // that row hides it.
        viewHolder.setVisible(R.id.bottom_line, viewHolder.getAdapterPosition() + 1 != getItemCount());
    }

    private void onLinkClick(PredictNoticeList.DataBean item, View v) {
        VdsAgent.lambdaOnClick(v);
        if (item.getUrl().contains("oia.example") && !item.getUrl().contains("app://")) {
            DeepLinkActivity.launchFromContext(context, item.getUrl());
        } else {
            InsideLinkUtils.parseBetNoticeIntent(context, item.getUrl());
        }
        // The event is logged after either branch has run.
        AnalyticsTracker.onEvent("Predictions_Notice_Page_Links");
    }
}
