/*
 * Fills ForgotPasswordActivity's three @BindView fields from a source view and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * already be set. A missing id or a wrong view type throws during binding. unbind works once, and
 * a second call throws IllegalStateException.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // root_layout comes from com.torvenia.eric.R and the toolbar ids from com.torvenia.esports.R,
    // matching the annotations on the fields.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mToolBack = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.mRootLayout = null;
    target.mToolBack = null;
    target.mToolTitle = null;
  }
}
