/*
 * Lists a match confrontation as rows of three kinds: a header (type 0) with both teams' logos,
 * names, series score, league and BO format; a child row (type 1) for one game of the series; and
 * a footer (type 2). BaseMultiItemQuickAdapter picks each row's layout from the types registered
 * in the constructor and calls convert, which passes the row on to bindItem. Rows are supplied
 * later through the base adapter's data list. Taps on the header report through ItemClickListener.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.predict.bean.VPBetMatchDetailListBean;
import com.torvenia.eric.utils.DateUtils;
import com.torvenia.eric.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class VPBetConfrontationDetailListAdapter extends BaseMultiItemQuickAdapter {

    public List<VPBetMatchDetailListBean.DataBean> items = new ArrayList<VPBetMatchDetailListBean.DataBean>();
    private Context context;

    private ItemClickListener listener;

    public VPBetConfrontationDetailListAdapter(Context context, ItemClickListener listener) {
        // Starts with an empty data list, which is filled later through the base adapter.
        super(new ArrayList());
        this.context = context;
        this.listener = listener;
        // Maps each view type to its layout. The type each row reports must be one of these three
        // keys.
        addItemType(0, R.layout.item_vp_bet_confron_detail);
        addItemType(1, R.layout.item_vp_bet_confron_detail_child);
        addItemType(2, R.layout.item_vp_bet_confron_detail_footer);

    }


    @Override
    protected void convert(BaseViewHolder helper, Object bean) {
        // Every row is cast to DataBean, so all rows added must be DataBean whatever their view
        // type.
        bindItem(helper, (VPBetMatchDetailListBean.DataBean) bean);
    }


    protected void bindItem(BaseViewHolder viewHolder, VPBetMatchDetailListBean.DataBean item) {

        // Type 2 matches no case, so footer rows show their layout as inflated and bind no data.
        switch (viewHolder.getItemViewType()) {
            case 1:
                // getGetValueIndex chooses which game of the series this child row shows, and it
                // must lie within getMatches(). For example, index 1 shows the second game.
                VPBetMatchDetailListBean.DataBean.MatchesBean matchesBean = item.getMatches().get(item.getGetValueIndex());

                viewHolder.setText(R.id.textView27, item.getLeft_team_name());
                viewHolder.setText(R.id.textView29, item.getRight_team_name());
                // Shows the game score as "left - right", so scores 2 and 1 give "2 - 1".
                viewHolder.setText(R.id.textView28, matchesBean.getLeft_team().getScore() + " - " + matchesBean.getRight_team().getScore());
                // The match-type string is a format pattern filled with the game's rank number.
                viewHolder.setText(R.id.bc_match_type, String.format(this.context.getString(R.string.title_bet_confrontation_detail_match_type), matchesBean.getRank_num()));
                // DateUtils.secToTime turns the game's duration into the displayed text.
                viewHolder.setText(R.id.textView25, DateUtils.secToTime(matchesBean.getDuration(), this.context));

                // Each flag is an int where 0 hides its icon and any other value shows it. Both
                // branches set visibility so a recycled row never keeps the previous game's icons,
                // and each change is also passed to VdsAgent.
                if (matchesBean.getLeft_team().getIs_ten_kills() == 0) {
                    View view = viewHolder.getView(R.id.bc_left_super_kill_iv);
                    view.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(view, View.GONE);
                } else {
                    View view = viewHolder.getView(R.id.bc_left_super_kill_iv);
                    view.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                }

                if (matchesBean.getRight_team().getIs_ten_kills() == 0) {
                    View view = viewHolder.getView(R.id.bc_right_super_kill_iv);
                    view.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(view, View.GONE);
                } else {
                    View view = viewHolder.getView(R.id.bc_right_super_kill_iv);
                    view.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                }

                if (matchesBean.getLeft_team().getIs_first_blood() == 0) {
                    View view = viewHolder.getView(R.id.bc_left_first_blood_iv);
                    view.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(view, View.GONE);
                } else {
                    View view = viewHolder.getView(R.id.bc_left_first_blood_iv);
                    view.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                }

                if (matchesBean.getRight_team().getIs_first_blood() == 0) {
                    View view = viewHolder.getView(R.id.bc_right_first_blood_iv);
                    view.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(view, View.GONE);
                } else {
                    View view = viewHolder.getView(R.id.bc_right_first_blood_iv);
                    view.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                }

                // The win flags follow the same 0-hides rule, with one icon per side.
                if (matchesBean.getLeft_team().getIs_win() == 0) {
                    View view = viewHolder.getView(R.id.bc_is_left_win_iv);
                    view.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(view, View.GONE);
                } else {
                    View view = viewHolder.getView(R.id.bc_is_left_win_iv);
                    view.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                }


                if (matchesBean.getRight_team().getIs_win() == 0) {
                    View view = viewHolder.getView(R.id.bc_right_team_win__iv);
                    view.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(view, View.GONE);
                } else {
                    View view = viewHolder.getView(R.id.bc_right_team_win__iv);
                    view.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                }


                break;


            case 0:

                // A fresh listener is set on each bind and replaces any left on a recycled row. It
                // passes the fixed string "1" to onSelect and does nothing when no listener was
                // given.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onSelect("1");
                        }
                    }
                });
                // Both logos go through the WebP compression helper, with a placeholder and no
                // animation.
                Glide
                        .with(context)
                        .load(ImageUtils.getCompressWebpUrl(item.getLeft_team_logo()))
                        .placeholder(R.mipmap.default_vp_logo)
                        .dontAnimate()
                        .into((ImageView) viewHolder.getView(R.id.bc_item_left_team_logo_iv));

                Glide
                        .with(context)
                        .load(ImageUtils.getCompressWebpUrl(item.getRight_team_logo()))
                        .placeholder(R.mipmap.default_vp_logo)
                        .dontAnimate()
                        .into((ImageView) viewHolder.getView(R.id.bc_item_right_team_logo_iv));

                viewHolder.setText(R.id.bc_header_match_title_tv, item.getLeague_name());
                viewHolder.setText(R.id.textView12, item.getLeft_team_name());
                viewHolder.setText(R.id.textView23, item.getRight_team_name());
                // Series score as "left - right", for example "2 - 1".
                viewHolder.setText(R.id.textView14, item.getLeft_team_score() + " - " + item.getRight_team_score());
                // Joins the match date and the BO count with two spaces, so a bo of 3 gives the
                // date followed by "  BO3".
                viewHolder.setText(R.id.bc_header_match_type, item.getMatch_date() + "  BO" + item.getBo());
                break;
        }

    }


    /**
     * Callback for taps on a header row. onSelect receives a match id string.
     */
    public interface ItemClickListener {
        void onSelect(String matchId);

    }


}
