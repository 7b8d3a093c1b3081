package com.torvenia.eric.main.predict.callback;

import com.torvenia.eric.main.predict.bean.VPBetRecordModel;

/**
 * Both the list and the detail results arrive as the same VPBetRecordModel type.
 */
public interface BetRecordCallback {

    /**
     * 显示赛事竞猜列表
     * @param betRecords 竞猜列表数据
     */
    void showRecord(VPBetRecordModel betRecords);

    /**
     * 显示赛事竞猜详情
     * @param betRecords 竞猜详情数据
     */
    void showRecordDetail(VPBetRecordModel betRecords);

    /**
     * 显示空赛事列表
     */
    void showEmpty();

    /**
     * 隐藏加载view
     */
    void hideLoading();

}
