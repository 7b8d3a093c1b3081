/*
 * Callbacks PasswordPresenter calls when a password change succeeds or fails.
 */
package com.torvenia.eric.main.mine.view;

public interface PasswordView {
    void onSuccess();

    void showError(String msg);
}
