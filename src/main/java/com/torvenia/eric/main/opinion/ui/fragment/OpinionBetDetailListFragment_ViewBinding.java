/*
 * Finds the fragment's refresh list under the rv id in the given root view and stores it in mRv.
 * Unbind nulls it and throws if called again. Only the two-argument constructor exists, so the
 * caller must supply the fragment's root view.
 */
package com.torvenia.eric.main.opinion.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.esports.R;

public class OpinionBetDetailListFragment_ViewBinding implements Unbinder {
  private OpinionBetDetailListFragment target;

  @UiThread
  public OpinionBetDetailListFragment_ViewBinding(OpinionBetDetailListFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", VPDRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionBetDetailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
