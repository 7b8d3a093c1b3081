package com.torvenia.eric.main.common.base;

import com.torvenia.eric.common.constant.AppConstants.ResultState;

/**
 * A mutable holder for one value; getValue returns null until setValue is called.
 */
public class ValueHolder {
    protected ResultState value;

    public void setValue(ResultState value) {
        this.value = value;
    }

    public ResultState getValue() {
        return value;
    }

    /**
     * Same as setValue, under the name the subscribers use.
     */
    public void setState(ResultState state) {
        this.value = state;
    }
}
