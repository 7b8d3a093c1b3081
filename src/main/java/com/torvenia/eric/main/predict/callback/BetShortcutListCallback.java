/*
 * Delivers shortcut list results: the raw VPModel, a single BetCustomShortcutKeyEntity, and
 * warnings and errors as plain strings.
 */
package com.torvenia.eric.main.predict.callback;

import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.predict.bean.BetCustomShortcutKeyEntity;

public interface BetShortcutListCallback {

    /**
     * 显示返回结果
     */
    void showShortcutModel(VPModel shortcutListModel);

    /**
     * 显示警告信息
     */
    void showShortcutListWarning(String warningModel);

    /**
     * 显示失败
     */
    void showShortcutListError(String errorMessage);

    /**
     * 显示快捷键
     */
    void showShortcutItem(BetCustomShortcutKeyEntity shortcutListModel);
}
