/*
 * Inflates the shared item_comment_floor layout into three kinds of row for FloorView by switching
 * which of its three sub-layouts is visible: a reply row, a count row carrying the total number of
 * replies, and a collapse row. Reply rows pick a rounded background from their position among
 * floorNum rows. They render the author, reply target, time and text as one styled
 * SpannableString. Tap, long-press and like handlers are wired only when the comment's show status
 * is on. A like changes the Comment object itself before the listener hears of it, so later
 * rebuilds show the new state.
 */
package com.torvenia.eric.main.widget.floorview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.news.bean.Comment;
import com.torvenia.eric.main.widget.animation.NiceView;

public class SubFloorFactory {

    // 子楼层
    public View buildSubFloor(final Comment cmt, ViewGroup viewGroup, final ReplyItemClickListener itemClickListener, final ReplyViewOnLongClick itemLongClickListener, final int index, final int floorNum, final String mainCommitId) {
        // Inflated with a null root, so the row has no layout params until
        // FloorView.reLayoutChildren sets them.
        final View subFLoor = ((LayoutInflater) viewGroup.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_comment_floor, null);

        RelativeLayout contentLayout = (RelativeLayout) subFLoor.findViewById(R.id.content_sub_floor_content);
        RelativeLayout showLayout = (RelativeLayout) subFLoor.findViewById(R.id.show_sub_floor_content);
        RelativeLayout hideLayout = (RelativeLayout) subFLoor.findViewById(R.id.hide_sub_floor_content);
        RelativeLayout zanLayout = (RelativeLayout) subFLoor.findViewById(R.id.zan_layout);
        final NiceView ivZan = (NiceView) subFLoor.findViewById(R.id.img_zan);
        View lineView = subFLoor.findViewById(R.id.view_line);

        // Reply rows show only the content part; each visibility change is also reported to
        // VdsAgent.
        contentLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(contentLayout, View.VISIBLE);
        showLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(showLayout, View.GONE);
        hideLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(hideLayout, View.GONE);

        TextView contentView = (TextView) subFLoor.findViewById(R.id.sub_floor_content);

        // A lone reply gets the fully rounded background and no divider line. With two replies,
        // the first takes the top shape and the second takes the bottom shape with a divider.
        if (floorNum == 1) {
            subFLoor.setBackgroundResource(R.drawable.shape_replay_bg);
            lineView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lineView, View.GONE);
        } else if (floorNum == 2) {
            if (index == 0) {
                subFLoor.setBackgroundResource(R.drawable.shape_replay_top);
                lineView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lineView, View.GONE);
            } else {
                subFLoor.setBackgroundResource(R.drawable.shape_replay_bottom);
                lineView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(lineView, View.VISIBLE);
            }
        } else {
            // With three or more replies, index 0 is the top and the rest use the middle shape,
            // except the last index, which is the bottom only when there are fewer than six. For 4
            // replies, index 3 is bottom; for 6, index 5 stays middle.
            if (index == 0) {
                subFLoor.setBackgroundResource(R.drawable.shape_replay_top);
                lineView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lineView, View.GONE);
            } else if (index == floorNum - 1 && floorNum < 6) {
                subFLoor.setBackgroundResource(R.drawable.shape_replay_bottom);
                lineView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(lineView, View.VISIBLE);
            } else {
                subFLoor.setBackgroundResource(R.drawable.shape_replay_cen);
                lineView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(lineView, View.VISIBLE);
            }
        }

        // The initial like state and count set the icon; a reported comment hides the like area
        // entirely.
        final boolean takeOpStatus = cmt.getApproveStatus();
        int mTakeOpNum = cmt.getApprove();
        final boolean isReported = cmt.isReported();
        if (isReported) {
            zanLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(zanLayout, View.GONE);
        } else {
            zanLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(zanLayout, View.VISIBLE);
        }

        ivZan.setDone(takeOpStatus);
        ivZan.setNum(mTakeOpNum);

        // A reply_pid other than the main comment id marks a reply to another reply, shown as
        // author, tag and target; reply_pid must be non-null here.
        if (!cmt.getReply_pid().equals(mainCommitId)) {
            String name = cmt.getUser().getNickname();
            // Names longer than 7 characters are cut to 7 plus an ellipsis, so "abcdefghij"
            // becomes "abcdefg...".
            if (name.length() > 7) {
                name = name.substring(0, 7) + "...";
            }
            String tag = " " + AppApplication.getAppContext().getResources().getString(R.string.message_center_title_replay_to_other) + " ";
            String replyName = cmt.getReply_user().getNickname();
            if (replyName.length() > 7) {
                replyName = replyName.substring(0, 7) + "...";
            }
            String time = cmt.getCreate_time();
            String content = cmt.getComment();

            // Text is a header line, the time on its own line, then the body; the span offsets
            // below depend on exactly this order.
            String temp = name + tag + replyName + ":" + "\n" + time + "\n" + content;
            SpannableString ss = new SpannableString(temp);

            // Serves both as the start offset and as the span flags, each 0.
            int textLength = 0;
            ss.setSpan(new StyleSpan(Typeface.BOLD), textLength, name.length(), textLength);
            ss.setSpan(new ForegroundColorSpan(0xff3c3c3c), textLength, name.length(), textLength);
            // The target span also covers the colon and newline, hence + 2. With a 3-character
            // name, a 6-character tag and a 3-character target, the target runs from 9 to 14 and
            // the time starts at 14.
            ss.setSpan(new StyleSpan(Typeface.BOLD), name.length() + tag.length(), name.length() + tag.length() + replyName.length() + 2, textLength);
            ss.setSpan(new ForegroundColorSpan(0xff3c3c3c), name.length() + tag.length(), name.length() + tag.length() + replyName.length() + 2, textLength);
            // The tag between the two names is grey.
            ss.setSpan(new ForegroundColorSpan(0xffa0a0a0), name.length() , name.length() + tag.length(), textLength);
            // The time is drawn at 9dp in grey.
            ss.setSpan(new AbsoluteSizeSpan(9, true), name.length() + tag.length() + replyName.length() + 2, name.length() + tag.length() + replyName.length() + 2 + time.length(), textLength);
            ss.setSpan(new ForegroundColorSpan(0xffa0a0a0), name.length() + tag.length() + replyName.length() + 2, name.length() + tag.length() + replyName.length() + 2 + time.length(), textLength);
            contentView.setText(ss);
        } else {
            // Direct reply: the bold, dark span runs to name length + 1 to take in the colon, and
            // the time starts 2 later, after the colon and newline, so at 5 for a 3-character
            // name.
            String temp = "";
            String name = cmt.getUser().getNickname();
            if (name.length() > 7) {
                name = name.substring(0, 7) + "...";
            }
            String time = cmt.getCreate_time();
            String content = cmt.getComment();
            temp = name + ":" + "\n" + time + "\n" + content;
            SpannableString ss = new SpannableString(temp);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length() + 1, 0);
            ss.setSpan(new AbsoluteSizeSpan(9, true), name.length() + 2, name.length() + 2 + time.length(), 0);
            ss.setSpan(new ForegroundColorSpan(0xffa0a0a0), name.length() + 2, name.length() + 2 + time.length(), 0);
            ss.setSpan(new ForegroundColorSpan(0xff3c3c3c), 0, name.length() + 1, 0);
            contentView.setText(ss);
        }

        // When show status is off, the text is grey and no tap, long-press or like listener is
        // attached.
        if (cmt.getShowStatus()) {
            contentView.setTextColor(viewGroup.getContext().getResources().getColor(R.color.color_3c3c3c));
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The row's Y offset in its parent is passed along with the comment and its
                    // index.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(cmt, index, subFLoor.getY());
                }
            });
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The long press is consumed only when a listener exists and the comment is
                    // not reported; returning false otherwise lets the system handle it.
                    if (itemLongClickListener != null && !isReported) {
                        itemLongClickListener.onReplayCommentLongClick(cmt.getId(), cmt.getComment(), cmt.getUser().getId(), 0, 0, index);
                        return true;
                    }
                    return false;
                }
            });
            ivZan.setOnLickClickListener(new NiceView.OnClickLikeListener() {
                @Override
                public void onClick(boolean isDone, int num) {
                    if (itemClickListener != null) {
                        // Reads the current state instead of the captured takeOpStatus, which
                        // would be stale after the first toggle.
                        boolean takeOpStatus = cmt.getApproveStatus();
                        cmt.setApproveStatus(!takeOpStatus);
                        // Toggles state and count on the Comment itself: approved with 5 becomes
                        // unapproved with 4, and unapproved with 5 becomes approved with 6.
                        // Nothing changes when no item listener is set.
                        cmt.setApprove(takeOpStatus ? cmt.getApprove() - 1 : cmt.getApprove() + 1);

                        itemClickListener.onApproveClick(ivZan, cmt.getApproveStatus(), cmt.getId());
                    }
                }
            });
        } else {
            contentView.setTextColor(viewGroup.getContext().getResources().getColor(R.color.color_a0a0a0));
        }
        return subFLoor;
    }

    // 隐藏子楼层
    public View buildSubHideFloor(Commentable commentable, ViewGroup viewGroup, int totalNum) {
        // Count row: only the hide sub-layout is visible, with the bottom background because it
        // closes the collapsed block.
        View subFLoor = ((LayoutInflater) viewGroup.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_comment_floor, null);

        RelativeLayout contentLayout = (RelativeLayout) subFLoor.findViewById(R.id.content_sub_floor_content);
        RelativeLayout showLayout = (RelativeLayout) subFLoor.findViewById(R.id.show_sub_floor_content);
        RelativeLayout hideLayout = (RelativeLayout) subFLoor.findViewById(R.id.hide_sub_floor_content);

        TextView tvTitle = (TextView) subFLoor.findViewById(R.id.hide_text);
        // Text is the head string, then totalNum, then the end string; FloorView passes the full
        // reply count.
        tvTitle.setText(subFLoor.getContext().getString(R.string.vp_dynamic_floor_more_head) + totalNum + subFLoor.getContext().getString(R.string.vp_dynamic_floor_more_end));

        subFLoor.setBackgroundResource(R.drawable.shape_replay_bottom);
        contentLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(contentLayout, View.GONE);
        showLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(showLayout, View.GONE);
        hideLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(hideLayout, View.VISIBLE);

        return subFLoor;
    }

    // 显示子楼层
    public View buildSubShowFloor(Commentable commentable, ViewGroup viewGroup) {
        // Collapse row: only the show sub-layout is visible, with the bottom background; FloorView
        // attaches the tap that removes the extra rows.
        View subFLoor = ((LayoutInflater) viewGroup.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_comment_floor, null);

        RelativeLayout contentLayout = (RelativeLayout) subFLoor.findViewById(R.id.content_sub_floor_content);
        RelativeLayout showLayout = (RelativeLayout) subFLoor.findViewById(R.id.show_sub_floor_content);
        RelativeLayout hideLayout = (RelativeLayout) subFLoor.findViewById(R.id.hide_sub_floor_content);

        contentLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(contentLayout, View.GONE);
        subFLoor.setBackgroundResource(R.drawable.shape_replay_bottom);
        showLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(showLayout, View.VISIBLE);
        hideLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(hideLayout, View.GONE);

        return subFLoor;
    }
}
