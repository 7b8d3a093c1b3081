/*
 * Event payload that carries a token string given at construction.
 */
package com.torvenia.eric.main.auth.payload;

import com.torvenia.eric.main.common.base.ValueHolder;

public class AuthEvent extends ValueHolder {

    public String token;

    public AuthEvent(String token) {
        this.token = token;
    }
}
