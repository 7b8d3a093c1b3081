/*
 * Fills the fragment's three @BindView fields from its root view and clears them again on unbind.
 * A missing id or a wrong view type makes binding throw.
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

public class BetConfrontationDetailFragment_ViewBinding implements Unbinder {
  private BetConfrontationDetailFragment target;

  @UiThread public BetConfrontationDetailFragment_ViewBinding(BetConfrontationDetailFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", VPAutoPtrFrameLayout.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mRlLoading'", FrameLayout.class);
  }

  /**
   * Nulling target first makes a second unbind throw instead of clearing again.
   */
  @Override @CallSuper public void unbind() {
    BetConfrontationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mPtr = null;
    target.mRlLoading = null;
  }
}
