/*
 * Binds the four view fields of RegisterActivity to views found by id, either under the activity's
 * decor view or under a given source view, and clears them again on unbind. Each lookup is
 * required and type-checked, so a missing view or a wrong widget type fails at bind time rather
 * than on first use.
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

import com.torvenia.esports.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity activity;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity activity) {
    // Binds against the window's decor view, so it must run after the content view has been set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity activity, View source) {
    this.activity = activity;

    activity.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    activity.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    activity.mTvSkip = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    activity.mRootLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity activity = this.activity;
    // The activity reference is cleared on the first unbind, so a second call throws here.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mToolBack = null;
    activity.mToolTitle = null;
    activity.mTvSkip = null;
    activity.mRootLayout = null;
  }
}
