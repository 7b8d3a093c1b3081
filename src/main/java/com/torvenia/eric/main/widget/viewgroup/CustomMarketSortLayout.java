/*
 * A sort bar with three tabs for a market list: a filter tab that opens a dropdown popup offering
 * all, sell or buy, and time and value tabs that each flip an ascending/descending flag. init
 * inflates layout_sort_tab into this view, binds its children, then routes the three tab clicks to
 * onClick. Tab state lives in three boolean fields. The popup is built on first open and reused,
 * and its dismiss listener resets the filter tab. Choices reach the caller only through the
 * OnTabClickListener given to setOnTabClickListener, and each callback is skipped while none is
 * set.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.utils.NumericalUtil;

public class CustomMarketSortLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Type codes passed to OnTabClickListener.onClickAll: TYPE_ALL from the first popup row,
     * TYPE_SELL from the sale row, TYPE_BUY from the buy row.
     */
    public static final String TYPE_ALL = "";
    public static final String TYPE_BUY = "buy";
    public static final String TYPE_SELL = "sell";
    /**
     * Bound fields are filled by ButterKnife.bind in init from views of the inflated
     * layout_sort_tab, and are null before that and after the binding is unbound.
     */
    @BindView(R.id.ll_sortlayout)
    LinearLayout llSortlayout;
    @BindView(R.id.iv_sort_all)
    ImageView ivSortAll;
    @BindView(R.id.market_sort_all)
    LinearLayout marketSortAll;
    @BindView(R.id.iv_sort_time)
    ImageView ivSortTime;
    @BindView(R.id.market_sort_time)
    LinearLayout marketSortTime;
    @BindView(R.id.iv_sort_value)
    ImageView ivSortValue;
    @BindView(R.id.market_sort_value)
    LinearLayout marketSortValue;
    /**
     * Label of the filter tab in this bar, rewritten with the chosen option's title; the popup has
     * its own separate view with the same id.
     */
    @BindView(R.id.tv_all)
    TextView tvAll;
    private Context context;
    /**
     * Created on the first showAllPop call and kept, so row selection inside it persists between
     * openings.
     */
    private PopupWindow popupWindow;
    /**
     * True while the filter popup is meant to be open; the popup's dismiss listener clears it.
     */
    private boolean isAllOrder;
    /**
     * Direction flags for the time and value tabs; each starts false and is flipped only by taps
     * on its own tab.
     */
    private boolean isTimeOrder;
    private boolean isValueOrder;
    private OnTabClickListener mOnTabClickListener;

    public CustomMarketSortLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomMarketSortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomMarketSortLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. The layout must be inflated with attachToRoot true before
     * ButterKnife.bind, because binding looks up the bound ids among this view's children.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sort_tab, this, true);
        ButterKnife.bind(this, this);
        marketSortAll.setOnClickListener(this);
        marketSortTime.setOnClickListener(this);
        marketSortValue.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Forwards the click to the VdsAgent analytics hook before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.market_sort_all:
                // Toggles first, so the first tap (false to true) opens the popup and a second tap
                // while it is open closes it.
                isAllOrder = !isAllOrder;
                changeAllTabState();
                break;
            case R.id.market_sort_time:
                // The icon is set from the flag before it flips: the first tap (false) shows
                // arrow_sort_up and then reports true, and the next tap shows arrow_sort_down and
                // reports false.
                changeTimeTabState();
                isTimeOrder = !isTimeOrder;
                if (mOnTabClickListener != null) {
                    mOnTabClickListener.onClickTime(isTimeOrder);
                }
                break;
            case R.id.market_sort_value:
                changeValueTabState();
                isValueOrder = !isValueOrder;
                if (mOnTabClickListener != null) {
                    mOnTabClickListener.onClickValue(isValueOrder);
                }
                break;
            default:
                break;
        }
    }

    private void changeAllTabState() {
        if (isAllOrder) {
            showAllPop();
            ivSortAll.setImageResource(R.mipmap.arrow_small_sort_up);
        } else {
            hideAllPop();
            ivSortAll.setImageResource(R.mipmap.arrow_small_sort_down);
        }
    }

    private void showAllPop() {
        // The popup is built only once; later calls skip straight to positioning and showing.
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pop_screening_layout, null);

            RelativeLayout rlAll = (RelativeLayout) view.findViewById(R.id.rl_all);
            RelativeLayout rlSale = (RelativeLayout) view.findViewById(R.id.rl_sale);
            RelativeLayout rlBuy = (RelativeLayout) view.findViewById(R.id.rl_buy);
            final TextView mTvAll = (TextView) view.findViewById(R.id.tv_all);
            final TextView mTvSale = (TextView) view.findViewById(R.id.tv_sale);
            final TextView mTvBuy = (TextView) view.findViewById(R.id.tv_buy);
            final ImageView mIvAll = (ImageView) view.findViewById(R.id.iv_all);
            final ImageView mIvSale = (ImageView) view.findViewById(R.id.iv_sale);
            final ImageView mIvBuy = (ImageView) view.findViewById(R.id.iv_buy);
            mTvAll.setSelected(true);
            // Full width, full height and focusable (last argument), so it takes input while
            // shown.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            // A background drawable with no bitmap, set together with setOutsideTouchable so that
            // touches outside the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch on the popup's background closes it
                    popupWindow.dismiss();
                    // Returning false lets the root view carry on with its own handling of the
                    // event.
                    return false;
                }
            });
            // Runs on every dismissal, whether from a row click, a background touch or an outside
            // touch, so the filter tab returns to closed with a down arrow and the next tap
            // reopens the popup.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isAllOrder = false;
                    ivSortAll.setImageResource(R.mipmap.arrow_small_sort_down);
                    hideAllPop();
                }
            });
            // Each row handler selects its own text, shows only its own check icon, copies its
            // title to the bar's tvAll, reports its type code and closes the popup, which fires
            // the dismiss listener.
            rlAll.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mTvAll.setSelected(true);
                    mTvSale.setSelected(false);
                    mTvBuy.setSelected(false);
                    mIvAll.setVisibility(VISIBLE);
                    mIvBuy.setVisibility(GONE);
                    mIvSale.setVisibility(GONE);
                    tvAll.setText(context.getResources().getString(R.string.market_sort_all));
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onClickAll(TYPE_ALL);
                    }
                    popupWindow.dismiss();
                }
            });
            rlSale.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mTvSale.setSelected(true);
                    mTvAll.setSelected(false);
                    mTvBuy.setSelected(false);
                    mIvSale.setVisibility(VISIBLE);
                    mIvBuy.setVisibility(GONE);
                    mIvAll.setVisibility(GONE);
                    tvAll.setText(context.getResources().getString(R.string.market_sale_title));
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onClickAll(TYPE_SELL);
                    }
                    popupWindow.dismiss();
                }
            });
            rlBuy.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mTvBuy.setSelected(true);
                    mTvSale.setSelected(false);
                    mTvAll.setSelected(false);
                    mIvBuy.setVisibility(VISIBLE);
                    mIvAll.setVisibility(GONE);
                    mIvSale.setVisibility(GONE);
                    tvAll.setText(context.getResources().getString(R.string.market_mine_main_tab_purchase));
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onClickAll(TYPE_BUY);
                    }
                    popupWindow.dismiss();
                }
            });
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // On API levels above M the popup is anchored under llSortlayout and its height is cut to
        // the space from the bar's bottom edge to the screen bottom. For example, heightPixels
        // 1920 and outRect.bottom 400 give 1520. Older levels keep the MATCH_PARENT height and
        // anchor under this view with a y offset from NumericalUtil.dp2px(-25).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Limit the popup height to the space below the sort bar
            Rect outRect = new Rect();
            llSortlayout.getGlobalVisibleRect(outRect);
            int height = llSortlayout.getResources().getDisplayMetrics().heightPixels - outRect.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(llSortlayout);
            // Mirrors the show call to VdsAgent.
            VdsAgent.showAsDropDown(popupWindow, llSortlayout);
        } else {
            int yOffset = NumericalUtil.dp2px(-25);
            popupWindow.showAsDropDown(this, 0, yOffset);
            VdsAgent.showAsDropDown(popupWindow, this, 0, yOffset);
        }
    }

    private void hideAllPop() {
    }

    /**
     * Setting the time icon also resets the value icon to arrow_sort_normal, so only one tab shows
     * a direction; the value flag itself is left unchanged.
     */
    private void changeTimeTabState() {
        if (isTimeOrder) {
            ivSortTime.setImageResource(R.mipmap.arrow_sort_down);
        } else {
            ivSortTime.setImageResource(R.mipmap.arrow_sort_up);
        }
        ivSortValue.setImageResource(R.mipmap.arrow_sort_normal);
    }

    /**
     * Same as changeTimeTabState but for the value tab; it resets the time icon instead.
     */
    private void changeValueTabState() {
        if (isValueOrder) {
            ivSortValue.setImageResource(R.mipmap.arrow_sort_down);
        } else {
            ivSortValue.setImageResource(R.mipmap.arrow_sort_up);
        }
        ivSortTime.setImageResource(R.mipmap.arrow_sort_normal);
    }

    /**
     * Passing null stops callbacks, since every notify site checks for null.
     */
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.mOnTabClickListener = onTabClickListener;
    }

    /**
     * onClickAll receives one of the TYPE_ constants; onClickTime and onClickValue receive the
     * tab's flag after it has flipped.
     */
    public interface OnTabClickListener {

        void onClickAll(String type);

        void onClickTime(boolean order);

        void onClickValue(boolean order);
    }
}
