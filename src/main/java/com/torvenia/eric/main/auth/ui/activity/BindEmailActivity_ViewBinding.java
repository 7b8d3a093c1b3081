/*
 * Butter Knife binding that fills BindEmailActivity's toolbar back, title and next views and its
 * email input, either from the activity's decor view or from a given view. unbind nulls those
 * fields and drops the reference to the activity.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class BindEmailActivity_ViewBinding implements Unbinder {

    private BindEmailActivity target;

    @UiThread
    public BindEmailActivity_ViewBinding(BindEmailActivity target) {
        // Uses the window's decor view, so the activity's content view must already be set before
        // this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindEmailActivity_ViewBinding(BindEmailActivity target, View source) {
        this.target = target;

        // The toolbar ids come from com.torvenia.esports.R and the input id from com.torvenia.eric.R.
        // They must match the ids in the @BindView annotations.
        target.mToolBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mToolBack'", ImageView.class);
        target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mToolTitle'", TextView.class);
        target.mToolNext = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mToolNext'", TextView.class);
        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or the view is not an EditText.
        target.mEtInput = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.edt_steam_id, "field 'mEtInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindEmailActivity target = this.target;
        // A second unbind call throws. The target reference is cleared before the fields, so a
        // repeat call cannot reach them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBack = null;
        target.mToolTitle = null;
        target.mToolNext = null;
        target.mEtInput = null;
    }
}
