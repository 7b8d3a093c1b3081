/*
 * Fetches the CP item history for an id and passes the body, or the error message, to the rank
 * callback on the main thread. Every view call is wrapped in a try block that swallows any
 * exception. So a callback arriving after onDestroy has set view to null, or a failure inside the
 * view, is dropped silently.
 */
package com.torvenia.eric.main.predict.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.predict.callback.BetDetailItemRankCallback;
import com.torvenia.eric.main.predict.bean.BetDetailItemRank;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * CP item历史数据
 */

public class CpItemHistoryPresenter extends BasePresenter {
    /**
     * Set in the constructor and cleared in onDestroy.
     */
    private BetDetailItemRankCallback view;

    public CpItemHistoryPresenter(BetDetailItemRankCallback view) {
        this.view = view;
    }

    public void loadCpItemHistory(String id){
        // Runs on the IO scheduler and reports on the main thread. The subscription is handed to
        // addSubscription.
        addSubscription(ApiManager.getYiiApi().getCpItemHistoryList(buildIdParams(id))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<BetDetailItemRank>() {
                    @Override
                    public void onSuccess(BetDetailItemRank model) {
                        // Exceptions from getBody or from the view are caught and ignored.
                        try{
                            view.showRankItem(model.getBody());
                        }catch(Exception e){

                        }
                    }

                    @Override
                    public void onFailure(ApiError e) {
                        try{
                            // The error message is passed under the same catch-all.
                            view.showRankError(e.getMessage());
                        }catch(Exception r){

                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Only drops the view. Later callbacks hit the try blocks above.
        view = null;
    }

    /**
     * Single "id" entry in a raw HashMap. A null id is kept as a null value.
     */
    private Map buildIdParams(String id){
        Map params = new HashMap();
        params.put("id", id);
        return params;
    }
}
