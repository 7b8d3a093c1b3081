/*
 * Binds the activity's title text and back image fields to views in its layout, and clears them
 * again on unbind. The one-argument constructor searches the whole window, while the two-argument
 * one searches the given root view; a missing or mistyped view makes the lookup throw.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class SteamTokenExplainActivity_ViewBinding implements Unbinder {
  private SteamTokenExplainActivity target;

  @UiThread
  public SteamTokenExplainActivity_ViewBinding(SteamTokenExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SteamTokenExplainActivity_ViewBinding(SteamTokenExplainActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitleTv'", TextView.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mBackButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SteamTokenExplainActivity target = this.target;
    // Nulling target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mBackButton = null;
  }
}
