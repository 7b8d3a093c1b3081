/*
 * Binds the exchange screen's toolbar, balance, preview, input and confirm views onto the
 * activity's package-visible fields, looking each up by ID and failing when a view is missing or
 * has the wrong type. The one-argument constructor searches the activity's decor view, so it must
 * run after the layout is set; unbind clears every field and the stored target.
 */
package com.torvenia.eric.main.inventory.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class ExchangePCoinActivity_ViewBinding implements Unbinder {
  private ExchangePCoinActivity target;

  @UiThread
  public ExchangePCoinActivity_ViewBinding(ExchangePCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangePCoinActivity_ViewBinding(ExchangePCoinActivity target, View source) {
    this.target = target;

    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mToolBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitle'", TextView.class);
    target.mTooltNext = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTooltNext'", TextView.class);
    // These IDs come from the com.torvenia.eric R class while the toolbar IDs above use the
    // imported com.torvenia.esports R class, matching the annotations on the activity.
    target.totalVCoinTxt = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.total_vcoin_txt, "field 'totalVCoinTxt'", TextView.class);
    target.tvPcoins = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_pcoins, "field 'tvPcoins'", TextView.class);
    target.mCurrentGolds = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.exchange_pcoin_txt, "field 'mCurrentGolds'", EditText.class);
    target.rechangeBtn = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.rechange_confirm_btn, "field 'rechangeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangePCoinActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBack = null;
    target.mTitle = null;
    target.mTooltNext = null;
    target.totalVCoinTxt = null;
    target.tvPcoins = null;
    target.mCurrentGolds = null;
    target.rechangeBtn = null;
  }
}
