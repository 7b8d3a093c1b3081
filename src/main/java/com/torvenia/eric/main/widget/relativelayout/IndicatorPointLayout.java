/*
 * Draws a row of small dots at the bottom of this RelativeLayout to show which ViewPager page is
 * current. The constructor inflates a child view, keeps its dot container and pins it to the
 * bottom. initPointView sets how many dots there are and which one is selected. After bind, each
 * page selection calls updatePointView, which rebuilds the same number of dots. initPointView must
 * run first, since updatePointView takes its count from the dots already in the container.
 */
package com.torvenia.eric.main.widget.relativelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.utils.DensityUtil;

/**
 * 类的用途：viewpager 的点点
 */
public class IndicatorPointLayout extends RelativeLayout {

    /**
     * Kept so the dot-building methods can create ImageViews after construction.
     */
    private Context mContext;
    /**
     * Holds the dot ImageViews; it is set in init, so it is ready once any constructor has
     * finished.
     */
    private LinearLayout layout;
    /**
     * 描述View对应的实例
     */
    private View view;
    /**
     * dp默认宽高
     */
    private static final float DEFAULT_RADIUS_DP = 4.35f;
    /**
     * Used as the left margin of every dot, the first one included, so the row starts with this
     * gap.
     */
    private static final float DEFAULT_PADDING_DP = 4.35f;

    public IndicatorPointLayout(Context context) {
        this(context, null);

    }

    public IndicatorPointLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorPointLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with a null parent drops the root's XML layout params, which is why init sets
        // new params before adding the view.
        view = LayoutInflater.from(context).inflate(R.layout.point_mine_text, null);
        view.setBackground(ContextCompat.getDrawable(context,R.color.transparent));
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        this.mContext = context;
        if (view != null) {
            layout = view.findViewById(R.id.pointLayout);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The inflated row is wrap_content in both directions and sits at the bottom edge of
            // this layout.
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            view.setLayoutParams(layoutParams);
            this.addView(view);
        }
    }

    /**
     * 绑定一个ViewPager
     *
     * @param viewPager
     *            viewPager
     */
    public void bind(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int i) {
                // The selected page index is passed straight on as the dot index; scroll offsets
                // and scroll state are ignored.
                updatePointView(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }

    /**
     * 初始化点
     *
     * @param conut 个数
     */
    public void initPointView(int conut) {
        // The first dot, index 0, starts as the selected one.
        initPointView(conut, 0);
    }

    /**
     * 初始化点
     *
     * @param conut 个数
     * @param selectPostion 选中的点
     */
    public void initPointView(int conut, int selectPostion) {
        // Clearing first means repeated calls replace the dots rather than appending to them.
        layout.removeAllViews();
        for (int i = 0; i < conut; i++) {
            ImageView pointView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams;
            if (i == selectPostion) {
                // The selected dot is 6dp wide but keeps the 4.35dp height. For example, count 3
                // and selectPostion 1 give widths of 4.35, 6 and 4.35 dp, and each dot has a
                // 4.35dp left margin.
                layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(6.0f), DensityUtil.dpToPx(DEFAULT_RADIUS_DP));
                //设置点点的背景
                pointView.setBackgroundResource(R.drawable.point_indicator_checked);
            } else {
                layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(DEFAULT_RADIUS_DP), DensityUtil.dpToPx(DEFAULT_RADIUS_DP));
                //设置点点的背景
                pointView.setBackgroundResource(R.drawable.point_indicator_normal);
            }
            //设置左间距
            layoutParams.leftMargin = DensityUtil.dpToPx(DEFAULT_PADDING_DP);
            //设置点点大小
            pointView.setLayoutParams(layoutParams);
            //将所有的点添加到容器中
            layout.addView(pointView);
        }
        //多于一个点时才显示
        if (conut > 1) {
            layout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(layout, VISIBLE);
        } else {
            // With zero or one dot the row is hidden but still takes up its space.
            layout.setVisibility(INVISIBLE);
            VdsAgent.onSetViewVisibility(layout, INVISIBLE);
        }
    }

    /**
     * @param selectPostion 选中ViewPager的第几个点
     */
    public void updatePointView(int selectPostion) {
        // The count is read before removeAllViews, because afterwards it would be 0 and no dots
        // would be rebuilt. If initPointView was never called, this stays 0 and nothing is drawn.
        // An index outside 0 to count-1 leaves every dot in the normal style.
        int childCount = layout.getChildCount();
        //先删除所有view
        layout.removeAllViews();
        for (int i = 0; i < childCount; i++) {
            ImageView pointView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams;
            if (i == selectPostion) {
                layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(6.0f), DensityUtil.dpToPx(DEFAULT_RADIUS_DP));
                //设置点点的背景
                pointView.setBackgroundResource(R.drawable.point_indicator_checked);
            } else {
                layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(DEFAULT_RADIUS_DP), DensityUtil.dpToPx(DEFAULT_RADIUS_DP));
                //设置点点的背景
                pointView.setBackgroundResource(R.drawable.point_indicator_normal);
            }
            //设置左间距
            layoutParams.leftMargin = DensityUtil.dpToPx(DEFAULT_PADDING_DP);
            //设置点点大小
            pointView.setLayoutParams(layoutParams);
            //将所有的点添加到容器中
            layout.addView(pointView);
        }
    }
}
