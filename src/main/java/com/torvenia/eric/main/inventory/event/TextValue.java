/*
 * Carries one public, mutable string, text, as a ValueHolder set at construction.
 */
package com.torvenia.eric.main.inventory.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class TextValue extends ValueHolder {
    public String text;

    public TextValue(String text) {
        this.text = text;
    }
}
