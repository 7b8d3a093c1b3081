/*
 * Connects the four view fields of a message-center row holder to views in its inflated layout,
 * and clears them again on unbind. The constructor does the lookups and unbind undoes them.
 */
package com.torvenia.eric.main.mine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class MessageCenterAdapter$MessageVH_ViewBinding implements Unbinder {
  private MessageCenterAdapter.MessageVH target;

  @UiThread
  public MessageCenterAdapter$MessageVH_ViewBinding(MessageCenterAdapter.MessageVH target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class. A required
    // lookup fails with an exception naming the field if the id is absent.
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", LinearLayout.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.messageBody = Utils.findRequiredViewAsType(source, R.id.message_body, "field 'messageBody'", TextView.class);
    target.timeLabel = Utils.findRequiredViewAsType(source, R.id.timeLabel, "field 'timeLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterAdapter.MessageVH target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItem = null;
    target.messageTitle = null;
    target.messageBody = null;
    target.timeLabel = null;
  }
}
