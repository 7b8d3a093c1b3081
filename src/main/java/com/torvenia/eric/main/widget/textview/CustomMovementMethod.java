/*
 * Turns taps on ClickableSpan text into clicks. A press over a span selects its range, a release
 * over it calls onClick, and a press or release elsewhere clears the selection. One shared
 * instance is created on the first getInstance call.
 */
package com.torvenia.eric.main.widget.textview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 自定义点击span高亮文字
 */
public class CustomMovementMethod extends BaseMovementMethod {

    private static CustomMovementMethod mMovementMethod;

    public static CustomMovementMethod getInstance() {
        if (mMovementMethod == null) {
            synchronized (CustomMovementMethod.class) {
                if (mMovementMethod == null) {
                    mMovementMethod = new CustomMovementMethod();
                }
            }
        }
        return mMovementMethod;
    }

    private CustomMovementMethod() {

    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            //获取手按下时体现在TextView上的x、y坐标值
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves the touch from view to layout coordinates: padding is removed, then scroll is
            // added so scrolled text maps to the right line.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            // Character offset nearest to x on that line.
            int off = layout.getOffsetForHorizontal(line, x);

            // 寻找触摸的ClickableSpan
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            // Only the first span found at the offset is used. Returning true keeps the TextView's
            // own handling out of this event.
            if (links.length > 0) {  // 点击处有ClickableSpan, 设置背景色
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                }
                return true;
            } else {    // 未触摸到一个ClickableSpan, 清除背景色
                // Clearing here also drops a highlight left by an earlier press on a span.
                Selection.removeSelection(buffer);
            }
        }
        //不消费事件，不影响textview本身的互动
        return false;
    }

}
