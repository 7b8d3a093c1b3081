/*
 * Holds one int index in a public field that the constructor sets.
 */
package com.torvenia.eric.main.predict.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class BetIndexEvent extends ValueHolder {
    public int index;

    public BetIndexEvent(int index){
        this.index = index;
    }
}
