/*
 * Plain bean that MatchSendSettingPresenter.getMatchSendType delivers in lists. Its join_id values
 * are the keys that make up the comma-separated joinIds string passed to upSend.
 */
package com.torvenia.eric.main.match.bean;

/**
 * One kind of match push (e.g. "bp_start", "first_blood"): join_id is its key, name its label,
 * is_checked whether the user receives it.
 */
public class MatchSendTypeBean {

    private String join_id;
    private String name;
    /**
     * The accessors are isIs_checked and setIs_checked, which keep the full field name after the
     * is prefix.
     */
    private boolean is_checked;

    public String getJoin_id() {
        return join_id;
    }

    public void setJoin_id(String join_id) {
        this.join_id = join_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }
}
