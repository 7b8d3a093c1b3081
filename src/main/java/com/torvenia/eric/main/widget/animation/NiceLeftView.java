/*
 * Like button that draws its icon on the left and, when the count is at least 1, the formatted
 * count to the icon's right, in a colour that follows the done state. A click first passes the
 * login check. It then flips isDone, moves num up or down by one, swaps the icon and shows the
 * GoodView effect when the view becomes done. Finally it runs cal() and reports (isDone, num) to
 * the listener. cal() is where num becomes formatStr, its width and the gap, and it requests
 * layout because onMeasure builds the width from exactly those values.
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
import com.torvenia.eric.R;
import com.torvenia.eric.common.click.ViewClickKt;
import com.torvenia.eric.main.widget.animation.goodview.GoodView;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.LogUtils;
import com.torvenia.eric.utils.StringUtils;

//基本上和niceview 就是左右的区别吧
public class NiceLeftView extends View {

    /**
     * Request code passed to the login check on every click.
     */
    public static final int REQUESTCODE_APPROVE_LOGIN = 108;
    private int mWidth;

    private int mHeight;

    /**
     * Created once in initView; shown over this view each time a click turns the state to done.
     */
    private GoodView  mGoodView;

    private Paint.FontMetrics mFontMetrics;
    private Paint  mTextPaint;

    /**
     * The listener type is the one declared in NiceView; it receives the new state and count after
     * each toggling click.
     */
    private NiceView.OnClickLikeListener mListener;
    /**
     * Count shown beside the icon; cal() clamps anything below 1 to 0, so an undo from 0 ends at
     * 0, not -1.
     */
    private int num = 0;

    //状态
    private boolean isDone;
    /**
     * Icon for the not-done state, while mBped is the done icon; both fall back to app resources
     * when the layout supplies none.
     */
    private Drawable mBp;
    private Drawable mBped;


    /**
     * Text colour while not done; colored is used while done, and textColor is refreshed from
     * isDone by initData, cal() and setDone.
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
     * Text drawn after the icon; it is empty when num is below 1, which also makes onDraw skip it.
     */
    private String formatStr;

    /**
     * Pixel width of formatStr, added to the view width in onMeasure; 0 when there is no text.
     */
    private float textWidth;

    private float padding;

    /**
     * Gap between icon and text: 5.8dp when a count is shown, 0 otherwise, so an empty count
     * leaves no space.
     */
    private float inPadding;








    public NiceLeftView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }


    public NiceLeftView(Context context) {
        this(context, null);
    }



    /**
     * Re-runs initView so the click handling is installed again; the paint and GoodView are kept
     * because initView only creates them when null.
     */
    public void setCanCancle(boolean canCancle){
        this.canCancle = canCancle;
        initView();
    }

    private void initData(){
        // Sizes are converted from dp here, so at density 2 the icon is 29px square, the text size
        // 18.56px and the padding 10px.
        mDrawableWidth = (int) (dptopx(14.5F));
        mDrawableHeight = (int) (dptopx(14.5F));


        textSize = dptopx(9.28F);

        padding = dptopx(5F);

        mTextPaint.setTextSize(textSize);

        // Metrics are read after the text size is set and cached for the baseline calculation in
        // onDraw; a later size change would need them read again.
        mFontMetrics = mTextPaint.getFontMetrics();

        textColor = (isDone ? colored : color);

    }



    private float dptopx(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }



    public NiceLeftView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.niceView);
        mBp = a.getDrawable(R.styleable.niceView_nv_b_normal_icon);
        mBped = a.getDrawable(R.styleable.niceView_nv_c_done_icon);
        color = a.getColor(R.styleable.niceView_nv_e_color, ContextCompat.getColor(context, R.color.color_3c3c3c));
        colored = a.getColor(R.styleable.niceView_nv_f_colored, ContextCompat.getColor(context,R.color.color_ff513a));
        canCancle = a.getBoolean(R.styleable.niceView_nv_a_can_cancel, true);
        enable = a.getBoolean(R.styleable.niceView_nv_d_enable, true);

        a.recycle();

        if (null == mBp) {
            mBp = ContextCompat.getDrawable(context, R.mipmap.vp_bottom_zan_click);
        }

        if (null == mBped) {
            mBped = ContextCompat.getDrawable(context, R.mipmap.vp_zan_clicked);
        }
        // isDone is still false at this point, so the normal icon is chosen first.
        pic = isDone ? mBped : mBp;
        //init the defalut value
        initView();
        // Must follow initView, because it calls setTextSize on mTextPaint, which is null until
        // initView creates it.
        initData();

    }

    private void initView() {
        if (mTextPaint == null) {
            mTextPaint = new Paint();
        }
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.LEFT);


        if (mGoodView == null) {
            mGoodView = new GoodView(getContext());
        }

        ViewClickKt.setOnClickSingleListener(this, view -> VdsAgent.lambdaOnClick(view), 800L);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.lambdaOnClick(view);
                // The enable attribute only stops the toggle here; the click handler itself is
                // still installed.
                if (!enable) {
                    return;
                }
                // The toggle runs only when this check returns false.
                if(!DialogUtils.isNeedShowLoginDialogWithRequestCode(getContext(), REQUESTCODE_APPROVE_LOGIN)) {
                    // Once done with cancelling not allowed, the click disables the view instead
                    // of toggling, so later clicks are no longer delivered.
                    if ((isDone && !canCancle)) {
                        setEnabled(false);
                        //If is done then you can't cancel
                    } else {
                        isDone = (!isDone);
                        if (!isDone) {
                            // An undo from a count of 0 gives -1 here; cal() then resets it to 0.
                            num--;
                            pic = mBp;
                        } else {
                            num++;
                            mGoodView.show(NiceLeftView.this);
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
        invalidate();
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
        // Unlike the three-argument setDone, this skips cal(), so the text and width keep their
        // old values and only icon and colour change.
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
    public void setOnLickClickListener(final NiceView.OnClickLikeListener listener) {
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
    public void setDone(final boolean done, int n , final NiceView.OnClickLikeListener listener) {
        LogUtils.e("setDone");
        this.isDone = done;
        pic = isDone ? mBped : mBp;
        this.num = n;
        this.mListener = listener;
        // cal() recomputes text, width and colour and requests layout, so the view resizes to the
        // new count.
        cal();
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {


        if (!TextUtils.isEmpty(formatStr)) {
            mTextPaint.setColor(textColor);
            // Centres the text vertically: top is negative and bottom positive, so height 60 with
            // top -20 and bottom 5 gives 30 + 10 - 2.5 = 37.5.
            float baseLineY = mHeight / 2 - mFontMetrics.top / 2 - mFontMetrics.bottom / 2;
            // Text starts right after the icon and the gap, matching the left-aligned paint.
            canvas.drawText(formatStr, padding + mDrawableWidth + inPadding, baseLineY, mTextPaint);
        }
        // Icon sits at the left padding, centred vertically; height 60 with a 29px icon gives top
        // 15 and bottom 44 after integer division.
        pic.setBounds((int) (padding),
                (mHeight - mDrawableHeight ) / 2  ,
                (int) (padding + mDrawableWidth),
                (mHeight + mDrawableHeight) / 2 );
        pic.draw(canvas);

    }

    /**
     * 计算
     */
    private void cal() {
        // Counts of 0 or less show no text and no gap, shrinking the view to the icon and its
        // padding.
        if(num < 1) {
            formatStr = "";
            num = 0;
            textWidth = inPadding = 0;

        } else {
            formatStr = StringUtils.format99Number(num);
            // Width is measured here so onMeasure can add it without measuring the text again.
            textWidth = mTextPaint.measureText(formatStr);
            inPadding = dptopx(5.8F);
        }
        textColor = isDone ? colored : color;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Width ignores the spec and comes from content: at density 2 with no count it is 10 * 2 +
        // 29 = 49px; a count adds 11.6px plus the text width, truncated to int.
        mWidth = (int) (padding * 2 + mDrawableWidth + inPadding + textWidth);
        measureHeight(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Height defaults to 30dp: UNSPECIFIED uses it, AT_MOST takes the smaller of it and the
     * parent's size, EXACTLY takes the spec's size.
     */
    private void measureHeight(int measureSpec) {
        int defaultHeight = (int) (dptopx(30.0F));
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                mHeight = defaultHeight;
                break;
            case View.MeasureSpec.AT_MOST:
                mHeight = Math.min(defaultHeight, specSize);
                break;
            case  View.MeasureSpec.EXACTLY:
                mHeight = specSize;
                break;
            default:
                break;
        }
    }


}
