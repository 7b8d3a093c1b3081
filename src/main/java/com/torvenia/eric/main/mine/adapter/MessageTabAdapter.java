/*
 * Supplies the tab strip for a ViewPager, with one equal-width tab per title. The tab at the
 * indicator position is drawn bold with its bottom image shown, and tapping a tab moves the pager
 * to it. Callers set the public dotFlags and badgeCounts, both indexed by tab position, to show a
 * dot or a count on a tab. Changes appear when the tab is next bound.
 */
package com.torvenia.eric.main.mine.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.recyclerview.RecyclerTabLayout;
import com.torvenia.eric.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageTabAdapter extends RecyclerTabLayout.Adapter {

    /**
     * One flag per tab position; a null array or a position past its end shows no dot.
     */
    public boolean[] dotFlags;
    private List<String> titles = new ArrayList<>();
    /**
     * Badge number keyed by tab position. Positions with no entry or with zero show no badge.
     */
    public SparseArray<Integer> badgeCounts = new SparseArray<>();
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTab((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    public MessageTabAdapter(Context context, ViewPager viewPager, List<String> titles) {
        super(viewPager);
        this.context = context;
        // Replaces the initial empty list. getItemCount and each holder's width read this list.
        this.titles = titles;
    }

    public ViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_nav_tab_item, parent, false);
        return new ViewHolder(root);
    }

    public void bindTab(ViewHolder holder, int position) {
        holder.titleView.setText(titles.get(position));
        // The selected state, bold text and bottom image all follow the indicator position
        // reported by the base adapter at bind time.
        holder.titleView.setSelected(position == getCurrentIndicatorPosition());
        if (position == getCurrentIndicatorPosition()) {
            holder.titleView.getPaint().setFakeBoldText(true);
            holder.bottomImage.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.getPaint().setFakeBoldText(false);
            // INVISIBLE rather than GONE keeps the image's space, so tab heights match whether
            // selected or not.
            holder.bottomImage.setVisibility(View.INVISIBLE);
        }
        if (dotFlags != null && dotFlags.length > position && dotFlags[position]) {
            holder.dotView.setVisibility(View.VISIBLE);
        } else {
            holder.dotView.setVisibility(View.GONE);
        }
        try {
            // A position with no entry reads as zero, so the badge is hidden for it like any other
            // zero count.
            if (badgeCounts != null && badgeCounts.size() > 0 && (badgeCounts.get(position, 0) != 0)) {
                holder.flagText.setVisibility(View.VISIBLE);
                // The count is shown as its plain decimal value, e.g. an entry of 12 shows "12".
                holder.flagText.setText(String.valueOf(badgeCounts.get(position)));
            } else {
                // Hidden with INVISIBLE so the title does not shift when a badge appears or
                // disappears.
                holder.flagText.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return titles.size();
    }


    /**
     * Inner so it can read the adapter's context and titles and reach the pager through
     * getViewPager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView bottomImage;
        TextView flagText;
        View dotView;
        RelativeLayout itemLayout;
        public ViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.navi_item_layout);
            titleView = (TextView) view.findViewById(R.id.navi_title);
            bottomImage = (ImageView) view.findViewById(R.id.navi_bottom_image);
            flagText = (TextView) view.findViewById(R.id.navi_flag_tx);

            dotView = view.findViewById(R.id.v_dot);

            // each tab takes an equal share of the screen width
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(context) / titles.size(), ViewGroup.LayoutParams.MATCH_PARENT);
            // E.g. 1080 px across 3 titles gives 360 px per tab. The division truncates, so 7
            // titles give 154 px each and leave 2 px unused.
            itemLayout.setLayoutParams(layoutParams);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition gives the holder's current position, so the tap selects
                    // the page matching this tab.
                    getViewPager().setCurrentItem(getAdapterPosition());
                }
            });
        }
    }
}
