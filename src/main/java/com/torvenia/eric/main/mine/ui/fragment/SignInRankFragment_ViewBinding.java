/*
 * ButterKnife binder that finds the rv RecyclerView under the given root view and stores it in
 * SignInRankFragment.mRv, then clears that field on unbind.
 */
package com.torvenia.eric.main.mine.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class SignInRankFragment_ViewBinding implements Unbinder {
  private SignInRankFragment target;

  @UiThread
  public SignInRankFragment_ViewBinding(SignInRankFragment target, View source) {
    this.target = target;

    // Throws, naming field 'mRv', if the view is missing or is not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInRankFragment target = this.target;
    // Unbinding is one-shot: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
