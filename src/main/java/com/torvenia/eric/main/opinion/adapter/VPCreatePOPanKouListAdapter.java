/*
 * Binds the chosen match options of a plan into rows showing match time, mode name, both team
 * logos, a marker for the selected side, and each team's name with its odds in colour. Each option
 * carries its match data from one of two sources, getMatchBean or getMatchBeanForEdit, and the row
 * is built from the source that is present. A row tap passes the option's mid to onMatchClick, and
 * a tap on imageView36 passes it to onDetailClick.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.opinion.bean.POAddMatchListEntity;
import com.torvenia.eric.main.opinion.bean.POEditDetailEntity;
import com.torvenia.eric.main.opinion.bean.VPCreatePOBean;
import com.torvenia.eric.utils.ImageUtils;

public class VPCreatePOPanKouListAdapter extends BaseQuickAdapter<VPCreatePOBean.TeamOptionsBean, BaseViewHolder> {

    /**
     * Public and also set through setOnOptionClickListener; while it is null, taps do nothing.
     */
    public OptionClickListener listener;

    public VPCreatePOPanKouListAdapter() {
        // No initial list is passed in. Glide and colour lookups use mContext, the context field
        // inherited from BaseQuickAdapter.
        super(R.layout.item_vp_create_po_pankou_list);
    }

    public void setOnOptionClickListener(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, VPCreatePOBean.TeamOptionsBean item) {
        bindPanKouItem(helper, item);
    }

    protected void bindPanKouItem(BaseViewHolder viewHolder, VPCreatePOBean.TeamOptionsBean item) {
        // When getMatchBean is null, the else branch is taken, and getMatchBeanForEdit must then
        // be non-null.
        if(item.getMatchBean()!=null){
            // Scans the entries for the one whose id equals mid parsed with Integer.valueOf, and
            // only that entry writes to the row. A non-numeric mid throws NumberFormatException.
            // The match time comes from the outer bean, not from the entry.
            for(POAddMatchListEntity.DataBean.MatchBean match: item.getMatchBean().getMatch()){
                if(match.getId().equals(Integer.valueOf(item.getMid()))){
                    viewHolder.setText(R.id.textView58, item.getMatchBean().getMatch_time());
                    viewHolder.setText(R.id.textView59, match.getMode_name());
                    Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(match.getLeft_team().getLogo())).placeholder(R.mipmap.default_vp_logo).dontAnimate().into((ImageView) viewHolder.getView(R.id.imageView38));
                    Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(match.getRight_team().getLogo())).placeholder(R.mipmap.default_vp_logo).dontAnimate().into((ImageView) viewHolder.getView(R.id.imageView37));

                    // select_id is compared as text with the left team's option id, so "15"
                    // matches option id 15. On a match, textView61 is shown and textView62 hidden;
                    // any other value shows textView62 instead.
                    if (item.getSelect_id().equals(String.valueOf(match.getLeft_team().getOption_id()))) {
                        viewHolder.getView(R.id.textView61).setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.textView61), View.VISIBLE);
                        viewHolder.getView(R.id.textView62).setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.textView62), View.GONE);
                    } else {
                        viewHolder.getView(R.id.textView62).setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.textView62), View.VISIBLE);
                        viewHolder.getView(R.id.textView61).setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.textView61), View.GONE);
                    }

                    // Builds "name(odds)" and colours only the odds. For name "Lions" and odds
                    // 1.85, the text is "Lions(1.85)", and the span runs from index 6, just after
                    // "(", to index 10, the ")", covering "1.85". indexOf finds the first
                    // parenthesis, so this assumes the team name contains none.
                    String left = match.getLeft_team().getName() + "(" + match.getLeft_team().getOdds() + ")";
                    SpannableString leftBuilder = new SpannableString(left);
                    int leftLeftIndex = left.indexOf("(") + 1;
                    int leftRightIndex = left.indexOf(")");
                    leftBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffa914)), leftLeftIndex, leftRightIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.setText(R.id.textView64, leftBuilder);

                    // The right team's label is built the same way.
                    String right = match.getRight_team().getName() + "(" + match.getRight_team().getOdds() + ")";
                    SpannableString rightBuilder = new SpannableString(right);
                    int rightLeftIndex = right.indexOf("(") + 1;
                    int rightRightIndex = right.indexOf(")");
                    rightBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffa914)), rightLeftIndex, rightRightIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.setText(R.id.textView63, rightBuilder);
                }
            }
        }else{
            // Here each option holds a single match entry, and the time is read from getSchedule.
            // The selection marker and odds labels follow the same rules as the loop above.
            POEditDetailEntity.DataBean.SchemeBean.MatchBean match=item.getMatchBeanForEdit().getMatch();
            viewHolder.setText(R.id.textView58, item.getMatchBeanForEdit().getSchedule().getMatch_time());
            viewHolder.setText(R.id.textView59, match.getMode_name());
            Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(match.getLeft_team().getLogo())).placeholder(R.mipmap.default_vp_logo).dontAnimate().into((ImageView) viewHolder.getView(R.id.imageView38));
            Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(match.getRight_team().getLogo())).placeholder(R.mipmap.default_vp_logo).dontAnimate().into((ImageView) viewHolder.getView(R.id.imageView37));

            if (item.getSelect_id().equals(String.valueOf(match.getLeft_team().getOption_id()))) {
                viewHolder.getView(R.id.textView61).setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.textView61), View.VISIBLE);
                viewHolder.getView(R.id.textView62).setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.textView62), View.GONE);
            } else {
                viewHolder.getView(R.id.textView62).setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.textView62), View.VISIBLE);
                viewHolder.getView(R.id.textView61).setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.textView61), View.GONE);
            }

            String left = match.getLeft_team().getName() + "(" + match.getLeft_team().getOdds() + ")";
            SpannableString leftBuilder = new SpannableString(left);
            int leftLeftIndex = left.indexOf("(") + 1;
            int leftRightIndex = left.indexOf(")");
            leftBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffa914)), leftLeftIndex, leftRightIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.setText(R.id.textView64, leftBuilder);

            String right = match.getRight_team().getName() + "(" + match.getRight_team().getOdds() + ")";
            SpannableString rightBuilder = new SpannableString(right);
            int rightLeftIndex = right.indexOf("(") + 1;
            int rightRightIndex = right.indexOf(")");
            rightBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffa914)), rightLeftIndex, rightRightIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.setText(R.id.textView63, rightBuilder);
        }

        View topLine = viewHolder.getView(R.id.view24);
        // The separator view24 is hidden only at adapter position 0, so lines appear between rows
        // but not above the first.
        if (viewHolder.getAdapterPosition() == 0) {
            topLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(topLine, View.GONE);
        } else {
            topLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(topLine, View.VISIBLE);
        }

        // Both handlers are NoDoubleClickListener instances, and their onNoDoubleClick passes mid
        // as the raw, unparsed string.
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onMatchClick(item.getMid());
                }
            }
        });

        // imageView36 has its own handler, which calls onDetailClick with the same mid the row
        // handler sends to onMatchClick.
        viewHolder.getView(R.id.imageView36).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(item.getMid());
                }
            }
        });
    }

    /**
     * Both callbacks receive the option's mid string.
     */
    public interface OptionClickListener {
        void onMatchClick(String matchId);

        void onDetailClick(String matchId);
    }
}
