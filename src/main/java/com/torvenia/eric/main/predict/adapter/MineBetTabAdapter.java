/*
 * Supplies the three tabs of a RecyclerTabLayout that drives a ViewPager. The constructor reads
 * the tab titles from string resources. Binding marks the tab at the current indicator position as
 * selected and shows its underline image. Tapping a tab moves the pager to that tab's position,
 * and each tab is sized from the screen width.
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

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.recyclerview.RecyclerTabLayout;
import com.torvenia.eric.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MineBetTabAdapter extends RecyclerTabLayout.Adapter {

    /**
     * One title per pager page, in page order, so an index here equals both the adapter position
     * and the page index.
     */
    private List<String> titles = new ArrayList<>();
    private Context context;

    public MineBetTabAdapter(Context context, ViewPager viewPager) {
        super(viewPager);
        this.context = context;
        // Titles are read through the ViewPager's resources, not the stored context.
        titles.add(getViewPager().getResources().getString(R.string.bet_title_act));
        titles.add(getViewPager().getResources().getString(R.string.vp_diamond_predict));
        titles.add(getViewPager().getResources().getString(R.string.bet_title_p));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTab((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateTabViewHolder(parent, viewType);

    }

    @Override
    public int getItemCount() {
        // Fixed at 3 to match the titles list. A larger count would make titles.get in bindTab
        // throw.
        return 3;
    }

    public ViewHolder onCreateTabViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.competition_nav_tab_item, parent, false);

        return new ViewHolder(view);
    }

    public void bindTab(ViewHolder holder, int position) {
        holder.titleView.setText(titles.get(position));
        // Only the indicator's tab is selected and shows the underline. Other tabs use INVISIBLE,
        // which keeps the image's space so titles stay aligned.
        holder.titleView.setSelected(position == getCurrentIndicatorPosition());
        if (position == getCurrentIndicatorPosition()) {
            holder.bottomImage.setVisibility(View.VISIBLE);
        } else {
            holder.bottomImage.setVisibility(View.INVISIBLE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout itemLayout;
        public ImageView bottomImage;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.navi_item_layout);
            titleView = itemView.findViewById(R.id.navi_title);
            bottomImage = itemView.findViewById(R.id.navi_bottom_image);

            // With 3 or fewer items, each tab's width is the screen width divided by the count;
            // with more, it is a third of the screen. Example: a 1080 px screen with the fixed
            // count of 3 gives 360 px per tab.
            if (getItemCount() <= 3) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(context) / getItemCount(), RelativeLayout.LayoutParams.MATCH_PARENT);
                itemLayout.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(context) / 3, RelativeLayout.LayoutParams.MATCH_PARENT);
                itemLayout.setLayoutParams(params);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is the tab's current position, which is the page index it
                    // selects.
                    getViewPager().setCurrentItem(getAdapterPosition());
                }
            });
        }
    }

}
