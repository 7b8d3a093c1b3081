/*
 * Looks up the three views of BetArithmeticExplainActivity into its fields and nulls them again on
 * unbind, which may run only once.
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

public class BetArithmeticExplainActivity_ViewBinding implements Unbinder {
    private BetArithmeticExplainActivity target;

    @UiThread
    public BetArithmeticExplainActivity_ViewBinding(BetArithmeticExplainActivity target) {
        // The single-argument form searches under the window's decor view, so the activity's
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BetArithmeticExplainActivity_ViewBinding(BetArithmeticExplainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and puts
        // the quoted field name in that error.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mTitleTv'", TextView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView114, "field 'mTextView'", TextView.class);
        target.mLeftBackBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mLeftBackBtn'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BetArithmeticExplainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call hit the exception above.
        this.target = null;

        target.mTitleTv = null;
        target.mTextView = null;
        target.mLeftBackBtn = null;
    }
}
