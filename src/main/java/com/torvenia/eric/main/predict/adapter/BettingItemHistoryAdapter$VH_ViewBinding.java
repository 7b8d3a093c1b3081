/*
 * Connects the seven view fields of a BettingItemHistoryAdapter row holder to views in the row
 * layout and later releases them. The constructor looks up each field by id in the source view
 * with ButterKnife's required lookup, which throws if the view is absent or of another type.
 * unbind sets the same fields to null so the holder no longer holds the views.
 */
package com.torvenia.eric.main.predict.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class BettingItemHistoryAdapter$VH_ViewBinding implements Unbinder {
  private BettingItemHistoryAdapter.VH target;

  @UiThread
  public BettingItemHistoryAdapter$VH_ViewBinding(BettingItemHistoryAdapter.VH target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'time'", TextView.class);
    target.betTitle = Utils.findRequiredViewAsType(source, R.id.item_bet_title, "field 'betTitle'", TextView.class);
    target.betMoney = Utils.findRequiredViewAsType(source, R.id.item_bet_money, "field 'betMoney'", TextView.class);
    target.betMayGet = Utils.findRequiredViewAsType(source, R.id.item_may_get, "field 'betMayGet'", TextView.class);
    target.topIcon = Utils.findRequiredViewAsType(source, R.id.spinach_my_bet_item2_may_get_top, "field 'topIcon'", ImageView.class);
    target.betMayGetTip = Utils.findRequiredViewAsType(source, R.id.item_may_get_tip, "field 'betMayGetTip'", TextView.class);
    target.itemGrid = Utils.findRequiredViewAsType(source, R.id.item_grid, "field 'itemGrid'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BettingItemHistoryAdapter.VH target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.betTitle = null;
    target.betMoney = null;
    target.betMayGet = null;
    target.topIcon = null;
    target.betMayGetTip = null;
    target.itemGrid = null;
  }
}
