/*
 * Looks up the back button and title of BetEarningsActivity into its fields and nulls both on
 * unbind.
 */
package com.torvenia.eric.main.predict.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class BetEarningsActivity_ViewBinding implements Unbinder {
    private BetEarningsActivity target;

    @UiThread
    public BetEarningsActivity_ViewBinding(BetEarningsActivity target) {
        // Searches from the decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BetEarningsActivity_ViewBinding(BetEarningsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.mMenuIconDefault = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mMenuIconDefault'", ImageButton.class);
        target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BetEarningsActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so repeated calls are rejected by the guard.
        this.target = null;

        target.mMenuIconDefault = null;
        target.mToolTitle = null;
    }
}
