/*
 * Binds the fifteen view fields of a bet-history row holder to their layout ids, and clears them
 * again. The constructor looks up each view in the inflated row and assigns it to the matching
 * holder field. unbind nulls the same fields and drops the holder reference, so each binding can
 * be cleared only once.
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

public class MineBetPAdapter$VH_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private MineBetPAdapter.VH target;

  /**
   * Each findRequiredViewAsType call throws if the id is absent from the row or the view is not of
   * the given class. The quoted string names the field in that error.
   */
  @UiThread
  public MineBetPAdapter$VH_ViewBinding(MineBetPAdapter.VH target, View source) {
    this.target = target;

    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.item_base_layout, "field 'mBaseLayout'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'time'", TextView.class);
    target.betTitle = Utils.findRequiredViewAsType(source, R.id.item_bet_title, "field 'betTitle'", TextView.class);
    target.betMoney = Utils.findRequiredViewAsType(source, R.id.item_bet_money, "field 'betMoney'", TextView.class);
    target.betMayGetTip = Utils.findRequiredViewAsType(source, R.id.item_may_get_tip, "field 'betMayGetTip'", TextView.class);
    target.betMayGet = Utils.findRequiredViewAsType(source, R.id.item_may_get, "field 'betMayGet'", TextView.class);
    target.topIcon = Utils.findRequiredViewAsType(source, R.id.spinach_my_bet_item2_may_get_top, "field 'topIcon'", ImageView.class);
    target.itemGrid = Utils.findRequiredViewAsType(source, R.id.item_grid, "field 'itemGrid'", RecyclerView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.item_open, "field 'open'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.raiseBtn = Utils.findRequiredViewAsType(source, R.id.item_raise, "field 'raiseBtn'", TextView.class);
    target.urgeSettlement = Utils.findRequiredViewAsType(source, R.id.itemUrgeSettlement, "field 'urgeSettlement'", TextView.class);
    // The three ad views are looked up through the com.torvenia.esports R class, so the row layout
    // must contain those ids as well.
    target.adFl = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.fl_ad, "field 'adFl'", FrameLayout.class);
    target.adPager = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.viewpager_ad, "field 'adPager'", AutoScrollViewPager.class);
    target.adCloseIbn = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.ibn_ad, "field 'adCloseIbn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and the field cleared before nulling the views, so a
    // repeated call reaches the null check and throws instead of clearing twice.
    MineBetPAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseLayout = null;
    target.time = null;
    target.betTitle = null;
    target.betMoney = null;
    target.betMayGetTip = null;
    target.betMayGet = null;
    target.topIcon = null;
    target.itemGrid = null;
    target.open = null;
    target.name = null;
    target.raiseBtn = null;
    target.urgeSettlement = null;
    target.adFl = null;
    target.adPager = null;
    target.adCloseIbn = null;
  }
}
