/*
 * Holder for a player's id, nickname, avatar and level, all as strings. RollDHomer's OwnerBean
 * keeps owner_user_id and level as ints, so matching a player with the owner needs a conversion.
 */
package com.torvenia.eric.main.roll.bean;

/**
 * A roll participant (or winner). level arrives as text.
 */
public class PlayerBean {
    private String user_id;
    private String nickname;
    private String vp_avatar;
    private String level;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
