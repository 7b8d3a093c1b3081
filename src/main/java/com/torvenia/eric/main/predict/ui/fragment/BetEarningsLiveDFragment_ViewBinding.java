/*
 * Binds the three views of BetEarningsLiveDFragment by id from the given root view and sets those
 * fields back to null on unbind.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.esports.R;

public class BetEarningsLiveDFragment_ViewBinding implements Unbinder {
  private BetEarningsLiveDFragment target;

  @UiThread
  public BetEarningsLiveDFragment_ViewBinding(BetEarningsLiveDFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type,
    // and the error message names the field.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", VPAutoPtrFrameLayout.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mRlLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind call fails with the IllegalStateException
    // instead of nulling the fields again.
    BetEarningsLiveDFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mPtr = null;
    target.mRlLoading = null;
  }
}
