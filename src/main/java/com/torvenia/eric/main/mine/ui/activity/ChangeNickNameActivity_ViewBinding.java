/*
 * Binds ChangeNickNameActivity's annotated view fields to the views in its window and clears them
 * again on unbind. The one-argument constructor looks the views up from the activity's decor view.
 * Every lookup is required, so a missing id or a view of the wrong type fails at bind time with
 * the quoted field name in the message.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class ChangeNickNameActivity_ViewBinding implements Unbinder {
    private ChangeNickNameActivity target;

    @UiThread
    public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target, View source) {
        this.target = target;

        target.mToolBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mToolBack'", ImageView.class);
        target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mToolTitle'", TextView.class);
        target.mToolNext = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mToolNext'", TextView.class);
        // The toolbar views use ids from the com.torvenia.esports R class imported above, while
        // the two nickname views use com.torvenia.eric R ids.
        target.mEdtNickname = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.edt_nickname, "field 'mEdtNickname'", EditText.class);
        target.mNumber = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.edt_nickname_num, "field 'mNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeNickNameActivity target = this.target;
        // Unbinding twice throws. The target reference is dropped before the fields are nulled, so
        // a second call hits the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBack = null;
        target.mToolTitle = null;
        target.mToolNext = null;
        target.mEdtNickname = null;
        target.mNumber = null;
    }
}
