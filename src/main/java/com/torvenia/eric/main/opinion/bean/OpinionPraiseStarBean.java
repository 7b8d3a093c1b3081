/*
 * Holds two flags for a praise star, whether it is clicked and whether clicking is allowed, both
 * false until set.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;

public class OpinionPraiseStarBean extends VPModel {
    private boolean isClick;
    /**
     * Separate from isClick, so a star can be marked clicked while clicking is disabled.
     */
    private boolean isEnableClick;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isEnableClick() {
        return isEnableClick;
    }

    public void setEnableClick(boolean enableClick) {
        isEnableClick = enableClick;
    }
}
