/*
 * Receives the results of three separate bet detail loads: match detail, the user's bet and novice
 * guide status.
 */
package com.torvenia.eric.main.predict.callback;

import com.torvenia.eric.main.predict.bean.BetDetailInfo;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;
import com.torvenia.eric.main.predict.bean.PredictNoviceGuidePGetStatusBean;

/**
 * Each success method has an error counterpart that takes a message string: detail, user bet and
 * novice guide.
 */
public interface BetDetailCallback {

    /**
     * 显示赛事比赛详情
     */
    void showDetailInfo(BetDetailInfo.DataBean betDetail);

    /**
     * 显示赛事我的竞猜
     */
    void showUserBet(BetDetailUserBet userBet);

    /**
     * 显示新手引导状态
     */
    void showNoviceGuideStatus(PredictNoviceGuidePGetStatusBean guideStatus);

    /**
     * 显示详情错误页面
     */
    void showDetailError(String errorMessage);

    /**
     * 显示我的竞猜错误页面
     */
    void showUserBetError(String errorMessage);

    /**
     * 显示新手引导状态错误页面
     */
    void showNoviceGuideError(String errorMessage);

}
