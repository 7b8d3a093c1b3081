/*
 * Connects the five view fields of a monthly sign-in row holder to views in its inflated layout,
 * and clears them again on unbind. The constructor performs the lookups, and unbind reverses them
 * once.
 */
package com.torvenia.eric.main.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class MySignInItemAdapter$VH_ViewBinding implements Unbinder {
  private MySignInItemAdapter.VH target;

  @UiThread
  public MySignInItemAdapter$VH_ViewBinding(MySignInItemAdapter.VH target, View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the named class. If the id is
    // missing from the layout, it throws an exception naming the field.
    target.mRlStart = Utils.findRequiredViewAsType(source, R.id.item_start_rl, "field 'mRlStart'", RelativeLayout.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.item_body_pb, "field 'mPbLoading'", ProgressBar.class);
    target.mAwardContent = Utils.findRequiredViewAsType(source, R.id.item_end_award_points, "field 'mAwardContent'", TextView.class);
    target.mAwardGetPic = Utils.findRequiredViewAsType(source, R.id.item_end_award_image, "field 'mAwardGetPic'", ImageView.class);
    target.mAwardDays = Utils.findRequiredViewAsType(source, R.id.item_end_award_days, "field 'mAwardDays'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySignInItemAdapter.VH target = this.target;
    // target is nulled before the fields are cleared, so calling unbind a second time throws
    // instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlStart = null;
    target.mPbLoading = null;
    target.mAwardContent = null;
    target.mAwardGetPic = null;
    target.mAwardDays = null;
  }
}
