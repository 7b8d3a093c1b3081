/*
 * Connects each view field of ReplyAdapter.CommentsVH to the child view with the matching id
 * inside one inflated reply row, and clears those fields again on unbind. The constructor looks up
 * every view with ButterKnife's required-view helper, which throws when the id is missing or the
 * view has another type. unbind must run at most once per binding, because it nulls the stored
 * target before clearing the fields.
 */
package com.torvenia.eric.main.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.textview.LevelTextView;
import com.torvenia.eric.main.widget.viewgroup.IdentityImageView;

public class ReplyAdapter$CommentsVH_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private ReplyAdapter.CommentsVH target;

  @UiThread
  public ReplyAdapter$CommentsVH_ViewBinding(ReplyAdapter.CommentsVH target, View source) {
    this.target = target;

    // Each lookup names its field in the description string, so a failure reports which field
    // lacked its view. The avatar is the custom IdentityImageView, not a plain ImageView.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.item_comments_logo, "field 'mAvatar'", IdentityImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.item_comments_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_comments_time, "field 'mTime'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.item_comments_level, "field 'mLevel'", LevelTextView.class);
    target.mReplayContent = Utils.findRequiredViewAsType(source, R.id.item_comments_replay_content, "field 'mReplayContent'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.mReplayEx = Utils.findRequiredViewAsType(source, R.id.item_comments_replay_ex, "field 'mReplayEx'", TextView.class);
    target.mReplayTitle = Utils.findRequiredViewAsType(source, R.id.item_comments_replay_title, "field 'mReplayTitle'", TextView.class);
    target.mReplayLayout = Utils.findRequiredViewAsType(source, R.id.item_comments_replay_layout, "field 'mReplayLayout'", RelativeLayout.class);
    target.mImgFrame = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mImgFrame'", CardView.class);
    target.mReplyFromTextView = Utils.findRequiredViewAsType(source, R.id.item_reply_from, "field 'mReplyFromTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAdapter.CommentsVH target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's view fields are reset to null one by one, matching the lookups in the
    // constructor.
    target.mAvatar = null;
    target.mName = null;
    target.mTime = null;
    target.mLevel = null;
    target.mReplayContent = null;
    target.ivComment = null;
    target.mReplayEx = null;
    target.mReplayTitle = null;
    target.mReplayLayout = null;
    target.mImgFrame = null;
    target.mReplyFromTextView = null;
  }
}
