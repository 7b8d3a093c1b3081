/*
 * Shows each confirm-match-result entry as a tappable tag whose bracketed part of the team name is
 * coloured, and forwards the tapped team's id. BaseQuickAdapter calls convert for each row, and
 * convert delegates to bindTeam. Taps pass through onTeamClicked to the listener, if one is set.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.VPPOConfirmMatchResultBean;

import java.util.ArrayList;

public class VPPOConfirmMatchResultAdapter extends BaseQuickAdapter<VPPOConfirmMatchResultBean, BaseViewHolder> {

    public OnTeamSelectedListener listener;

    public VPPOConfirmMatchResultAdapter() {
        super(R.layout.item_po_confirm_match_result, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, VPPOConfirmMatchResultBean item) {
        bindTeam(holder, item);
    }

    public void setOnTeamSelectedListener(OnTeamSelectedListener listener) {
        this.listener = listener;
    }

    protected void bindTeam(BaseViewHolder holder, VPPOConfirmMatchResultBean item) {
        String teamName = item.getTeamName();
        SpannableString teamNameSpanText = new SpannableString(teamName);
        // Highlight runs from just after the last "(" up to the final character
        int firstLocation = -1;
        // The loop scans every character and overwrites firstLocation each time, so only the last
        // "(" counts. In "Team A(2.5)" the "(" is at index 6, which gives firstLocation 7.
        if (!teamName.isEmpty()) {
            for (int i = 0, length = teamName.length(); i < length; i++) {
                String str = teamName.substring(i, i + 1);
                if (str.equalsIgnoreCase("(")) {
                    firstLocation = i + 1;
                }
            }
        }
        // The span end is exclusive, so the final character stays uncoloured: for "Team A(2.5)"
        // the span is [7,10), covering "2.5". A name with no "(" (firstLocation stays -1), an
        // empty name, or a "(" as the last character (start past end) leaves the text plain.
        int secondLocation = teamName.length() - 1;
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffa914));
        if (firstLocation >= 0 && firstLocation <= secondLocation) {
            teamNameSpanText.setSpan(foregroundColorSpan, firstLocation, secondLocation, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.tv_match_tag, teamNameSpanText);
        ((TextView) holder.getView(R.id.tv_match_tag)).setSelected(item.isSelected());
        holder.itemView.setOnClickListener(v -> {
            onTeamClicked(item, v);
        });
    }

    private void onTeamClicked(VPPOConfirmMatchResultBean entity, View v) {
        VdsAgent.lambdaOnClick(v);
        // Does nothing when no listener has been set.
        if (listener != null) {
            listener.onTeamSelected(entity.getTeamId());
        }
    }

    public interface OnTeamSelectedListener {
        void onTeamSelected(int teamId);
    }
}
