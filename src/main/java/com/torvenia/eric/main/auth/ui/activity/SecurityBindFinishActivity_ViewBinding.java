/*
 * Binds the six view fields of SecurityBindFinishActivity when it is constructed and clears them
 * in unbind, which can run only once.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

/**
 * Butter Knife binding for SecurityBindFinishActivity. The toolbar and btn_next ids come from
 * com.torvenia.esports.R, the others from com.torvenia.eric.R.
 */
public class SecurityBindFinishActivity_ViewBinding implements Unbinder {
    private SecurityBindFinishActivity target;

    @UiThread
    public SecurityBindFinishActivity_ViewBinding(SecurityBindFinishActivity target) {
        // Looks the views up under the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecurityBindFinishActivity_ViewBinding(SecurityBindFinishActivity target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, stops binding with an error that names the
        // field.
        target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
        target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mTxCode = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_code, "field 'mTxCode'", TextView.class);
        target.mBtnCopy = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_copy, "field 'mBtnCopy'", TextView.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SecurityBindFinishActivity target = this.target;
        // A second unbind is rejected; the target is dropped before the fields are cleared, so the
        // binding cannot be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBack = null;
        target.mToolTitle = null;
        target.mTitle = null;
        target.mTxCode = null;
        target.mBtnCopy = null;
        target.mBtnNext = null;
    }
}
