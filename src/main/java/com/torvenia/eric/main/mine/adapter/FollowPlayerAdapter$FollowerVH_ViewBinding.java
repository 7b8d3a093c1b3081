/*
 * Binds the row fields of FollowPlayerAdapter's FollowerVH to views found by id in the row's
 * layout, and clears them again on unbind. The constructor must run before the holder reads any
 * field. unbind can be used once only, and a second call throws.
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
import com.torvenia.eric.main.widget.viewgroup.swipemenulistview.SwipeDeleteView;

public class FollowPlayerAdapter$FollowerVH_ViewBinding implements Unbinder {
  private FollowPlayerAdapter.FollowerVH target;

  @UiThread
  public FollowPlayerAdapter$FollowerVH_ViewBinding(FollowPlayerAdapter.FollowerVH target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout mismatch shows up when the row is created rather than as a later
    // null.
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", IdentityImageView.class);
    target.itemFollowerName = Utils.findRequiredViewAsType(source, R.id.item_follower_name, "field 'itemFollowerName'", TextView.class);
    target.tvSteamId = Utils.findRequiredViewAsType(source, R.id.tv_steam_id, "field 'tvSteamId'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.swipeDeleteLayout = Utils.findRequiredViewAsType(source, R.id.swipe_delete_layout, "field 'swipeDeleteLayout'", SwipeDeleteView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.item_follower_level, "field 'mLevel'", LevelTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowPlayerAdapter.FollowerVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields makes any repeated unbind hit the
    // IllegalStateException above instead of clearing the fields twice.
    this.target = null;

    target.tvDelete = null;
    target.ivHeader = null;
    target.itemFollowerName = null;
    target.tvSteamId = null;
    target.rlItem = null;
    target.swipeDeleteLayout = null;
    target.mLevel = null;
  }
}
