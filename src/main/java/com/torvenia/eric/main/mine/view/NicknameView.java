/*
 * Callbacks NicknamePresenter calls when a nickname change request finishes.
 */
package com.torvenia.eric.main.mine.view;

public interface NicknameView {
    void onSuccess();

    void showError(String msg);
}
