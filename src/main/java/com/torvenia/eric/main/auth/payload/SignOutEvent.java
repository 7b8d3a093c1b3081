/*
 * Sign-out event payload whose reason stays "Exit failure" unless the constructor supplies
 * another.
 */
package com.torvenia.eric.main.auth.payload;

import com.torvenia.eric.main.common.base.ValueHolder;

public class SignOutEvent extends ValueHolder {
    public String reason = "Exit failure";
    public SignOutEvent() {
    }

    public SignOutEvent(String reason) {
        this.reason = reason;
    }
}
