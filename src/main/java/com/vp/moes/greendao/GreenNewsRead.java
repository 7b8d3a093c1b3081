/*
 * Records whether one news post, identified by its string post id, has been read; it has no
 * numeric key, only the flag and the id.
 */
package com.vp.moes.greendao;

/**
 * greenDAO entity for table "GREEN_NEWS_READ" (see GreenNewsReadDao).
 */
public class GreenNewsRead {

    /**
     * Primitive, so it defaults to false (unread) when the no-arg constructor is used.
     */
    private boolean isRead;
    private String postid;

    public GreenNewsRead() {
    }

    public GreenNewsRead(boolean isRead, String postid) {
        this.isRead = isRead;
        this.postid = postid;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

}
