package com.torvenia.eric.main.predict.callback;

import com.torvenia.eric.main.predict.bean.BaseBet;

import java.util.List;

/**
 * Lists are typed as BaseBet so any subclass, such as Bet.ListEntity, can be passed. Show, refresh
 * and append each carry the same error flag.
 */
public interface BaseBetListCallback {

    /**
     * 显示竞猜列表
     *
     * @param betList 竞猜列表数据
     */
    void showBetList(List<BaseBet> betList, boolean recommendAbleErrorCode);

    /**
     * 刷新竞猜列表
     *
     * @param betList 竞猜列表数据
     */
    void refreshBetList(List<BaseBet> betList, boolean recommendAbleErrorCode);

    /**
     * 加载竞猜列表
     *
     * @param betList 竞猜列表数据
     */
    void appendBetList(List<BaseBet> betList, boolean recommendAbleErrorCode);

    /**
     * 加载错误
     *
     * @param errorMessage 错误信息
     */
    void showListLoadError(String errorMessage);

    /**
     * 显示空列表
     */
    void showListEmpty(String tipMessage);

    /**
     * 显示错误信息
     */
    void showListError(String errorMessage);

}
