/*
 * Three outcomes reach the listener: the whole BetDetailRichRank, an empty-state message, or an
 * error message.
 */
package com.torvenia.eric.main.predict.callback;

import com.torvenia.eric.main.predict.bean.BetDetailRichRank;

public interface BetDetailRichRankCallback {

    /**
     * 显示排行榜
     */
    void showRichRank(BetDetailRichRank richRank);

    /**
     * 显示空列表
     */
    void showRichRankEmpty(String message);

    /**
     * 显示错误信息
     */
    void showRichRankError(String errorMessage);

}
