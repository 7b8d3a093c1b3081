/*
 * Declares what a history view must accept: first, cached and appended pages of coin and diamond
 * history, each with a flag for whether more pages remain. It also takes error messages for each
 * list, a separate coin load-more error, and a call to dismiss loading.
 */
package com.torvenia.eric.main.mine.item;

import com.torvenia.eric.main.mine.bean.VCoinHistory;
import com.torvenia.eric.main.mine.bean.VDiamondHistory;

import java.util.List;

public interface HistoryView {

    void showCoinHistory(List<VCoinHistory.BodyEntity> coinHistories, boolean hasMorePage);

    void showDiamondHistory(List<VDiamondHistory.DataBean> diamondHistories, boolean hasMorePage);

    void showCoinError(String s);

    void showDiamondError(String s);

    void showCoinLoadMoreError(String s);

    void appendCoinHistory(List<VCoinHistory.BodyEntity> coinHistories, boolean hasMorePage);

    void appendDiamondHistory(List<VDiamondHistory.DataBean> diamondHistories, boolean hasMorePage);

    void showCoinHistoryCached(List<VCoinHistory.BodyEntity> coinHistories, boolean hasMorePage);

    void showDiamondHistoryCached(List<VDiamondHistory.DataBean> diamondHistories, boolean hasMorePage);

    void dismissLoading();
}
