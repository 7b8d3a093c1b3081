/*
 * Holds one tag as shown in the rating dialog: an id, a display name and a mutable checked flag.
 */
package com.torvenia.eric.main.opinion.bean;

/**
 * One selectable praise tag in the rating dialog.
 */
public class OpinionPraiseTagBean {
    private String id;
    private String name;
    /**
     * Starts false, so a new tag is unticked until setIs_checked is called.
     */
    private boolean is_checked;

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

    public boolean isIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }
}
