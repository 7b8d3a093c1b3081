/*
 * Binds expert entries into rows showing avatar, name, tag, and accuracy rate as both text and a
 * progress bar. A row tap forwards the whole bean to an optional MasterSelectListener set through
 * setOnMasterSelectListener.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionMasterBean;
import com.torvenia.eric.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class POSpecialListAdapter extends BaseQuickAdapter<OpinionMasterBean.DataBean, BaseViewHolder> {

    public List<OpinionMasterBean.DataBean> masterList = new ArrayList<OpinionMasterBean.DataBean>();

    private Context context;
    /**
     * Stays null until setOnMasterSelectListener is called, and taps before then reach only
     * VdsAgent.
     */
    private MasterSelectListener listener;

    public POSpecialListAdapter(Context context) {
        super(R.layout.item_po_special_list, new ArrayList<>());
        this.context = context;
    }

    public void setOnMasterSelectListener(MasterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OpinionMasterBean.DataBean item) {
        bindMasterItem(viewHolder, item);
    }

    protected void bindMasterItem(BaseViewHolder viewHolder, OpinionMasterBean.DataBean item) {
        CircleImageView headPictureIv = (CircleImageView) viewHolder.getView(R.id.po_star_head_picture_iv);
        // The avatar URL is passed through ImageUtils.getCompressWebpUrl before loading, with
        // default_avatar shown until the image arrives.
        Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getAvatar())).placeholder(R.mipmap.default_avatar)
                .dontAnimate().into(headPictureIv);
        viewHolder.setText(R.id.po_star_name_tv, item.getName());
        viewHolder.setText(R.id.po_star_type_tv, item.getTag());
        // The same integer rate drives both the label and the bar: 72 shows "72%" and sets
        // progress to 72, measured against the bar's maximum from the layout.
        viewHolder.setText(R.id.po_star_hit_rate_tv, item.getAccuracy_rate() + "%");
        viewHolder.setProgress(R.id.po_star_hit_rate_progress_bar, item.getAccuracy_rate());

        // Each bind installs a fresh listener that captures this row's item, so a recycled row
        // reports the bean it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onMasterSelected(item);
                }
            }
        });
    }

    public interface MasterSelectListener {
        void onMasterSelected(OpinionMasterBean.DataBean bean);
    }
}
