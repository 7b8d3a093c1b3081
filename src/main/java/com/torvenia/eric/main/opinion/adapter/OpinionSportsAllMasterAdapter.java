/*
 * Lists sports masters with avatar, name, recent hit rate and a horizontal strip of recent
 * results. bindMaster splits the lately_result string into one child bean per character and feeds
 * them to OpinionSportsAllMasterChildAdapter. A tap opens OpinionsSportsMasterDetailActivity with
 * the master's id and the masterType given to the constructor.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.opinion.bean.OpinionSportsAllMasterBean;
import com.torvenia.eric.main.opinion.bean.OpinionSportsAllMasterChildBean;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsMasterDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OpinionSportsAllMasterAdapter extends BaseQuickAdapter<OpinionSportsAllMasterBean.DataBean,BaseViewHolder> {

    /**
     * Passed unchanged to the detail screen on each tap; the adapter does not otherwise read it.
     */
    private int masterType;

    public OpinionSportsAllMasterAdapter(int masterType) {
        super(R.layout.item_opinions_all_sign_master);
        this.masterType = masterType;
    }

    @Override
    protected void convert(BaseViewHolder holder, OpinionSportsAllMasterBean.DataBean bean) {
        bindMaster(holder, bean);
    }

    protected void bindMaster(BaseViewHolder holder, final OpinionSportsAllMasterBean.DataBean bean) {
        RecyclerView rv = holder.getView(com.torvenia.esports.R.id.rv);
        setupLatelyResults(rv, bean.getLately_result());
        Glide.with(mContext)
                .load(bean.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .dontAnimate()
                .into((CircleImageView)holder.getView(R.id.imageView19));
        holder.setText(R.id.textView147, bean.getName());
        // An empty or null hit rate hides the label while keeping its space.
        holder.setVisible(R.id.textView149, !TextUtils.isEmpty(bean.getLately_hit_rate()));
        holder.setText(R.id.textView149, bean.getLately_hit_rate()+"%");
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The id is parsed with Integer.valueOf, so it must be a numeric string.
                OpinionsSportsMasterDetailActivity.Launcher.newInstance(mContext, Integer.valueOf(bean.getId()), masterType);
            }
        });
    }


    /**
     * A new horizontal layout manager and child adapter replace the old ones on every bind, so a
     * recycled row shows only this master's results.
     */
    private void setupLatelyResults(RecyclerView rv,String latelyResults){
        rv.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        OpinionSportsAllMasterChildAdapter childAdapter = new OpinionSportsAllMasterChildAdapter();
        rv.setAdapter(childAdapter);
        List<OpinionSportsAllMasterChildBean> childList = new ArrayList<>();
        // The string must be non-null and each character must be a digit, or Integer.valueOf
        // throws NumberFormatException. For "1021", four children are made with values 1, 0, 2 and
        // 1.
        for (int i = 0;i<latelyResults.length();i++){
            OpinionSportsAllMasterChildBean child = new OpinionSportsAllMasterChildBean();
            child.setValue(Integer.valueOf(latelyResults.substring(i, i+1)));
            childList.add(child);
        }
        childAdapter.setNewData(childList);
    }

}
