/*
 * Carries a list of string values together with selected and enabled flags.
 */
package com.torvenia.eric.main.predict.event;

import com.torvenia.eric.main.common.base.ValueHolder;

import java.util.ArrayList;

public class BetFilterEvent extends ValueHolder {
    public ArrayList<String> values = new ArrayList<>();
    public boolean selected;
    public boolean enabled;

    public BetFilterEvent(ArrayList<String> data, boolean selected, boolean enabled) {
        // The caller's list replaces the empty default by reference, so passing null leaves values
        // null and later changes to that list show up here.
        this.values = data;
        this.selected = selected;
        this.enabled = enabled;
    }
}
