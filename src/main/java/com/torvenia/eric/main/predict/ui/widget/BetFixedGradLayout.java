/*
 * Builds a grid of betting-option cells inside a vertical LinearLayout from a list of option
 * beans. It picks a one-, two- or three-column layout from the list size and the first option's
 * display type. setList stores the list and mode flags and calls initView, which clears every
 * child, sizes the shared LayoutParams from the screen width and hands off to one builder. Each
 * builder inflates one cell per option, fills in its name and odds, and styles it from the
 * option's prediction status, disabled flag, win flag and an odds trend read through getOddsStatus
 * from the presenter. Every cell gets a ViewOnClickListener that reports its option to the
 * listener registered with setListener.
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

import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.predict.bean.BetFixedListEntity;
import com.torvenia.eric.main.predict.presenter.BetFixedPresenter;
import com.torvenia.eric.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 竞猜列表复用控件
 */

public class BetFixedGradLayout extends LinearLayout {

    /**
     * Row margins shared by every row LinearLayout of the two- and three-column layouts; rebuilt
     * each time one of those builders runs.
     */
    private LinearLayout.LayoutParams rowPara;
    /**
     * A single LayoutParams instance reused for every option cell in a pass; each builder
     * overwrites its width, height and margins, and initView replaces it on each non-empty
     * setList.
     */
    private LinearLayout.LayoutParams lp;
    /**
     * Size of the round-number view used in NTW mode; handleRow2Layout sets it to roundWidth wide
     * and pxChildHeight tall before any round view is added.
     */
    private LinearLayout.LayoutParams roundLp;
    /**
     * Screen width in pixels, captured in initView; every cell width is derived from it rather
     * than from this view's own measured width.
     */
    private int width;
    /**
     * Receives taps on cells; while it is null, taps do nothing.
     */
    private BetFixedGradLayoutListener betFixedGradLayoutListener;
    private List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> dataList;
    /**
     * These four mode flags are copied from setList and read only by the two-column builder, for
     * option text, ellipsizing and the NTW round view.
     */
    private boolean is202SportMode;
    private boolean isHandicap = false;
    private boolean isSizePart = false;
    private boolean isNTW = false;

    /**
     * Pixel sizes are converted from dp once, when the view is created; the side margin also
     * serves as the gap after each three-column cell.
     */
    private int pxImageMarginLeft = DensityUtil.dpToPx(13.91f);
    private int pxOptionViewMargin = DensityUtil.dpToPx(5.22f);
    private int pxChildHeight = DensityUtil.dpToPx(34.78f);
    private int pxImagePadding = DensityUtil.dpToPx(4.35f);
    /**
     * Cells per row; handleRow2Layout sets it to 2 and handleRow3Layout sets it back to 3, so it
     * always matches the builder currently running.
     */
    private int MAX_PER_ROW_COUNT = 3;// 每行数
    /**
     * Fixed width of the NTW round view, taken out of the row before the two option cells split
     * what remains.
     */
    private int roundWidth = DensityUtil.dpToPx(40);

    // 第一个选项，用于判断展示类型
    private BetFixedListEntity.DataBean.PredictionsBean.OptionBean tempOptionBean;



