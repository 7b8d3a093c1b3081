/*
 * Binds the views of VH5Activity. The one-argument constructor searches the window's decor view,
 * and the two-argument one looks up each required view by id in source and assigns it to the
 * activity's fields, failing if a view is missing or has another type. unbind sets those fields
 * and the stored target to null, so a second unbind throws IllegalStateException.
 */
package com.torvenia.eric.main.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class VH5Activity_ViewBinding implements Unbinder {
  private VH5Activity target;

  @UiThread
  public VH5Activity_ViewBinding(VH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VH5Activity_ViewBinding(VH5Activity target, View source) {
    this.target = target;

    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mToolBack'", ImageView.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mToolTitle'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", LinearLayout.class);
    // mWebRl and mProgressBar use ids from the com.torvenia.eric R class and the other three use
    // the imported R, matching the annotations in VH5Activity.
    target.mWebRl = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.recharge_h5_rl, "field 'mWebRl'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mRootLayout = null;
    target.mWebRl = null;
    target.mProgressBar = null;
  }
}
