/*
 * Plain bean with a no-argument constructor. name starts null, and iconRes and type start at 0
 * until set.
 */
package com.torvenia.eric.common.entity;

/**
 * One extra action shown under the share channels (copy link, report ...): its label, icon and
 * the type code the click handler receives.
 */
public class ShareOperateBean {
    private String name;
    private int iconRes;
    /**
     * The code the click handler receives. Two entries with the same type cannot be told apart by
     * it.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
