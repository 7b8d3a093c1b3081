/*
 * Binds the three views of BetEarningsLivePFragment by id from the given root view and sets those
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

public class BetEarningsLivePFragment_ViewBinding implements Unbinder {
  private BetEarningsLivePFragment target;

  @UiThread
  public BetEarningsLivePFragment_ViewBinding(BetEarningsLivePFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view has the wrong type, and the
    // message names the field being bound.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", VPAutoPtrFrameLayout.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mRlLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields, so calling unbind twice throws the IllegalStateException
    // on the second call.
    BetEarningsLivePFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mPtr = null;
    target.mRlLoading = null;
  }
}
