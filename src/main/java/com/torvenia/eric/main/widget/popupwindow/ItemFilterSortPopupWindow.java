/*
 * Shows a full-width drop-down list of text filters built from GameTabBean titles, marking the
 * entry whose title matches selectedTitle in bold color_ffa914. It reuses the sort layout and
 * slide-in animation of the game-type popup, but a tap reports the row's list index rather than a
 * game type. The adapter's click handler decides between just dismissing and notifying, and the
 * listener built in init forwards to the caller and dismisses. showPopupWindow shows the list
 * below an anchor view.
 */
package com.torvenia.eric.main.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.community.bean.GameTabBean;
import com.torvenia.eric.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemFilterSortPopupWindow extends PopupWindow {

    /**
     * Compared against each row title both when highlighting and when a row is tapped.
     */
    private String selectedTitle;

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public ItemFilterSortPopupWindow(Context mContext, List<GameTabBean> mItems, String selectedTitle, OnSortListener onSortListener) {
        this.selectedTitle = selectedTitle;
        init(mContext, mItems, onSortListener);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void init(Context mContext, List<GameTabBean> mItems, OnSortListener onSortListener) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_tab_sort_layout, null);
        setContentView(view);
        // 设置topbar的宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置topbar的高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置topbar可点击
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置topbar动画
        setAnimationStyle(R.style.AnimMission);
        // 刷新状态
        update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        // Receives a row index from the adapter, forwards it when a caller listener was given, and
        // always dismisses afterwards.
        RecyclerDragListAdapter mAdapter = new RecyclerDragListAdapter(mContext, mItems, i -> {
            if (onSortListener != null) {
                onSortListener.onSortClick(i);
            }
            dismiss();
        });
        // The list id comes from the com.torvenia.esports R class; it must match the RecyclerView
        // in pop_tab_sort_layout, or the next call throws.
        RecyclerView mRecyclerView = view.findViewById(com.torvenia.esports.R.id.rv);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        view.findViewById(R.id.grayBottomView).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        View animView = view.findViewById(R.id.ll_content);
        // Slide distance is (entries in items × 46 + 68) dp, converted to pixels; the field
        // initialiser has already run before init, so items is non-null.
        int height = DensityUtil.dip2px(mContext, items.size() * 46 + 68);
        TranslateAnimation inAnimation = new TranslateAnimation(0, 0, -height, 0);
        inAnimation.setDuration(200);
        inAnimation.setFillAfter(true);
        animView.startAnimation(inAnimation);
        FrameLayout flTop = view.findViewById(R.id.fl_top);
        flTop.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(flTop, View.GONE);
        // Drops the transparent background set earlier in init.
        setBackgroundDrawable(null);
    }

    private ArrayList<String> items = new ArrayList<>();

    /**
     * Reads the outer selectedTitle while binding and holds the caller's list without copying it.
     */
    class RecyclerDragListAdapter extends RecyclerView.Adapter<RecyclerDragListAdapter.ItemViewHolder> {
        private List<GameTabBean> dataBeans;
        private final OnSortListener onSortListener;
        private Context mContext;

        RecyclerDragListAdapter(Context mContext, List<GameTabBean> mItems, OnSortListener onSortListener) {
            this.onSortListener = onSortListener;
            this.dataBeans = mItems;
            this.mContext = mContext;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_filter_txt, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {
            final GameTabBean dataBean = dataBeans.get(position);
            holder.textView.setText(dataBean.getTitle());
            // Highlight matching ignores case, while the tap check below uses exact equals. A
            // title that differs only in case is drawn as selected but still reports its index
            // when tapped.
            if (dataBean.getTitle().equalsIgnoreCase(selectedTitle)) {
                holder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa914));
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_1e1e1e));
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // The last row gets the rounded bottom and no divider; both branches set the
            // background and divider, so recycled rows keep no stale styling.
            if (holder.getAdapterPosition() == dataBeans.size() - 1) {
                holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_radius_bottom_white_10));
                holder.segmentationLine.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.segmentationLine, View.GONE);
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                holder.segmentationLine.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.segmentationLine, View.VISIBLE);
            }

            holder.itemView.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                // Tapping the selected title only dismisses, with no callback. Any other row
                // passes its bound position (the third row sends 2) to the listener from init,
                // which then dismisses.
                if (dataBean.getTitle().equals(selectedTitle)) {
                    dismiss();
                } else {
                    onSortListener.onSortClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataBeans.size();
        }

        /**
         * Caches the title text and divider views of one row.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView textView;
            private final View segmentationLine;

            private ItemViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tvFilter);
                segmentationLine = itemView.findViewById(R.id.segmentationLine);
            }
        }
    }

    // 显示PopupWindow
    public void showPopupWindow(View parent) {
        // Works as a toggle: calling it while shown dismisses. From API 24 the height is set from
        // the visible display frame below the anchor, and the anchor's context must be an Activity
        // or the cast throws.
        if (!this.isShowing()) {
            // For example, a visible frame 2000 px high with an anchor bottom at 1500 sets the
            // height to 500 px.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect outRect = new Rect();
                parent.getGlobalVisibleRect(outRect);
                // 获取activity
                Activity activity = (Activity) parent.getContext();
                // 获取屏幕宽高
                Rect outRect1 = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
                setHeight(outRect1.height() - outRect.bottom);
            }
            showAsDropDown(parent);
            VdsAgent.showAsDropDown(this, parent);
        } else {
            this.dismiss();
        }
    }

    /**
     * Despite the parameter name, this popup passes a row index here.
     */
    public interface OnSortListener {
        void onSortClick(int gameType);
    }
}
