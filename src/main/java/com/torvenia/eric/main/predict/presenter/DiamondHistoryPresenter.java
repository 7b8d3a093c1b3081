/*
 * Loads the diamond prediction history in pages of twenty and tells the view whether to offer
 * another page. Both loaders send the same page and page_size parameters. They differ only in
 * which pair of view methods they call: first load or further page. Requests run on the IO
 * scheduler and report on the main thread. The view is declared as a nested interface and cleared
 * in onDestroy.
 */
package com.torvenia.eric.main.predict.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.predict.bean.VPDiamondBettingHistoryEntity;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

import java.util.HashMap;
import java.util.Map;

public class DiamondHistoryPresenter extends BasePresenter {

    /**
     * Receives the whole model, not just its body, together with the canLoadMore flag.
     */
    private DiamondHistoryView view;

    public DiamondHistoryPresenter(DiamondHistoryView view) {
        this.view = view;
    }

    public void loadDiamondHistory(int page){
        addSubscription(ApiManager.getYiiApi().getVPDiamondPredictHistoryData(buildPageParams(page))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPDiamondBettingHistoryEntity>() {
                    @Override
                    public void onSuccess(VPDiamondBettingHistoryEntity model) {
                        // A full page is taken as a sign that more may follow. For example, 20
                        // items give true and 13 give false. The body and its list are read
                        // directly, so both must be present in a successful response.
                        boolean canLoadMore = model.getBody().getList().size() >= 20;
                        view.showHistory(model, canLoadMore);
                    }

                    @Override
                    public void onFailure(ApiError e) {
                        view.showError(e.getMessage());
                    }
                }));
    }

    /**
     * Same request and the same size-based canLoadMore rule as loadDiamondHistory. The results go
     * to the page methods.
     */
    public void loadDiamondHistoryPage(int page){
        addSubscription(ApiManager.getYiiApi().getVPDiamondPredictHistoryData(buildPageParams(page))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPDiamondBettingHistoryEntity>() {
                    @Override
                    public void onSuccess(VPDiamondBettingHistoryEntity model) {
                        boolean canLoadMore = model.getBody().getList().size() >= 20;
                        view.showHistoryPage(model, canLoadMore);
                    }

                    @Override
                    public void onFailure(ApiError e) {
                        view.showErrorPage(e.getMessage());
                    }
                }));
    }

    /**
     * page_size is fixed at "20". The canLoadMore threshold above must match it.
     */
    private Map<String, String> buildPageParams(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("page_size", "20");
        return map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }


    /**
     * canLoadMore is true whenever the returned list holds at least twenty entries.
     */
    public interface DiamondHistoryView{
        void showHistory(VPDiamondBettingHistoryEntity entity, boolean canLoadMore);

        void showError(String errMsg);

        void showHistoryPage(VPDiamondBettingHistoryEntity entity, boolean canLoadMore);

        void showErrorPage(String errMsg);
    }
}
