/*
 * Receives one gold rank BodyEntity on success, or an error message string.
 */
package com.torvenia.eric.main.predict.callback;

import com.torvenia.eric.main.predict.bean.BetDetailGoldRank;

public interface BetDetailGoldRankCallback {

    /**
     * 显示排行榜
     */
    void showGoldRankItem(BetDetailGoldRank.BodyEntity goldRankItem);

    /**
     * 显示错误信息
     */
    void showGoldRankError(String errorMessage);

}
