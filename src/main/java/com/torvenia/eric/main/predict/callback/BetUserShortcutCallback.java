/*
 * Listener for shortcut key loading: it gets a shortcut key entity and user details, error strings
 * for each, a signal to hide loading, and a result as an action and icon string pair.
 */
package com.torvenia.eric.main.predict.callback;

import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.predict.bean.BetCustomShortcutKeyEntity;

public interface BetUserShortcutCallback {

    /**
     * 显示快捷键详情
     */
    void showShortcutKey(BetCustomShortcutKeyEntity shortcutKey);

    /**
     * 显示用户信息
     */
    void showUserDetail(UserDetailBean userDetailBean);

    /**
     * 显示用户信息加载错误
     *
     * @param errorMessage 错误信息
     */
    void showUserDetailError(String errorMessage);

    /**
     * 隐藏加载view
     */
    void hideShortcutLoading();

    /**
     * 显示加载错误页面
     */
    void showShortcutError(String errorMessage);

    /**
     * 显示返回结果
     */
    void showShortcutResult(String action, String icon);

}
