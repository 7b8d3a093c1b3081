package com.torvenia.eric.main.match.dialog

/**
 * 联系客服 dialog 点击事件 listener
 */

interface DialogListener {
    /**
     * 点击了 保存二维码按钮
     * @param mode 是 qq号还是 微信号
     */
    fun saveBtnClick(mode: String)

    /**
     * 点击了 加入QQ 聊天群
     */
    fun joinQQChat()
}
