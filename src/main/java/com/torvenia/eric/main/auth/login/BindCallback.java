/*
 * Receives the result of a bind request: success, or an error message.
 */
package com.torvenia.eric.main.auth.login;

public interface BindCallback {
    void onBindSuccess();

    void showError(String errorStr);
}
