/*
 * Holds two mutable ints as a ValueHolder, created empty and filled through setters.
 */
package com.torvenia.eric.main.inventory.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class IntPairHolder extends ValueHolder {
    private int firstValue;
    private int secondValue;

    /**
     * Both values stay 0 until their setters run.
     */
    public IntPairHolder() {
    }

    public int getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(int firstValue) {
        this.firstValue = firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(int secondValue) {
        this.secondValue = secondValue;
    }

}
