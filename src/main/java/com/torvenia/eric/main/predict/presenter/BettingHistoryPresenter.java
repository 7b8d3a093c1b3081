/*
 * Loads the betting history list page by page and tells the view whether another page exists. Both
 * loaders send the same request with current_page set to the given page. They differ only in which
 * pair of view methods they call: a first load uses showHistory and showError, and a further page
 * uses showHistoryPage and showErrorPage. Requests run on the IO scheduler and report on the main
 * thread. The view is declared as a nested interface and is cleared in onDestroy.
 */
package com.torvenia.eric.main.predict.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.predict.bean.BettingHistoryP;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

import java.util.HashMap;
import java.util.Map;

public class BettingHistoryPresenter extends BasePresenter {

    /**
     * Implementation of the nested interface, set in the constructor and cleared in onDestroy.
     */
    private BettingHistoryView view;

    public BettingHistoryPresenter(BettingHistoryView view) {
        this.view = view;
    }

    public void loadBettingHistory(int page){
        addSubscription(ApiManager.getYiiApi().getBetHistoryPList(buildPageParams(page))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<BettingHistoryP>() {
                    @Override
                    public void onSuccess(BettingHistoryP model) {
                        BettingHistoryP.BodyEntity bodyEntity = model.getBody();
                        // canLoadMore is true only if the body has a non-empty item list and
                        // current_page is below page. For example, 1 of 3 gives true, and 3 of 3
                        // gives false. The null checks come first and short-circuit, so a missing
                        // body is never dereferenced. The body itself is still passed on even when
                        // it is null.
                        view.showHistory(bodyEntity,
                                !(bodyEntity == null || bodyEntity.getItem() == null ||bodyEntity.getItem().size() == 0 )&&
                                bodyEntity.getCurrent_page() < bodyEntity.getPage());
                    }

                    @Override
                    public void onFailure(ApiError e) {
                        view.showError(e.getMessage());
                    }
                }));
    }

    /**
     * Same request and same canLoadMore rule as loadBettingHistory. Results go to the
     * page-specific view methods.
     */
    public void loadBettingHistoryPage(int page){
        addSubscription(ApiManager.getYiiApi().getBetHistoryPList(buildPageParams(page))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<BettingHistoryP>() {
                    @Override
                    public void onSuccess(BettingHistoryP model) {
                        BettingHistoryP.BodyEntity bodyEntity = model.getBody();
                        view.showHistoryPage(bodyEntity,
                                !(bodyEntity == null || bodyEntity.getItem() == null || bodyEntity.getItem().size() == 0 )&&
                                bodyEntity.getCurrent_page() < bodyEntity.getPage());
                    }

                    @Override
                    public void onFailure(ApiError e) {
                        view.showErrorPage(e.getMessage());
                    }
                }));
    }

    /**
     * Only current_page is sent. No page size travels with the request.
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
     * The canLoadMore flag follows the rule computed in the success handlers above.
     */
    public interface BettingHistoryView{
        void showHistory(BettingHistoryP.BodyEntity bodyEntity, boolean canLoadMore);

        void showError(String errMsg);

        void showHistoryPage(BettingHistoryP.BodyEntity bodyEntity, boolean canLoadMore);

        void showErrorPage(String errMsg);
    }
}
