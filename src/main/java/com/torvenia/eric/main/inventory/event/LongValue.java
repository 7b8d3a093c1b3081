/*
 * Wraps a boxed Long in value2, which may therefore be null.
 */
package com.torvenia.eric.main.inventory.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class LongValue extends ValueHolder {
    public Long value2;

    public LongValue(Long value2) {
        this.value2 = value2;
    }
}
