/*
 * Butter Knife binding that fills BindIdentityActivity's three toolbar views and its number and
 * name inputs, from the decor view or a given view. unbind nulls all five fields.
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

public class BindIdentityActivity_ViewBinding implements Unbinder {

    private BindIdentityActivity target;

    @UiThread
    public BindIdentityActivity_ViewBinding(BindIdentityActivity target) {
        // Binds against the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindIdentityActivity_ViewBinding(BindIdentityActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent from the layout
        // or the view has the wrong type.
        target.mToolBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mToolBack'", ImageView.class);
        target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mToolTitle'", TextView.class);
        target.mToolNext = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mToolNext'", TextView.class);
        // The input ids come from com.torvenia.eric.R, unlike the toolbar ids. These must match the
        // ids used in @BindView.
        target.inputNumber = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.input_number, "field 'inputNumber'", EditText.class);
        target.inputName = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.input_name, "field 'inputName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindIdentityActivity target = this.target;
        // Calling unbind twice throws. The reference to the activity is cleared first, then each
        // bound field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBack = null;
        target.mToolTitle = null;
        target.mToolNext = null;
        target.inputNumber = null;
        target.inputName = null;
    }
}
