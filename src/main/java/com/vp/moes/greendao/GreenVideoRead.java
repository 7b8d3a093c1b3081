/*
 * Pairs a video id string with a read flag; unlike the other entities here it has no Long key
 * field.
 */
package com.vp.moes.greendao;

/**
 * greenDAO entity for table "GREEN_VIDEO_READ" (see GreenVideoReadDao).
 */
public class GreenVideoRead {

    /**
     * A primitive, so it is false until set.
     */
    private boolean isRead;
    private String videoid;

    public GreenVideoRead() {
    }

    public GreenVideoRead(boolean isRead, String videoid) {
        this.isRead = isRead;
        this.videoid = videoid;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

}
