/*
 * Finds the list under the rv id in the supplied root view and assigns it to the fragment's mRv.
 * Unbind nulls that field and throws IllegalStateException if the bindings were already cleared.
 * No single-argument constructor exists, so the fragment must pass its root view.
 */
package com.torvenia.eric.main.opinion.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.esports.R;

public class OpinionBetDetailSportFragment_ViewBinding implements Unbinder {
  private OpinionBetDetailSportFragment target;

  @UiThread
  public OpinionBetDetailSportFragment_ViewBinding(OpinionBetDetailSportFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", VPDRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionBetDetailSportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
