/*
 * Holds a single string token in a public field, on top of ValueHolder.
 */
package com.torvenia.eric.main.web.token;

import com.torvenia.eric.main.common.base.ValueHolder;

public class WebToken extends ValueHolder {
    public String token;

    public WebToken(String token) {

        this.token = token;
    }
}
