/*
 * Binds the five views that OpinionsSportsRecordActivity uses (toolbar back button, title, right
 * text, list and refresh frame) and nulls them on unbind.
 */
package com.torvenia.eric.main.opinion.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.esports.R;

public class OpinionsSportsRecordActivity_ViewBinding implements Unbinder {
  private OpinionsSportsRecordActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  @UiThread
  public OpinionsSportsRecordActivity_ViewBinding(OpinionsSportsRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another type makes the lookup throw an exception naming the field.
   */
  @UiThread
  public OpinionsSportsRecordActivity_ViewBinding(OpinionsSportsRecordActivity target, View source) {
    this.target = target;

    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    target.mToolRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text_next, "field 'mToolRightBtn'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", VPAutoPtrFrameLayout.class);
  }

  /**
   * Drops the target reference first, so a repeated call throws instead of nulling the fields
   * again.
   */
  @Override
  @CallSuper
  public void unbind() {
    OpinionsSportsRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mToolRightBtn = null;
    target.mRv = null;
    target.mPtr = null;
  }
}
