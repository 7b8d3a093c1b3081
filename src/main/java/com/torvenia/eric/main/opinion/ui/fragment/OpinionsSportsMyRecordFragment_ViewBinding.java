/*
 * Finds the fragment's RecyclerView and pull-to-refresh frame by id in the inflated view and
 * assigns them to its fields, and unbind sets those fields back to null. findRequiredViewAsType
 * fails when a view is missing or has another type. A second unbind throws IllegalStateException,
 * because the first one clears the target reference.
 */
package com.torvenia.eric.main.opinion.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.esports.R;

public class OpinionsSportsMyRecordFragment_ViewBinding implements Unbinder {
  private OpinionsSportsMyRecordFragment target;

  @UiThread
  public OpinionsSportsMyRecordFragment_ViewBinding(OpinionsSportsMyRecordFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", VPAutoPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionsSportsMyRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mPtr = null;
  }
}
