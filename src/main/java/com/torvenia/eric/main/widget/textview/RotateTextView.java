/*
 * TextView drawn rotated 45 degrees clockwise about its centre. Only drawing changes, so its size
 * and touch area stay unrotated.
 */
package com.torvenia.eric.main.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @Description 旋转文字
 */
public class RotateTextView extends TextView {

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 顺时针旋转45度
        canvas.rotate(45,getMeasuredWidth()/2,getMeasuredHeight()/2);
        // 向上修正位置
        canvas.translate(0,-getMeasuredHeight()/4);
        // The shift was applied after rotating, so on screen it moves the text up and to the
        // right.
        super.onDraw(canvas);
    }


}
