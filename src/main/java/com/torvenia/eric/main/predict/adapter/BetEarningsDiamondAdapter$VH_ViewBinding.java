/*
 * Connects the fields of a BetEarningsDiamondAdapter.VH to the views inside one inflated item
 * view, and later releases them. The constructor looks up each view by id under source and stores
 * it on the holder. unbind clears the same fields and drops the target, so the holder no longer
 * keeps those views. The constructor must run first, and unbind may run only once per binding.
 */
package com.torvenia.eric.main.predict.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.viewpager.AutoScrollViewPager;

public class BetEarningsDiamondAdapter$VH_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it and unbind nulls it, so it is the marker of
   * whether the bindings are live.
   */
  private BetEarningsDiamondAdapter.VH target;

  @UiThread
  public BetEarningsDiamondAdapter$VH_ViewBinding(BetEarningsDiamondAdapter.VH target, View source) {
    this.target = target;

    // Each lookup is required. If source has no view with that id, or the view is not of the given
    // class, Utils.findRequiredViewAsType throws with the quoted field description instead of
    // leaving the field null.
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.item_base_layout, "field 'mBaseLayout'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'time'", TextView.class);
    target.betTitle = Utils.findRequiredViewAsType(source, R.id.item_bet_title, "field 'betTitle'", TextView.class);
    target.betMoney = Utils.findRequiredViewAsType(source, R.id.item_bet_money, "field 'betMoney'", TextView.class);
    target.betMayGetTip = Utils.findRequiredViewAsType(source, R.id.item_may_get_tip, "field 'betMayGetTip'", TextView.class);
    target.betMayGet = Utils.findRequiredViewAsType(source, R.id.item_may_get, "field 'betMayGet'", TextView.class);
    target.topIcon = Utils.findRequiredViewAsType(source, R.id.spinach_my_bet_item2_may_get_top, "field 'topIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.raiseBtn = Utils.findRequiredViewAsType(source, R.id.item_raise, "field 'raiseBtn'", TextView.class);
    target.urgeSettlementBtn = Utils.findRequiredViewAsType(source, R.id.itemUrgeSettlement, "field 'urgeSettlementBtn'", TextView.class);
    // Ad views are looked up by com.torvenia.esports.R ids.
    target.adFl = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.fl_ad, "field 'adFl'", FrameLayout.class);
    target.adPager = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.viewpager_ad, "field 'adPager'", AutoScrollViewPager.class);
    target.adCloseIbn = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.ibn_ad, "field 'adCloseIbn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetEarningsDiamondAdapter.VH target = this.target;
    // A second unbind finds target already null and fails here, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later call trips the check above.
    this.target = null;

    // Nulls the same thirteen fields the constructor filled. A field added to one list must be
    // added to the other, or the holder keeps a view after unbind.
    target.mBaseLayout = null;
    target.time = null;
    target.betTitle = null;
    target.betMoney = null;
    target.betMayGetTip = null;
    target.betMayGet = null;
    target.topIcon = null;
    target.name = null;
    target.raiseBtn = null;
    target.urgeSettlementBtn = null;
    target.adFl = null;
    target.adPager = null;
    target.adCloseIbn = null;
  }
}
