/*
 * Plain bean with a private field, a getter and a setter for each profile value, and nothing
 * derived or validated. Strings start null and numbers start at 0, so a profile read before it is
 * filled shows zero counts and neither follow nor block. The two flags break the getX/setX
 * pattern: they are read with is_follow() / is_block() and written with set_follow() /
 * set_block().
 */
package com.torvenia.eric.common.entity;

/**
 * Public profile of a user as the user home page shows it: names, pictures, counters and whether
 * the current user follows (is_follow == 1) or blocks (is_block == 1) this user.
 */
public class UserSocialInfoBean {
    private String id;
    private String nickname;
    private String vp_avatar;
    private String background;
    private String author_description;
    private int create_days;
    private int approves;
    private int follow;
    private int fans;
    private int is_follow;
    private int is_block;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVp_avatar() {
        return vp_avatar;
    }

    public void setVp_avatar(String vp_avatar) {
        this.vp_avatar = vp_avatar;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getAuthor_description() {
        return author_description;
    }

    public void setAuthor_description(String author_description) {
        this.author_description = author_description;
    }

    public int getCreate_days() {
        return create_days;
    }

    public void setCreate_days(int create_days) {
        this.create_days = create_days;
    }

    public int getApproves() {
        return approves;
    }

    public void setApproves(int approves) {
        this.approves = approves;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    /**
     * Returns the int as stored; nothing limits it to 0 or 1.
     */
    public int is_follow() {
        return is_follow;
    }

    /**
     * Stores the value unchecked; changing it leaves fans and follow as they are.
     */
    public void set_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    /**
     * Raw int as stored, like is_follow().
     */
    public int is_block() {
        return is_block;
    }

    /**
     * Stores the value unchecked and touches no other field.
     */
    public void set_block(int is_block) {
        this.is_block = is_block;
    }
}
