/*
 * Plain holder of the strings a share card shows. Every field starts null and is filled only
 * through its setter, and nothing here checks the values.
 */
package com.torvenia.eric.common.entity;

/**
 * What the comment share card shows: the article title and link, the comment with its author and
 * first image, and the comment it replied to, if any.
 */
public class CommentCardBean {
    private String title;
    private String url;
    private String comment;
    private String image;
    /**
     * avatar and userName describe the comment's author, while repliedUserName and repliedComment
     * describe the earlier comment.
     */
    private String avatar;
    private String userName;
    /**
     * A card built from this bean has to handle both replied fields being null, since no
     * constructor or setter requires them.
     */
    private String repliedUserName;
    private String repliedComment;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRepliedUserName() {
        return repliedUserName;
    }

    public void setRepliedUserName(String repliedUserName) {
        this.repliedUserName = repliedUserName;
    }

    public String getRepliedComment() {
        return repliedComment;
    }

    public void setRepliedComment(String repliedComment) {
        this.repliedComment = repliedComment;
    }
}
