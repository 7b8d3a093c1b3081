/*
 * Plain Java bean for a followable team; it is the element type of the list that
 * MatchFollowSettingPresenter.loadFollowList delivers. All accessors are plain get and set, with
 * two exceptions. getLetter never returns null. The is_push flag has two getters, getIs_push and
 * isIs_push, and both read the same field.
 */
package com.torvenia.eric.main.match.bean;

/**
 * A team the user can follow (team list and followed-team settings). letter is the index letter
 * of the A-Z side bar ("#" for others); tag is the push tag id of the team.
 */
public class UserTeamFollowBean {

    private String id;
    private String name;
    private String logo;
    private String nation;
    private String tag;
    private String letter;
    /**
     * is_follow and is_push are stored separately; the follow-setting presenter switches push off
     * and on apart from unfollowing.
     */
    private boolean is_follow;
    private boolean is_push;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLetter() {
        // A missing letter falls under "#", so side-bar grouping code never receives null from
        // this getter.
        return letter == null ? "#" : letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public boolean getIs_push() {
        return is_push;
    }

    public boolean isIs_push() {
        return is_push;
    }

    public void setIs_push(boolean is_push) {
        this.is_push = is_push;
    }
}
