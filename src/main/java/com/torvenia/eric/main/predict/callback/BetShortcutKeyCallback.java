package com.torvenia.eric.main.predict.callback;

import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.predict.bean.BetCustomShortcutKeyEntity;

/**
 * Warnings and failures arrive as plain strings. showModel receives the raw VPModel.
 */
public interface BetShortcutKeyCallback {

    /**
     * 显示返回结果
     */
    void showModel(VPModel model);

    /**
     * 显示快捷键
     */
    void showShortcutEntity(BetCustomShortcutKeyEntity betCustomShortcutKeyModel);

    /**
     * 显示提示信息
     */
    void showShortcutMessage(String message);

    /**
     * 显示警告信息
     */
    void showShortcutWarning(String betShortcutWarningMessage);

    /**
     * 显示失败
     */
    void showShortcutFailure(String addShortcutKeyErrorMessage);

    /**
     * 显示用户信息
     */
    void showShortcutUser(UserDetailBean userEntity);

}
