/*
 * ButterKnife binder that finds ivGuide inside a MineCenterGuideView and stores it in the view's
 * field, clearing it again on unbind.
 */
package com.torvenia.eric.main.mine.ui.wigdet;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class MineCenterGuideView_ViewBinding implements Unbinder {
  private MineCenterGuideView target;

  @UiThread
  public MineCenterGuideView_ViewBinding(MineCenterGuideView target) {
    // The view serves as its own root, so ivGuide is looked up among its own descendants.
    this(target, target);
  }

  @UiThread
  public MineCenterGuideView_ViewBinding(MineCenterGuideView target, View source) {
    this.target = target;

    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.ivGuide, "field 'ivGuide'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCenterGuideView target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuide = null;
  }
}
