/*
 * Fills AgreementActivity's annotated view fields from a view tree and clears them again on
 * unbind. Each lookup is required, so a missing view or one of the wrong type fails at bind time.
 */
package com.torvenia.eric.main.auth;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing or
        // of the wrong type.
        target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
        target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
        target.mLoadFailLl = Utils.findRequiredViewAsType(source, R.id.load_fail_ll, "field 'mLoadFailLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementActivity target = this.target;
        // unbind works once; a second call throws because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBack = null;
        target.mToolTitle = null;
        target.rootLayout = null;
        target.mLoadFailLl = null;
    }
}
