/*
 * Looks up the toolbar views, tab strip and pager of BetConfromtationDetailGroupActivity into its
 * fields and nulls all four on unbind.
 */
package com.torvenia.eric.main.predict.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.magicindicator.MagicIndicator;
import com.torvenia.esports.R;

public class BetConfromtationDetailGroupActivity_ViewBinding implements Unbinder {
    private BetConfromtationDetailGroupActivity target;

    @UiThread
    public BetConfromtationDetailGroupActivity_ViewBinding(BetConfromtationDetailGroupActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BetConfromtationDetailGroupActivity_ViewBinding(BetConfromtationDetailGroupActivity target, View source) {
        this.target = target;

        // Toolbar ids come from com.torvenia.esports.R, while the indicator and pager ids come from
        // com.torvenia.eric.R, matching the @BindView declarations. Each lookup throws if the view
        // is missing or has another type.
        target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'title'", TextView.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.id_stickynavlayout_indicator, "field 'mIndicator'", MagicIndicator.class);
        // The pager is looked up as an androidx ViewPager; a layout using another pager class
        // makes this lookup throw.
        target.mContentViewPager = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.id_stickynavlayout_viewpager, "field 'mContentViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BetConfromtationDetailGroupActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above rejects repeated calls.
        this.target = null;

        target.mToolBack = null;
        target.title = null;
        // Code touching the strip or pager after unbind meets null fields.
        target.mIndicator = null;
        target.mContentViewPager = null;
    }
}
