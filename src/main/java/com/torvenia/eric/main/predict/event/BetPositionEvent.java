/*
 * Pairs an int position with a boolean flag, both public fields that the constructor sets.
 */
package com.torvenia.eric.main.predict.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class BetPositionEvent extends ValueHolder {
    public int position;
    public boolean flag;

    public BetPositionEvent(int position, boolean flag) {
        this.position = position;
        this.flag = flag;
    }
}
