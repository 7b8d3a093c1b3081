/*
 * Binds the content row's views to the view holder's fields and clears them again. The constructor
 * looks up each view by id in the inflated row and stores it on the holder. unbind drops the
 * holder reference and nulls each field, and it may run only once per binding.
 */
package com.torvenia.eric.main.predict.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.animation.NiceLeftView;
import com.torvenia.eric.main.widget.floorview.FloorView;

import de.hdodenhof.circleimageview.CircleImageView;

public class BetCommentAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets it to null, which marks the binding as cleared.
   */
  private BetCommentAdapter.ContentViewHolder target;

  @UiThread
  public BetCommentAdapter$ContentViewHolder_ViewBinding(BetCommentAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // field name goes into the exception thrown when the view is absent or of another type, so a
    // layout lacking any of these ids fails here rather than later during binding.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_badge_name, "field 'tvName'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tvLabel2, "field 'tvLabel2'", TextView.class);
    // The time text is looked up under the tv1 id, not under an id named after the field.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvTime'", TextView.class);
    target.imgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'imgZan'", NiceLeftView.class);
    target.zanLayout = Utils.findRequiredViewAsType(source, R.id.zan_layout, "field 'zanLayout'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.floorview = Utils.findRequiredViewAsType(source, R.id.floorview, "field 'floorview'", FloorView.class);
    target.llFloor = Utils.findRequiredViewAsType(source, R.id.ll_floor, "field 'llFloor'", LinearLayout.class);
    target.commentIsHotFlagImageView = Utils.findRequiredViewAsType(source, R.id.ll_comment_is_hot_flag, "field 'commentIsHotFlagImageView'", TextView.class);
    // The separator is kept as a plain View, so no cast is applied.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BetCommentAdapter.ContentViewHolder target = this.target;
    // A second unbind call finds the reference already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind call hits the check above.
    this.target = null;

    target.rlHeader = null;
    target.ivHeader = null;
    target.tvName = null;
    target.ivLevel = null;
    target.tvLevel = null;
    target.tvLabel = null;
    target.tvLabel2 = null;
    target.tvTime = null;
    target.imgZan = null;
    target.zanLayout = null;
    target.llComment = null;
    target.tvComment = null;
    target.floorview = null;
    target.llFloor = null;
    target.commentIsHotFlagImageView = null;
    target.separator = null;
  }
}
