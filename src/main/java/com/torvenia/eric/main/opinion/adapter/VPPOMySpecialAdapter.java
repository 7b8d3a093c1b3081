/*
 * Binds each followed-opinion record into one list row: the expert's sale-count badge, a status
 * label and its background color, the avatar, a game tag, the title, the post time, the price with
 * its currency name, and a nested vertical list of the opinion's matches. The base adapter calls
 * convert for each item, which casts it and hands it to bindItem, where all the work happens. Taps
 * on the row or on any nested match row open the opinion detail page by opinion id. Taps on the
 * avatar, the name or the sale-count badge open the expert's page by expert id.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionsFollowedListEntity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionMasterDetailActivity;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionItemDetailActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.main.widget.layoutmanager.FullyLinearLayoutManager;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VPPOMySpecialAdapter extends BaseQuickAdapter {
    public List<OpinionsFollowedListEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Used for resources, string formatting, Glide requests and starting activities, so it must be
     * a Context that can start activities.
     */
    private Context context;

    public VPPOMySpecialAdapter(Context context) {
        // The base adapter starts with an empty list, so no rows show until data is given to it.
        super(R.layout.item_vp_po_my_special_list, new ArrayList<>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder vpViewHolder, Object data) {
        // Every item must be an OpinionsFollowedListEntity.DataBean; any other type fails the cast
        // with a ClassCastException.
        bindItem(vpViewHolder, (OpinionsFollowedListEntity.DataBean) data);
    }

    protected void bindItem(BaseViewHolder holder, final OpinionsFollowedListEntity.DataBean bean) {
        // Status labels, indexed by the same number that picks the status color further down.
        String[] opinionItemStatus = context.getResources().getStringArray(R.array.opinion_item_sold_status);
        // The status string is parsed as an int and capped at 5, so a status of 8 uses index 5,
        // the same label and color as 5, while a status of 3 uses index 3; a non-numeric status
        // throws NumberFormatException.
        int statusIndex = Integer.parseInt(bean.getStatus()) <= 5 ? Integer.parseInt(bean.getStatus()) : 5;
        // The sale count arrives as a string and is parsed; a count above zero shows the badge
        // with the count, and zero or less hides it.
        if (Integer.valueOf(bean.getExpert().getIn_sale_num()) > 0) {
            View planNumberView = holder.getView(R.id.item_tv_plan_number);
            planNumberView.setVisibility(View.VISIBLE);
            // Reports the visibility change to the GrowingIO agent alongside the real
            // setVisibility call.
            VdsAgent.onSetViewVisibility(planNumberView, View.VISIBLE);
            holder.setText(R.id.item_tv_plan_number, String.format(context.getString(R.string.vp_my_special_plan_number),
                    Integer.valueOf(bean.getExpert().getIn_sale_num())));
        } else {
            // Both branches set visibility because a recycled row view keeps whatever the previous
            // row left; GONE also removes the badge from layout.
            View planNumberView = holder.getView(R.id.item_tv_plan_number);
            planNumberView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(planNumberView, View.GONE);
        }
        holder.setText(R.id.item_tv_status, opinionItemStatus[statusIndex]);
        // Label and color share statusIndex, so they stay paired as long as both arrays follow the
        // same status order.
        holder.setBackgroundColor(R.id.item_tv_status, context.getResources().getColor(OpinionListAdapter.STATUS_COLORS[statusIndex]));
        // The avatar loads from the compressed WebP form of the URL, shows the default avatar
        // while loading, and dontAnimate turns off Glide's transition.
        CircleImageView avatar = holder.getView(com.torvenia.esports.R.id.item_iv_avatar);
        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(ImageUtils.getCompressWebpUrl(bean.getExpert().getVp_avatar()))
                .placeholder(R.mipmap.default_avatar)).dontAnimate()).into(avatar);
        // Game types 1, 6 and 2 show the tag with their own icon; setGone with true makes the view
        // visible, and any other game type leaves the tag view untouched.
        if (bean.getGame_type() == 1) {
            holder.setGone(R.id.item_iv_avatar_tag, true);
            holder.setImageResource(R.id.item_iv_avatar_tag, R.mipmap.ic_opinion_tag_dota2);
        } else if (bean.getGame_type() == 6) {
            holder.setGone(R.id.item_iv_avatar_tag, true);
            holder.setImageResource(R.id.item_iv_avatar_tag, R.mipmap.ic_opinion_tag_csgo);
        } else if (bean.getGame_type() == 2) {
            holder.setGone(R.id.item_iv_avatar_tag, true);
            holder.setImageResource(R.id.item_iv_avatar_tag, R.mipmap.ic_opinion_tag_lol);
        }
        holder.setText(com.torvenia.esports.R.id.item_tv_name, bean.getExpert().getName());
        // The description view is always hidden in this list.
        holder.setGone(R.id.item_tv_des, false);
        holder.setText(com.torvenia.esports.R.id.item_tv_title, bean.getTitle());
        String timeFix = String.format(context.getString(R.string.opinion_list_post_time), bean.getCreate_time());
        holder.setText(com.torvenia.esports.R.id.item_tv_opinion_time, timeFix);
        // The price is turned into a string, formatted by StringUtils.formatNumber, and followed
        // by a space and the currency name.
        String moneyFix = StringUtils.formatNumber(bean.getPrice() + "");
        holder.setText(com.torvenia.esports.R.id.item_tv_opinion_money, moneyFix + " " + bean.getCurrency_type_name());
        // A new nested adapter is built on every bind, holding this opinion's match list and its
        // id so each match row opens the same opinion.
        SchemeListAdapter schemeListAdapter = new SchemeListAdapter(context, bean.getScheme(), bean.getId());
        // A new vertical, non-reversed layout manager is set together with the nested adapter on
        // every bind.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        ((RecyclerView) holder.getView(com.torvenia.esports.R.id.item_rv)).setLayoutManager(layoutManager);
        ((RecyclerView) holder.getView(com.torvenia.esports.R.id.item_rv)).setAdapter(schemeListAdapter);

        // bean is final so each listener captures the record of the row it was bound for, not a
        // later one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before navigating.
                VdsAgent.onClick(this, v);
                OpinionItemDetailActivity.Companion.start(context, bean.getId());
            }
        });
        // Avatar, name and sale-count badge all open the expert page with the same expert id.
        holder.getView(com.torvenia.esports.R.id.item_iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OpinionMasterDetailActivity.start(context, bean.getExpert().getId());
            }
        });
        holder.getView(com.torvenia.esports.R.id.item_tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OpinionMasterDetailActivity.start(context, bean.getExpert().getId());
            }
        });
        // The listener is attached even when the badge is GONE; a GONE view receives no taps.
        holder.getView(R.id.item_tv_plan_number).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OpinionMasterDetailActivity.start(context, bean.getExpert().getId());
            }
        });
    }

    /**
     * Lists the matches of one opinion; each row opens the opinion's detail page.
     */
    static class SchemeListAdapter extends VPRecyclerViewAdapter {

        private Context context;
        /**
         * Id of the parent opinion; every match row opens this opinion rather than anything tied
         * to the match itself.
         */
        private int opinionId;
        private List<OpinionsFollowedListEntity.DataBean.SchemeBean> schemes = new ArrayList<>();

        public SchemeListAdapter(Context context,
                                 List<OpinionsFollowedListEntity.DataBean.SchemeBean> schemes,
                                 int opinionId) {
            this.context = context;
            this.opinionId = opinionId;
            // The caller's list is kept by reference and replaces the field's initial empty list.
            this.schemes = schemes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so the RecyclerView attaches the view itself while layout
            // params still come from the parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opinion_list_child, parent, false);
            // BaseViewHolder is reused here for its setText, setGone and getView helpers.
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final OpinionsFollowedListEntity.DataBean.SchemeBean bean = schemes.get(position);
            final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            // Each match row shows the game date, the mode name and both team names.
            baseViewHolder.setText(R.id.item_tv_prediction_time, bean.getMatch().getGame_date());
            baseViewHolder.setText(R.id.item_tv_prediction_content, bean.getMatch().getMode_name());
            baseViewHolder.setText(R.id.item_tv_left_team_name, bean.getMatch().getLeft_team().getName());
            baseViewHolder.setText(R.id.item_tv_right_team_name, bean.getMatch().getRight_team().getName());
            // The divider shows only when there is more than one match and this row is not the
            // last; with 3 matches rows 0 and 1 show it and row 2 hides it, and a single match
            // hides it. Both team logos then load from compressed WebP URLs with the default logo
            // as placeholder and no transition.
            baseViewHolder.setGone(R.id.item_child_line,
                    schemes.size() != 1 && baseViewHolder.getAdapterPosition() != schemes.size() - 1);
            ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(ImageUtils.getCompressWebpUrl(bean.getMatch().getLeft_team().getLogo()))
                    .placeholder(R.mipmap.default_vp_logo)).dontAnimate())
                    .into((ImageView) baseViewHolder.getView(R.id.item_iv_left_team_logo));
            ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(ImageUtils.getCompressWebpUrl(bean.getMatch().getRight_team().getLogo()))
                    .placeholder(R.mipmap.default_vp_logo)).dontAnimate())
                    .into((ImageView) baseViewHolder.getView(R.id.item_iv_right_team_logo));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens the parent opinion, so every match row in one card leads to the same
                    // page.
                    OpinionItemDetailActivity.Companion.start(context, opinionId);
                }
            });
        }

        @Override
        public int getDataCount() {
            return schemes.size();
        }

        /**
         * The view type equals the position, so each position gets its own type and its holders
         * are not shared with other positions; onCreateItemViewHolder ignores the type and
         * inflates the same layout for all.
         */
        @Override
        public int getDataViewType(int position) {
            return position;
        }
    }
}
