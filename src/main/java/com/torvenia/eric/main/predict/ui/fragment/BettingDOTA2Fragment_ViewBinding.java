/*
 * Wires a BettingDOTA2Fragment's view fields to the views inside a given root view, and later
 * clears them. The constructor looks up each view by resource id in source and assigns it straight
 * into the fragment's fields, so those fields must be reachable from this package. unbind reverses
 * this by nulling the same fields. Create one instance per view hierarchy and call unbind once,
 * when that hierarchy is thrown away.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView;

public class BettingDOTA2Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are bound. It is set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private BettingDOTA2Fragment target;

  /**
   * Must run on the UI thread. Every lookup is required, so a missing id or a view of another type
   * makes findRequiredViewAsType throw, naming the field in its message, and no later field gets
   * bound.
   */
  @UiThread
  public BettingDOTA2Fragment_ViewBinding(BettingDOTA2Fragment target, View source) {
    this.target = target;

    target.mTitleAccRecyclerView = Utils.findRequiredViewAsType(source, R.id.bet_d2_title_recycler,
        "field 'mTitleAccRecyclerView'", RecyclerView.class);
    target.mTitleAccEmpty = Utils.findRequiredViewAsType(source, R.id.bet_d2_title_recycler_empty,
        "field 'mTitleAccEmpty'", TextView.class);
    // The inventory list uses the custom refreshing recycler type, unlike the plain RecyclerView
    // bound above.
    target.mInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.bet_d2_inventory_content,
        "field 'mInventoryRecyclerView'", VPDRefreshRecyclerView.class);
    target.mBetLeftLayout = Utils.findRequiredViewAsType(source, R.id.bet_d2_left_bet_layout,
        "field 'mBetLeftLayout'", RelativeLayout.class);
    target.mBetRightLayout = Utils.findRequiredViewAsType(source, R.id.bet_d2_right_bet_layout,
        "field 'mBetRightLayout'", RelativeLayout.class);
    target.mBetLeftBtn = Utils.findRequiredViewAsType(source, R.id.bet_d2_left_bet_btn,
        "field 'mBetLeftBtn'", Button.class);
    target.mBetRightBtn = Utils.findRequiredViewAsType(source, R.id.bet_d2_right_bet_btn,
        "field 'mBetRightBtn'", Button.class);
    target.mBetLeftName = Utils.findRequiredViewAsType(source, R.id.bet_d2_left_name,
        "field 'mBetLeftName'", TextView.class);
    target.mBetRightName = Utils.findRequiredViewAsType(source, R.id.bet_d2_right_name,
        "field 'mBetRightName'", TextView.class);
    target.mBetLeftMayGain = Utils.findRequiredViewAsType(source, R.id.bet_d2_left_may_gain,
        "field 'mBetLeftMayGain'", TextView.class);
    target.mBetRightMayGain = Utils.findRequiredViewAsType(source, R.id.bet_d2_right_may_gain,
        "field 'mBetRightMayGain'", TextView.class);
    target.mTitleTotalNumbers = Utils.findRequiredViewAsType(source, R.id.bet_d2_select_title,
        "field 'mTitleTotalNumbers'", TextView.class);
    target.mTitleTotalPrice = Utils.findRequiredViewAsType(source, R.id.bet_d2_title_right_price,
        "field 'mTitleTotalPrice'", TextView.class);
    target.mInvTitleSortLayout = Utils.findRequiredViewAsType(source, R.id.bet_d2_inventory_title_sort_layout,
        "field 'mInvTitleSortLayout'", RelativeLayout.class);
    target.mInvTitleSortImage = Utils.findRequiredViewAsType(source, R.id.bet_d2_inventory_title_sort_image,
        "field 'mInvTitleSortImage'", ImageView.class);
    target.mPayArithmeticBen = Utils.findRequiredViewAsType(source, R.id.payArithmeticBtn,
        "field 'mPayArithmeticBen'", TextView.class);
  }

  /**
   * Subclasses that override this must call super so these fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and clears the field before nulling the views. A repeated call
    // then finds null and throws, instead of quietly running twice.
    BettingDOTA2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the fragment keeps no references to views
    // of a discarded layout.
    target.mTitleAccRecyclerView = null;
    target.mTitleAccEmpty = null;
    target.mInventoryRecyclerView = null;
    target.mBetLeftLayout = null;
    target.mBetRightLayout = null;
    target.mBetLeftBtn = null;
    target.mBetRightBtn = null;
    target.mBetLeftName = null;
    target.mBetRightName = null;
    target.mBetLeftMayGain = null;
    target.mBetRightMayGain = null;
    target.mTitleTotalNumbers = null;
    target.mTitleTotalPrice = null;
    target.mInvTitleSortLayout = null;
    target.mInvTitleSortImage = null;
    target.mPayArithmeticBen = null;
  }
}
