/*
 * Builds a grid of tappable betting-option cells from a list of option beans and reports taps to
 * an outside listener. setList stores the list and flags, then initView clears every child and
 * picks one of three builders. A single option becomes one large card. Two or more options whose
 * first item has display type 2 or 4 become two-column rows. Everything else becomes three-column
 * rows, and display type 5 is first regrouped by column. Each cell's look follows the option's
 * prediction status, disabled flag, win flag and odds trend. The trend comes from getOddsStatus,
 * which prefers the presenter's status map over the bean's own value.
 */
package com.torvenia.eric.main.predict.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.predict.bean.BetFixedListEntity;
import com.torvenia.eric.main.predict.presenter.BetFixedPresenter2;
import com.torvenia.eric.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Vertical LinearLayout whose children are one card, or horizontal row layouts that hold the
 * option cells; it is rebuilt from scratch on every setList call.
 */
public class PredictLivingGradLayout extends LinearLayout {

    /**
     * Context used for drawables, colors and strings; setmContext can replace it, while inflation
     * and the row layouts still use getContext().
     */
    private Context mContext;
    /**
     * One LayoutParams object reused for every option cell of a build; its size is set once per
     * build and its margins are reset before each cell.
     */
    private LayoutParams lp;
    /**
     * Size of the round-score cell that the two-column NTW layout inserts after each left cell.
     */
    private LayoutParams roundLp;
    /**
     * Params shared by every row LinearLayout: full width, wrap-content height, left and top
     * margins.
     */
    private LayoutParams rowPara;
    /**
     * List passed to the last setList call; ViewOnClickListener also reads it by index, except in
     * the display-type-5 path.
     */
    private List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> dataList;
    /**
     * Source of live odds-status overrides; getOddsStatus dereferences it for every enabled
     * "playing" option, so it has to be set before setList.
     */
    private BetFixedPresenter2 mBetFixedPresenter;
    /**
     * Precomputed pixel sizes; pxImageMarginTop is also used as the horizontal gap between the two
     * columns of the two-column layout.
     */
    private int pxImagePadding = DensityUtil.dpToPx(4.35f);
    private int pxImageMarginLeft = DensityUtil.dpToPx(13.91f);
    private int pxImageMarginTop = DensityUtil.dpToPx(5.22f);
    private int pxChildHeight = DensityUtil.dpToPx(34.78f);
    private int roundWidth = DensityUtil.dpToPx(40f);
    /**
     * Column count, reassigned to 2 by handleRow2Layout and to 3 by handleRow3Layout before any
     * row maths is done.
     */
    private int MAX_PER_ROW_COUNT = 3;   //平均一行显示的条目数
    /**
     * Screen width in pixels, read again on each initView and used as the base for every cell
     * width.
     */
    private int width;
    /**
     * 让子项的点击回调显示在外面管理
     */
    private BetMoreGradLayoutListener betMoreGradLayoutListener;
    /**
     * First option of the list; its display type alone decides the layout for the whole list.
     */
    private BetFixedListEntity.DataBean.PredictionsBean.OptionBean tempOptionBean;
    /**
     * When true, the two-column and three-column names are ellipsized in the middle rather than at
     * the end.
     */
    private boolean isNeedHandleTextView;
    /**
     * Handicap options show name and remark joined with no space in the two-column layout.
     */
    private boolean isHandicap = false;
    /**
     * Size options show name, a space, then remark in the two-column layout.
     */
    private boolean isSizePart = false;
    /**
     * NTW mode narrows the two-column cells and adds a round-score cell after each left cell.
     */
    private boolean isNTW = false;

