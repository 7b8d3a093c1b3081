/*
 * Feeds a list of match entries into a RecyclerView through the VPRecyclerViewAdapter hooks and
 * reports which entry the user tapped. The caller installs the list with setMatches or extends it
 * with addMatches, and both refresh the whole list. getDataCount and getDataViewType tell the base
 * class how many rows there are and that each is an item row. onCreateItemViewHolder inflates a
 * row, and ItemVH.bind fills it from the entry at that position. A tap on a row goes to the
 * OnMatchSelectedListener, if one has been set.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.POAddMatchListEntity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class VPPOAddMatchAdapter extends VPRecyclerViewAdapter {

    private Context context;

    /**
     * Starts empty, so getDataCount and addMatches work before setMatches is called. The field is
     * public, so outside code can change it directly without triggering a refresh.
     */
    public List<POAddMatchListEntity.DataBean> matches = new ArrayList<>();

    public static final int VIEW_TYPE_ITEM = 1;

    public VPPOAddMatchAdapter(Context context) {
        this.context = context;
    }

    public void setMatches(List<POAddMatchListEntity.DataBean> matches) {
        // Keeps the caller's list object itself rather than a copy, so later addMatches calls
        // append into that same list.
        this.matches = matches;
        notifyDataSetChanged();
    }

    public void addMatches(List<POAddMatchListEntity.DataBean> matches) {
        // Null or empty input returns early and skips the refresh; otherwise the entries are
        // appended at the end of the list.
        if (null != matches && matches.size() > 0) {
            this.matches.addAll(matches);
        } else {
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 gets a match row and any other value gets a separator row. If inflation
        // throws, the stack trace is printed and null is returned.
        try {
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vp_po_add_match, parent, false);
                    return new ItemVH(view);
                default:
                    View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_separator, parent, false);
                    return new SeparatorViewHolder(defaultView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getDataViewType(position);
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                final ItemVH itemVH = (ItemVH) holder;
                // position is used directly as an index into matches, so it has to lie in
                // 0..getDataCount()-1.
                POAddMatchListEntity.DataBean match = matches.get(position);
                itemVH.bind(match);

                Logger.d("TAG","position : " + position + matches.size() + "  " + matches.get(position).getTitle());

                break;
        }
    }

    @Override
    public int getDataCount() {
        return matches.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Every position reports an item row, so onBindItemViewHolder always takes the ItemVH
        // branch.
        return VIEW_TYPE_ITEM;
    }

    public void setOnMatchSelectedListener(OnMatchSelectedListener listener) {
        this.matchListener = listener;
    }

    public interface OnMatchSelectedListener {
        void onMatchSelected(POAddMatchListEntity.DataBean match);
    }

    /**
     * Null until setOnMatchSelectedListener is called; the row click handler checks it on each
     * tap.
     */
    private OnMatchSelectedListener matchListener;

    class SeparatorViewHolder extends RecyclerView.ViewHolder {
        public SeparatorViewHolder(View itemView) {
            super(itemView);

        }
    }

    class ItemVH extends RecyclerView.ViewHolder {

        @BindView(R.id.po_add_match_ll)
        LinearLayout addMatchLL;

        @BindView(R.id.po_add_match_item_match_name_tv)
        TextView addMatchNameTV;

        @BindView(R.id.po_add_match_item_selected_image_view)
        ImageView selectedImageView;

        @BindView(R.id.po_add_match_item_time_tv)
        TextView timeTV;

        @BindView(R.id.po_add_match_item_left_team_name_tv)
        TextView leftTeamNameTV;

        @BindView(R.id.po_add_match_item_left_team_head_picture_iv)
        ImageView leftTeamHeadPictureImageView;

        @BindView(R.id.po_add_match_item_right_team_head_picture_iv)
        ImageView rightTeamHeadPictureImageView;

        @BindView(R.id.po_add_match_item_right_team_name_tv)
        TextView rightTeamNameTextView;


        public ItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(POAddMatchListEntity.DataBean match) {

            try {
                selectedImageView.setSelected(match.isSelected());

                // Joins the date and title with two spaces, so a date "05-01" and title "Final"
                // become "05-01  Final".
                addMatchNameTV.setText(match.getDate()+"  "+ match.getTitle());
                timeTV.setText(match.getMatch_time());
                leftTeamNameTV.setText(match.getSchedule_left_team().getName());
                // Team logos load through Glide, which shows default_vp_logo until the image
                // arrives; dontAnimate turns off the fade-in.
                Glide.with(context).load(ImageUtils.getCompressWebpUrl(match.getSchedule_left_team().getLogo())).placeholder(R.mipmap.default_vp_logo).dontAnimate().into(leftTeamHeadPictureImageView);
                Glide.with(context).load(ImageUtils.getCompressWebpUrl(match.getSchedule_right_team().getLogo())).placeholder(R.mipmap.default_vp_logo).dontAnimate().into(rightTeamHeadPictureImageView);
                rightTeamNameTextView.setText(match.getSchedule_right_team().getName());

                // A new listener is set on every bind so that it captures this row's entry; a
                // recycled row would otherwise report the entry it showed before.
                addMatchLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (null != matchListener) {
                            matchListener.onMatchSelected(match);
                        }
                    }
                });


            } catch (Exception e) {
                // Any failure, such as a missing team object, is printed and swallowed. Views set
                // before the failure keep their new values, and the rest keep whatever they showed
                // before.
                e.printStackTrace();
            }

        }
    }
}
