/*
 * Binds the fragment's list and its pull-to-refresh container by id from the supplied root view,
 * and clears both on unbind. mPtr must be a VPPtrFrameLayout, since the fragment registers itself
 * as its PtrHandler. Calling unbind twice throws, because target is nulled on the first call.
 */
package com.torvenia.eric.main.opinion.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPPtrFrameLayout;
import com.torvenia.esports.R;

public class OpinionGamingMyRecordFragment_ViewBinding implements Unbinder {
  private OpinionGamingMyRecordFragment target;

  @UiThread
  public OpinionGamingMyRecordFragment_ViewBinding(OpinionGamingMyRecordFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", VPPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionGamingMyRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mPtr = null;
  }
}
