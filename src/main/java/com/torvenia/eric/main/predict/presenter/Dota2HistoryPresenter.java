/*
 * Loads the DOTA2 betting history one page at a time and tells the view whether a later page
 * exists. Both loaders send current_page and apply the same rule. It needs a non-empty item list
 * and a current page below the page total. They differ only in which pair of view methods they
 * call. Requests run on the IO scheduler and report on the main thread. The view is declared as a
 * nested interface and is cleared in onDestroy.
 */
package com.torvenia.eric.main.predict.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.predict.bean.BettingHistoryDOTA2;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * DOTA2投注历史
 */

public class Dota2HistoryPresenter extends BasePresenter {
    /**
     * Implementation of the nested interface, set in the constructor and cleared in onDestroy.
     */
    private Dota2HistoryView view;

    public Dota2HistoryPresenter(Dota2HistoryView view) {
        this.view = view;
    }

    public void loadDota2History(int page){
        addSubscription(ApiManager.getYiiApi().getBetHistoryDOTA2List(buildPageParams(page))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<BettingHistoryDOTA2>() {
                    @Override
                    public void onSuccess(BettingHistoryDOTA2 model) {
                        BettingHistoryDOTA2.BodyEntity bodyEntity = model.getBody();
                        // Whether more can be loaded needs items present and current_page below
                        // page. For example, 2 of 5 gives true, and 5 of 5 or an empty list gives
                        // false. The null checks short-circuit before the page fields are read,
                        // but the body is passed on even when it is null.
                        view.showHistory(bodyEntity, !(bodyEntity == null || bodyEntity.getItem() == null || bodyEntity.getItem().size() == 0) &&
                                bodyEntity.getCurrent_page() < bodyEntity.getPage());
                    }

                    @Override
                    public void onFailure(ApiError e) {
                        // First-load failures go to showError and page failures to showErrorPage,
                        // so the view can treat them differently.
                        view.showError(e.getMessage());
                    }
                }));
    }

    /**
     * Same request and same rule as loadDota2History, but it calls showHistoryPage and
     * showErrorPage.
     */
    public void loadDota2HistoryPage(int page){
        addSubscription(ApiManager.getYiiApi().getBetHistoryDOTA2List(buildPageParams(page))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<BettingHistoryDOTA2>() {
                    @Override
                    public void onSuccess(BettingHistoryDOTA2 model) {
                        BettingHistoryDOTA2.BodyEntity bodyEntity = model.getBody();
                        view.showHistoryPage(bodyEntity, !(bodyEntity == null || bodyEntity.getItem() == null || bodyEntity.getItem().size() == 0) &&
                                bodyEntity.getCurrent_page() < bodyEntity.getPage());
                    }

                    @Override
                    public void onFailure(ApiError e) {
                        view.showErrorPage(e.getMessage());
                    }
                }));
    }

    /**
     * Only current_page is sent, as a string. No page size is part of the request.
     */
    private Map<String, String> buildPageParams(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("current_page", String.valueOf(page));
        return map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }

    /**
     * The boolean passed with each body is the canLoadMore rule from the success handlers.
     */
    public interface Dota2HistoryView{
        void showHistory(BettingHistoryDOTA2.BodyEntity bodyEntity, boolean canLoadMore);

        void showError(String errMsg);

        void showHistoryPage(BettingHistoryDOTA2.BodyEntity bodyEntity, boolean canLoadMore);

        void showErrorPage(String errMsg);
    }
}
