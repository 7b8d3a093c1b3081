/*
 * Supplies a two-tab strip for a RecyclerTabLayout that is tied to a ViewPager: the constructor
 * loads both tab titles, and the item count is the title count. Binding marks the tab at the
 * layout's current indicator position as selected and shows its indicator image, while every other
 * tab is unselected with its indicator hidden. Each holder sizes its tab to a share of the screen
 * width and, when tapped, moves the ViewPager to that tab's page.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.recyclerview.RecyclerTabLayout;
import com.torvenia.eric.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BetWeekRankTabAdapter extends RecyclerTabLayout.Adapter<BetWeekRankTabAdapter.ViewHolder> {

    /**
     * Filled only in the constructor, so the count stays at 2 and tab i stands for ViewPager page
     * i.
     */
    private List<String> tabTitles = new ArrayList<String>();
    private Context context;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindTab(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabHolder(parent, viewType);
    }

    public BetWeekRankTabAdapter(Context context, ViewPager viewPager) {
        super(viewPager);
        this.context = context;
        tabTitles.add(context.getResources().getString(R.string.bet_weekrank_tab_top));
        tabTitles.add(context.getResources().getString(R.string.bet_weekrank_tab_bm));
    }

    public ViewHolder createTabHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.competition_nav_tab_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindTab(ViewHolder holder, int position) {
        holder.title.setText(tabTitles.get(position));
        // Selection is read from getCurrentIndicatorPosition on each bind rather than kept in the
        // holder, so rebinding after the indicator moves updates both the title state and the
        // indicator.
        holder.title.setSelected(position == getCurrentIndicatorPosition());
        if (position == getCurrentIndicatorPosition()) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the indicator's space so the title does not shift between
            // selected and unselected tabs.
            holder.indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return tabTitles.size();
    }

    /**
     * An inner class rather than a static one, because it reads the adapter's getItemCount and
     * context while sizing the tab.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView title;
        public ImageView indicator;

        public ViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.navi_item_layout);
            title = (TextView) itemView.findViewById(R.id.navi_title);
            indicator = (ImageView) itemView.findViewById(R.id.navi_bottom_image);
            // Up to three tabs share the full screen width; with more, each tab is a third of it.
            // With the two tabs here on a screen 1080 wide, each tab is 540 wide.
            if (getItemCount() <= 3) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(context) / getItemCount(), RelativeLayout.LayoutParams.MATCH_PARENT);
                container.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(context) / 3, RelativeLayout.LayoutParams.MATCH_PARENT);
                container.setLayoutParams(params);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Uses the holder's current adapter position, so the tapped tab selects the
                    // page with the same index.
                    getViewPager().setCurrentItem(getAdapterPosition());
                }
            });
        }
    }
}
