/*
 * Fills the VPDRefreshRecyclerView fields marked with @BindView by looking up each id under a
 * source view and checking its type, and clears those fields again on unbind.
 * VPDRefreshRecyclerView.init calls ButterKnife.bind(this), which uses the one-argument
 * constructor, so the widget itself is the source. Every lookup is required: a missing id or wrong
 * type makes ButterKnife throw, using the field name given in each call. unbind can run only once.
 */
package com.torvenia.eric.main.widget.VPDRefreshRecycler;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class VPDRefreshRecyclerView_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same widget's fields; it is set to null after the first unbind.
   */
  private VPDRefreshRecyclerView target;

  @UiThread
  public VPDRefreshRecyclerView_ViewBinding(VPDRefreshRecyclerView target) {
    this(target, target);
  }

  @UiThread
  public VPDRefreshRecyclerView_ViewBinding(VPDRefreshRecyclerView target, View source) {
    this.target = target;

    target.mStickyHeaderFrame = Utils.findRequiredViewAsType(source, R.id.sticky_data_header, "field 'mStickyHeaderFrame'", FrameLayout.class);
    target.mContainerList = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mContainerList'", LoadMoreRecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.ptr_frame, "field 'mPtrFrame'", VPPtrFrameLayout.class);
    target.mDataFrame = Utils.findRequiredViewAsType(source, R.id.data_frame, "field 'mDataFrame'", LinearLayout.class);
    target.mInitLoading = Utils.findRequiredViewAsType(source, R.id.init_loading, "field 'mInitLoading'", ProgressBar.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingFrame'", FrameLayout.class);
    target.mEmptyFrame = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyFrame'", FrameLayout.class);
    target.mInitFrame = Utils.findRequiredViewAsType(source, R.id.init_container, "field 'mInitFrame'", FrameLayout.class);
    // Bound by id here, then replaced in bindReloadEvent by the view tagged as the reload button.
    target.mReloadBtn = Utils.findRequiredView(source, R.id.reload_btn, "field 'mReloadBtn'");
    target.mErrFrame = Utils.findRequiredViewAsType(source, R.id.err_container, "field 'mErrFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VPDRefreshRecyclerView target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStickyHeaderFrame = null;
    target.mContainerList = null;
    target.mPtrFrame = null;
    target.mDataFrame = null;
    target.mInitLoading = null;
    target.mLoadingFrame = null;
    target.mEmptyFrame = null;
    target.mInitFrame = null;
    target.mReloadBtn = null;
    target.mErrFrame = null;
  }
}
