/*
 * Holds one meme of the meme list as a plain bean with getters and setters, and also serves as a
 * list row. getItemType returns itemType, so a multi-type adapter can give the add tile and normal
 * memes different layouts. EmojiStickersView.setNewMeme sets itemType on every bean before it
 * hands the list over.
 */
package com.torvenia.eric.main.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One meme of the user's meme list. itemType 0 is the "add" tile, 1 a normal meme (see
 * EmojiMemeAdapter.TYPE_ADD / TYPE_NORMAL); it is set locally, not sent by the server.
 */
public class EmojiMemeBean implements MultiItemEntity {
    private String id;
    private String url;
    // 1 closes the chat panel once picked
    private int type;
    private int width;
    private int height;

    /**
     * Starts at 1, so a bean never passed through setItemType is drawn as a normal meme. transient
     * keeps it out of Java serialization.
     */
    private transient int itemType = 1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
