/*
 * A plain holder for one result choice: its label text, the team id it stands for and a selected
 * flag. setSelected touches only this instance, so any one-choice rule across the options belongs
 * to the caller.
 */
package com.torvenia.eric.main.opinion.bean;

/**
 * One team result option of a handicap, labelled "name(odds)".
 */
public class VPPOConfirmMatchResultBean {
    private String teamName;
    private int teamId;
    private boolean selected;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
