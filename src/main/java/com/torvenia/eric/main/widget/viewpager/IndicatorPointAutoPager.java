/*
 * Shows an auto-scrolling pager with a bottom overlay holding a subtitle and a row of indicator
 * dots. The constructor reads two style attributes. The point style picks the right or center
 * overlay layout, and a background drawable falls back to a gradient shape when unset. Callers set
 * the adapter, build the dots with initPointView using the page count, then call updatePointView
 * whenever the page changes. The host's onResume, onPause and onDestroy are forwarded to the
 * AutoViewPager.
 */
package com.torvenia.eric.main.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.adapter.BaseViewPagerAdapter;
import com.torvenia.eric.utils.DensityUtil;

public class IndicatorPointAutoPager extends RelativeLayout {
    private Context mContext;//上下文
    private AutoViewPager mViewPager;//ViewPager
    private TextView mSubTitle;//子标题
    private LinearLayout layout;//指示器
    /**
     * Overlay inflated in the constructor from the right or center point layout; it holds the
     * subtitle and the dot row and is stacked on top of the pager.
     */
    private View view;
    private Drawable background;//背景

    public TextView getSubTitle() {
        return mSubTitle;
    }

    public AutoViewPager getViewPager() {
        return mViewPager;
    }

    //定义常量
    private static final String CENTER_POINT = "center";//中间
    private static final String RIGHT_POINT = "right";//右边
    private static final int CENTER_INT = 1;//int值
    private static final int RIGHT_INT = 0;//int值
    /**
     * Used for both sides of every unselected dot and for the height of the selected dot, whose
     * width is a fixed 6dp instead.
     */
    private static final float DEFAULT_RADIUS_DP = 4.35f;//半径
    /**
     * Left margin put before every dot, the first one included.
     */
    private static final float DEFAULT_PADDING_DP = 4.35f;//padding值

    public IndicatorPointAutoPager(Context context) {
        this(context, null);
    }

