/*
 * Binds the six row fields of FollowerAdapter's FollowerVH to views in the row layout and nulls
 * them on unbind, which may be called only once.
 */
package com.torvenia.eric.main.mine.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.textview.LevelTextView;
import com.torvenia.eric.main.widget.viewgroup.IdentityImageView;

public class FollowerAdapter$FollowerVH_ViewBinding implements Unbinder {
  private FollowerAdapter.FollowerVH target;

  @UiThread
  public FollowerAdapter$FollowerVH_ViewBinding(FollowerAdapter.FollowerVH target, View source) {
    this.target = target;

    // A missing id or a wrong view type raises an exception naming the field here, when the holder
    // is constructed.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.item_follower_logo, "field 'mAvatar'", IdentityImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.item_follower_name, "field 'mName'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.item_follower_level, "field 'mLevel'", LevelTextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_follower_time, "field 'mTime'", TextView.class);
    target.mFollowLayout = Utils.findRequiredViewAsType(source, R.id.rl_follow, "field 'mFollowLayout'", RelativeLayout.class);
    target.starFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow_star, "field 'starFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowerAdapter.FollowerVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind throw above instead of clearing the fields
    // again.
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mLevel = null;
    target.mTime = null;
    target.mFollowLayout = null;
    target.starFollow = null;
  }
}
