package com.torvenia.eric.utils.share;

/**
 * ShareUtils 分享点击回调
 */
public interface OnShareClickListener {
    /**
     * 分享回调
     * @param socialType 分享的类型
     */
    void onShare(String socialType);
}
