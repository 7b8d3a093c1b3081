/*
 * Draws a column of A to Z plus "#" spread evenly down the view, and circles the chosen letter in
 * black with white text. The Y position of a touch picks a slot. A press shows the listener's
 * letter and sets it, a drag updates it while inside the range, and a release hides it. The choose
 * field is shared by touch handling, setChooseIndex and onDraw.
 */
package com.torvenia.eric.main.widget.teamlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.torvenia.eric.R;

/**
 * @Description 右侧A-Z
 */
public class SideBarView extends View {

    /**
     * 27 entries. Drawing and touch mapping both divide the height by this count, so adding one
     * shrinks every slot.
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private int choose = -1;   // 记录选中了字母的哪个位置
    private Paint bgRect;
    private Paint mPaint;

    /** 视图的宽度、高度 */
    private int mWidth, mHeight;
    private int index;
    private int textSize;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 10sp in pixels, so the letters follow the screen density and the user's font scale.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        mPaint = new Paint();
        mPaint.setTextSize(textSize);
        mPaint.setColor(context.getResources().getColor(R.color.color_3c3c3c));
        mPaint.setAntiAlias(true);   // 抗锯齿

        bgRect = new Paint();
        bgRect.setStyle(Paint.Style.FILL);
        bgRect.setColor(Color.BLACK);
        bgRect.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();
        // Integer division: a 550px view gives 20px slots and leaves 10px unused at the bottom.
        int singleHeight = mHeight / letters.length;

        // Letter i's baseline sits at the bottom of slot i, and x centres it by half its measured
        // width.
        for (int i = 0; i < letters.length; i++) {
            // 设置字母x坐标
            float letterX = mWidth / 2 - mPaint.measureText(letters[i]) / 2;
            // 设置字母y坐标
            float letterY = singleHeight * i + singleHeight;

            // The circle has a 25px radius and is centred 10px above the baseline. The colour is
            // set on every pass because one Paint draws all letters.
            if (choose == i) {
                // 绘制圆形背景
                canvas.drawCircle(mWidth / 2, letterY - 10, 25, bgRect);
                mPaint.setColor(getResources().getColor(R.color.white));
            } else {
                mPaint.setColor(getResources().getColor(R.color.color_3c3c3c));
            }
            canvas.drawText(letters[i], letterX, letterY, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a 540px view, y = 100 gives 100 / 540 * 27 = 5, the slot of "F".
        index = (int) (event.getY() / mHeight * letters.length);
        switch (event.getAction()) {
            // Choose is not reset, so the last letter stays circled after release.
            case MotionEvent.ACTION_UP:
                if (mTouchListener != null) {
                    mTouchListener.setLetterVisibility(GONE);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                if (mTouchListener != null) {
                    mTouchListener.setLetterVisibility(VISIBLE);
                    mTouchListener.setLetter(letters[index]);
                }
                choose = index;
                break;
            case MotionEvent.ACTION_MOVE:
                if (index > -1 && index < letters.length) {
                    if (mTouchListener != null) {
                        mTouchListener.setLetter(letters[index]);
                    }
                    choose = index;
                }
                break;
        }
        // Claiming every event keeps MOVE and UP events arriving for this gesture.
        return true;
    }

    private LetterTouchListener mTouchListener;

    public void setLetterTouchListener(LetterTouchListener touchListener) {
        mTouchListener = touchListener;
    }

    public interface LetterTouchListener {
        void setLetterVisibility(int visibility);
        void setLetter(String letter);
    }

    public void setChooseIndex(String s) {
        for (int i = 0; i< letters.length; i++) {
            if (letters[i].equals(s)) {
                choose = i;
            }
        }
        invalidate();
    }

}
