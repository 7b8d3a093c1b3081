/*
 * Binds the fragment's detailList to coin_detail_list inside the given view and clears it on
 * unbind. The lookup throws if the view is missing or is not a VPDRefreshRecyclerView.
 */
package com.torvenia.eric.main.inventory.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;

public class VPCoinStockFragment_ViewBinding implements Unbinder {
  private VPCoinStockFragment target;

  @UiThread
  public VPCoinStockFragment_ViewBinding(VPCoinStockFragment target, View source) {
    this.target = target;

    target.detailList = Utils.findRequiredViewAsType(source, R.id.coin_detail_list, "field 'detailList'", VPDRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VPCoinStockFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailList = null;
  }
}