    /**
     * Delegates to the two-argument constructor, so orientation and background are set here as
     * well.
     */
    public PredictLivingGradLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    /**
     * Forces vertical stacking of rows and paints the whole grid with the color_f9f9f9 resource as
     * its background.
     */
    public PredictLivingGradLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContext = context;
        setBackground(ContextCompat.getDrawable(context, R.color.color_f9f9f9));
    }

    /**
     * Replaces the context used for resource lookups; inflation is not affected.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 设置其监听
     */
    public void setListener(BetMoreGradLayoutListener betMoreGradLayoutListener) {
        this.betMoreGradLayoutListener = betMoreGradLayoutListener;
    }

    /**
     * Must be called before setList if any option can be "playing" and enabled, because
     * getOddsStatus reads this presenter.
     */
    public void setmBetFixedPresenter(BetFixedPresenter2 betFixedPresenter) {
        mBetFixedPresenter = betFixedPresenter;
    }

    /**
     * 设置列表并填充视图
     */
    public void setList(List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> dataBeans, boolean isNeedHandleTextView, boolean isHandicap, boolean isSizePart, boolean isNTW) {
        // All five values are kept in fields because the layout builders read them rather than
        // taking parameters.
        this.dataList = dataBeans;
        this.isNeedHandleTextView = isNeedHandleTextView;
        this.isHandicap = isHandicap;
        this.isSizePart = isSizePart;
        this.isNTW = isNTW;
        // Each call discards the previous children and builds a new set, so the list can be
        // swapped by calling setList again.
        initView();
    }


    @SuppressLint("SetTextI18n")
    private void initView() {
        // A null or empty list clears the children from the previous call and returns.
        if (dataList == null || dataList.size() == 0) {
            removeAllViews();
            return;
        }
        int len = dataList.size();
        // Only the first option's display type is checked, so a list that mixes display types
        // still gets a single layout.
        tempOptionBean = dataList.get(0);
        // Removed before building so that repeated setList calls never stack grids on top of each
        // other.
        removeAllViews();

        width = DensityUtil.getScreenWidth();

        // Both params start at screen width squared; each builder then overwrites width and height
        // before use.
        lp = new LayoutParams(width, width);
        roundLp = new LayoutParams(width, width);

        // Exactly one option always gets the single large card, whatever its display type.
        if (dataList.size() == 1) {
            handleRow1Layout();
            return;
        } else if (dataList.size() >= 2) {
            // Display types 2 and 4 choose two columns; with any other type control falls through
            // to the three-column builder.
            if (Integer.valueOf(tempOptionBean.getOption_display_type()) == 2 || Integer.valueOf(tempOptionBean.getOption_display_type()) == 4) {
                handleRow2Layout();
                return;
            }
        }

        handleRow3Layout();
    }


    /**
     * Returns the odds trend for an option: 1 and 2 get the two arrow icons in the builders, any
     * other value gets no arrow.
     */
    public int getOddsStatus(BetFixedPresenter2 betFixedPresenter, BetFixedListEntity.DataBean.PredictionsBean.OptionBean optionBean) {
        // Returns 0 only when both arguments are null; with a null presenter and a non-null option
        // the next line dereferences the presenter.
        if (betFixedPresenter == null && optionBean == null) {
            return 0;
        }
        HashMap oddsStatusMap = betFixedPresenter.getOddsStatusMap();
        // The map entry wins when the map is non-empty and holds a non-empty string for this
        // option id, so live updates override the bean.
        if (!oddsStatusMap.isEmpty() && !TextUtils.isEmpty((CharSequence) oddsStatusMap.get(optionBean.getId()))) {
            // The map value is cast to String and parsed, so it has to be a decimal integer string
            // or parseInt throws.
            return Integer.parseInt((String) Objects.requireNonNull(oddsStatusMap.get(optionBean.getId())));
        } else {
            // Falls back to the status that came with the option bean when the map is empty or has
            // nothing for this id.
            return optionBean.getOdds_status();
        }
    }

    /**
     * Builds the one-option card; although written as a loop, initView only calls it when the list
     * has exactly one item.
     */
    private void handleRow1Layout() {
        for (int i = 0; i < dataList.size(); i++) {
            BetFixedListEntity.DataBean.PredictionsBean.OptionBean optionBean = dataList.get(i);
            // Inflated with no parent, so the cell's size comes only from the LayoutParams set on
            // the next lines.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_more_child, null);
            view.setId(optionBean.hashCode());
            // Card width is screen width less 70dp and height is two thirds of that, dividing
            // first: a width of 870 gives 870 / 3 * 2 = 580.
            lp.width = width - DensityUtil.dpToPx(70f);
            lp.height = lp.width / 3 * 2;
            view.setLayoutParams(lp);
            TextView textview_title = view.findViewById(R.id.textView196);
            TextView textview_total = view.findViewById(R.id.textView199);
            ImageView img_lock_left = view.findViewById(R.id.left_lock_iv);
            ImageView img_lock_right = view.findViewById(R.id.right_lock_iv);
            ImageView win_left = view.findViewById(R.id.leftWinIcon);
            ImageView win_right = view.findViewById(R.id.rightWinIcon);
            ImageView img_odd = view.findViewById(R.id.right_odd_icon);
            // The win badge image depends on AppApplication.isProduction(); both badges get the
            // same image.
            win_left.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
            win_right.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
            // The card uses only the right-hand lock and win icons, so the left-hand ones are
            // hidden from the start.
            img_lock_left.setVisibility(GONE);
            win_left.setVisibility(GONE);
            textview_title.setText(optionBean.getOption_name());
            textview_total.setText(optionBean.getOdds());
            // The prediction status must be non-null here; "playing" means the option can still be
            // chosen unless it is disabled.
            if (optionBean.getPredictionStatus().equalsIgnoreCase("playing")) {
                // A disabled playing option gets the lock background, is not clickable, and shows
                // a greyed name with the right lock instead of the odds.
                if (optionBean.isDisabled()) {
                    //禁投注
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                    view.setEnabled(false);
                    textview_title.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(textview_title, VISIBLE);
                    textview_total.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(textview_total, GONE);
                    img_lock_right.setVisibility(VISIBLE);
                    win_right.setVisibility(GONE);
                    textview_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                } else {
                    // Enabled playing option: clickable, normal background, name and odds both
                    // visible.
                    view.setEnabled(true);

                    view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child));
                    img_odd.setVisibility(VISIBLE);
                    // For trend 2 the down arrow is shown and for trend 1 the up arrow; the color
                    // of the odds text flips between the two values depending on isProduction().
                    int oddsStatus = getOddsStatus(mBetFixedPresenter, optionBean);
                    if (oddsStatus == 2) {
                        img_odd.setVisibility(VISIBLE);
                        img_odd.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_down_cn : R.mipmap.bet_fixed_odd_down);
                        textview_total.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_60b21d) : ContextCompat.getColor(mContext, R.color.color_ff513a));
                    } else if (oddsStatus == 1) {
                        img_odd.setVisibility(VISIBLE);
                        img_odd.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_up_cn : R.mipmap.bet_fixed_odd_up);
                        textview_total.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_ff513a) : ContextCompat.getColor(mContext, R.color.color_60b21d));
                    } else {
                        // With no trend the arrow is hidden and both texts are reset to the
                        // neutral color.
                        img_odd.setVisibility(GONE);
                        textview_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                        textview_total.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                    }
                    img_lock_right.setVisibility(GONE);
                    win_right.setVisibility(GONE);

                    textview_title.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(textview_title, VISIBLE);
                    textview_total.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(textview_total, VISIBLE);
                }
            } else {
                // Any status other than "playing" locks and disables the card.
                view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                view.setEnabled(false);
                // A settled winning option shows the win badge next to its greyed name; every
                // other closed option shows the lock instead.
                if (optionBean.isIs_win() && optionBean.getPredictionStatus().equalsIgnoreCase("settled")) {
                    img_lock_right.setVisibility(GONE);
                    textview_total.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(textview_total, GONE);
                    textview_title.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(textview_title, VISIBLE);
                    textview_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                    win_right.setVisibility(VISIBLE);
                } else {
                    win_right.setVisibility(GONE);
                    img_lock_right.setVisibility(VISIBLE);
                    textview_title.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(textview_title, VISIBLE);
                    textview_total.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(textview_total, GONE);
                    textview_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                }
            }
            // The listener is attached even to disabled cards, and it receives the list and index
            // rather than the bean.
            view.setOnClickListener(new ViewOnClickListener(dataList, i));
            addView(view);
        }
    }

    /**
     * Lays options out two per row, mirroring the contents of the right column so that the name
     * sits on the outer edge of each cell.
     */
    private void handleRow2Layout() {
        MAX_PER_ROW_COUNT = 2;
        //统计行数
        int rowNum;
        int dataSize = dataList.size();
        // Ceiling division: 5 options give 5 / 2 = 2 plus 1 for the remainder, so 3 rows, the last
        // holding one cell.
        rowNum = dataSize / MAX_PER_ROW_COUNT + (dataSize % MAX_PER_ROW_COUNT > 0 ? 1 : 0);

        //每一行的LinearLayout的布局参数
        rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Each row is inset from the left by pxImageMarginLeft and from the row above by
        // pxImageMarginTop.
        rowPara.setMargins(pxImageMarginLeft, pxImageMarginTop, 0, 0);

        // Two cells share the width minus both side margins and one gap: with width 1080, left
        // margin 42 and gap 16, (1080 - 84 - 16) / 2 = 490.
        if (!isNTW) {
            lp.width = (width - pxImageMarginLeft * 2 - pxImageMarginTop) / MAX_PER_ROW_COUNT;
        } else {
            // NTW also takes out the round cell width and a second gap: with roundWidth 120, (1080
            // - 84 - 120 - 32) / 2 = 422.
            lp.width = (width - pxImageMarginLeft * 2 - roundWidth - pxImageMarginTop * 2) / MAX_PER_ROW_COUNT;
            roundLp.width = roundWidth;
            roundLp.height = pxChildHeight;
        }
        lp.height = pxChildHeight;
        //LinearLayout的列
        int linearColum;
        for (int row = 0; row < rowNum; row++) {
            //每一行的LinearLayout
            LinearLayout rowLinear = new LinearLayout(getContext());
            rowLinear.setOrientation(HORIZONTAL);
            rowLinear.setLayoutParams(rowPara);
            //最后一行时确定列数
            if (dataSize % MAX_PER_ROW_COUNT != 0 && (row == rowNum - 1)) {
                linearColum = dataSize % MAX_PER_ROW_COUNT;
            } else {
                linearColum = MAX_PER_ROW_COUNT;
            }
            // The row is added to this layout before it is filled, so cells appear in list order
            // row by row.
            this.addView(rowLinear);

            for (int rowColum = 0; rowColum < linearColum; rowColum++) {
                //MAX_PER_ROW_COUNT*row + rowColum是list中的索引
                int index = MAX_PER_ROW_COUNT * row + rowColum;
                // Odd indexes are right-column cells, which is true here because every full row
                // holds exactly two.
                boolean s = index % 2 == 1;
                BetFixedListEntity.DataBean.PredictionsBean.OptionBean optionBean = dataList.get(index);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_more_child, null);
                // Only right-column cells get a right margin; the margins are written into the
                // shared lp just before it is attached.
                if (s) {
                    lp.setMargins(0, 0, pxImageMarginTop, 0);
                } else {
                    lp.setMargins(0, 0, 0, 0);
                }

                view.setId(optionBean.hashCode());
                view.setLayoutParams(lp);
                TextView textview_title = view.findViewById(R.id.textView196);
                TextView textview_total = view.findViewById(R.id.textView199);
                ImageView iv_lock_left = view.findViewById(R.id.left_lock_iv);
                ImageView iv_lock_right = view.findViewById(R.id.right_lock_iv);
                ImageView win_left = view.findViewById(R.id.leftWinIcon);
                ImageView win_right = view.findViewById(R.id.rightWinIcon);
                ImageView img_odd_left = view.findViewById(R.id.left_odd_icon);
                ImageView img_odd_right = view.findViewById(R.id.right_odd_icon);

                win_left.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
                win_right.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
                // NTW cells are narrower, so their texts are capped at 52dp instead of 100dp.
                if (isNTW) {
                    textview_title.setMaxWidth(DensityUtil.dpToPx(52f));
                    textview_total.setMaxWidth(DensityUtil.dpToPx(52f));
                } else {
                    textview_title.setMaxWidth(DensityUtil.dpToPx(100f));
                    textview_total.setMaxWidth(DensityUtil.dpToPx(100f));
                }
                // Left cells put the name in the title view and the odds in the total view; right
                // cells swap them so the layout mirrors.
                if (!s) {
                    if (isSizePart) {
                        // The name for size and handicap options adds the remark, with a space
                        // only for size options; size wins if both flags are set.
                        textview_title.setText(optionBean.getOption_name() + " " + optionBean.getOption_remark());
                    } else if (isHandicap) {
                        textview_title.setText(optionBean.getOption_name() + optionBean.getOption_remark());
                    } else {
                        textview_title.setText(optionBean.getOption_name());
                    }
                    textview_title.setTextSize(10.43f);
                    textview_total.setText(optionBean.getOdds());
                    textview_total.setTextSize(12.75f);
                    // Middle ellipsis keeps both ends of long names, such as the remark, visible
                    // for handicap, size or flagged lists.
                    if (isNeedHandleTextView || isHandicap || isSizePart) {
                        textview_title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    } else {
                        textview_title.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    textview_total.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    if (isSizePart) {
                        textview_total.setText(optionBean.getOption_name() + " " + optionBean.getOption_remark());
                    } else if (isHandicap) {
                        textview_total.setText(optionBean.getOption_name() + optionBean.getOption_remark());
                    } else {
                        textview_total.setText(optionBean.getOption_name());
                    }
                    textview_total.setTextSize(10.43f);
                    textview_title.setText(optionBean.getOdds());
                    textview_title.setTextSize(12.75f);
                    if (isNeedHandleTextView || isHandicap || isSizePart) {
                        textview_total.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    } else {
                        textview_total.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    textview_title.setEllipsize(TextUtils.TruncateAt.END);
                }
                // Same status rules as the single card, but each branch is mirrored for
                // right-column cells.
                if (optionBean.getPredictionStatus().equalsIgnoreCase("playing")) {
                    if (optionBean.isDisabled()) {
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                        view.setEnabled(false);
                        // A disabled left cell keeps its name on the left with the lock on the
                        // right; a right cell keeps its name in the total view with the lock on
                        // the left.
                        if (!s) {
                            //右边 左 边
                            iv_lock_left.setVisibility(GONE);
                            win_left.setVisibility(GONE);
                            win_right.setVisibility(GONE);
                            iv_lock_right.setVisibility(VISIBLE);
                            textview_title.setVisibility(VISIBLE);
                            VdsAgent.onSetViewVisibility(textview_title, VISIBLE);
                            textview_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                            textview_total.setVisibility(GONE);
                            VdsAgent.onSetViewVisibility(textview_total, GONE);
                        } else {
                            iv_lock_right.setVisibility(GONE);
                            win_left.setVisibility(GONE);
                            win_right.setVisibility(GONE);
                            textview_title.setVisibility(GONE);
                            VdsAgent.onSetViewVisibility(textview_title, GONE);
                            iv_lock_left.setVisibility(VISIBLE);
                            textview_total.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                            textview_total.setVisibility(VISIBLE);
                            VdsAgent.onSetViewVisibility(textview_total, VISIBLE);
                        }
                    } else {
                        // Enabled playing cells use the live background and hide every lock and
                        // win icon before the trend is drawn.
                        view.setEnabled(true);
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_list_more_live));
                        win_left.setVisibility(GONE);
                        win_right.setVisibility(GONE);
                        iv_lock_left.setVisibility(GONE);
                        iv_lock_right.setVisibility(GONE);

                        int oddsStatus = getOddsStatus(mBetFixedPresenter, optionBean);
                        // Left cells show the arrow on the right beside the odds in the total
                        // view.
                        if (!s) {
                            img_odd_left.setVisibility(GONE);
                            img_odd_left.setVisibility(GONE);
                            //左
                            if (oddsStatus == 2) {
                                img_odd_right.setVisibility(VISIBLE);
                                img_odd_right.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_down_cn : R.mipmap.bet_fixed_odd_down);
                                textview_total.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_60b21d) : ContextCompat.getColor(mContext, R.color.color_ff513a));
                            } else if (oddsStatus == 1) {
                                img_odd_right.setVisibility(VISIBLE);
                                img_odd_right.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_up_cn : R.mipmap.bet_fixed_odd_up);
                                textview_total.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_ff513a) : ContextCompat.getColor(mContext, R.color.color_60b21d));
                            } else {
                                img_odd_right.setVisibility(GONE);
                                textview_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                                textview_total.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                            }
                        } else {
                            // Right cells show the arrow on the left beside the odds, which sit in
                            // the title view for this column.
                            img_odd_right.setVisibility(GONE);
                            if (oddsStatus == 2) {
                                img_odd_left.setVisibility(VISIBLE);
                                img_odd_left.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_down_cn : R.mipmap.bet_fixed_odd_down);
                                textview_title.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_60b21d) : ContextCompat.getColor(mContext, R.color.color_ff513a));
                            } else if (oddsStatus == 1) {
                                img_odd_left.setVisibility(VISIBLE);
                                img_odd_left.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_up_cn : R.mipmap.bet_fixed_odd_up);
                                textview_title.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_ff513a) : ContextCompat.getColor(mContext, R.color.color_60b21d));
                            } else {
                                img_odd_left.setVisibility(GONE);
                                textview_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                                textview_total.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                            }
                        }
                        textview_title.setVisibility(VISIBLE);
                        VdsAgent.onSetViewVisibility(textview_title, VISIBLE);
                        textview_total.setVisibility(VISIBLE);
                        VdsAgent.onSetViewVisibility(textview_total, VISIBLE);
                    }
                } else {
                    // Closed options are disabled and locked; the icon and name go to the outer
                    // side of the cell.
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                    view.setEnabled(false);
                    // Settled winners show the win badge on the side matching their column, and
                    // the odds view on that side is hidden.
                    if (optionBean.isIs_win() && optionBean.getPredictionStatus().equalsIgnoreCase("settled")) {
                        iv_lock_left.setVisibility(GONE);
                        iv_lock_right.setVisibility(GONE);
                        if (!s) {
                            win_left.setVisibility(GONE);
                            win_right.setVisibility(VISIBLE);
                            textview_title.setVisibility(VISIBLE);
                            VdsAgent.onSetViewVisibility(textview_title, VISIBLE);
                            textview_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                            textview_total.setVisibility(GONE);
                            VdsAgent.onSetViewVisibility(textview_total, GONE);
                        } else {
                            win_left.setVisibility(VISIBLE);
                            win_right.setVisibility(GONE);
                            textview_title.setVisibility(GONE);
                            VdsAgent.onSetViewVisibility(textview_title, GONE);
                            textview_total.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                            textview_total.setVisibility(VISIBLE);
                            VdsAgent.onSetViewVisibility(textview_total, VISIBLE);
                        }
                    } else {
                        win_left.setVisibility(GONE);
                        win_right.setVisibility(GONE);
                        if (!s) {
                            iv_lock_left.setVisibility(GONE);
                            iv_lock_right.setVisibility(VISIBLE);
                            textview_title.setVisibility(VISIBLE);
                            VdsAgent.onSetViewVisibility(textview_title, VISIBLE);
                            textview_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                            textview_total.setVisibility(GONE);
                            VdsAgent.onSetViewVisibility(textview_total, GONE);
                        } else {
                            iv_lock_left.setVisibility(VISIBLE);
                            iv_lock_right.setVisibility(GONE);
                            textview_title.setVisibility(GONE);
                            VdsAgent.onSetViewVisibility(textview_title, GONE);
                            textview_total.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                            textview_total.setVisibility(VISIBLE);
                            VdsAgent.onSetViewVisibility(textview_total, VISIBLE);
                        }
                    }
                }
                // The index, not the row position, is stored so the tap returns the matching bean
                // from dataList.
                view.setOnClickListener(new ViewOnClickListener(dataList, index));
                rowLinear.addView(view);
                // In NTW mode a round cell follows each left cell, so a full row reads left cell,
                // round cell, right cell.
                if (!s && isNTW) {
                    View roundView = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_option_child_round, null);
                    TextView mRoundTv = roundView.findViewById(R.id.mRoundTv);
                    // The round label fills the predict_list_round format string with the option's
                    // score.
                    mRoundTv.setText(String.format(mContext.getString(R.string.predict_list_round), optionBean.getScore()));

                    roundLp.setMargins(0, 0, pxImageMarginTop, 0);
                    // The round cell reuses the option's hashCode as its id, the same id as the
                    // cell before it.
                    roundView.setId(optionBean.hashCode());
                    roundView.setLayoutParams(roundLp);
                    rowLinear.addView(roundView);
                }
            }
        }
    }

    /**
     * Lays options out three per row; display type 5 first spreads options into a grid keyed by
     * their column values.
     */
    private void handleRow3Layout() {

        //统计行数
        int rowNum;
        int dataSize;

        MAX_PER_ROW_COUNT = 3;
        dataSize = dataList.size();

        //每一行的LinearLayout的布局参数
        rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowPara.setMargins(pxImageMarginLeft, pxImageMarginTop, 0, 0);

        // Three cells share the width minus four left-margin widths: with width 1080 and margin
        // 42, (1080 - 168) / 3 = 304.
        lp.width = (width - pxImageMarginLeft * 4) / MAX_PER_ROW_COUNT;
        lp.height = pxChildHeight;

        // Filled only for display type 5; it then holds every cell slot, including empty
        // placeholders.
        List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> dependsList1 = new ArrayList<>();

        // Type 5 splits options by column 0, 1 and 2; each column-0 option opens a new row of
        // three slots.
        if (Integer.valueOf(tempOptionBean.getOption_display_type()) == 5) {
            ArrayList<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> oList = new ArrayList<>();
            ArrayList<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> tList = new ArrayList<>();
            for (BetFixedListEntity.DataBean.PredictionsBean.OptionBean optionBean : dataList) {
                if (Integer.valueOf(optionBean.getColumn()) == 0) {
                    dependsList1.add(optionBean);
                    // Two empty beans hold the slots for columns 1 and 2; any slot left empty
                    // becomes an invisible cell later.
                    dependsList1.add(new BetFixedListEntity.DataBean.PredictionsBean.OptionBean());
                    dependsList1.add(new BetFixedListEntity.DataBean.PredictionsBean.OptionBean());
                }
                if (Integer.valueOf(optionBean.getColumn()) == 1) {
                    oList.add(optionBean);
                }
                if (Integer.valueOf(optionBean.getColumn()) == 2) {
                    tList.add(optionBean);
                }
            }
            //0 1 2
            //3 4 5

            //1 4 7
            //2 5 8
            for (int i = 0; i < oList.size(); i++) {
                // The i-th column-1 option goes into the middle of row i: for rows 0, 1 and 2 that
                // is slots 1, 4 and 7.
                dependsList1.set(i * 3 + 1, oList.get(i));
            }
            // Column-2 options fill the third slot of each row; both loops need at least as many
            // column-0 options as entries, or set throws.
            for (int j = 0; j < tList.size(); j++) {
                dependsList1.set(j * 3 + 2, tList.get(j));
            }
            // Row count then follows the slot list, which is always a multiple of three.
            dataSize = dependsList1.size();
        }

        // Ceiling division: 7 options give 7 / 3 = 2 plus 1, so 3 rows, the last with one cell.
        rowNum = dataSize / MAX_PER_ROW_COUNT + (dataSize % MAX_PER_ROW_COUNT > 0 ? 1 : 0);


        //LinearLayout的列
        int linearColum;
        for (int row = 0; row < rowNum; row++) {
            //每一行的LinearLayout
            LinearLayout rowLinear = new LinearLayout(getContext());
            rowLinear.setOrientation(HORIZONTAL);
            rowLinear.setLayoutParams(rowPara);
            //最后一行时确定列数
            if (dataSize % MAX_PER_ROW_COUNT != 0 && (row == rowNum - 1)) {
                linearColum = dataSize % MAX_PER_ROW_COUNT;
            } else {
                linearColum = MAX_PER_ROW_COUNT;
            }
            this.addView(rowLinear);

            for (int rowColum = 0; rowColum < linearColum; rowColum++) {
                //MAX_PER_ROW_COUNT*row + rowColum是list中的索引
                int index = MAX_PER_ROW_COUNT * row + rowColum;
                BetFixedListEntity.DataBean.PredictionsBean.OptionBean mOptionBean;
                // Type 5 reads from the regrouped slots, any other type reads straight from the
                // list in order.
                if (Integer.valueOf(tempOptionBean.getOption_display_type()) == 5) {
                    mOptionBean = dependsList1.get(index);
                } else {
                    mOptionBean = dataList.get(index);
                }

                // Three-column cells inflate a different item layout from the one- and two-column
                // cells.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_more_child_three, null);

                // Every cell gets a right margin equal to the left margin, which together with the
                // row's left inset gives the four margins taken from the width.
                lp.setMargins(0, 0, pxImageMarginLeft, 0);

                view.setId(mOptionBean.hashCode());
                view.setLayoutParams(lp);
                TextView textview_title = view.findViewById(R.id.textView196);
                TextView textview_total = view.findViewById(R.id.textView199);
                ImageView iv_lock_left = view.findViewById(R.id.left_lock_iv);
                ImageView iv_lock_right = view.findViewById(R.id.right_lock_iv);
                ImageView win_left = view.findViewById(R.id.leftWinIcon);
                ImageView win_right = view.findViewById(R.id.rightWinIcon);
                ImageView img_odd = view.findViewById(R.id.right_odd_icon);
                win_left.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
                win_right.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
                iv_lock_left.setVisibility(GONE);
                win_left.setVisibility(GONE);
                textview_title.setText(mOptionBean.getOption_name());
                textview_total.setText(mOptionBean.getOdds());
                // The null check is needed because placeholder beans from the type-5 regrouping
                // may have no prediction status.
                if (mOptionBean.getPredictionStatus() != null && mOptionBean.getPredictionStatus().equalsIgnoreCase("playing")) {
                    if (mOptionBean.isDisabled()) {
                        //禁投注
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                        view.setEnabled(false);
                        textview_title.setVisibility(VISIBLE);
                        VdsAgent.onSetViewVisibility(textview_title, VISIBLE);
                        textview_total.setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(textview_total, GONE);
                        iv_lock_right.setVisibility(VISIBLE);
                        win_right.setVisibility(GONE);
                        textview_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                    } else {
                        //可 投注
                        view.setEnabled(true);
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_list_more_live));

                        int oddsStatus = getOddsStatus(mBetFixedPresenter, mOptionBean);
                        if (oddsStatus == 2) {
                            img_odd.setVisibility(VISIBLE);
                            img_odd.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_down_cn : R.mipmap.bet_fixed_odd_down);
                            textview_total.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_60b21d) : ContextCompat.getColor(mContext, R.color.color_ff513a));
                        } else if (oddsStatus == 1) {
                            img_odd.setVisibility(VISIBLE);
                            img_odd.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_up_cn : R.mipmap.bet_fixed_odd_up);
                            textview_total.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_ff513a) : ContextCompat.getColor(mContext, R.color.color_60b21d));
                        } else {
                            img_odd.setVisibility(GONE);
                            textview_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                            textview_total.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                        }
                        iv_lock_right.setVisibility(GONE);
                        win_right.setVisibility(GONE);
                        textview_title.setVisibility(VISIBLE);
                        VdsAgent.onSetViewVisibility(textview_title, VISIBLE);
                        textview_total.setVisibility(VISIBLE);
                        VdsAgent.onSetViewVisibility(textview_total, VISIBLE);
                    }
                } else if (mOptionBean.getPredictionStatus() != null && !mOptionBean.getPredictionStatus().equalsIgnoreCase("playing")) {
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                    view.setEnabled(false);
                    if (mOptionBean.isIs_win() && mOptionBean.getPredictionStatus().equalsIgnoreCase("settled")) {
                        iv_lock_right.setVisibility(GONE);
                        textview_total.setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(textview_total, GONE);
                        textview_title.setVisibility(VISIBLE);
                        VdsAgent.onSetViewVisibility(textview_title, VISIBLE);
                        textview_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                        win_right.setVisibility(VISIBLE);
                    } else {
                        textview_total.setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(textview_total, GONE);
                        win_right.setVisibility(GONE);
                        iv_lock_right.setVisibility(VISIBLE);
                        textview_title.setVisibility(VISIBLE);
                        VdsAgent.onSetViewVisibility(textview_title, VISIBLE);
                        textview_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                    }
                } else {
                    view.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
                    view.setEnabled(false);
                }
                // Type-5 taps must index into the regrouped slot list, because the cell index does
                // not match dataList there.
                if (Integer.valueOf(tempOptionBean.getOption_display_type()) == 5) {
                    view.setOnClickListener(new ViewOnClickListener(dependsList1, index));
                } else {
                    view.setOnClickListener(new ViewOnClickListener(dataList, index));
                }
                rowLinear.addView(view);
            }
        }
    }


    /**
     * Holds the list and index for one cell and passes the bean to the outer listener when the
     * cell is tapped.
     */
    class ViewOnClickListener extends NoDoubleClickListener {
        private int position;
        private List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> dataList;

        /**
         * The list reference is kept, so the bean is looked up at tap time, not when the listener
         * is made.
         */
        public ViewOnClickListener(List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> dataList, int p) {
            this.dataList = dataList;
            position = p;
        }


        @Override
        protected void onNoDoubleClick(View v) {
            if (betMoreGradLayoutListener != null) {
                betMoreGradLayoutListener.onClickItem(dataList.get(position));
            }
        }
    }

    /***
     * 监听
     */
    public interface BetMoreGradLayoutListener {
        /**
         * Receives the bean of the tapped cell, taken from whichever list that cell was built
         * from.
         */
        void onClickItem(BetFixedListEntity.DataBean.PredictionsBean.OptionBean optionBean);
    }
}
