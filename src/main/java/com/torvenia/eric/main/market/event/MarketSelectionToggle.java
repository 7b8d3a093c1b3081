/*
 * ValueHolder subclass carrying one mutable selection flag. It has no no-argument constructor, so
 * the flag must be given when the object is created.
 */
package com.torvenia.eric.main.market.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class MarketSelectionToggle extends ValueHolder {
    private boolean selected;

    public MarketSelectionToggle(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
