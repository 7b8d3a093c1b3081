/*
 * Wraps a single recent result as an int, one cell of an expert's recent form.
 */
package com.torvenia.eric.main.opinion.bean;

/**
 * One recent result cell of a sports expert.
 */
public class OpinionSportsAllMasterChildBean {
    /**
     * 1 for a win.
     */
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
