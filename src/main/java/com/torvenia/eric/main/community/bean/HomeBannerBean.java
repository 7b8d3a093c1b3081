/*
 * Plain Java bean with a getter and setter per field and no logic. Every field is a String and
 * stays null until it is set. The accessor pair for channel_type keeps the field's snake_case
 * name.
 */
package com.torvenia.eric.main.community.bean;

/**
 * One slide of a banner carousel: picture, link to open, title and the channel it belongs to.
 */
public class HomeBannerBean {
    private String id;
    private String image;
    private String link;
    private String title;
    private String channel_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }
}
