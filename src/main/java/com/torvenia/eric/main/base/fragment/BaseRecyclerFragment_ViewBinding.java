/*
 * Connects BaseRecyclerFragment's @BindView fields and its reload click for ButterKnife. The
 * constructor finds each view by id inside the source view, checks its type, stores it on the
 * target, and wires the reload button to onReload. unbind clears those fields and the button's
 * listener. Because the target reference is dropped on the first unbind, a second call throws.
 */
package com.torvenia.eric.main.base.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.LoadMoreRecyclerView;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPPtrFrameLayout;

public class BaseRecyclerFragment_ViewBinding implements Unbinder {
  private BaseRecyclerFragment target;

  /**
   * Kept apart from target.reloadBtn because unbind clears that field but still needs the button
   * to remove its listener.
   */
  private View reloadView;

  @UiThread
  public BaseRecyclerFragment_ViewBinding(final BaseRecyclerFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails the binding with an
    // error naming the quoted field.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    target.mDataFrame = Utils.findRequiredViewAsType(source, R.id.data_frame, "field 'mDataFrame'", LinearLayout.class);
    target.mStickyHeaderFrame = Utils.findRequiredViewAsType(source, R.id.sticky_data_header, "field 'mStickyHeaderFrame'", FrameLayout.class);
    target.mStickyHeaderDef = Utils.findRequiredViewAsType(source, R.id.sticky_def_header, "field 'mStickyHeaderDef'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.ptr_frame, "field 'mPtrFrame'", VPPtrFrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.init_loading, "field 'mLoadingView'", ProgressBar.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingFrame'", FrameLayout.class);
    target.mEmptyFrame = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyFrame'", FrameLayout.class);
    target.mInitFrame = Utils.findRequiredViewAsType(source, R.id.init_container, "field 'mInitFrame'", FrameLayout.class);
    // A single lookup serves both the reloadBtn field and the onReload click, which is why the
    // description names both.
    View view = Utils.findRequiredView(source, R.id.reload_btn, "field 'reloadBtn' and method 'onReload'");
    target.reloadBtn = Utils.castView(view, R.id.reload_btn, "field 'reloadBtn'", Button.class);
    reloadView = view;
    // ButterKnife's debouncing listener forwards the click to onReload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReload();
      }
    });
    target.mErrFrame = Utils.findRequiredViewAsType(source, R.id.err_container, "field 'mErrFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerFragment target = this.target;
    // The target is dropped on the first unbind, so a repeated call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.mDataFrame = null;
    target.mStickyHeaderFrame = null;
    target.mStickyHeaderDef = null;
    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.mLoadingView = null;
    target.mLoadingFrame = null;
    target.mEmptyFrame = null;
    target.mInitFrame = null;
    target.reloadBtn = null;
    target.mErrFrame = null;

    // Removing the listener means the button no longer reaches the fragment once the fields are
    // cleared.
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
