/*
 * Binds twelve views of OpinionMasterDetailActivity into its fields by id and clears them again on
 * unbind. The constructor fills the activity's fields: the toolbar controls, the pull-to-refresh
 * frame and its list, a loading frame and the master's avatar, name, follower count, star button
 * and tag. unbind hands the views back by nulling the same twelve fields and can run only once per
 * binding.
 */
package com.torvenia.eric.main.opinion.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPAutoPtrFrameLayout;
import com.torvenia.esports.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OpinionMasterDetailActivity_ViewBinding implements Unbinder {
  private OpinionMasterDetailActivity target;

  /**
   * Looks the views up under the window's decor view, so the activity's layout must already be set
   * as its content when this runs.
   */
  @UiThread
  public OpinionMasterDetailActivity_ViewBinding(OpinionMasterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception that names the field if the id is absent under source or
   * the view has a different type. Fields assigned before a failing lookup stay set on the target.
   */
  @UiThread
  public OpinionMasterDetailActivity_ViewBinding(OpinionMasterDetailActivity target, View source) {
    this.target = target;

    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    target.mToolRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text_next, "field 'mToolRightTv'", TextView.class);
    // This id comes from com.torvenia.eric.R, not the imported R. Both must resolve in the inflated
    // layout.
    target.mToolRightTvRedPoint = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.toolbar_right_tv_red_point, "field 'mToolRightTvRedPoint'", TextView.class);
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrLayout'", VPAutoPtrFrameLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mRlLoading'", FrameLayout.class);
    target.mMasterAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mMasterAvatar'", CircleImageView.class);
    target.mMasterName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mMasterName'", TextView.class);
    target.mMasterFollowers = Utils.findRequiredViewAsType(source, R.id.tv_followers, "field 'mMasterFollowers'", TextView.class);
    target.mBtnStar = Utils.findRequiredViewAsType(source, R.id.btn_star, "field 'mBtnStar'", TextView.class);
    target.mMasterTagTv = Utils.findRequiredViewAsType(source, R.id.tv_master_tag, "field 'mMasterTagTv'", TextView.class);
  }

  /**
   * Clears this binding's own target reference before nulling the twelve fields, so a second call
   * finds null and throws instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    OpinionMasterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mToolRightTv = null;
    target.mToolRightTvRedPoint = null;
    target.mPtrLayout = null;
    target.mRv = null;
    target.mRlLoading = null;
    target.mMasterAvatar = null;
    target.mMasterName = null;
    target.mMasterFollowers = null;
    target.mBtnStar = null;
    target.mMasterTagTv = null;
  }
}
