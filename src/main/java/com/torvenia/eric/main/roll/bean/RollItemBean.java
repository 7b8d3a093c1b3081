/*
 * Plain mutable holder for one roll room as the list screens receive it. Each field is named in
 * snake_case, and its getter and setter carry the same name, so getRoll_id reads roll_id. Nothing
 * here checks or converts a value: unset numbers read 0, unset text reads null and is_winner reads
 * false.
 */
package com.torvenia.eric.main.roll.bean;

/**
 * One roll room in the home, joined and search lists.
 */
public class RollItemBean {
    private String roll_id;
    private String owner_nickname;
    private String avatar;
    private String image;
    /**
     * Kept as the text it arrives in; nothing here parses it into a time.
     */
    private String end;
    private String password;
    private String tips;
    /**
     * Held as delivered; nothing here counts players or keeps this number in step with any list.
     */
    private int players_count;
    private int status;
    private boolean is_winner;

    public String getRoll_id() {
        return roll_id;
    }

    public void setRoll_id(String roll_id) {
        this.roll_id = roll_id;
    }

    public String getOwner_nickname() {
        return owner_nickname;
    }

    public void setOwner_nickname(String owner_nickname) {
        this.owner_nickname = owner_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getPlayers_count() {
        return players_count;
    }

    public void setPlayers_count(int players_count) {
        this.players_count = players_count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This boolean getter is named getIs_winner after the field, not isIs_winner, and reads false
     * when never set.
     */
    public boolean getIs_winner() {
        return is_winner;
    }

    public void setIs_winner(boolean is_winner) {
        this.is_winner = is_winner;
    }
}
