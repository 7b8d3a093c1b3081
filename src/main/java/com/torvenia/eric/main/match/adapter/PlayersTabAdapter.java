/*
 * Feeds a RecyclerTabLayout tied to a ViewPager with one tab per title. The tab at the current
 * indicator position gets a visible underline and dark bold text, the rest a plain
 * navigation-colored title with a hidden underline. Tab widths are fixed from the screen width
 * when each holder is built, and a tab tap moves the pager to that tab's position.
 */
package com.torvenia.eric.main.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.recyclerview.RecyclerTabLayout;
import com.torvenia.eric.utils.AppUtils;

import java.util.List;

public class PlayersTabAdapter extends RecyclerTabLayout.Adapter<PlayersTabAdapter.ViewHolder> {

    /**
     * Held by reference, so changes to the caller's list show up in getItemCount and in binding.
     */
    private List<String> titles;
    private Context context;

    public PlayersTabAdapter(Context context, ViewPager viewPager, List<String> variables) {
        super(viewPager);
        this.context = context;
        this.titles = variables;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.competition_nav_tab_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.titleView.setText(titles.get(position));
        // Every tab first gets the navigation color so a recycled view drops any selected color;
        // only the selected branch overrides it, and bold is set or cleared in both branches.
        holder.titleView.setTextColor(getViewPager().getResources().getColor(R.color.navigation_bar_text_color));

        holder.titleView.setSelected(position == getCurrentIndicatorPosition());
        if (position == getCurrentIndicatorPosition()) {
            holder.bottomImage.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c));
            holder.titleView.getPaint().setFakeBoldText(true);
        } else {
            holder.bottomImage.setVisibility(View.INVISIBLE);
            holder.titleView.getPaint().setFakeBoldText(false);
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Inner rather than static, so the constructor can read the adapter's context and item count.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView bottomImage;
        public RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.navi_item_layout);
            titleView = (TextView) itemView.findViewById(R.id.navi_title);
            bottomImage = (ImageView) itemView.findViewById(R.id.navi_bottom_image);
            // up to four tabs share the screen width, more tabs get a fifth of it each
            if ( getItemCount() <=4 ) {
                // With 3 titles on a 1080 px wide screen each tab is 360 px; with 7 titles each is
                // 216 px and the strip scrolls. Holders are only built when at least one title
                // exists, so the count is never zero here.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(context) / getItemCount(), RelativeLayout.LayoutParams.MATCH_PARENT);
                itemLayout.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(context) / 5, RelativeLayout.LayoutParams.MATCH_PARENT);
                itemLayout.setLayoutParams(layoutParams);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Selects the pager page matching this tab's adapter position.
                    getViewPager().setCurrentItem(getAdapterPosition());
                }
            });
        }
    }
}
