/*
 * Shows a list of paid opinions, each with a status badge, the expert's avatar and stats, a title,
 * the post time, the price and a nested list of the matches it covers. The outer adapter binds one
 * row per opinion and creates a fresh SchemeChildAdapter for that row's schemes. Taps on a row or
 * on any of its scheme rows open the opinion detail by opinion id, and taps on the avatar or name
 * open the expert's page. Data is replaced with setDataList or extended with addDataList, and both
 * rebind everything.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionListBean;
import com.torvenia.eric.main.opinion.ui.activity.OpinionMasterDetailActivity;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionItemDetailActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.main.widget.layoutmanager.FullyLinearLayoutManager;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OpinionListAdapter extends VPRecyclerViewAdapter {


    private Context context;
    /**
     * Starts as an empty list so getDataCount returns 0 before any data arrives.
     */
    private List<OpinionListBean.DataBean> dataList = new ArrayList();
    private int listType = 1;

    public OpinionListAdapter(Context mContext, int listType) {
        this.context = mContext;
        this.listType = listType;
    }


    /**
     * Stores the caller's list itself rather than a copy, so later changes, including appends from
     * addDataList, are shared with the caller. A full notifyDataSetChanged rebinds every row.
     */
    public void setDataList(List<OpinionListBean.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends into whichever list setDataList last stored, so that list must accept addAll.
     */
    public void addDataList(List<OpinionListBean.DataBean> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int dataViewType) {
        // Inflates the same row layout whatever view type is passed in.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opinion_list, parent, false);

        return new BaseViewHolder(itemView);
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        final OpinionListBean.DataBean item = dataList.get(position);
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // The string status is parsed and clamped to at most 5, and the result indexes both the
        // sold-status strings and STATUS_COLORS, so the string array needs at least six entries.
        // For example, "2" reads entry 2 of each, and "9" reads entry 5. A non-numeric status
        // throws NumberFormatException, and a negative one falls outside both arrays.
        String[] status_s = context.getResources().getStringArray(R.array.opinion_item_sold_status);
        baseViewHolder.setText(R.id.item_tv_status, status_s[Integer.parseInt(item.getStatusX()) > 5 ? 5 : Integer.parseInt(item.getStatusX())]);
        baseViewHolder.setBackgroundColor(R.id.item_tv_status, context.getResources().getColor(STATUS_COLORS[Integer.parseInt(item.getStatusX()) > 5 ? 5 : Integer.parseInt(item.getStatusX())]));
        Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getExpert().getVp_avatar())).placeholder(R.mipmap.default_avatar).dontAnimate().into((CircleImageView) baseViewHolder.getView(com.torvenia.esports.R.id.item_iv_avatar));
        baseViewHolder.setText(com.torvenia.esports.R.id.item_tv_name, item.getExpert().getName());
        baseViewHolder.setText(R.id.item_tv_des, item.getExpert().getLately_result());
        // Here setGone takes a visibility flag, so the description shows only when the expert's
        // recent result text is non-empty and is gone otherwise.
        baseViewHolder.setGone(R.id.item_tv_des, !TextUtils.isEmpty(item.getExpert().getLately_result()));
        baseViewHolder.setText(com.torvenia.esports.R.id.item_tv_rate_win, item.getExpert().getAccuracy_rate() + "");
        // The win-rate block follows the same rule: it is visible only when the accuracy rate is
        // non-empty.
        baseViewHolder.setGone(R.id.item_rl_rate_win, !TextUtils.isEmpty(item.getExpert().getAccuracy_rate()));
        baseViewHolder.setText(com.torvenia.esports.R.id.item_tv_title, item.getTitle());
        baseViewHolder.setText(com.torvenia.esports.R.id.item_tv_opinion_time, String.format(context.getString(R.string.opinion_list_post_time), item.getCreate_time()));
        // The price is passed through StringUtils.formatNumber as a string, and the currency name
        // is appended after a space.
        baseViewHolder.setText(com.torvenia.esports.R.id.item_tv_opinion_money, StringUtils.formatNumber("" + item.getPrice()) + " " + item.getCurrency_type_name());
        // The star button is gone on every row.
        baseViewHolder.setGone(com.torvenia.esports.R.id.item_btn_star, false);


        // A new child adapter and layout manager are built on each bind, so the nested list always
        // shows the current row's schemes. The opinion id is passed down so that tapping a scheme
        // opens the same detail page as tapping the row.
        SchemeChildAdapter schemeChildAdapter = new SchemeChildAdapter(context, item.getScheme(), item.getId());
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        ((RecyclerView) baseViewHolder.getView(com.torvenia.esports.R.id.item_rv)).setLayoutManager(layoutManager);
        ((RecyclerView) baseViewHolder.getView(com.torvenia.esports.R.id.item_rv)).setAdapter(schemeChildAdapter);

        // VdsAgent.onClick reports the tap before the opinion detail screen is started with this
        // row's opinion id.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OpinionItemDetailActivity.Companion.start(context, item.getId());
            }
        });

        // The avatar and the name both open the expert's page using the expert id, not the opinion
        // id.
        baseViewHolder.getView(com.torvenia.esports.R.id.item_iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OpinionMasterDetailActivity.start(context, item.getExpert().getId());
            }
        });

        baseViewHolder.getView(com.torvenia.esports.R.id.item_tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OpinionMasterDetailActivity.start(context, item.getExpert().getId());
            }
        });

    }

    @Override
    public int getDataCount() {
        return dataList.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Passes the position as the view type; onCreateItemViewHolder ignores it and inflates the
        // same layout for every position.
        return position;
    }


    /**
     * Badge background colors, indexed by the clamped status from onBindItemViewHolder and kept
     * parallel to the sold-status strings; the six entries cover indexes 0 to 5.
     */
    public static int[] STATUS_COLORS = {
            R.color.color_3c3c3c,
            R.color.color_ffa914,
            R.color.color_ff513a,
            R.color.color_ff513a,
            R.color.color_3c3c3c,
            R.color.color_a0a0a0,
    };


    /**
     * 方案
     */
    static class SchemeChildAdapter extends VPRecyclerViewAdapter {


        /**
         * The child adapter keeps the scheme list it is given, not a copy, along with the parent
         * opinion's id for its click handler.
         */
        private Context context;
        private List<OpinionListBean.DataBean.SchemeBean> schemes = new ArrayList();
        private int opinionId;

        public SchemeChildAdapter(Context context, List<OpinionListBean.DataBean.SchemeBean> schemes, int opinionId) {
            this.context = context;
            this.opinionId = opinionId;
            this.schemes = schemes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int dataViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opinion_list_child, parent, false);

            return new BaseViewHolder(itemView);
        }


        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

            final OpinionListBean.DataBean.SchemeBean item = schemes.get(position);
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.setText(R.id.item_tv_prediction_time, item.getMatch().getGame_date());
            baseViewHolder.setText(R.id.item_tv_prediction_content, item.getMatch().getMode_name());
            baseViewHolder.setText(R.id.item_tv_left_team_name, item.getMatch().getLeft_team().getShortName());
            baseViewHolder.setText(R.id.item_tv_right_team_name, item.getMatch().getRight_team().getShortName());
            // Shows the separator only when there are several schemes and this row is not the
            // last. For example, 3 schemes give lines at positions 0 and 1 and none at 2, and a
            // single scheme gets no line.
            baseViewHolder.setGone(R.id.item_child_line, schemes.size() != 1 && baseViewHolder.getAdapterPosition() != schemes.size() - 1);

            // Both team logos load compressed WebP URLs with the default logo as placeholder and
            // no fade animation.
            Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getMatch().getLeft_team().getLogo())).placeholder(R.mipmap.default_vp_logo).dontAnimate().into((ImageView) baseViewHolder.getView(R.id.item_iv_left_team_logo));
            Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getMatch().getRight_team().getLogo())).placeholder(R.mipmap.default_vp_logo).dontAnimate().into((ImageView) baseViewHolder.getView(R.id.item_iv_right_team_logo));
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Every scheme row opens the parent opinion's detail rather than anything
                    // match-specific.
                    OpinionItemDetailActivity.Companion.start(context, opinionId);
                }
            });

        }

        @Override
        public int getDataCount() {
            return schemes.size();
        }

        @Override
        public int getDataViewType(int position) {
            // The position is used as the view type here too; this adapter also inflates one
            // layout for every type.
            return position;
        }

    }


}
