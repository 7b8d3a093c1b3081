/*
 * A LinkMovementMethod that passes short taps on plain, non-link text to the TextView's parent. It
 * records the time of each ACTION_DOWN in mStartTime. On an ACTION_UP that the base method did not
 * handle, if the parent is a ViewGroup and less than the long-press timeout has passed, it returns
 * the parent's performClick result; otherwise it returns the base result.
 */
package com.torvenia.eric.utils.span;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class TextMovementMethod  extends LinkMovementMethod {
    private long mStartTime;
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean type = super.onTouchEvent(widget,buffer,event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mStartTime = System.currentTimeMillis();
        }
        if (!type && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();
            if (parent instanceof ViewGroup) {
                //避免响应长按点击事件
                if (System.currentTimeMillis() - mStartTime < ViewConfiguration.getLongPressTimeout()) {
                    //点击事件在TextView的父控件中响应
                    return ((ViewGroup) parent).performClick();
                }
            }
        }
        return type;
    }
}
