/*
 * Pairs an index with a selected flag as a ValueHolder, and the constructor sets both, replacing
 * the false default.
 */
package com.torvenia.eric.main.inventory.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class IndexedFlag extends ValueHolder {
    public int index;
    public boolean selected = false;

    public IndexedFlag(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }
}
