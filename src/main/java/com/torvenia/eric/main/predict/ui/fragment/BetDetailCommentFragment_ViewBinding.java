/*
 * Binds the comment fragment's refresh list and loading frame from its root view through
 * ButterKnife, and unbind clears both fields again so the fragment stops holding those views.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.esports.R;

public class BetDetailCommentFragment_ViewBinding implements Unbinder {
  private BetDetailCommentFragment target;

  @UiThread
  public BetDetailCommentFragment_ViewBinding(BetDetailCommentFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has another class,
    // so the layout must contain both views.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", VPDRefreshRecyclerView.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetDetailCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mFlLoading = null;
  }
}
