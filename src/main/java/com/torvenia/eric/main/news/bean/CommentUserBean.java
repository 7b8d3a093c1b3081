/*
 * Holds a user's ids, nickname, avatars, level, flags, VIP label and medal list behind plain
 * getters and setters.
 */
package com.torvenia.eric.main.news.bean;

import com.torvenia.eric.main.mine.bean.MedalBean;

import java.util.List;

/**
 * The author of a comment or reply as the comment APIs return it.
 */
public class CommentUserBean {
    /**
     * The strings start empty, so a bean made with the no-argument constructor returns null for
     * them only after a setter is given null. vip and user_talent start null, level starts at 0
     * and the flags start false.
     */
    private String id = "";
    private String user_id = "";
    private String nickname = "";
    private String avatar = "";
    private String vp_avatar = "";
    private int level;
    private boolean is_star;
    private boolean regal;
    private VipBean vip;
    private List<MedalBean> user_talent;
    // true while the user is banned from speaking (the comment menus then offer unban)
    public boolean is_speak;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getUser_id() { return user_id; }

    public void setUser_id(String user_id) { this.user_id = user_id; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getAvatar() { return avatar; }

    public void setAvatar(String avatar) { this.avatar = avatar; }

    public String getVp_avatar() { return vp_avatar; }

    public void setVp_avatar(String vp_avatar) { this.vp_avatar = vp_avatar; }

    public int getLevel() { return level; }

    public void setLevel(int level) { this.level = level; }

    public boolean getIs_star() { return is_star; }

    public void setIs_star(boolean is_star) { this.is_star = is_star; }

    public boolean isRegal() { return regal; }

    public void setRegal(boolean regal) { this.regal = regal; }

    public VipBean getVip() { return vip; }

    public void setVip(VipBean vip) { this.vip = vip; }

    public List<MedalBean> getUser_talent() { return user_talent; }

    public void setUser_talent(List<MedalBean> user_talent) { this.user_talent = user_talent; }

    /**
     * Reads the public is_speak field. There is no setter, so the field is written directly, and
     * both ways of reading it see the same value.
     */
    public boolean is_speak() { return is_speak; }

    /**
     * The user's VIP label; tag is the text shown beside the name.
     */
    public static class VipBean {
        /**
         * tag has no initial value and stays null until it is set, unlike the outer class's
         * strings.
         */
        private String tag;

        public String getTag() { return tag; }

        public void setTag(String tag) { this.tag = tag; }
    }
}
