/*
 * Holds one mutable name as a ValueHolder; it reads null until setName is called.
 */
package com.torvenia.eric.main.inventory.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class NameHolder extends ValueHolder {
    private String name;

    public NameHolder() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