    /**
     * Constructor used when inflating from XML: stacks rows vertically and keeps the context for
     * the drawable, colour and string lookups the builders make.
     */
    public BetFixedGradLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContext = context;
        setBackground(ContextCompat.getDrawable(context, R.color.color_f9f9f9));
    }

    /**
     * Can be called before or after setList, because the click listeners read this field only when
     * a tap happens.
     */
    public void setListener(BetFixedGradLayoutListener betFixedGradLayoutListener) {
        this.betFixedGradLayoutListener = betFixedGradLayoutListener;
    }


    /**
     * 赔率上涨下跌
     */
    private BetFixedPresenter mBetFixedPresenter;

    /**
     * Source of the cached odds trend, read while cells are built; a presenter set after setList
     * only takes effect on the next setList, and with none set every cell shows no trend arrow.
     */
    public void setBetFixedPresenter(BetFixedPresenter mBetFixedPresenter) {
        this.mBetFixedPresenter = mBetFixedPresenter;
    }

    /**
     * Constructor for creating the view in code; it delegates with no attributes, so the same
     * orientation and background apply.
     */
    public BetFixedGradLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    private Context mContext;

    /**
     * Replaces the context used for drawables, colours and strings in later builds; cells already
     * built keep what they were drawn with.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the list by reference, not as a copy, and rebuilds all children at once; click
     * listeners index into this same list later, so changing it after this call changes what a tap
     * reports.
     */
    public void setList(List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> list, boolean is202SportMode, boolean isHandicap, boolean isSizePart, boolean isNTW) {
        this.dataList = list;
        this.is202SportMode = is202SportMode;
        this.isHandicap = isHandicap;
        this.isSizePart = isSizePart;
        this.isNTW = isNTW;
        initView();
    }

    /*
      @odds_status 2 减少
                  1 上涨
                  其他 初始值
     */
    private void initView() {
        // A null or empty list clears the views from the previous setList call and returns.
        if (dataList == null || dataList.size() == 0) {
            removeAllViews();
            return;
        }

        //清空View
        removeAllViews();
        // Layout params are recreated on each build so sizes from an earlier pass never carry
        // over; the initial width-by-width size is overwritten by every builder before use.
        width = DensityUtil.getScreenWidth();
        lp = new LinearLayout.LayoutParams(width, width);
        roundLp = new LinearLayout.LayoutParams(width, width);
        if (dataList.size() > 0) {
            // The first option decides the display type for the whole list; the other options'
            // types are never checked.
            tempOptionBean = dataList.get(0);
        }

        // 当数据只有一个对象时
        if (dataList.size() == 1) {
            // A single option always uses the one-cell layout, whatever its display type.
            handleRow1Layout();
        } else if (dataList.size() >= 2 && (Integer.valueOf(tempOptionBean.getOption_display_type()) == 2
                || Integer.valueOf(tempOptionBean.getOption_display_type()) == 4)) {//两列
            // Display types 2 and 4 put two cells in each row; for example, 5 options give rows of
            // 2, 2 and 1.
            handleRow2Layout();
        } else {// 三列
            // Every other display type, including 5, goes to the three-column builder, which
            // regroups type 5 by column.
            handleRow3Layout();
        }

    }

    /*
    从缓存中获取赔率状态
    如果当前数据在缓存中就用缓存的数据，否则使用选项自带的状态
     */
    public int getOddsStatus(BetFixedPresenter betFixedPresenter, BetFixedListEntity.DataBean.PredictionsBean.OptionBean optionBean) {

        // Returns 1 for a rise, 2 for a fall, and any other value for no change. With both
        // arguments present, a non-empty string cached under the option's id takes priority over
        // the bean's own odds_status.
        if (betFixedPresenter != null && optionBean != null) {

            HashMap<String, String> currentTimes = betFixedPresenter.getCurrentTimesMap();
            if (!currentTimes.isEmpty() && !TextUtils.isEmpty(currentTimes.get(optionBean.getId()))) {
                // The cached value is parsed as an int, so a non-numeric entry throws
                // NumberFormatException. A cached "2" shows the fall arrow even if the bean itself
                // says 1.
                return Integer.parseInt(Objects.requireNonNull(currentTimes.get(optionBean.getId())));
            }
            return optionBean.getOdds_status();
        }
        // With no presenter or no option the result is 0, which every builder treats as no change.
        return 0;

    }

    /*
     * 当一列
     * */
    private void handleRow1Layout() {
        //单列，每项一行
        for (BetFixedListEntity.DataBean.PredictionsBean.OptionBean optionBean : dataList) {
            // Inflated without a parent, so the LayoutParams set below decide the cell's size.
            View mView = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_fixed_list_child_child, null);
            mView.setId(optionBean.hashCode());

            //设置尺寸
            lp.width = width - DensityUtil.dpToPx(70);
            // The height is two thirds of the width, with the division done first. If the screen
            // is 1080 px and 70 dp converts to 210 px, the width is 870 and the height is (870 /
            // 3) * 2 = 580.
            lp.height = (lp.width / 3) * 2;
            mView.setLayoutParams(lp);

            TextView textViewLeft = mView.findViewById(R.id.textView196);//选项左侧
            TextView textViewRight = mView.findViewById(R.id.textView199);//选项右侧

            ImageView oddsLockIvLeft = mView.findViewById(R.id.left_lock_iv);//锁icon
            ImageView oddsLockIvRight = mView.findViewById(R.id.right_lock_iv);//锁icon

            ImageView oddsWinIvLeft = mView.findViewById(R.id.leftWinIcon);//赢icon
            ImageView oddsWinIvRight = mView.findViewById(R.id.rightWinIcon);//赢icon

            ImageView oddsUpAndDown = mView.findViewById(R.id.right_odd_icon);//红绿icon
            // The win badge image depends on the production flag; both sides get it so whichever
            // one is shown has the right image.
            oddsWinIvLeft.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
            oddsWinIvRight.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
            // The left-side lock and win icons are never shown in this layout; only the right-side
            // icons change below.
            oddsLockIvLeft.setVisibility(GONE);//锁icon
            oddsWinIvLeft.setVisibility(GONE);
            textViewLeft.setText(optionBean.getOption_name());
            textViewRight.setText(optionBean.getOdds());
            textViewLeft.setText(optionBean.getOption_name()); //  文字
            textViewRight.setText(optionBean.getOdds()); //  文字

            //判断新猜选项状态
            if (optionBean.getPredictionStatus().equalsIgnoreCase("playing")) { //竞猜选项状态
                //新投注选项状态
                if (optionBean.isDisabled()) {//新投注 不可投注选项
                    // The prediction status must be non-null here, because equalsIgnoreCase is
                    // called on it directly. A disabled option that is still playing shows its
                    // name greyed, with a lock where the odds would be. The cell is disabled, so
                    // its click listener never fires.
                    mView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                    mView.setEnabled(false);
                    textViewLeft.setVisibility(VISIBLE);
                    textViewRight.setVisibility(GONE);
                    oddsLockIvRight.setVisibility(VISIBLE);//锁icon
                    oddsWinIvRight.setVisibility(GONE);
                    textViewLeft.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                } else {//新投注 可投注选项
                    mView.setEnabled(true);//可点击
                    mView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child));
                    // Only enabled, playing cells consult the odds trend.
                    int oddsStatus = getOddsStatus(mBetFixedPresenter, optionBean);
                    if (oddsStatus == 2) {//减少
                        oddsUpAndDown.setVisibility(VISIBLE);
                        oddsUpAndDown.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_down_cn : R.mipmap.bet_fixed_odd_down);
                        // Which colour resource marks a fall and which marks a rise swaps with
                        // AppApplication.isProduction(), and so do the arrow images.
                        textViewRight.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_60b21d) : ContextCompat.getColor(mContext, R.color.color_ff513a));
                    } else if (oddsStatus == 1) {//上涨
                        oddsUpAndDown.setVisibility(VISIBLE);
                        oddsUpAndDown.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_up_cn : R.mipmap.bet_fixed_odd_up);
                        textViewRight.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_ff513a) : ContextCompat.getColor(mContext, R.color.color_60b21d));
                    } else {//初始值
                        oddsUpAndDown.setVisibility(GONE);
                        // Only the neutral case resets the name colour; on a rise or fall the name
                        // keeps the colour from the inflated layout.
                        textViewLeft.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                        textViewRight.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                    }
                    oddsLockIvRight.setVisibility(GONE);
                    oddsWinIvRight.setVisibility(GONE);
                    textViewLeft.setVisibility(VISIBLE);
                    textViewRight.setVisibility(VISIBLE);
                }
            } else {//非进行中的不可点击状态
                // Any status other than playing locks the cell. Only a winning option whose status
                // is settled shows the win badge instead of the lock.
                mView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                mView.setEnabled(false);
                if (optionBean.isIs_win() && optionBean.getPredictionStatus().equalsIgnoreCase("settled")) {
                    oddsLockIvRight.setVisibility(GONE);
                    textViewRight.setVisibility(GONE);
                    textViewLeft.setVisibility(VISIBLE);
                    textViewLeft.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                    oddsWinIvRight.setVisibility(VISIBLE);
                } else {
                    oddsWinIvRight.setVisibility(GONE);
                    oddsLockIvRight.setVisibility(VISIBLE);
                    textViewLeft.setVisibility(VISIBLE);
                    textViewRight.setVisibility(GONE);
                    textViewLeft.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                }
            }

            //加入监听和视图
            mView.setOnClickListener(new ViewOnClickListener(dataList, 0));
            // Position 0 is always correct here, because this builder runs only for one-element
            // lists. The cell is added straight to this vertical layout, with no row wrapper.
            addView(mView);
        }
    }

    /*
        当两列
     */
    @SuppressLint("SetTextI18n")
    private void handleRow2Layout() {
        // Setting the shared field keeps the row count, the per-row count and the flat index below
        // in step with two cells per row.
        MAX_PER_ROW_COUNT = 2;
        int count = dataList.size();

        // 判断是否需要多行展示
        int mmLineCount = count / MAX_PER_ROW_COUNT +
                (count % MAX_PER_ROW_COUNT > 0 ? 1 : 0);
        // 设置每行View的Margin
        rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Every row is inset by the side margin on its left and by the option gap above it.
        rowPara.setMargins(pxImageMarginLeft, pxOptionViewMargin, 0, 0);
        if (!isNTW) {
            // Two cells share the screen width minus both side margins and one gap. With a 1080 px
            // screen, 42 px margins and a 16 px gap, each cell is (1080 - 84 - 16) / 2 = 490 px.
            lp.width = (width - pxImageMarginLeft * 2 - pxOptionViewMargin) / MAX_PER_ROW_COUNT;
        } else {
            // NTW mode also reserves the round view and a second gap. With the same numbers and a
            // 120 px round view, each cell is (1080 - 84 - 120 - 32) / 2 = 422 px.
            lp.width = (width - pxImageMarginLeft * 2 - roundWidth - pxOptionViewMargin * 2) / MAX_PER_ROW_COUNT;
            roundLp.width = roundWidth;
            roundLp.height = pxChildHeight;
        }
        // Every cell in this layout gets the same fixed height.
        lp.height = pxChildHeight;//高度

        // 循环创建每行
        for (int i = 0; i < mmLineCount; i++) {
            // 每行需要展示的view的个数
            int lineViewCount = 0;
            LinearLayout mLine = new LinearLayout(getContext());
            mLine.setOrientation(LinearLayout.HORIZONTAL);
            mLine.setLayoutParams(rowPara);
            // Every row is full except possibly the last. For 5 options, rows 0 and 1 hold 2 cells
            // and row 2 holds 5 % 2 = 1.
            lineViewCount = count % MAX_PER_ROW_COUNT == 0 ? MAX_PER_ROW_COUNT :
                    i == mmLineCount - 1 ? count % MAX_PER_ROW_COUNT : MAX_PER_ROW_COUNT;
            this.addView(mLine);
            // 循环创建每行包含的View
            int index;
            for (int y = 0; y < lineViewCount; y++) {
                // Converts row and cell to a flat position in dataList; row 2, cell 1 maps to 1 +
                // 2 * 2 = 5.
                index = y + i * MAX_PER_ROW_COUNT;
                int index_id = index % 2;
                boolean isLeft;
                // Odd indices, the second cell of each row, get isLeft true. The branches below
                // mirror those cells, so their odds sit on the left and their name on the right.
                if (index_id == 1) {
                    isLeft = true;
                } else {
                    isLeft = false;
                }

                //每一项Option是一个新的View 一个独立的实体
                BetFixedListEntity.DataBean.PredictionsBean.OptionBean optionBean = dataList.get(index);

                // 创建View
                View mView = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_fixed_list_child_child, null);
                // 设置间距
                if (isLeft) {
                    lp.setMargins(0, 0, pxOptionViewMargin, 0);
                } else {
                    lp.setMargins(0, 0, 0, 0);
                }
                mView.setId(optionBean.hashCode());

                mView.setLayoutParams(lp);

                TextView textView196 = mView.findViewById(R.id.textView196);//选项左侧
                TextView textView199 = mView.findViewById(R.id.textView199);//选项右侧

                ImageView oddsLockIvLeft = mView.findViewById(R.id.left_lock_iv);//锁icon
                ImageView oddsLockIvRight = mView.findViewById(R.id.right_lock_iv);//锁icon

                ImageView oddsWinIvLeft = mView.findViewById(R.id.leftWinIcon);//赢icon
                ImageView oddsWinIvRight = mView.findViewById(R.id.rightWinIcon);//赢icon

                ImageView oddsUpAndDownLeft = mView.findViewById(R.id.left_odd_icon);//红绿icon
                ImageView oddsUpAndDownRight = mView.findViewById(R.id.right_odd_icon);//红绿icon
                oddsWinIvLeft.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
                oddsWinIvRight.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
                // Even-index cells show the name on textView196, the left text, and the odds on
                // textView199, the right text.
                if (!isLeft) {
                    if (isSizePart) {
                        // Totals mode wins over handicap when both flags are set. The remark is
                        // appended after a space here and with no space for handicap; name "Over"
                        // with remark "2.5" gives "Over 2.5".
                        textView196.setText(optionBean.getOption_name() + " " + optionBean.getOption_remark()); //大小球 拼接 option_remark
                    } else if (isHandicap) {
                        textView196.setText(optionBean.getOption_name() + optionBean.getOption_remark()); //让分 拼接 option_remark
                    } else {
                        textView196.setText(optionBean.getOption_name()); //  文字
                    }

                    //设置 选项文字大小
                    textView196.setTextSize(10.43f);

                    // The odds are drawn larger than the name; setTextSize(float) takes scaled
                    // pixels.
                    textView199.setText(optionBean.getOdds()); //  文字
                    textView199.setTextSize(12.75f);
                    if (is202SportMode) {
                        // In is202SportMode the name is shortened in the middle, keeping its start
                        // and end; otherwise both texts are cut at the end.
                        textView196.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        textView199.setEllipsize(TextUtils.TruncateAt.END);
                    } else {
                        textView196.setEllipsize(TextUtils.TruncateAt.END);
                        textView199.setEllipsize(TextUtils.TruncateAt.END);
                    }
                } else {
                    // Odd-index cells swap the roles: the name goes to textView199 and the odds to
                    // textView196, built and sized the same way.
                    if (isSizePart) {
                        textView199.setText(optionBean.getOption_name() + " " + optionBean.getOption_remark()); //大小球 拼接 option_remark
                    } else if (isHandicap) {
                        textView199.setText(optionBean.getOption_name() + optionBean.getOption_remark()); //让分 拼接 option_remark
                    } else {
                        textView199.setText(optionBean.getOption_name()); //  文字
                    }
                    //设置 选项文字大小
                    textView199.setTextSize(10.43f);

                    textView196.setText(optionBean.getOdds()); //  文字
                    textView196.setTextSize(12.75f);
                    if (is202SportMode) {
                        textView196.setEllipsize(TextUtils.TruncateAt.END);
                        textView199.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    } else {
                        textView196.setEllipsize(TextUtils.TruncateAt.END);
                        textView199.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }

                //判断新猜选项状态
                if (optionBean.getPredictionStatus().equalsIgnoreCase("playing")) { //竞猜选项状态
                    //新投注选项状态
                    if (optionBean.isDisabled()) {//新投注 不可投注选项
                        // The lock replaces the odds on whichever side holds them: the right for
                        // even indices, the left for odd ones. The greyed name stays visible on
                        // the other side.
                        mView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                        mView.setEnabled(false);
                        if (!isLeft) {
                            oddsLockIvLeft.setVisibility(GONE);//锁icon
                            oddsWinIvLeft.setVisibility(GONE);
                            oddsWinIvRight.setVisibility(GONE);
                            oddsLockIvRight.setVisibility(VISIBLE);//锁icon

                            textView196.setVisibility(VISIBLE);
                            textView196.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));

                            textView199.setVisibility(GONE);
                        } else {
                            oddsLockIvRight.setVisibility(GONE);//锁icon
                            oddsWinIvLeft.setVisibility(GONE);
                            oddsWinIvRight.setVisibility(GONE);

                            textView196.setVisibility(GONE);

                            oddsLockIvLeft.setVisibility(VISIBLE);//锁icon
                            textView199.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));

                            textView199.setVisibility(VISIBLE);
                        }
                    } else {//新投注 可投注选项
                        mView.setEnabled(true);//可点击
                        mView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child));

                        // Enabled cells first hide every lock and win icon, then show at most one
                        // trend arrow beside the odds.
                        oddsWinIvLeft.setVisibility(GONE);
                        oddsWinIvRight.setVisibility(GONE);
                        oddsLockIvLeft.setVisibility(GONE);//锁icon
                        oddsLockIvRight.setVisibility(GONE);

                        int oddsStatus = getOddsStatus(mBetFixedPresenter, optionBean);

                        // Even-index cells put the arrow and trend colour on the right-side odds;
                        // odd-index cells use the left-side arrow and text.
                        if (!isLeft) {
                            oddsUpAndDownLeft.setVisibility(GONE);
                            if (oddsStatus == 2) {//减少
                                oddsUpAndDownRight.setVisibility(VISIBLE);
                                oddsUpAndDownRight.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_down_cn : R.mipmap.bet_fixed_odd_down);
                                textView199.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_60b21d) : ContextCompat.getColor(mContext, R.color.color_ff513a));
                            } else if (oddsStatus == 1) {//上涨
                                oddsUpAndDownRight.setVisibility(VISIBLE);
                                oddsUpAndDownRight.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_up_cn : R.mipmap.bet_fixed_odd_up);
                                textView199.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_ff513a) : ContextCompat.getColor(mContext, R.color.color_60b21d));
                            } else {//初始值
                                oddsUpAndDownRight.setVisibility(GONE);
                                textView196.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                                textView199.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                            }
                        } else {
                            oddsUpAndDownRight.setVisibility(GONE);
                            if (oddsStatus == 2) {//减少
                                oddsUpAndDownLeft.setVisibility(VISIBLE);
                                oddsUpAndDownLeft.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_down_cn : R.mipmap.bet_fixed_odd_down);
                                textView196.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_60b21d) : ContextCompat.getColor(mContext, R.color.color_ff513a));
                            } else if (oddsStatus == 1) {//上涨
                                oddsUpAndDownLeft.setVisibility(VISIBLE);
                                oddsUpAndDownLeft.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_up_cn : R.mipmap.bet_fixed_odd_up);
                                textView196.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_ff513a) : ContextCompat.getColor(mContext, R.color.color_60b21d));
                            } else {//初始值
                                oddsUpAndDownLeft.setVisibility(GONE);
                                textView196.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                                textView199.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                            }
                        }
                        // Both texts are made visible again, because the same inflated cell layout
                        // can hide either of them in the other branches.
                        textView196.setVisibility(VISIBLE);
                        textView199.setVisibility(VISIBLE);
                    }
                } else {//非进行中的不可点击状态
                    // Settled winners show the win badge on the odds side; every other non-playing
                    // status shows a lock there. In both cases the name is greyed and the cell is
                    // disabled.
                    mView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                    mView.setEnabled(false);
                    if (optionBean.isIs_win() && optionBean.getPredictionStatus().equalsIgnoreCase("settled")) {
                        oddsLockIvLeft.setVisibility(GONE);
                        oddsLockIvRight.setVisibility(GONE);
                        if (!isLeft) {
                            oddsWinIvLeft.setVisibility(GONE);
                            oddsWinIvRight.setVisibility(VISIBLE);

                            textView196.setVisibility(VISIBLE);
                            textView196.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));

                            textView199.setVisibility(GONE);
                        } else {
                            oddsWinIvLeft.setVisibility(VISIBLE);
                            oddsWinIvRight.setVisibility(GONE);

                            textView196.setVisibility(GONE);

                            textView199.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                            textView199.setVisibility(VISIBLE);
                        }
                    } else {
                        oddsWinIvLeft.setVisibility(GONE);
                        oddsWinIvRight.setVisibility(GONE);
                        if (!isLeft) {
                            oddsLockIvLeft.setVisibility(GONE);
                            oddsLockIvRight.setVisibility(VISIBLE);

                            textView196.setVisibility(VISIBLE);
                            textView196.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));

                            textView199.setVisibility(GONE);
                        } else {
                            oddsLockIvLeft.setVisibility(VISIBLE);
                            oddsLockIvRight.setVisibility(GONE);

                            textView196.setVisibility(GONE);

                            textView199.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                            textView199.setVisibility(VISIBLE);
                        }
                    }
                }

                //加入监听和视图
                mView.setOnClickListener(new ViewOnClickListener(dataList, index));
                // index is the option's position in dataList, so a tap reports exactly this bean.
                mLine.addView(mView);

                // 偶数位选项后添加轮数view
                if (!isLeft) {
                    // In NTW mode a round view follows each even-index cell, so a full row reads
                    // cell, round view, cell.
                    if (isNTW) { //添加标记轮数的view
                        View round = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_option_child_round, null);
                        TextView mRoundTv = round.findViewById(R.id.mRoundTv);
                        // The round label is the string resource formatted with the option's
                        // score.
                        mRoundTv.setText(String.format(mContext.getString(R.string.predict_list_round), optionBean.getScore()));
                        roundLp.setMargins(0, 0, pxOptionViewMargin, 0);
                        round.setId(optionBean.hashCode());
                        round.setLayoutParams(roundLp);
                        mLine.addView(round);
                    }
                }
            }
        }
    }

    /*
        当三列
     */
    private void handleRow3Layout() {
        // Resets the shared per-row count in case the two-column builder ran on an earlier
        // setList.
        MAX_PER_ROW_COUNT = 3;
        int count = dataList.size();

        // 设置每行View的Margin
        rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowPara.setMargins(pxImageMarginLeft, pxOptionViewMargin, 0, 0);
        // Three cells share the width minus four side margins: one left inset from rowPara plus
        // one right margin after each cell. With 1080 px and 42 px margins, each cell is (1080 -
        // 168) / 3 = 304 px.
        lp.width = (width - pxImageMarginLeft * 4) / MAX_PER_ROW_COUNT;
        lp.height = pxChildHeight;

        // 单独处理的列表数据
        List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> list = new ArrayList<>();
        //option_display_type为5时按column排列成三列
        if (Integer.valueOf(tempOptionBean.getOption_display_type()) == 5) {
            //column为0的数组
            List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> column0List = new ArrayList<>();
            //column为1的数组
            List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> column1List = new ArrayList<>();
            //column为2的数组
            List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> column2List = new ArrayList<>();
            for (BetFixedListEntity.DataBean.PredictionsBean.OptionBean optionBean : dataList) {
                //当column为0的处理
                if (Integer.valueOf(optionBean.getColumn()) == 0) {
                    // Each column-0 option starts a new row of three slots; the two empty beans
                    // hold places for its column-1 and column-2 partners.
                    column0List.add(optionBean);
                    column0List.add(new BetFixedListEntity.DataBean.PredictionsBean.OptionBean());
                    column0List.add(new BetFixedListEntity.DataBean.PredictionsBean.OptionBean());
                }
                if (Integer.valueOf(optionBean.getColumn()) == 1) {
                    column1List.add(optionBean);
                }
                if (Integer.valueOf(optionBean.getColumn()) == 2) {
                    column2List.add(optionBean);
                }
            }
            list = column0List;
            int k = 0;
            for (int i = 0; i < column1List.size(); i++) {
                k = 1 + i * 3;
                // The i-th column-1 option fills the middle slot of row i, and below the j-th
                // column-2 option fills the last slot of row j. For column 0 = A, B; column 1 = C;
                // column 2 = D, E, the list goes from [A, _, _, B, _, _] to [A, C, D, B, _, E].
                // More column-1 or column-2 options than column-0 ones make set throw
                // IndexOutOfBoundsException, and options in any other column are dropped.
                list.set(k, column1List.get(i));
            }
            for (int j = 0; j < column2List.size(); j++) {
                k = 2 + j * 3;
                list.set(k, column2List.get(j));
            }
            // The regrouped length is three times the number of column-0 options, so every row is
            // full.
            count = list.size();
        }

        // 判断是否需要多行展示
        int mmLineCount = count / MAX_PER_ROW_COUNT +
                (count % MAX_PER_ROW_COUNT > 0 ? 1 : 0);

        // 循环创建每行
        for (int i = 0; i < mmLineCount; i++) {
            // 每行需要展示的view的个数
            int lineViewCount = 0;
            LinearLayout mLine = new LinearLayout(getContext());
            mLine.setOrientation(LinearLayout.HORIZONTAL);
            mLine.setLayoutParams(rowPara);
            lineViewCount = count % MAX_PER_ROW_COUNT == 0 ? MAX_PER_ROW_COUNT :
                    i == mmLineCount - 1 ? count % MAX_PER_ROW_COUNT : MAX_PER_ROW_COUNT;
            this.addView(mLine);
            // 循环创建每行包含的View
            int index;
            for (int y = 0; y < lineViewCount; y++) {
                index = y + i * MAX_PER_ROW_COUNT;
                //每一项Option是一个新的View 一个独立的实体
                BetFixedListEntity.DataBean.PredictionsBean.OptionBean optionBean;
                // 当option_display_type为5的时候
                if (Integer.valueOf(tempOptionBean.getOption_display_type()) == 5) {
                    // Type 5 reads from the regrouped list, whose unfilled slots hold empty
                    // placeholder beans.
                    optionBean = list.get(index);
                } else {
                    optionBean = dataList.get(index);
                }

                // 创建View
                View mView = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_fixed_list_child_child_three, null);
                // 设置间距
                lp.setMargins(0, 0, pxImageMarginLeft, 0);
                mView.setId(optionBean.hashCode());
                mView.setLayoutParams(lp);

                TextView textView196 = mView.findViewById(R.id.textView196);//选项左侧
                TextView textView199 = mView.findViewById(R.id.textView199);//选项右侧
                ImageView oddsLockIvLeft = mView.findViewById(R.id.left_lock_iv);//锁icon
                ImageView oddsLockIvRight = mView.findViewById(R.id.right_lock_iv);//锁icon

                ImageView oddsWinIvLeft = mView.findViewById(R.id.leftWinIcon);//赢icon
                ImageView oddsWinIvRight = mView.findViewById(R.id.rightWinIcon);//赢icon

                ImageView oddsUp = mView.findViewById(R.id.right_odd_icon);//红绿icon
                oddsWinIvLeft.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
                oddsWinIvRight.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
                // As in the single-cell layout, only the right-side lock and win icons are ever
                // shown.
                oddsLockIvLeft.setVisibility(GONE);//锁icon
                oddsWinIvLeft.setVisibility(GONE);
                textView196.setText(optionBean.getOption_name());
                textView199.setText(optionBean.getOdds());

                //判断新猜选项状态
                //判断是否是占位数据
                if (optionBean.getPredictionStatus() != null && optionBean.getPredictionStatus().equalsIgnoreCase("playing")) { //竞猜选项状态
                    //新投注选项状态
                    if (optionBean.isDisabled()) {//新投注 不可投注选项
                        // A disabled playing option shows its greyed name with a lock in place of
                        // the odds, and cannot be tapped.
                        mView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                        mView.setEnabled(false);
                        textView196.setVisibility(VISIBLE);
                        textView199.setVisibility(GONE);
                        oddsLockIvRight.setVisibility(VISIBLE);//锁icon
                        oddsWinIvRight.setVisibility(GONE);
                        textView196.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                    } else {//新投注 可投注选项
                        mView.setEnabled(true);//可点击
                        mView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child));
                        // Same trend rules as the other layouts: 2 shows the fall arrow, 1 the
                        // rise arrow, anything else neither.
                        int oddsStatus = getOddsStatus(mBetFixedPresenter, optionBean);

                        if (oddsStatus == 2) {//减少
                            oddsUp.setVisibility(VISIBLE);
                            oddsUp.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_down_cn : R.mipmap.bet_fixed_odd_down);
                            textView199.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_60b21d) : ContextCompat.getColor(mContext, R.color.color_ff513a));
                        } else if (oddsStatus == 1) {//上涨
                            oddsUp.setVisibility(VISIBLE);
                            oddsUp.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_up_cn : R.mipmap.bet_fixed_odd_up);
                            textView199.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_ff513a) : ContextCompat.getColor(mContext, R.color.color_60b21d));
                        } else {//初始值
                            oddsUp.setVisibility(GONE);
                            textView196.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                            textView199.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                        }
                        oddsLockIvRight.setVisibility(GONE);
                        oddsWinIvRight.setVisibility(GONE);
                        textView196.setVisibility(VISIBLE);
                        textView199.setVisibility(VISIBLE);
                    }
                } else if (optionBean.getPredictionStatus() != null && !optionBean.getPredictionStatus().equalsIgnoreCase("playing")) {//非进行中的不可点击状态
                    // Any non-null status other than playing locks the cell; a settled winner
                    // shows the win badge instead of the lock.
                    mView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                    mView.setEnabled(false);
                    if (optionBean.isIs_win() && optionBean.getPredictionStatus().equalsIgnoreCase("settled")) {
                        oddsLockIvRight.setVisibility(GONE);
                        textView199.setVisibility(GONE);
                        textView196.setVisibility(VISIBLE);
                        textView196.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                        oddsWinIvRight.setVisibility(VISIBLE);
                    } else {
                        textView199.setVisibility(GONE);
                        oddsWinIvRight.setVisibility(GONE);
                        oddsLockIvRight.setVisibility(VISIBLE);
                        textView196.setVisibility(VISIBLE);
                        textView196.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                    }
                } else {//如果没有预测状态，那么就空着
                    // A bean with no prediction status, such as an unfilled type-5 placeholder, is
                    // made INVISIBLE rather than GONE, so it still takes its slot and the columns
                    // stay aligned. Because it is disabled, it fires no clicks.
                    mView.setEnabled(false);
                    mView.setVisibility(View.INVISIBLE);
                }

                //加入监听和视图
                if (Integer.valueOf(tempOptionBean.getOption_display_type()) == 5) {
                    // The listener must index the same list the cell was read from, since type-5
                    // positions differ from positions in dataList.
                    mView.setOnClickListener(new ViewOnClickListener(list, index));
                } else {
                    mView.setOnClickListener(new ViewOnClickListener(dataList, index));
                }

                mLine.addView(mView);
            }
        }
    }

    /**
     * Holds the list and position captured when the cell was built and looks the option up again
     * on each tap.
     */
    class ViewOnClickListener implements OnClickListener {
        private int position;
        private List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> mDataList;

        public ViewOnClickListener(List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> mDataList, int position) {
            this.mDataList = mDataList;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener is read at tap time, so one registered after the cells were built still
            // receives taps.
            if (betFixedGradLayoutListener != null) {
                betFixedGradLayoutListener.onClickGuessItem(mDataList.get(position));
            }
        }
    }

    /**
     * Callback for taps on enabled option cells; its argument is the tapped option bean.
     */
    public interface BetFixedGradLayoutListener {
        void onClickGuessItem(BetFixedListEntity.DataBean.PredictionsBean.OptionBean dataBean);
    }

}
