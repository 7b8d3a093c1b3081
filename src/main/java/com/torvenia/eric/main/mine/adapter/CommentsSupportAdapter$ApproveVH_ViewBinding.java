/*
 * Wires each view field of a CommentsSupportAdapter.ApproveVH holder to the matching child of its
 * item layout when the binding is constructed, and clears those fields again on unbind. The two
 * steps must run in that order, and unbind may run only once per binding.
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

public class CommentsSupportAdapter$ApproveVH_ViewBinding implements Unbinder {
  private CommentsSupportAdapter.ApproveVH target;

  @UiThread
  public CommentsSupportAdapter$ApproveVH_ViewBinding(CommentsSupportAdapter.ApproveVH target,
      View source) {
    this.target = target;

    // Each lookup is required: if an id is missing from source, or the view is not of the given
    // class, ButterKnife's Utils throws. The exception names the field, so a layout change that
    // drops an id fails here at bind time.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.item_comments_logo, "field 'mAvatar'", IdentityImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.item_comments_name, "field 'mName'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.item_comments_level, "field 'mLevel'", LevelTextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_comments_time, "field 'mTime'", TextView.class);
    target.mReplayContent = Utils.findRequiredViewAsType(source, R.id.item_comments_replay_content, "field 'mReplayContent'", TextView.class);
    target.mReplayEx = Utils.findRequiredViewAsType(source, R.id.item_comments_replay_ex, "field 'mReplayEx'", TextView.class);
    target.mReplayTitle = Utils.findRequiredViewAsType(source, R.id.item_comments_replay_title, "field 'mReplayTitle'", TextView.class);
    target.mApproveFrom = Utils.findRequiredViewAsType(source, R.id.item_approve_from, "field 'mApproveFrom'", TextView.class);
    target.mReplayLayout = Utils.findRequiredViewAsType(source, R.id.item_comments_replay_layout, "field 'mReplayLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsSupportAdapter.ApproveVH target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the layout's views.
    target.mAvatar = null;
    target.mName = null;
    target.mLevel = null;
    target.mTime = null;
    target.mReplayContent = null;
    target.mReplayEx = null;
    target.mReplayTitle = null;
    target.mApproveFrom = null;
    target.mReplayLayout = null;
  }
}
