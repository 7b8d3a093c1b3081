/*
 * Shows a full-width drop-down list of game types built from GameTabBean entries. Tapping a row
 * reports that row's game type to an OnSortListener and closes the popup. Each constructor stores
 * the selection state and then runs init, which inflates the shared sort layout, wires an inner
 * adapter through a wrapping listener and starts a slide-in animation on the content. The adapter
 * reads the outer selectedGameType and popWindowType fields while binding: in market mode rows
 * show a pending count, otherwise the selected type gets a mark. showPopupWindow shows the list
 * below an anchor view.
 */
package com.torvenia.eric.main.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.community.bean.GameTabBean;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.GameTypeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BetGameSortPopupWindow extends PopupWindow {
    /**
     * Defaults to -1, so the constructors that take no type never match POP_WINDOW_TYPE_MARKET,
     * and their rows use the selection-mark layout.
     */
    private int popWindowType = -1;
    public static final int POP_WINDOW_TYPE_MARKET = 3;
    public static final int POP_WINDOW_TYPE_MARKET_H5 = 4;
    /**
     * Game type whose row gets the selection mark; the wrapping listener in init also compares
     * against it to suppress a callback for the current choice.
     */
    private int selectedGameType;
    private boolean isInventory;

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public BetGameSortPopupWindow(Context mContext, List<GameTabBean> mItems, int selectedGameType, int popWindowType, OnSortListener onSortListener) {
        this.selectedGameType = selectedGameType;
        this.popWindowType = popWindowType;
        init(mContext, mItems, onSortListener);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public BetGameSortPopupWindow(Context mContext, List<GameTabBean> mItems, int selectedGameType, OnSortListener onSortListener) {
        this.selectedGameType = selectedGameType;
        init(mContext, mItems, onSortListener);
    }

    /**
     * 库存筛选
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public BetGameSortPopupWindow(Context mContext, List<GameTabBean> mItems, int selectedGameType, boolean isInventory, OnSortListener onSortListener) {
        this.selectedGameType = selectedGameType;
        this.isInventory = isInventory;
        init(mContext, mItems, onSortListener);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void init(Context mContext, List<GameTabBean> mItems, OnSortListener onSortListener) {
        // Inflated with a null parent, so the root's layout params are dropped and the size comes
        // from the setWidth and setHeight calls below.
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

        // Rows pass the tapped item's game type, not its index.
        // Choosing the type that is already selected closes the popup without notifying the
        // caller. onSortListener may be null.
        RecyclerDragListAdapter mAdapter = new RecyclerDragListAdapter(mContext, mItems, new OnSortListener() {
            @Override
            public void onSortClick(int gameType) {
                if (gameType != selectedGameType) {
                    if (onSortListener != null) {
                        onSortListener.onSortClick(gameType);
                    }
                }
                dismiss();
            }
        });
        // The list id is read from the com.torvenia.esports R class rather than this package's R;
        // it must resolve to the RecyclerView in pop_tab_sort_layout, or findViewById returns null
        // and the next line throws.
        RecyclerView mRecyclerView = view.findViewById(com.torvenia.esports.R.id.rv);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Uses a vertical linear layout; with setHasFixedSize the RecyclerView does not re-measure
        // itself when the adapter contents change.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Tapping the gray area below the list closes the popup.
        view.findViewById(R.id.grayBottomView).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        View animView = view.findViewById(R.id.ll_content);
        // Slide distance in pixels is (entries in items × 46 + 68) dp, converted by
        // DensityUtil.dip2px. The field initialiser for items runs before any constructor body, so
        // items is non-null here even though it is declared below this method.
        int height = DensityUtil.dip2px(mContext, items.size() * 46 + 68);
        // Moves the content from one full height above its place down to its final position over
        // 200 ms; fillAfter keeps it at the end position.
        TranslateAnimation inAnimation = new TranslateAnimation(0, 0, -height, 0);
        inAnimation.setDuration(200);
        inAnimation.setFillAfter(true);
        animView.startAnimation(inAnimation);
        FrameLayout flTop = view.findViewById(R.id.fl_top);
        // Hides the top frame of the shared layout; each setVisibility in this class is also
        // reported to VdsAgent.
        flTop.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(flTop, View.GONE);
        // Replaces the transparent drawable set above, so the popup ends with no background
        // drawable.
        setBackgroundDrawable(null);
    }

    private ArrayList<String> items = new ArrayList<>();

    /**
     * Non-static inner class, so binding can read the outer selectedGameType and popWindowType. It
     * holds the caller's list by reference, so changes to that list appear only after a notify
     * call.
     */
    class RecyclerDragListAdapter extends RecyclerView.Adapter<RecyclerDragListAdapter.ItemViewHolder> {
        private List<GameTabBean> dataBeans = new ArrayList<>();
        private final OnSortListener onSortListener;
        private Context mContext;

        public RecyclerDragListAdapter(Context mContext, List<GameTabBean> mItems, OnSortListener onSortListener) {
            this.onSortListener = onSortListener;
            this.dataBeans = mItems;
            this.mContext = mContext;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_main_bet, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {
            final GameTabBean dataBean = dataBeans.get(position);
            // Game type 4 gets a fixed English suffix on its title, in non-production builds only;
            // every type's title and icon come from GameTypeUtils.
            if (dataBean.getGame_type() == 4 && !AppApplication.isProduction()) {
                holder.textView.setText(GameTypeUtils.getBetGameTitle(mContext, dataBean.getGame_type()) + " (Arena of Valor)");
            } else {
                holder.textView.setText(GameTypeUtils.getBetGameTitle(mContext, dataBean.getGame_type()));
            }
            holder.ivLogo.setImageResource(GameTypeUtils.getBetGameIcon(dataBean.getGame_type()));
            // Market mode hides the selection mark and shows a pending count instead; any other
            // popWindowType marks only the row matching selectedGameType.
            if (popWindowType == POP_WINDOW_TYPE_MARKET) {
                holder.handleView.setVisibility(View.GONE);
                holder.waitHandleTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.waitHandleTv, View.VISIBLE);
                // Zero or negative counts are printed as 0 in grey, so a negative value is never
                // shown.
                if (dataBean.getNum() <= 0) {
                    holder.waitHandleTv.setText(String.format(mContext.getString(R.string.market_offer_wait_handle), 0));
                    holder.waitHandleTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_828282));
                } else {
                    holder.waitHandleTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                    String text = String.format(mContext.getString(R.string.market_offer_wait_handle), dataBean.getNum());
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                    // Colours as many leading characters as the count has digits: a count of 12
                    // colours characters 0 and 1 with color_ffa914.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffa914)),
                            0, String.valueOf(dataBean.getNum()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.waitHandleTv.setText(spannableStringBuilder);
                }
            } else {
                if (dataBean.getGame_type() == selectedGameType) {
                    holder.handleView.setVisibility(View.VISIBLE);
                } else {
                    holder.handleView.setVisibility(View.GONE);
                }
                holder.waitHandleTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.waitHandleTv, View.GONE);
            }
            // The last row gets a rounded-bottom background and no divider; other rows get white
            // and a divider. Both branches set every property, because recycled holders keep
            // values from earlier rows.
            if (holder.getAdapterPosition() == dataBeans.size() - 1) {
                holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_radius_bottom_white_10));
                holder.segmentationLine.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.segmentationLine, View.GONE);
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                holder.segmentationLine.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.segmentationLine, View.VISIBLE);
            }
            // This listener is the wrapper from init, which drops a repeat of the current type and
            // then dismisses.
            holder.rlBg.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    onSortListener.onSortClick(dataBean.getGame_type());
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataBeans.size();
        }

        /**
         * Looks up the row's views once per inflated row, so binding avoids repeated findViewById
         * calls.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView textView;
            private final ImageView handleView;
            private final CircleImageView ivLogo;
            private final RelativeLayout rlBg;
            private final TextView waitHandleTv;
            private final View segmentationLine;


            private ItemViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.mLeagueTitleTv);
                handleView = itemView.findViewById(R.id.mSelectIv);
                ivLogo = itemView.findViewById(R.id.logo);
                rlBg = itemView.findViewById(R.id.rl_bg);
                waitHandleTv = itemView.findViewById(R.id.mWaitHandleTv);
                segmentationLine = itemView.findViewById(R.id.segmentationLine);
            }
        }
    }

    // 显示PopupWindow
    public void showPopupWindow(View parent) {
        // Acts as a toggle: a call while the popup is showing dismisses it instead.
        if (!this.isShowing()) {
            // From API 24 the height is set from the visible display frame below the anchor instead
            // of WRAP_CONTENT. For example, a frame 1800 px high with an anchor bottom of 1200 gives
            // 600 px.
            // The anchor's context must be an Activity, or the cast throws.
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
            // Reports the same drop-down call to the GrowingIO agent after the real one.
            VdsAgent.showAsDropDown(this, parent);
        } else {
            this.dismiss();
        }
    }

    /**
     * The callback receives a game type value, not a list index.
     */
    public interface OnSortListener {
        public void onSortClick(int gameType);
    }
}
