/*
 * Builds a vertical grid of tappable betting option tiles from a list of option beans and reports
 * taps through BetMoreGradLayoutListener. setList stores the list and a mode flag, then initView
 * rebuilds every child. initView picks a layout from the list size and the first option's display
 * type: one wide tile, rows of two, or rows of three, with display type 5 first regrouped by
 * column. Each tile's background, locks, win icons, texts and colours follow the option's
 * prediction status, its disabled flag and the odds change from getOddsStatus. The width, per-row
 * count and LayoutParams are fields that each rebuild overwrites, so a presenter set after setList
 * only takes effect on the next setList call.
 */
package com.torvenia.eric.main.predict.ui.widget;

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
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.predict.bean.BetFixedListEntity;
import com.torvenia.eric.main.predict.presenter.BetFixedPresenter;
import com.torvenia.eric.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class BetMoreGradLayout extends LinearLayout {
    /**
     * Source of live odds changes; getOddsStatus reads its current map, and when this is null
     * every tile falls back to no change.
     */
    private BetFixedPresenter mBetFixedPresenter;    //刷新赔率数据变化
    /**
     * Only the two-per-row layout reads this flag, to decide which text of each tile is ellipsized
     * in the middle.
     */
    private boolean is202SportMode = false;
    /**
     * One LayoutParams instance is reused for every tile built in a pass, so all tiles of one
     * layout share the same size and right margin; each rebuild replaces it.
     */
    private  LayoutParams lp;
    private  LayoutParams rowPara;
    private Context mContext;
    private int pxImagePadding = DensityUtil.dpToPx(4.35f);
    /**
     * Serves both as the left margin of each row and as the right margin of each tile, which is
     * why it appears in the tile width formulas.
     */
    private int pxImageMarginLeft = DensityUtil.dpToPx(8.7f);
    private int pxImageMarginTop = DensityUtil.dpToPx(7.5f);
    /**
     * Fixed tile height for the two- and three-per-row grids; the single-tile layout computes its
     * own height instead.
     */
    private int pxChildHeight = DensityUtil.dpToPx(34.78f);
    /**
     * The grid branches of initView overwrite this with 2 or 3 before counting rows, and a tile's
     * index is its row times this value plus its column.
     */
    private int MAX_PER_ROW_COUNT = 3;
    /**
     * First option of the list; its display type decides the layout for the whole list.
     */
    private BetFixedListEntity.DataBean.PredictionsBean.OptionBean tempOptionBean;

    /**
     * Options from the last setList call; the click listeners of the non-regrouped layouts keep a
     * reference to this list.
     */
    private List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> dataList;
    /**
     * Screen width read again on each rebuild and used as the base for every tile width.
     */
    private int width;
    private BetMoreGradLayoutListener betMoreGradLayoutListener;

    /**
     * Replaces the context used for resources and colours in initView; the constructors already
     * set it, so this only matters when a different context is wanted.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * A null listener makes taps do nothing, because onClick checks for it.
     */
    public void setListener(BetMoreGradLayoutListener betMoreGradLayoutListener) {
        this.betMoreGradLayoutListener = betMoreGradLayoutListener;
    }

    /**
     * Arrows and odds colours are computed only while building, so this takes effect at the next
     * setList.
     */
    public void setmBetFixedPresenter(BetFixedPresenter mBetFixedPresenter) {
        this.mBetFixedPresenter = mBetFixedPresenter;
    }

    /**
     * Forces vertical orientation so each row container stacks beneath the previous one.
     */
    public BetMoreGradLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(LinearLayout.VERTICAL);
        mContext = context;
    }


    /**
     * Delegates with a null attribute set, so orientation and context are set the same way as in
     * the other constructor.
     */
    public BetMoreGradLayout(Context context) {
        this(context,null);
        this.mContext = context;
    }

    /**
     * Rebuilds the whole view tree on every call; calling it again with fresh data is how status
     * and odds changes become visible.
     */
    public void setList(List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> list, boolean is202SportMode) {
        this.dataList = list;
        this.is202SportMode = is202SportMode;
        initView( );
    }


    /**
     * A single option gets one wide tile; two or more options whose first display type is 2 or 4
     * go two per row; everything else goes three per row. Rows are horizontal LinearLayouts added
     * to this vertical layout, and every tile gets a click listener bound to its list and index.
     */
    private void initView() {
        // A null or empty list clears the rows built from the previous list and returns.
        if (dataList==null || dataList.size() == 0) {
            removeAllViews();
            return;
        }
        int dataListSize = dataList.size();
        // Only the first option is consulted for the display type, so mixed display types in one
        // list all follow the first.
        tempOptionBean = dataList.get(0);

        // Clears tiles from any previous call before the new ones are built.
        removeAllViews();

        /**
         * 初始化控件布局
         */
        width = DensityUtil.getScreenWidth();
        // Starts as a square of the screen width; each branch overwrites width and height before
        // the first tile uses them.
        lp = new LayoutParams(width, width);


        if (dataList.size() == 1) {
            /**
             * 判断是否只有一条玩法，设置为独占一行
             */
            for (BetFixedListEntity.DataBean.PredictionsBean.OptionBean item : dataList) {

                // Inflated with a null parent, so the LayoutParams set next are the only ones the
                // tile gets.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_more_child, null);
                view.setId(item.hashCode());
                // For example, if the screen is 1080 px and dpToPx(70) gives 210, the tile is 870
                // px wide and 870 / 3 * 2 = 580 px high, with the integer division truncating
                // before the multiply.
                lp.width = width - DensityUtil.dpToPx(70.0f);
                lp.height = (lp.width / 3) * 2;
                view.setLayoutParams(lp);
                TextView buttonName = view.findViewById(R.id.textView196);
                TextView buttonOdds = view.findViewById(R.id.textView199);
                ImageView left_lock_iv = view.findViewById(R.id.left_lock_iv);
                ImageView rightLock = view.findViewById(R.id.right_lock_iv);
                ImageView leftWinIcon = view.findViewById(R.id.leftWinIcon);
                ImageView rightWinIcon = view.findViewById(R.id.rightWinIcon);
                ImageView iconChangeImage = view.findViewById(R.id.right_odd_icon);

                //绑定图片
                leftWinIcon.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
                // Both win icons get the same image, chosen by AppApplication.isProduction(); only
                // visibility decides which one shows.
                rightWinIcon.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);


                // The single tile uses only the right-hand lock and win icon, so the left ones are
                // hidden up front.
                left_lock_iv.setVisibility(GONE);
                leftWinIcon.setVisibility(GONE);
                buttonName.setText(item.getOption_name());
                buttonOdds.setText(item.getOdds());

                // Only a status equal to "playing", ignoring case, can give an enabled tile; any
                // other status gets the lock background and a disabled tile.
                if (item.getPredictionStatus().equalsIgnoreCase("playing")) {   //进行中
                    if (item.isDisabled()) {  //不可点击 加锁样式
                        // A disabled playing option shows only its name in the muted colour with
                        // the right lock, and the odds text is hidden.
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                        view.setEnabled(false);
                        buttonName.setVisibility(View.VISIBLE);
                        // Each visibility change on a text view is also passed to VdsAgent with
                        // the same value, so the two calls stay paired throughout this method.
                        VdsAgent.onSetViewVisibility(buttonName, View.VISIBLE);
                        buttonOdds.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(buttonOdds, View.GONE);
                        rightLock.setVisibility(View.VISIBLE);
                        rightWinIcon.setVisibility(View.GONE);
                        buttonName.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                    } else {    //可点击  只显示右边的箭头
                        view.setEnabled(true);
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child));
                        iconChangeImage.setVisibility(View.VISIBLE);

                        // changeType follows getOddsStatus: 1 means the odds rose and 2 that they
                        // fell; anything else hides the arrow and puts both texts in the normal
                        // colour.
                        int changeType = getOddsStatus(mBetFixedPresenter, item);

                        if (changeType == 2) {  //减少
                            iconChangeImage.setVisibility(View.VISIBLE);
                            iconChangeImage.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_down_cn : R.mipmap.bet_fixed_odd_down);
                            // Rises and falls use the same two colour resources, but which colour
                            // goes with which direction is swapped by
                            // AppApplication.isProduction(), and the arrow images switch the same
                            // way.
                            buttonOdds.setTextColor(ContextCompat.getColor(mContext, AppApplication.isProduction() ? R.color.color_60b21d : R.color.color_ff513a));

                        } else if (changeType == 1) {   //增加
                            iconChangeImage.setVisibility(View.VISIBLE);
                            iconChangeImage.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_up_cn : R.mipmap.bet_fixed_odd_up);
                            buttonOdds.setTextColor(ContextCompat.getColor(mContext, AppApplication.isProduction() ? R.color.color_ff513a : R.color.color_60b21d));
                        } else {
                            iconChangeImage.setVisibility(View.GONE);
                            buttonName.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                            buttonOdds.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));

                        }
                        // These resets run after the arrow logic, so an enabled tile shows no lock
                        // or win icon.
                        rightLock.setVisibility(View.GONE);
                        rightWinIcon.setVisibility(GONE);
                        buttonName.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(buttonName, View.VISIBLE);
                        buttonOdds.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(buttonOdds, View.VISIBLE);

                    }
                } else {
                    // Every non-playing option is disabled; the branches below differ only in
                    // whether a win icon or a lock is shown.
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                    view.setEnabled(false);
                    // A win icon needs both the win flag and a "settled" status; a winning option
                    // in any other non-playing status still shows the lock.
                    if (item.isIs_win() && item.getPredictionStatus().equalsIgnoreCase("settled")) {    //右边展示

                        rightLock.setVisibility(View.GONE);
                        buttonOdds.setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(buttonOdds, GONE);
                        buttonName.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(buttonName, View.VISIBLE);
                        buttonName.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                        rightWinIcon.setVisibility(View.VISIBLE);

                    } else {//已停盘 或 已结算
                        rightWinIcon.setVisibility(View.GONE);
                        rightLock.setVisibility(View.VISIBLE);
                        buttonName.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(buttonName, View.VISIBLE);
                        buttonOdds.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(buttonOdds, View.GONE);
                        buttonName.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                    }
                }
                // Index 0 because the list holds one element; the listener looks the option up
                // again at click time.
                view.setOnClickListener(new ViewOnClickListener(dataList, 0));
                // Added straight to this vertical layout, without a row container.
                addView(view);
            }

        } else if (dataList.size() >= 2 && (Integer.valueOf(tempOptionBean.getOption_display_type()) == 2 //两个及以上玩法 且展示类型为2或4时每行两个
                || Integer.valueOf(tempOptionBean.getOption_display_type()) == 4)) {
            // Writes the shared field, so the row count, last-row size and index formula below all
            // use 2.
            MAX_PER_ROW_COUNT = 2;
            int childCount = dataList.size();
            // Rows fill the width and wrap their tiles' height; each row is offset left and down
            // by the image margins.
            rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rowPara.setMargins(pxImageMarginLeft, pxImageMarginTop, 0, 0);
            // The row's left margin plus each of the two tiles' right margins take three margins
            // out of the width; with width 1080 and a 26 px margin, each tile is (1080 - 78) / 2 =
            // 501 px.
            lp.width = (width - 3 * pxImageMarginLeft) / MAX_PER_ROW_COUNT;
            lp.height = pxChildHeight;

            //行数  为整除后+1
            int rowCount = childCount / MAX_PER_ROW_COUNT + (childCount % MAX_PER_ROW_COUNT > 0 ? 1 : 0);
            // With 5 options, 5 / 2 = 2 full rows plus 1 for the remainder gives 3 rows.
            for (int i = 0; i < rowCount; i++) {
                final LinearLayout rowLinearLayout = new LinearLayout(getContext());
                rowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLinearLayout.setLayoutParams(rowPara);
                // Only the last row can be short: with 5 options it holds 5 % 2 = 1 tile, and when
                // the count divides evenly it holds a full row.
                int buttonCountInRow = (childCount % MAX_PER_ROW_COUNT != 0) ? childCount % MAX_PER_ROW_COUNT : MAX_PER_ROW_COUNT;
                if (i != rowCount - 1) {
                    buttonCountInRow = MAX_PER_ROW_COUNT;
                }
                addView(rowLinearLayout);

                for (int j = 0; j < buttonCountInRow; j++) {
                    // Index into dataList; for example row 2, column 1 gives 2 * 2 + 1 = 5.
                    int index = i * this.MAX_PER_ROW_COUNT + j;
                    BetFixedListEntity.DataBean.PredictionsBean.OptionBean item = dataList.get(index);

                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_more_child, null);
                    // Sets the margins on the shared params, so every tile gets the same gap on
                    // its right.
                    lp.setMargins(0, 0, pxImageMarginLeft, 0);
                    view.setId(item.hashCode());
                    view.setLayoutParams(lp);
                    TextView buttonName = view.findViewById(R.id.textView196);
                    TextView buttonOdds = view.findViewById(R.id.textView199);
                    ImageView left_lock_iv = view.findViewById(R.id.left_lock_iv);
                    ImageView rightLock = view.findViewById(R.id.right_lock_iv);
                    ImageView leftWinIcon = view.findViewById(R.id.leftWinIcon);
                    ImageView rightWinIcon = view.findViewById(R.id.rightWinIcon);
                    ImageView leftIconChangeImage = view.findViewById(R.id.left_odd_icon);
                    ImageView rightIconChangeImage = view.findViewById(R.id.right_odd_icon);

                    //绑定图片
                    leftWinIcon.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
                    rightWinIcon.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);

                    // Odd indices are the right column of the two-per-row grid; those tiles are
                    // mirrored, with the name placed in buttonOdds and the odds in buttonName, and
                    // their lock, win and arrow icons on the left.
                    boolean odds = (index % 2 == 1);  //是否为左侧赔率
                    if (!odds) {
                        // The name text is always smaller than the odds text; in the mirrored case
                        // below only the views holding them swap.
                        buttonName.setText(item.getOption_name());
                        buttonName.setTextSize(10.43f);
                        buttonOdds.setText(item.getOdds());
                        buttonOdds.setTextSize(12.75f);
                        // In this mode the name side is ellipsized in the middle and the odds side
                        // at the end; otherwise both are ellipsized at the end.
                        if (is202SportMode) {
                            buttonName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                            buttonOdds.setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            buttonName.setEllipsize(TextUtils.TruncateAt.END);
                            buttonOdds.setEllipsize(TextUtils.TruncateAt.END);
                        }
                    } else {
                        buttonOdds.setText(item.getOption_name());
                        buttonOdds.setTextSize(10.43f);
                        buttonName.setText(item.getOdds());
                        buttonName.setTextSize(12.75f);
                        // The middle ellipsis follows the name, which in a mirrored tile sits in
                        // buttonOdds.
                        if (is202SportMode) {
                            buttonName.setEllipsize(TextUtils.TruncateAt.END);
                            buttonOdds.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        } else {
                            buttonName.setEllipsize(TextUtils.TruncateAt.END);
                            buttonOdds.setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                    if (item.getPredictionStatus().equalsIgnoreCase("playing")) {   //进行中
                        if (item.isDisabled()) {  //不可点击 加锁样式
                            view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                            view.setEnabled(false);
                            // Left-column tiles show the right lock beside buttonName, and
                            // right-column tiles show the left lock beside buttonOdds; in both
                            // cases the view holding the name stays and the odds disappear.
                            if ((!odds)) { //显示右锁
                                left_lock_iv.setVisibility(GONE);
                                leftWinIcon.setVisibility(GONE);
                                rightWinIcon.setVisibility(GONE);
                                rightLock.setVisibility(View.VISIBLE);
                                buttonName.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(buttonName, View.VISIBLE);
                                buttonName.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                                buttonOdds.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(buttonOdds, View.GONE);
                            } else {    //显示左锁
                                rightLock.setVisibility(GONE);
                                leftWinIcon.setVisibility(GONE);
                                rightWinIcon.setVisibility(GONE);
                                buttonName.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(buttonName, View.GONE);
                                left_lock_iv.setVisibility(View.VISIBLE);
                                buttonOdds.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                                buttonOdds.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(buttonOdds, View.VISIBLE);
                            }
                        } else {    //可点击
                            view.setEnabled(true);
                            // Enabled tiles here use a different background drawable from the
                            // single-tile layout.
                            view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_list_more_live));
                            //可点击 则隐藏左右锁图标
                            leftWinIcon.setVisibility(GONE);
                            rightWinIcon.setVisibility(GONE);
                            left_lock_iv.setVisibility(GONE);
                            rightLock.setVisibility(GONE);

                            // Same meaning as in the single-tile case: 1 for a rise, 2 for a fall,
                            // anything else for no change.
                            int changeType = getOddsStatus(mBetFixedPresenter, item);

                            // The arrow sits beside the odds text: for left-column tiles the right
                            // arrow recolours buttonOdds, and for right-column tiles the left
                            // arrow recolours buttonName, since that view holds the odds there.
                            if (!odds) {    //显示右落脚玩法
                                leftIconChangeImage.setVisibility(GONE);
                                leftIconChangeImage.setVisibility(GONE);
                                if (changeType == 2) {
                                    rightIconChangeImage.setVisibility(View.VISIBLE);
                                    rightIconChangeImage.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_down_cn : R.mipmap.bet_fixed_odd_down);
                                    buttonOdds.setTextColor(ContextCompat.getColor(mContext, AppApplication.isProduction() ? R.color.color_60b21d : R.color.color_ff513a));
                                } else if (changeType == 1) {
                                    rightIconChangeImage.setVisibility(View.VISIBLE);
                                    rightIconChangeImage.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_up_cn : R.mipmap.bet_fixed_odd_up);
                                    buttonOdds.setTextColor(ContextCompat.getColor(mContext, AppApplication.isProduction() ? R.color.color_ff513a : R.color.color_60b21d));
                                } else {
                                    rightIconChangeImage.setVisibility(GONE);
                                    buttonName.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                                    buttonOdds.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                                }
                            } else {   //显示左落脚玩法

                                rightIconChangeImage.setVisibility(GONE);
                                if (changeType == 2) {
                                    leftIconChangeImage.setVisibility(View.VISIBLE);
                                    leftIconChangeImage.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_down_cn : R.mipmap.bet_fixed_odd_down);
                                    buttonName.setTextColor(ContextCompat.getColor(mContext, AppApplication.isProduction() ? R.color.color_60b21d : R.color.color_ff513a));
                                } else if (changeType == 1) {
                                    leftIconChangeImage.setVisibility(View.VISIBLE);
                                    leftIconChangeImage.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_up_cn : R.mipmap.bet_fixed_odd_up);
                                    buttonName.setTextColor(ContextCompat.getColor(mContext, AppApplication.isProduction() ? R.color.color_ff513a : R.color.color_60b21d));
                                } else {
                                    leftIconChangeImage.setVisibility(GONE);
                                    buttonName.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                                    buttonOdds.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                                }
                            }
                            buttonName.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(buttonName, View.VISIBLE);
                            buttonOdds.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(buttonOdds, View.VISIBLE);

                        }
                    } else {
                        // Non-playing options are always disabled here too; only the icon and its
                        // side differ below.
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                        view.setEnabled(false);
                        // The win icon's side follows the same mirroring as the locks, so the name
                        // stays visible and the odds are hidden.
                        if (item.isIs_win() && item.getPredictionStatus().equalsIgnoreCase("settled")) {    //单独处理 中标显示

                            left_lock_iv.setVisibility(GONE);
                            rightLock.setVisibility(GONE);
                            if (!odds) { //右侧显示胜利图标，锁关闭
                                leftWinIcon.setVisibility(GONE);
                                rightWinIcon.setVisibility(View.VISIBLE);
                                buttonName.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(buttonName, View.VISIBLE);
                                buttonName.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                                buttonOdds.setVisibility(GONE);
                                VdsAgent.onSetViewVisibility(buttonOdds, GONE);
                            } else { //左侧显示胜利图标，锁关闭
                                leftWinIcon.setVisibility(View.VISIBLE);
                                rightWinIcon.setVisibility(GONE);
                                buttonName.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(buttonName, View.GONE);
                                buttonOdds.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                                buttonOdds.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(buttonOdds, View.VISIBLE);
                            }
                        } else {    //停盘处理
                            // Every non-playing option that is not a settled win lands here and
                            // gets a lock on its own side.
                            leftWinIcon.setVisibility(GONE);
                            rightWinIcon.setVisibility(GONE);
                            if (!odds) {   //显示右落脚锁
                                left_lock_iv.setVisibility(GONE);
                                rightLock.setVisibility(View.VISIBLE);
                                buttonName.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(buttonName, View.VISIBLE);
                                buttonName.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                                buttonOdds.setVisibility(GONE);
                                VdsAgent.onSetViewVisibility(buttonOdds, GONE);
                            } else {   //显示左落脚锁
                                left_lock_iv.setVisibility(View.VISIBLE);
                                rightLock.setVisibility(GONE);
                                buttonName.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(buttonName, View.GONE);
                                buttonOdds.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                                buttonOdds.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(buttonOdds, View.VISIBLE);
                            }
                        }
                    }
                    // The listener keeps the original list and this tile's index, which match
                    // because tiles are read straight from dataList in this layout.
                    view.setOnClickListener(new ViewOnClickListener(dataList, index));
                    rowLinearLayout.addView(view);
                }
            }
        } else  //其余情况 每行三个
        {
            // Resets the shared field to 3, since an earlier build may have left it at 2.
            MAX_PER_ROW_COUNT = 3;
            int childCount = dataList.size();
            rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rowPara.setMargins(pxImageMarginLeft, pxImageMarginTop, 0, 0);
            // The row's left margin plus three tiles' right margins take four margins out of the
            // width: with width 1080 and a 26 px margin, (1080 - 104) / 3 = 325 px after
            // truncation.
            lp.width = (width - 4 * pxImageMarginLeft) / MAX_PER_ROW_COUNT;
            lp.height = pxChildHeight;
            // Filled only for display type 5; otherwise it stays empty and tiles are read from
            // dataList.
            List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> newdataBeans = new ArrayList<>();

            // Regroups by column value so that columns 0, 1 and 2 line up vertically: each column
            // 0 option reserves a row of three slots, itself plus two empty beans, and the column
            // 1 and column 2 options then fill the second and third slots of successive rows in
            // list order.
            if (Integer.valueOf(tempOptionBean.getOption_display_type()) == 5) {   //按 column 重新排成三列
                List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> newSxBeans = new ArrayList<>();
                List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> newJcBeans = new ArrayList<>();
                // Options whose column is not 0, 1 or 2 are left out of the regrouped list.
                for (BetFixedListEntity.DataBean.PredictionsBean.OptionBean optionBean : dataList) {
                    if (Integer.valueOf(optionBean.getColumn()) == 0) {
                        newdataBeans.add(optionBean);
                        newdataBeans.add(new BetFixedListEntity.DataBean.PredictionsBean.OptionBean());
                        newdataBeans.add(new BetFixedListEntity.DataBean.PredictionsBean.OptionBean());
                    }
                    if (Integer.valueOf(optionBean.getColumn()) == 1) {
                        newSxBeans.add(optionBean);
                    }
                    if (Integer.valueOf(optionBean.getColumn()) == 2) {
                        newJcBeans.add(optionBean);
                    }
                }
                // For example, A and B in column 0, C in column 1 and D in column 2 first give [A,
                // empty, empty, B, empty, empty]; then C goes to index 1 and D to index 2, giving
                // [A, C, D, B, empty, empty].
                for (int i = 0; i < newSxBeans.size(); i++) {
                    newdataBeans.set(i * 3 + 1, newSxBeans.get(i));
                }
                for (int i = 0; i < newJcBeans.size(); i++) {
                    newdataBeans.set(i * 3 + 2, newJcBeans.get(i));
                }
                // The regrouped list is three times the number of column 0 options, so every row
                // of this layout is full.
                childCount = newdataBeans.size();
            }

            //计算行数
            int rowCount = childCount / MAX_PER_ROW_COUNT + (childCount % MAX_PER_ROW_COUNT > 0 ? 1 : 0);

            // Without regrouping, 7 options give 7 / 3 = 2 plus 1 for the remainder, so 3 rows,
            // the last holding one tile.
            for (int i = 0; i < rowCount; i++) {
                final LinearLayout rowLinearLayout = new LinearLayout(getContext());
                rowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLinearLayout.setLayoutParams(rowPara);

                int buttonCountInRow = (childCount % MAX_PER_ROW_COUNT != 0) ? childCount % MAX_PER_ROW_COUNT : MAX_PER_ROW_COUNT;
                if (i != rowCount - 1) {
                    buttonCountInRow = MAX_PER_ROW_COUNT;
                }
                addView(rowLinearLayout);

                for (int j = 0; j < buttonCountInRow; j++) {
                    int index = i * this.MAX_PER_ROW_COUNT + j;

                    BetFixedListEntity.DataBean.PredictionsBean.OptionBean item;
                    // The same display-type test picks the list here and for the click listener
                    // below, so a tile's index always refers to the list it was read from.
                    if (Integer.valueOf(tempOptionBean.getOption_display_type()) == 5) {
                        //按列重排后的列表
                        item = newdataBeans.get(index);
                    } else {
                        //其他
                        item = dataList.get(index);
                    }

                    // Three-per-row tiles use a separate layout resource, with a single arrow view
                    // on the right.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_more_child_three, null);
                    lp.setMargins(0, 0, pxImageMarginLeft, 0);
                    view.setId(item.hashCode());
                    view.setLayoutParams(lp);
                    TextView buttonName = view.findViewById(R.id.textView196);
                    TextView buttonOdds = view.findViewById(R.id.textView199);
                    ImageView left_lock_iv = view.findViewById(R.id.left_lock_iv);
                    ImageView rightLock = view.findViewById(R.id.right_lock_iv);
                    ImageView leftWinIcon = view.findViewById(R.id.leftWinIcon);
                    ImageView rightWinIcon = view.findViewById(R.id.rightWinIcon);
                    ImageView iconChangeImage = view.findViewById(R.id.right_odd_icon);

                    //绑定图片
                    leftWinIcon.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);
                    rightWinIcon.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_win_cn : R.mipmap.bet_fixed_list_win_en);

                    // Tiles in this layout use only the right-hand lock and win icon, so the left
                    // ones are hidden up front.
                    left_lock_iv.setVisibility(GONE);
                    leftWinIcon.setVisibility(GONE);
                    buttonName.setText(item.getOption_name());
                    buttonOdds.setText(item.getOdds());

                    // The status is checked for null first here, so an option without a status
                    // skips both styled branches.
                    if (item.getPredictionStatus() != null && item.getPredictionStatus().equalsIgnoreCase("playing")) {   //进行中
                        if (item.isDisabled()) {  //不可点击 加锁样式
                            view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                            view.setEnabled(false);
                            buttonName.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(buttonName, View.VISIBLE);
                            buttonOdds.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(buttonOdds, View.GONE);
                            rightLock.setVisibility(View.VISIBLE);
                            rightWinIcon.setVisibility(View.GONE);
                            buttonName.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                        } else {    //可点击  只显示右边的箭头
                            view.setEnabled(true);
                            view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_list_more_live));
                            // 1 colours the odds for a rise and 2 for a fall, with the same
                            // production-dependent colour swap as the other layouts.
                            int changeType = getOddsStatus(mBetFixedPresenter, item);
                            if (changeType == 2) {  //减少
                                iconChangeImage.setVisibility(View.VISIBLE);
                                iconChangeImage.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_down_cn : R.mipmap.bet_fixed_odd_down);
                                buttonOdds.setTextColor(ContextCompat.getColor(mContext, AppApplication.isProduction() ? R.color.color_60b21d : R.color.color_ff513a));

                            } else if (changeType == 1) {   //增加
                                iconChangeImage.setVisibility(View.VISIBLE);
                                iconChangeImage.setImageResource(AppApplication.isProduction() ? R.mipmap.bet_fixed_odd_up_cn : R.mipmap.bet_fixed_odd_up);
                                buttonOdds.setTextColor(AppApplication.isProduction() ? ContextCompat.getColor(mContext, R.color.color_ff513a) : ContextCompat.getColor(mContext, R.color.color_60b21d));
                            } else {
                                iconChangeImage.setVisibility(View.GONE);
                                buttonName.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                                buttonOdds.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c));
                            }
                            rightLock.setVisibility(View.GONE);
                            rightWinIcon.setVisibility(GONE);
                            buttonName.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(buttonName, View.VISIBLE);
                            buttonOdds.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(buttonOdds, View.VISIBLE);
                        }
                    } else if (item.getPredictionStatus() != null && !item.getPredictionStatus().equalsIgnoreCase("playing")) {
                        // Non-playing options are disabled; a settled win shows the right win icon
                        // and anything else the right lock, and the odds are hidden in both cases.
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_bet_fixed_list_child_lock));
                        view.setEnabled(false);
                        if (item.isIs_win() && item.getPredictionStatus().equalsIgnoreCase("settled")) {    //右边展示
                            rightLock.setVisibility(View.GONE);
                            buttonOdds.setVisibility(GONE);
                            VdsAgent.onSetViewVisibility(buttonOdds, GONE);
                            buttonName.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(buttonName, View.VISIBLE);
                            buttonName.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                            rightWinIcon.setVisibility(View.VISIBLE);
                        } else {//已停盘 或 已结算
                            buttonOdds.setVisibility(GONE);
                            VdsAgent.onSetViewVisibility(buttonOdds, GONE);
                            rightWinIcon.setVisibility(View.GONE);
                            rightLock.setVisibility(View.VISIBLE);
                            buttonName.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(buttonName, View.VISIBLE);
                            buttonName.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0));
                        }
                    } else {    //空的情况
                        // Invisible rather than gone, so the tile still takes its width and later
                        // columns stay aligned; a regrouped empty slot lands here when its bean
                        // has no status.
                        view.setVisibility(INVISIBLE);
                        VdsAgent.onSetViewVisibility(view, INVISIBLE);
                        // Disabled, so tapping the blank slot reports nothing.
                        view.setEnabled(false);
                    }
                    if (Integer.valueOf(tempOptionBean.getOption_display_type()) == 5) {   //按列重排后的列表点击回调
                        // The regrouped list is passed so that the index, which counts padded
                        // slots, finds the right option.
                        view.setOnClickListener(new ViewOnClickListener(newdataBeans, index));
                    } else {
                        view.setOnClickListener(new ViewOnClickListener(dataList, index));
                    }
                    rowLinearLayout.addView(view);
                }
            }
        }
    }

    /**
     * 获取赔率是增加还是减少
     *
     * @param mBetFixedPresenter
     * @param item
     * @return 0正常 1增加 2减少
     */
    public int getOddsStatus(BetFixedPresenter mBetFixedPresenter, BetFixedListEntity.DataBean.PredictionsBean.OptionBean item) {
        // A non-empty value stored in the presenter's map under the option's id overrides the
        // option's own odds status; an empty map, a missing key or an empty value falls back to
        // getOdds_status, and a null presenter or item gives 0.
        int changeType;
        if (mBetFixedPresenter == null || item == null) {
            changeType = 0;
        } else {
            HashMap timesMap2 = mBetFixedPresenter.getCurrentTimesMap();
            if (!timesMap2.isEmpty() && !TextUtils.isEmpty((CharSequence) timesMap2.get(item.getId()))) {
                // The stored text must parse as an integer, or parseInt throws
                // NumberFormatException; for example, a stored "2" returns 2 and the tile shows a
                // fall.
                changeType = Integer.parseInt((String) Objects.requireNonNull(timesMap2.get(item.getId())));
            } else {
                changeType = item.getOdds_status();
            }
        }
        return changeType;
    }

    /**
     * Binds a click to a fixed list and index; the option is looked up only when the tile is
     * tapped, so the list must still hold that index then.
     */
    class ViewOnClickListener implements OnClickListener {
        private List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> dataList;
        private int position;


        public ViewOnClickListener(List<BetFixedListEntity.DataBean.PredictionsBean.OptionBean> dataList, int position) {
            this.dataList = dataList;
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // VdsAgent is notified before the listener check, so it receives every click even when
            // no listener is set.
            VdsAgent.onClick(this, v);
            if (betMoreGradLayoutListener != null)
                betMoreGradLayoutListener.onClickItem(dataList.get(position));
        }
    }

    /**
     * Receives the option behind a tapped tile; disabled tiles do not report taps, so only enabled
     * playing options reach it.
     */
    public interface BetMoreGradLayoutListener {
        void onClickItem(BetFixedListEntity.DataBean.PredictionsBean.OptionBean item);
    }
}
