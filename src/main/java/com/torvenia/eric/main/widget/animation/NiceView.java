/*
 * Like button that draws its icon against the right edge and, when the count is at least 1, the
 * formatted count ending just left of the icon. A click first passes the login check. It then
 * flips isDone, moves num by one, swaps the icon and shows GoodView when the view becomes done.
 * cal() then rebuilds the text, and OnClickLikeListener gets the new state and count. Size comes
 * from the measure specs with a 35dp default, not from the text, so a longer count extends
 * leftwards inside the same box. The enable attribute decides in initView whether a click handler
 * is installed at all.
 */
package com.torvenia.eric.main.widget.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.animation.goodview.GoodView;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.StringUtils;

public class NiceView extends View {


    private int mWidth;

    private int mHeight;

    /**
     * Created once in initView; shown over this view when a click turns the state to done.
     */
    private GoodView  mGoodView;


    private Paint  mTextPaint;

    /**
     * Receives the new state and count after each toggling click.
     */
    private OnClickLikeListener mListener;
    /**
     * Count shown left of the icon; cal() clamps values below 1 to 0.
     */
    private int num = 0;

    //状态
    private boolean isDone;
    /**
     * Normal icon, while mBped is the done icon; each falls back to an app resource when the
     * layout gives none.
     */
    private Drawable mBp;
    private Drawable mBped;


    /**
     * Text colour while not done; colored is used while done.
     */
    private int color;
    private int colored;

    private int textColor;

    private boolean canCancle;
    private boolean enable;

    private int  mDrawableWidth;
    private int  mDrawableHeight;

    /**
     * Drawable actually drawn; swapped between mBp and mBped whenever isDone changes.
     */
    private Drawable pic;

    private float textSize;

    /**
     * Empty when num is below 1, which makes onDraw skip the text.
     */
    private String formatStr;

    private float padding;

    /**
     * Gap between text and icon: 5.8dp with a count, 0 without.
     */
    private float inPadding;








