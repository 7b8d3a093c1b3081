/*
 * Looks up three toolbar views in the activity's layout, a back image button and two text views,
 * and stores them in the activity's fields. It clears those fields again on unbind. Each lookup
 * throws if the id is absent or holds another view type.
 */
package com.torvenia.eric.main.opinion.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class VPCreatePushAddMatchActivity_ViewBinding implements Unbinder {
  private VPCreatePushAddMatchActivity target;

  @UiThread
  public VPCreatePushAddMatchActivity_ViewBinding(VPCreatePushAddMatchActivity target) {
    // With no root given, lookups search the window's decor view, which is the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VPCreatePushAddMatchActivity_ViewBinding(VPCreatePushAddMatchActivity target, View source) {
    this.target = target;

    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    target.mToolRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text_next, "field 'mToolRightBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VPCreatePushAddMatchActivity target = this.target;
    // A second unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mToolRightBtn = null;
  }
}
