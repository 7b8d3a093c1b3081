/*
 * Connects the seven view fields of a BettingPHistoryAdapter row holder to views in the row layout
 * and later releases them. Each lookup is by id through ButterKnife's required lookup, which
 * throws when the view is absent or of another type, so the grid must exist in the layout even
 * though the holder hides it. unbind sets the same fields back to null.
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

public class BettingPHistoryAdapter$VH_ViewBinding implements Unbinder {
  private BettingPHistoryAdapter.VH target;

  @UiThread
  public BettingPHistoryAdapter$VH_ViewBinding(BettingPHistoryAdapter.VH target, View source) {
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
    BettingPHistoryAdapter.VH target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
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
