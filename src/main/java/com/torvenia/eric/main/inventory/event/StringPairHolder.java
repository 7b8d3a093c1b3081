/*
 * Holds two mutable strings as a ValueHolder, created empty and filled through setters.
 */
package com.torvenia.eric.main.inventory.event;

import com.torvenia.eric.main.common.base.ValueHolder;

public class StringPairHolder extends ValueHolder {
    private String firstName;
    private String secondName;

    /**
     * Both names read null until their setters run.
     */
    public StringPairHolder() {
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

}
