/*
 * A plain holder for one game-type choice: a display title, an integer type code and a selected
 * flag. setSelected changes only this instance, so keeping a single chip selected is up to the
 * code that holds the list.
 */
package com.torvenia.eric.main.opinion.bean;

/**
 * One game type chip (Dota2, CSGO, LOL) in the publish screen.
 */
public class VPPOChooseMatchBean {
    private String matchTitle;
    private int type;
    private boolean selected;

    public String getMatchTitle() {
        return matchTitle;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