    public NiceView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }


    public NiceView(Context context){
        this(context, null);
    }



    /**
     * Used by both like views; each calls it after cal(), so n is already clamped to 0 or more.
     */
    public interface OnClickLikeListener {
        void onClick(boolean done, int n);
    }



    /**
     * Re-runs initView; the click handler is set again only when enable is true.
     */
    public void setCanCancle(boolean canCancle){
        this.canCancle = canCancle;
        initView();
    }

    private void initData(){
        mDrawableWidth = (int) (dptopx(14.5F));
        mDrawableHeight = (int) (dptopx(14.5F));


        textSize = dptopx(9.28F);

        padding = dptopx(5F);

        mTextPaint.setTextSize(textSize);

        // isDone is false during construction, so the normal colour is picked here.
        textColor = (isDone ? colored : color);

    }



    private float dptopx(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }



    public NiceView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.niceView);
        mBp = a.getDrawable(R.styleable.niceView_nv_b_normal_icon);
        mBped = a.getDrawable(R.styleable.niceView_nv_c_done_icon);
        color = a.getColor(R.styleable.niceView_nv_e_color, ContextCompat.getColor(context, R.color.color_a0a0a0));
        colored = a.getColor(R.styleable.niceView_nv_f_colored, ContextCompat.getColor(context,R.color.color_ff513a));
        canCancle = a.getBoolean(R.styleable.niceView_nv_a_can_cancel, true);
        enable = a.getBoolean(R.styleable.niceView_nv_d_enable, true);

        a.recycle();

        if (null == mBp) {
            mBp = ContextCompat.getDrawable(context, R.drawable.ic_nice_gray);
        }

        if (null == mBped) {
            mBped = ContextCompat.getDrawable(context, R.mipmap.vp_zan_clicked);
        }
        // isDone is still false at this point, so the normal icon is chosen first.
        pic = isDone ? mBped : mBp;
        //init the defalut value
        initView();
        // Follows initView because it sets the text size on the paint that initView creates.
        initData();

    }

    private void initView() {
        if (mTextPaint == null) {
            mTextPaint = new Paint();
        }
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        // Right alignment makes the x given to drawText the text's right end, so the count ends at
        // the gap before the icon.
        mTextPaint.setTextAlign(Paint.Align.RIGHT);


        if (mGoodView == null) {
            mGoodView = new GoodView(getContext());
        }

        // enable is read from the attributes before the constructor calls initView, so a disabled
        // view gets no click handler, though the paint and GoodView are still created.
        if (!enable) {
            return;
        }

        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The toggle runs only when this check returns false.
                if(!DialogUtils.isNeedGoLogin(getContext())) {
                    // When done with cancelling not allowed, the click disables the view instead
                    // of toggling.
                    if ((isDone && !canCancle)) {
                        setEnabled(false);
                        //If is done then you can't cancel
                    } else {
                        isDone = (!isDone);
                        if (!isDone) {
                            // From 0 this gives -1, which cal() resets to 0.
                            num--;
                            pic = mBp;
                        } else {
                            num++;
                            mGoodView.show(NiceView.this);
                            pic = mBped;
                        }
                        cal();
                        if(null != mListener)
                            mListener.onClick(isDone, num);
                    }
                }

            }
        });
    }

    /**
     *
     * @return
     *       if the view is done
     */
    public boolean isDone() {
        return isDone;
    }


    /**
     *
     * @param n
     *       set the num you wanna
     *
     */
    public void setNum(final int n) {
        this.num = n;
        cal();
    }

    /**
     *
     * @return
     *      get the show num
     */
    public int getNum() {
        return num;
    }

    /**
     *
     * @param done
     *      set if the view is done
     */
    public void setDone(final boolean done) {
        // Skips cal(), so formatStr and the gap keep their old values; only icon and colour
        // change.
        this.isDone = done;
        pic = isDone ? mBped : mBp;
        textColor = isDone ? colored : color;
        invalidate();
    }

    /**
     *
     * @param listener
     *       if set the listener
     *       it will callback the click event
     */
    public void setOnLickClickListener(final OnClickLikeListener listener) {
        mListener = listener;
    }


    /**
     *
     * @param done
     *      set if the view is done
     * @param n
     *      set the default show number
     * @param listener
     *      set the listener
     */
    public void setDone(final boolean done, int n , final OnClickLikeListener listener) {
        this.isDone = done;
        pic = isDone ? mBped : mBp;
        this.num = n;
        this.mListener = listener;
        cal();
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        // Icon is centred vertically; height 70 with a 29px icon gives top 20 and bottom 49 after
        // integer division.
        final int bottom = (mHeight + mDrawableHeight) / 2;

        final int top = (mHeight - mDrawableHeight ) / 2;


        if (!TextUtils.isEmpty(formatStr)) {
            mTextPaint.setColor(textColor);
            // Baseline sits 1dp above the icon's bottom edge, and x is the text's right end: width
            // 70 at density 2 gives 70 - 10 - 29 - 11.6 = 19.4, cast to 19.
            canvas.drawText(formatStr, (int)(mWidth  - padding  - mDrawableWidth - inPadding), bottom - dptopx(1F), mTextPaint);
        }
        // The icon's right edge is one padding in from the view's right edge, so the icon stays
        // anchored right at any width.
        pic.setBounds((int)(mWidth - padding - mDrawableWidth),
                top,
                (int)(mWidth - padding),
                bottom);
        pic.draw(canvas);

    }

    /**
     * 计算
     */
    private void cal() {

        // Counts of 0 or less leave no text and no gap.
        if(num < 1) {
            formatStr = "";
            num = 0;
            inPadding = 0;

        } else {
            // Uses formatBigNumber rather than format99Number, and measures no text width because
            // the size here does not depend on the text.
            formatStr = StringUtils.formatBigNumber(num);
            inPadding = dptopx(5.8F);
        }
        textColor = isDone ? colored : color;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        measureWidth(widthMeasureSpec);
        measureHeight(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * UNSPECIFIED and AT_MOST both give 35dp (70px at density 2); only EXACTLY takes the spec's
     * size.
     */
    private void measureWidth(int measureSpec) {
        int defaultWidth = (int) (dptopx(35.0F));
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                mWidth = defaultWidth;
                break;
            case View.MeasureSpec.AT_MOST:
                mWidth = defaultWidth;
                break;
            case  View.MeasureSpec.EXACTLY:
                mWidth = specSize;
                break;
            default:
                break;
        }
    }

    /**
     * Same rule as the width: 35dp unless the spec is EXACTLY.
     */
    private void measureHeight(int measureSpec) {
        int defaultHeight = (int) (dptopx(35.0F));
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                mHeight = defaultHeight;
                break;
            case View.MeasureSpec.AT_MOST:
                mHeight = defaultHeight;
                break;
            case  View.MeasureSpec.EXACTLY:
                mHeight = specSize;
                break;
            default:
                break;
        }
    }


}
