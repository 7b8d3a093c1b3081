/*
 * Assigns the three annotated views of CustomMarketSearchLayout by id, failing if any is missing
 * or has the wrong type; unbind clears those fields again.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class CustomMarketSearchLayout_ViewBinding implements Unbinder {
  private CustomMarketSearchLayout target;

  @UiThread
  public CustomMarketSearchLayout_ViewBinding(CustomMarketSearchLayout target) {
    // The layout itself serves as the view tree searched for the ids.
    this(target, target);
  }

  @UiThread
  public CustomMarketSearchLayout_ViewBinding(CustomMarketSearchLayout target, View source) {
    this.target = target;

    target.ibScreening = Utils.findRequiredViewAsType(source, R.id.ib_screening, "field 'ibScreening'", TextView.class);
    target.ivMarketSearch = Utils.findRequiredViewAsType(source, R.id.iv_market_search, "field 'ivMarketSearch'", ImageView.class);
    target.rlMarketSearch = Utils.findRequiredViewAsType(source, R.id.rl_market_search, "field 'rlMarketSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMarketSearchLayout target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibScreening = null;
    target.ivMarketSearch = null;
    target.rlMarketSearch = null;
  }
}
