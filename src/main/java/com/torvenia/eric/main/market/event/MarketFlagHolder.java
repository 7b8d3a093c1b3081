/*
 * Mutable single selection flag, fixed at construction and changeable afterwards; unlike its
 * neighbours it does not extend ValueHolder.
 */
package com.torvenia.eric.main.market.event;

public class MarketFlagHolder {
    private boolean selected;

    public MarketFlagHolder(boolean select) {
        this.selected = select;
    }


    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected=selected;
    }
}
