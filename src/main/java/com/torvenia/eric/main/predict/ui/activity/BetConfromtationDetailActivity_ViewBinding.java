/*
 * Looks up the toolbar back button and title of BetConfromtationDetailActivity into its fields and
 * nulls them on unbind.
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

public class BetConfromtationDetailActivity_ViewBinding implements Unbinder {
    private BetConfromtationDetailActivity target;

    @UiThread
    public BetConfromtationDetailActivity_ViewBinding(BetConfromtationDetailActivity target) {
        // Uses the decor view as the search root, so the content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BetConfromtationDetailActivity_ViewBinding(BetConfromtationDetailActivity target, View source) {
        this.target = target;

        // Throws if either toolbar view is missing or has another type. Ids come from
        // com.torvenia.esports.R, matching the @BindView ids.
        target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BetConfromtationDetailActivity target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so the guard above catches repeat calls.
        this.target = null;

        target.mToolBack = null;
        target.title = null;
    }
}
