/*
 * Declares what a comment item exposes, mostly as getters: id, creation time, parent reply id,
 * author and replied-to user, like count and state, text, and reported and show flags, plus
 * setters for like state and status.
 */
package com.torvenia.eric.main.widget.floorview;

import com.torvenia.eric.main.news.bean.CommentUserBean;

public interface Commentable {

    public int getCommentId();

    public abstract String getCreateTime();

    public String getReply_pid();

    public abstract CommentUserBean getUserBean();

    public CommentUserBean getReplyUserBean();

    public abstract int getApproveNum();

    public abstract String getCommentContent();

    public abstract boolean getApproveStatus();

    public abstract void setApproveStatus(boolean bool);

    public abstract void setStatus(boolean b);

    public boolean isReported();

    public boolean getShowStatus();
}
