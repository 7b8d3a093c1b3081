/*
 * Callbacks for NicknameEditPresenter: onSuccess when the status is "200", otherwise showError.
 */
package com.torvenia.eric.main.mine.view;

public interface NicknameEditView {
    /**
     * 修改成功
     */
    void onSuccess();

    void showError(String msg);
}
