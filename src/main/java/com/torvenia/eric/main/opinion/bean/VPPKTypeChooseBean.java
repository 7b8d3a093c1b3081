/*
 * Holds one selectable choice as plain fields with getters and setters: a title, a numeric id, and
 * whether the choice is currently selected. No values are checked.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;

public class VPPKTypeChooseBean extends VPModel{

    String pankouTitle;
    int pankouId;
    /**
     * Starts false until setSelected is called.
     */
    boolean isSelected;

    public String getPankouTitle() {
        return pankouTitle;
    }

    public void setPankouTitle(String pankouTitle) {
        this.pankouTitle = pankouTitle;
    }

    public int getPankouId() {
        return pankouId;
    }

    public void setPankouId(int pankouId) {
        this.pankouId = pankouId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
