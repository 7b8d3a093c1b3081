/*
 * ValueHolder subclass carrying two independent mutable flags, selected and locked. It has only
 * the default constructor, so both start false until set.
 */
package com.torvenia.eric.main.market.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class MarketSelectLockState extends ValueHolder {
    private boolean selected;
    private boolean locked;


    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
