/*
 * Exposes Views.rowWithText publicly, taking an Activity and searching from its window's decor
 * view.
 */
package com.torvenia.eric.main.news;

import android.app.Activity;
import android.view.View;

/** Views' finders for the info tests. */
public final class ViewsAccess {
    private ViewsAccess() {
    }

    public static View rowWithText(Activity activity, String text) {
        return Views.rowWithText(activity.getWindow().getDecorView(), text);
    }
}
