/*
 * Wires the six view fields of ChangePasswordActivity to views found by id in a source view, and
 * clears them again in unbind. The one-argument constructor searches the activity's window decor
 * view, so the layout must already be set. Each lookup is required, so a missing id or a view of
 * the wrong type throws while binding. The toolbar ids come from com.torvenia.esports.R and the
 * three password inputs from com.torvenia.eric.R.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mToolBack'", ImageView.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mToolTitle'", TextView.class);
    target.mToolNext = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mToolNext'", TextView.class);
    target.mEdtOldPwd = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.edt_old_password, "field 'mEdtOldPwd'", EditText.class);
    target.mEdtNewPwd = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.edt_new_password, "field 'mEdtNewPwd'", EditText.class);
    target.mEdtCommitPwd = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.edt_commit_password, "field 'mEdtCommitPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing nothing without
    // notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so it no longer holds the activity once the
    // fields are cleared.
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mToolNext = null;
    target.mEdtOldPwd = null;
    target.mEdtNewPwd = null;
    target.mEdtCommitPwd = null;
  }
}
