package com.torvenia.eric.main.inventory.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;
import com.torvenia.esports.R;

/**
 * Binds the views of MarketBulkSaleActivity into its fields; unbind clears them again so the
 * activity stops holding them.
 */
public class MarketBulkSaleActivity_ViewBinding implements Unbinder {
  private MarketBulkSaleActivity target;

  @UiThread
  public MarketBulkSaleActivity_ViewBinding(MarketBulkSaleActivity target) {
    // Looks views up under the window's decor view, so it must run after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketBulkSaleActivity_ViewBinding(MarketBulkSaleActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type, and the
    // quoted text names the field in that error. The toolbar ids come from this file's R import,
    // the rest from com.torvenia.eric.R.
    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.market_bulk_sale_container, "field 'mContainer'", VPDRefreshRecyclerView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.bulk_sale_total_price, "field 'mTotalPrice'", TextView.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.market_bulk_sale_btn_commit, "field 'mBtnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketBulkSaleActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mContainer = null;
    target.mTotalPrice = null;
    target.mBtnCommit = null;
  }
}
