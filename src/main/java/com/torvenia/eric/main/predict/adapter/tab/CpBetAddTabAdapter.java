/*
 * Supplies three fixed tab headers to a RecyclerTabLayout that is tied to a ViewPager. Titles come
 * from string resources, and each tab is sized to a share of the screen width. The tab at the base
 * adapter's indicator position shows a selected title and a visible underline image, and tapping a
 * tab moves the pager to the same index. Binding the third tab can also show a balance bubble,
 * once per user id, gated by two flags kept through SPUtils.
 */
package com.torvenia.eric.main.predict.adapter.tab;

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
import com.torvenia.eric.utils.NoviceGuideUtils;
import com.torvenia.eric.utils.sp.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class CpBetAddTabAdapter extends RecyclerTabLayout.Adapter {

    /**
     * Entry i is the title of tab i; bindTabItem reads it by position, so the list must hold at
     * least getItemCount entries.
     */
    private List<String> titles = new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTabItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        return createTabViewHolder(parent, itemType);
    }

    /**
     * The ViewPager is handed to the base adapter, and the click handler reads it back with
     * getViewPager.
     */
    public CpBetAddTabAdapter(Context context, ViewPager viewPager) {
        super(viewPager);

        this.context = context;

        // Insertion order sets tab order, positions 0 to 2; the bubble check in bindTabItem
        // targets position 2.
        titles.add(context.getResources().getString(R.string.competition_title_type_dota2));
        titles.add(context.getResources().getString(R.string.vp_diamond_predict));
        titles.add(context.getResources().getString(R.string.cp_bet_nav_bet_p_txt));
    }

    public ViewHolder createTabViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.competition_nav_tab_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindTabItem(ViewHolder viewHolder, int position) {
        viewHolder.titleView.setText(titles.get(position));

        viewHolder.titleView.setSelected(position == getCurrentIndicatorPosition());
        if (position == getCurrentIndicatorPosition()) {
            viewHolder.bottomImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the underline's space so unselected titles line up with
            // the selected one.
            viewHolder.bottomImage.setVisibility(View.INVISIBLE);
        }

        // 最后一个p币显示气泡提示
        if(position == 2) {
            // 我的p币
            String uid = SPUtils.getString("uid");
            // The bubble shows only when this uid's balance flag is true and its shown flag is
            // false; setting the shown flag right after keeps later binds of the tab from showing
            // it again.
            if(SPUtils.getBoolean("preferences_predict_detail_show_p_coin_balance" + uid, false) &&
                    !SPUtils.getBoolean("preferences_predict_detail_show_p_coin_balance_show" + uid, false)) {
                NoviceGuideUtils.Companion.showMyPCoinPopWindow(context, viewHolder.titleView);
                SPUtils.put("preferences_predict_detail_show_p_coin_balance_show" + uid, true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * Inner rather than static, so it can reach the adapter's context, getItemCount and
     * getViewPager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView bottomImage;
        public RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.navi_item_layout);
            titleView = itemView.findViewById(R.id.navi_title);
            bottomImage = itemView.findViewById(R.id.navi_bottom_image);

            // With getItemCount at 3, each tab gets a third of the screen: a 1080 px wide screen
            // gives 360 px per tab. A larger count would also be held to a third.
            if (getItemCount() <= 3) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(context) / getItemCount(), RelativeLayout.LayoutParams.MATCH_PARENT);
                itemLayout.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(context) / 3, RelativeLayout.LayoutParams.MATCH_PARENT);
                itemLayout.setLayoutParams(lp);
            }

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The pager goes to the page whose index matches the tapped tab's adapter
                    // position.
                    getViewPager().setCurrentItem(getAdapterPosition());
                }
            });
        }
    }
}
