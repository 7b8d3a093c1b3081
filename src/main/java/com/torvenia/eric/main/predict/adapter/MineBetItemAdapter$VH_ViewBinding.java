/*
 * Connects the view fields of MineBetItemAdapter.VH to the views inside one inflated item layout,
 * then later releases them. The constructor looks up each id in source, casts the view to the
 * field's declared widget type and stores it on the holder. unbind nulls the same fields. The
 * calls must come in that order and only once each, because a second unbind throws.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.viewpager.AutoScrollViewPager;

public class MineBetItemAdapter$VH_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder from construction until unbind. A null value here marks the bindings as
   * already cleared.
   */
  private MineBetItemAdapter.VH target;

  /**
   * Every lookup is required. If an id is absent from source, or its view has another type,
   * findRequiredViewAsType throws and names the field from its description string. The holder
   * therefore never keeps a null view for a missing id. Both bet rows, the action buttons and the
   * ad banner all come from the same source view.
   */
  @UiThread
  public MineBetItemAdapter$VH_ViewBinding(MineBetItemAdapter.VH target, View source) {
    this.target = target;

    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.item_base_layout, "field 'mBaseLayout'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'time'", TextView.class);
    target.betTitle = Utils.findRequiredViewAsType(source, R.id.item_bet_title, "field 'betTitle'", TextView.class);
    target.betMoney = Utils.findRequiredViewAsType(source, R.id.item_bet_money, "field 'betMoney'", TextView.class);
    target.betMoneyRed = Utils.findRequiredViewAsType(source, R.id.item_bet_money_red, "field 'betMoneyRed'", TextView.class);
    target.betMayGetTip = Utils.findRequiredViewAsType(source, R.id.item_may_get_tip, "field 'betMayGetTip'", TextView.class);
    target.betMayGet = Utils.findRequiredViewAsType(source, R.id.item_may_get, "field 'betMayGet'", TextView.class);
    target.topIcon = Utils.findRequiredViewAsType(source, R.id.spinach_my_bet_item2_may_get_top, "field 'topIcon'", ImageView.class);
    target.itemGrid = Utils.findRequiredViewAsType(source, R.id.item_grid, "field 'itemGrid'", RecyclerView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.item_open, "field 'open'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.mBase2Layout = Utils.findRequiredViewAsType(source, R.id.item_2_base_layout, "field 'mBase2Layout'", LinearLayout.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.item_2_time, "field 'time2'", TextView.class);
    target.betTitle2 = Utils.findRequiredViewAsType(source, R.id.item_2_bet_title, "field 'betTitle2'", TextView.class);
    target.betMoney2 = Utils.findRequiredViewAsType(source, R.id.item_2_bet_money, "field 'betMoney2'", TextView.class);
    target.betMoney2Red = Utils.findRequiredViewAsType(source, R.id.item_2_bet_money_red, "field 'betMoney2Red'", TextView.class);
    target.betMayGetTip2 = Utils.findRequiredViewAsType(source, R.id.item_2_may_get_tip, "field 'betMayGetTip2'", TextView.class);
    target.betMayGet2 = Utils.findRequiredViewAsType(source, R.id.item_2_may_get, "field 'betMayGet2'", TextView.class);
    target.topIcon2 = Utils.findRequiredViewAsType(source, R.id.spinach_my_bet_item2_may_get_top_2, "field 'topIcon2'", ImageView.class);
    target.itemGrid2 = Utils.findRequiredViewAsType(source, R.id.item_2_grid, "field 'itemGrid2'", RecyclerView.class);
    target.open2 = Utils.findRequiredViewAsType(source, R.id.item_2_open, "field 'open2'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.item_2_name, "field 'name2'", TextView.class);
    target.raiseBtn = Utils.findRequiredViewAsType(source, R.id.item_raise, "field 'raiseBtn'", TextView.class);
    target.urgeSettlementBtn = Utils.findRequiredViewAsType(source, R.id.itemUrgeSettlement, "field 'urgeSettlementBtn'", TextView.class);
    target.raise2Btn = Utils.findRequiredViewAsType(source, R.id.item_2_raise, "field 'raise2Btn'", TextView.class);
    // The three ad-banner ids are read from the com.torvenia.esports R class. Every other id comes
    // from com.torvenia.eric.R.
    target.adFl = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.fl_ad, "field 'adFl'", FrameLayout.class);
    target.adPager = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.viewpager_ad, "field 'adPager'", AutoScrollViewPager.class);
    target.adCloseIbn = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.ibn_ad, "field 'adCloseIbn'", ImageButton.class);
  }

  /**
   * Clears this binding's own reference before touching the holder. Any later call then fails the
   * null check instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineBetItemAdapter.VH target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the holder no longer references
    // the released views.
    target.mBaseLayout = null;
    target.time = null;
    target.betTitle = null;
    target.betMoney = null;
    target.betMoneyRed = null;
    target.betMayGetTip = null;
    target.betMayGet = null;
    target.topIcon = null;
    target.itemGrid = null;
    target.open = null;
    target.name = null;
    target.mBase2Layout = null;
    target.time2 = null;
    target.betTitle2 = null;
    target.betMoney2 = null;
    target.betMoney2Red = null;
    target.betMayGetTip2 = null;
    target.betMayGet2 = null;
    target.topIcon2 = null;
    target.itemGrid2 = null;
    target.open2 = null;
    target.name2 = null;
    target.raiseBtn = null;
    target.urgeSettlementBtn = null;
    target.raise2Btn = null;
    target.adFl = null;
    target.adPager = null;
    target.adCloseIbn = null;
  }
}
