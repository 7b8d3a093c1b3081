/*
 * Carries one mutable boolean flag as a ValueHolder, set at construction.
 */
package com.torvenia.eric.main.inventory.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class BooleanValue extends ValueHolder {
    public boolean flag;

    public BooleanValue(boolean flag) {
        this.flag = flag;
    }
}
