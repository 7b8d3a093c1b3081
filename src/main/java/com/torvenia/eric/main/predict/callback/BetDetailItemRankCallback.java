/*
 * Receives one item rank BodyEntity on success, or an error message string.
 */
package com.torvenia.eric.main.predict.callback;

import com.torvenia.eric.main.predict.bean.BetDetailItemRank;

public interface BetDetailItemRankCallback {

    /**
     * 显示排行榜
     */
    void showRankItem(BetDetailItemRank.BodyEntity richRankItem);

    /**
     * 显示错误信息
     */
    void showRankError(String errorMessage);

}
