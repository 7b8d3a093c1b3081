/*
 * Shows a full-width drop-down list with one row per GameTabBean and puts a check mark on the row
 * whose game type equals the selected type given to the constructor. The inner adapter binds each
 * row and sends taps to a wrapper listener built in init. That wrapper calls the caller's
 * OnSortListener only when the tapped type differs from the selected one, and it dismisses the
 * popup in both cases. showPopupWindow works as a toggle: it anchors the popup below a view when
 * hidden and dismisses it when already showing.
 */
package com.torvenia.eric.main.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.community.bean.GameTabBean;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.GameTypeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OpinionSportsMasterPopupWindow extends PopupWindow {

    private ArrayList<String> items = new ArrayList<>();
    /**
     * Game type of the current tab, read both by the wrapper listener to ignore a repeat choice
     * and by onBindViewHolder to decide which row shows the check mark.
     */
    private int selectedGameType;

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public OpinionSportsMasterPopupWindow(Context context, List<GameTabBean> sportsMasterGameList, int selectedGameType, final OnSortListener listener) {
        this.selectedGameType = selectedGameType;
        init(context, sportsMasterGameList, listener);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void init(Context context, List<GameTabBean> sportsMasterGameList, final OnSortListener listener) {
        // Inflated with a null parent, so the root's layout params are not applied; the popup's
        // width and height are set explicitly below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_tab_sort_layout, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimMission);
        update();
        // A transparent background drawable is set because on older platform versions a
        // PopupWindow only closes on an outside touch when it has a background.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Wraps the caller's listener: tapping the already selected type just closes the popup,
        // and a null caller listener is tolerated.
        RecyclerDragListAdapter adapter = new RecyclerDragListAdapter(context, sportsMasterGameList, new OnSortListener() {
            @Override
            public void onSortClick(int gameType) {
                if(gameType != selectedGameType) {
                    if(listener != null) listener.onSortClick(gameType);
                }
                dismiss();

            }
        });

        RecyclerView recyclerView = view.findViewById(com.torvenia.esports.R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        View ll = view.findViewById(R.id.ll_content);

        // Slide distance is items.size() rows of 46dp plus 68dp, converted to pixels; nothing in
        // this class adds to items, so the size is 0 here and the distance is 68dp converted.
        int h = DensityUtil.dip2px(context, items.size() * 46 + 68);

        //动画效果
        TranslateAnimation animation = new TranslateAnimation(0, 0, -h, 0);
        animation.setDuration(200);
        // The content starts h pixels above its place and slides down to offset 0 in 200 ms;
        // fillAfter keeps it at that final offset once the animation ends.
        animation.setFillAfter(true);

        ll.startAnimation(animation);

        FrameLayout fl = view.findViewById(R.id.fl_top);
        // The top frame of the shared layout is hidden here, and VdsAgent is told of the same
        // visibility change for GrowingIO analytics.
        fl.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(fl, View.GONE);

    }

    /**
     * Toggles visibility: shows the popup below the anchor, or closes it if it is already open.
     */
    public void showPopupWindow(View view) {


        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(view);
            // Reports the same drop-down show call, with the same anchor, to GrowingIO analytics.
            VdsAgent.showAsDropDown(this, view);
        } else {
            this.dismiss();
        }
    }


    /**
     * Non-static inner class, so binding can read the outer selectedGameType directly.
     */
    class RecyclerDragListAdapter extends RecyclerView.Adapter<RecyclerDragListAdapter.ItemViewHolder> {

        private final OnSortListener onSortListener;
        private List<GameTabBean> dataBeans = new ArrayList<>();
        private Context mContext;

        public RecyclerDragListAdapter(Context context, List<GameTabBean> dataList, OnSortListener onSortListener) {
            this.onSortListener= onSortListener;
            // Keeps the caller's list reference in place of the initializer's empty list; row
            // count and data follow that list.
            this.dataBeans = dataList;
            this.mContext = context;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sort_main_bet, parent, false);
            return new ItemViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final GameTabBean bean = dataBeans.get(position);

            holder.textView.setText(bean.getTitle());
            holder.ivLogo.setImageResource(GameTypeUtils.getOpnionSportsGameIcon(bean.getGame_type()));

            // Only the row matching the selected game type shows the check mark; every other row
            // hides it, so recycled holders don't keep a stale mark.
            if(bean.getGame_type() == selectedGameType) {
                holder.handleView.setVisibility(View.VISIBLE);
            } else {
                holder.handleView.setVisibility(View.GONE);
            }

            // The waiting label from the shared row layout is always hidden in this popup.
            holder.waitHandleTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.waitHandleTv, View.GONE);
            // The last row gets a bottom-rounded background and no divider, and every other row
            // gets white with a divider; with 4 items only index 3 takes the first branch.
            if(holder.getAdapterPosition() == dataBeans.size() - 1) {
                holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_radius_bottom_white_10));
                holder.segmentationLine.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.segmentationLine, View.GONE);
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                holder.segmentationLine.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.segmentationLine, View.VISIBLE);
            }

            // The click listener is replaced on every bind, so a recycled holder reports the game
            // type of the bean it currently shows.
            holder.rlBg.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    onSortListener.onSortClick(bean.getGame_type());
                }
            });


        }

        @Override
        public int getItemCount() {
            return dataBeans.size();
        }


        public class ItemViewHolder extends RecyclerView.ViewHolder {

            private final TextView textView;
            private final ImageView handleView;
            private final CircleImageView ivLogo;
            private final TextView waitHandleTv;
            private final View segmentationLine;
            private final RelativeLayout rlBg;

            private ItemViewHolder(View itemView) {
                super(itemView);
                this.textView = itemView.findViewById(R.id.mLeagueTitleTv);
                this.handleView = itemView.findViewById(R.id.mSelectIv);
                this.ivLogo = itemView.findViewById(R.id.logo);
                this.rlBg = itemView.findViewById(R.id.rl_bg);
                this.waitHandleTv = itemView.findViewById(R.id.mWaitHandleTv);
                this.segmentationLine = itemView.findViewById(R.id.segmentationLine);
            }
        }
    }


    /**
     * Receives the tapped game type; through the wrapper above it fires only for a type other than
     * the selected one.
     */
    public interface OnSortListener {
        void onSortClick(int gameType);
    }
}
