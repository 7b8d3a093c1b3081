/*
 * Fills the activity's five @BindView fields from a view tree and clears them again on unbind. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType throws if an
 * id is missing or the view has the wrong type.
 */
package com.torvenia.eric.main.predict.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.esports.R;

public class PredictNoticeListActivity_ViewBinding implements Unbinder {
  private PredictNoticeListActivity target;

  @UiThread public PredictNoticeListActivity_ViewBinding(PredictNoticeListActivity target) {
    // The decor view covers the whole window, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PredictNoticeListActivity_ViewBinding(PredictNoticeListActivity target, View source) {
    this.target = target;

    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mToolBack'", ImageView.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mToolTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", VPAutoPtrFrameLayout.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mRlLoading'", FrameLayout.class);
  }

  /**
   * target is nulled before the fields are cleared, so a second unbind reaches the check and
   * throws instead of running twice.
   */
  @Override @CallSuper public void unbind() {
    PredictNoticeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mRv = null;
    target.mPtr = null;
    target.mRlLoading = null;
  }
}