    public IndicatorPointAutoPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorPointAutoPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorPointAutoPager, defStyleAttr, 0);
        //指示器位置
        String pointStyle = ta.getString(R.styleable.IndicatorPointAutoPager_ipa_b_point_style);

        background = ta.getDrawable(R.styleable.IndicatorPointAutoPager_ipa_a_title_background);
        if (background == null) {
            background = ContextCompat.getDrawable(context, R.drawable.banner_title_shape_gradient);
        }

        // A missing attribute and any value other than "right" both use the center layout, so view
        // is never null once this switch ends.
        switch (pointStyle == null ? CENTER_POINT : pointStyle) {
            case RIGHT_POINT:
                // Inflated with no root, so the params set in init replace whatever the layout
                // file declares.
                view = LayoutInflater.from(context).inflate(R.layout.point_right_text, null);
                break;
            case CENTER_POINT:
                view = LayoutInflater.from(context).inflate(R.layout.point_center_text, null);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.point_center_text, null);
                break;
        }
        view.setBackground(background);

        // Every attribute is read above, so the array can be recycled before init, which only
        // needs view.
        ta.recycle();

        init(context);//初始化
    }

    private void init(Context context) {
        this.mContext = context;

        // The pager is added first so the overlay added afterwards draws on top of it.
        mViewPager = new AutoViewPager(mContext);//初始化
        this.addView(mViewPager);

        if (view != null) {//标题
            mSubTitle = (TextView) view.findViewById(R.id.subTitle);
            // The subtitle starts hidden; callers reach it through getSubTitle to fill and show
            // it.
            mSubTitle.setVisibility(INVISIBLE);
            VdsAgent.onSetViewVisibility(mSubTitle, INVISIBLE);
            layout = (LinearLayout) view.findViewById(R.id.pointLayout);

            //初始化布局
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Bottom alignment puts the overlay over the pager's lower edge.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view.setLayoutParams(layoutParams);

            this.addView(view);
        }

    }

    //设置适配器
    public void setAdapter(BaseViewPagerAdapter sqAdapter) {
        if (mViewPager != null) {
            mViewPager.init(mViewPager, sqAdapter);
        }
    }

    //设置动画
    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        if (mViewPager != null) {
            // The 14.5dp side padding with clipping off lets the previous and next pages show
            // inside the padding, 8.7dp apart. Passing false keeps the normal drawing order.
            int padding = DensityUtil.dpToPx(14.5f);
            mViewPager.setPadding(padding, 0, padding, 0);
            mViewPager.setClipToPadding(false);
            mViewPager.setPageMargin(DensityUtil.dpToPx(8.7f));
            mViewPager.setPageTransformer(false,transformer);
        }
    }

    public void initPointView(int count) {
        initPointView(count, 0);
    }

    /**
     * Rebuilds the dot row from scratch with one ImageView per page. The dot at mPosition gets the
     * checked drawable at 6dp by 4.35dp, and the rest are 4.35dp squares. For example, count 3
     * with mPosition 1 gives normal, checked, normal. A position outside 0..count-1 leaves every
     * dot normal.
     */
    public void initPointView(int count, int mPosition) {
        LinearLayout.LayoutParams param;
        int radiusRect = DensityUtil.dpToPx(DEFAULT_RADIUS_DP);
        //移除原来的View
        layout.removeAllViews();
        //添加指示器个数
        for (int i = 0; i < count; i++) {
            ImageView image_point = new ImageView(mContext);
            if (i == mPosition) {
                param = new LinearLayout.LayoutParams(DensityUtil.dpToPx(6f), radiusRect);
                image_point.setBackgroundResource(R.drawable.point_indicator_checked);
            } else {
                param = new LinearLayout.LayoutParams(radiusRect, radiusRect);
                image_point.setBackgroundResource(R.drawable.point_indicator_normal);
            }
            param.leftMargin = DensityUtil.dpToPx(DEFAULT_PADDING_DP);
            image_point.setLayoutParams(param);
            layout.addView(image_point);
        }

        // Zero or one page hides the row as INVISIBLE, so it keeps its space; each visibility
        // change is also passed to VdsAgent.
        if (count > 1) {
            layout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(layout, VISIBLE);
        } else {
            layout.setVisibility(INVISIBLE);
            VdsAgent.onSetViewVisibility(layout, INVISIBLE);
        }
    }

    /**
     * Takes the dot count from the row's current children, so initPointView must run first; with
     * no children nothing is added. Visibility is left as initPointView set it.
     */
    public void updatePointView(int mPosition) {
        LinearLayout.LayoutParams param;
        int count = layout.getChildCount();
        int radiusRect = DensityUtil.dpToPx(DEFAULT_RADIUS_DP);
        //移除原来的View
        layout.removeAllViews();
        //添加指示器个数
        for (int i = 0; i < count; i++) {
            ImageView image_point = new ImageView(mContext);
            if (i == mPosition) {

                param = new LinearLayout.LayoutParams(DensityUtil.dpToPx(6f), radiusRect);
                image_point.setBackgroundResource(R.drawable.point_indicator_checked);
            } else {
                param = new LinearLayout.LayoutParams(radiusRect, radiusRect);
                image_point.setBackgroundResource(R.drawable.point_indicator_normal);
            }
            param.leftMargin = DensityUtil.dpToPx(DEFAULT_PADDING_DP);
            image_point.setLayoutParams(param);
            layout.addView(image_point);
        }
    }


    //销毁
    public void onDestroy() {
        if (mViewPager != null) {
            mViewPager.onDestroy();
        }
    }

    //开启
    public void onResume() {
        if (mViewPager != null) {
            // start is called only while isStart reports false, so repeated resumes don't start
            // the pager twice.
            if (!mViewPager.isStart()) {
                mViewPager.start();
            }
        }
    }

    //停止
    public void onPause() {
        if (mViewPager != null) {
            // Pausing calls onStop on the pager; a later onResume calls start again once isStart
            // is false.
            mViewPager.onStop();
        }
    }

}
