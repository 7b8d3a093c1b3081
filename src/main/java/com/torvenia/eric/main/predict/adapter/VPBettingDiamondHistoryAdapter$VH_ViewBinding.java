/*
 * Binds the seven views of a diamond-history row to the fields of
 * VPBettingDiamondHistoryAdapter.VH, following ButterKnife's Unbinder pattern. The constructor
 * looks up each view by id, and unbind clears the fields again. Every lookup is required, so a
 * missing id or a wrong view class fails at bind time with the quoted field name.
 */
package com.torvenia.eric.main.predict.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class VPBettingDiamondHistoryAdapter$VH_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Null afterwards marks the binding as cleared.
   */
  private VPBettingDiamondHistoryAdapter.VH target;

  @UiThread
  public VPBettingDiamondHistoryAdapter$VH_ViewBinding(VPBettingDiamondHistoryAdapter.VH target,
      View source) {
    this.target = target;

    // Each call finds the view by id in source and casts it to the given class before assigning
    // the VH field.
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.vp_diamond_pre_record_item_index_tv, "field 'indexTv'", TextView.class);
    target.diamondPredictTimeTv = Utils.findRequiredViewAsType(source, R.id.vp_diamond_predict_time_tv, "field 'diamondPredictTimeTv'", TextView.class);
    target.betTitle = Utils.findRequiredViewAsType(source, R.id.item_bet_title, "field 'betTitle'", TextView.class);
    target.betMoney = Utils.findRequiredViewAsType(source, R.id.item_bet_money, "field 'betMoney'", TextView.class);
    target.betMayGet = Utils.findRequiredViewAsType(source, R.id.item_may_get, "field 'betMayGet'", TextView.class);
    target.topIcon = Utils.findRequiredViewAsType(source, R.id.spinach_my_bet_item2_may_get_top, "field 'topIcon'", ImageView.class);
    target.betMayGetTip = Utils.findRequiredViewAsType(source, R.id.item_may_get_tip, "field 'betMayGetTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VPBettingDiamondHistoryAdapter.VH target = this.target;
    // A second unbind throws, so each binding may be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the row.
    this.target = null;

    target.indexTv = null;
    target.diamondPredictTimeTv = null;
    target.betTitle = null;
    target.betMoney = null;
    target.betMayGet = null;
    target.topIcon = null;
    target.betMayGetTip = null;
  }
}
