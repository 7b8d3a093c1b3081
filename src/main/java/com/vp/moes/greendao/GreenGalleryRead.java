/*
 * Records whether one gallery, identified by its string id, has been read; it carries no numeric
 * key, only the flag and the id.
 */
package com.vp.moes.greendao;

/**
 * greenDAO entity for table "GREEN_GALLERY_READ" (see GreenGalleryReadDao).
 */
public class GreenGalleryRead {

    /**
     * A primitive, so a new instance from the no-arg constructor starts as unread (false).
     */
    private boolean isRead;
    private String galleryid;

    public GreenGalleryRead() {
    }

    public GreenGalleryRead(boolean isRead, String galleryid) {
        this.isRead = isRead;
        this.galleryid = galleryid;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getGalleryid() {
        return galleryid;
    }

    public void setGalleryid(String galleryid) {
        this.galleryid = galleryid;
    }

}
