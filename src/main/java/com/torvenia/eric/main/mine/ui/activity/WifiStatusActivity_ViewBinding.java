/*
 * Connects the views of WifiStatusActivity's layout to the activity's fields and sends taps on the
 * back view to its onClick, then undoes all of it on unbind. The constructor looks up each id
 * under one root view, casts it to TextView and writes it straight into the activity's fields, so
 * those fields must be reachable from this package. unbind may run only once: it clears the
 * activity's fields, detaches the click listener and drops both references held here, and a second
 * call throws.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class WifiStatusActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private WifiStatusActivity target;

  /**
   * Kept only so unbind can remove the listener it was given; it is not written into the activity.
   */
  private View backView;

  @UiThread
  public WifiStatusActivity_ViewBinding(WifiStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiStatusActivity_ViewBinding(final WifiStatusActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name goes into the error message. The ids come from two R classes: this module's, and
    // com.torvenia.esports for tvTitle and ivBack.
    target.helpTv = Utils.findRequiredViewAsType(source, R.id.textView39, "field 'helpTv'", TextView.class);
    target.toolbarMiddleTitle = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.tvTitle, "field 'toolbarMiddleTitle'", TextView.class);
    target.ipTv = Utils.findRequiredViewAsType(source, R.id.textView162, "field 'ipTv'", TextView.class);
    target.ispTv = Utils.findRequiredViewAsType(source, R.id.textView164, "field 'ispTv'", TextView.class);
    target.dnsSeverTv = Utils.findRequiredViewAsType(source, R.id.textView166, "field 'dnsSeverTv'", TextView.class);
    target.netTypeTv = Utils.findRequiredViewAsType(source, R.id.textView168, "field 'netTypeTv'", TextView.class);
    target.weiboTv = Utils.findRequiredViewAsType(source, R.id.textView170, "field 'weiboTv'", TextView.class);
    target.taobaoTv = Utils.findRequiredViewAsType(source, R.id.textView172, "field 'taobaoTv'", TextView.class);
    target.pcTorveNiaDnspod = Utils.findRequiredViewAsType(source, R.id.textView174, "field 'pcTorveNiaDnspod'", TextView.class);
    target.mTorveNiaDnsResult = Utils.findRequiredViewAsType(source, R.id.textView176, "field 'mTorveNiaDnsResult'", TextView.class);
    target.pingMTorveNiaDnsTitle = Utils.findRequiredViewAsType(source, R.id.textView177, "field 'pingMTorveNiaDnsTitle'", TextView.class);
    target.pingMTorveNiaDnsResult = Utils.findRequiredViewAsType(source, R.id.textView178, "field 'pingMTorveNiaDnsResult'", TextView.class);
    target.mTorveNiaDnspodResult = Utils.findRequiredViewAsType(source, R.id.textView91, "field 'mTorveNiaDnspodResult'", TextView.class);
    target.pingMTorveNiaDnspodTitle = Utils.findRequiredViewAsType(source, R.id.textView179, "field 'pingMTorveNiaDnspodTitle'", TextView.class);
    target.pingMTorveNiaDnspodResult = Utils.findRequiredViewAsType(source, R.id.textView180, "field 'pingMTorveNiaDnspodResult'", TextView.class);
    target.pcTorveNiaDns = Utils.findRequiredViewAsType(source, R.id.textView155, "field 'pcTorveNiaDns'", TextView.class);
    target.pingPcTorveNiaDnsTitle = Utils.findRequiredViewAsType(source, R.id.textView156, "field 'pingPcTorveNiaDnsTitle'", TextView.class);
    target.pingPcTorveNiaDnsResult = Utils.findRequiredViewAsType(source, R.id.textView157, "field 'pingPcTorveNiaDnsResult'", TextView.class);
    target.pingPcTorveNiaDnspodTitle = Utils.findRequiredViewAsType(source, R.id.textView159, "field 'pingPcTorveNiaDnspodTitle'", TextView.class);
    target.pingPcTorveNiaDnspodResult = Utils.findRequiredViewAsType(source, R.id.textView160, "field 'pingPcTorveNiaDnspodResult'", TextView.class);
    target.pingImageResult = Utils.findRequiredViewAsType(source, R.id.image_tv_content, "field 'pingImageResult'", TextView.class);
    target.pingThumbResult = Utils.findRequiredViewAsType(source, R.id.thumb_content, "field 'pingThumbResult'", TextView.class);
    target.pingResourceResult = Utils.findRequiredViewAsType(source, R.id.resource_content, "field 'pingResourceResult'", TextView.class);
    target.pingStaticResult = Utils.findRequiredViewAsType(source, R.id.static_content, "field 'pingStaticResult'", TextView.class);
    target.pingVpCdgResult = Utils.findRequiredViewAsType(source, R.id.vpgcdn_content, "field 'pingVpCdgResult'", TextView.class);
    // Plain findRequiredView is enough here because the view only gets a listener, not a field;
    // the quoted text appears in the error if the id is absent.
    view = Utils.findRequiredView(source, com.torvenia.esports.R.id.ivBack, "method 'onClick'");
    backView = view;
    // ButterKnife's debouncing listener ignores further clicks on debounced views until a posted
    // runnable re-enables them, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied into a local and the field is nulled before the views are cleared,
    // so a second call fails at the check rather than clearing twice.
    WifiStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding these views after unbind, even if the
    // activity object itself lives on.
    target.helpTv = null;
    target.toolbarMiddleTitle = null;
    target.ipTv = null;
    target.ispTv = null;
    target.dnsSeverTv = null;
    target.netTypeTv = null;
    target.weiboTv = null;
    target.taobaoTv = null;
    target.pcTorveNiaDnspod = null;
    target.mTorveNiaDnsResult = null;
    target.pingMTorveNiaDnsTitle = null;
    target.pingMTorveNiaDnsResult = null;
    target.mTorveNiaDnspodResult = null;
    target.pingMTorveNiaDnspodTitle = null;
    target.pingMTorveNiaDnspodResult = null;
    target.pcTorveNiaDns = null;
    target.pingPcTorveNiaDnsTitle = null;
    target.pingPcTorveNiaDnsResult = null;
    target.pingPcTorveNiaDnspodTitle = null;
    target.pingPcTorveNiaDnspodResult = null;
    target.pingImageResult = null;
    target.pingThumbResult = null;
    target.pingResourceResult = null;
    target.pingStaticResult = null;
    target.pingVpCdgResult = null;

    // The listener is an anonymous class that captures the activity, so it must be removed before
    // the view reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
  }
}
