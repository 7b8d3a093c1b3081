/*
 * Fetches the CP reward history for an id and hands the body to the rank callback on the main
 * thread. Both view calls sit in try blocks that swallow any exception they throw. So a failure
 * inside the view, or a callback that arrives after onDestroy has cleared it, is dropped without a
 * trace.
 */
package com.torvenia.eric.main.predict.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.predict.callback.BetDetailGoldRankCallback;
import com.torvenia.eric.main.predict.bean.BetDetailGoldRank;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * CP reward获取记录
 */

public class CpGoldHistoryPresenter extends BasePresenter{
    /**
     * Set in the constructor and set to null in onDestroy.
     */
    private BetDetailGoldRankCallback view;

    public CpGoldHistoryPresenter(BetDetailGoldRankCallback view) {
        this.view = view;
    }

    public void loadCpGoldHistory(String id){
        // The request is sent on the IO scheduler and its result is observed on the main thread.
        // The subscription is handed to addSubscription.
        addSubscription(ApiManager.getYiiApi().getCpGoldHistoryList(buildIdParams(id)).
                subscribeOn(rx.schedulers.Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new ModelSubscriber<BetDetailGoldRank>() {
                    @Override
                    public void onSuccess(BetDetailGoldRank model) {
                        // Any exception from the model or the view is caught and ignored,
                        // including a NullPointerException once view is null.
                        try{
                            view.showGoldRankItem(model.getBody());
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(ApiError e) {
                        try{
                            // The error message goes to the view under the same catch-all as the
                            // success path.
                            view.showGoldRankError(e.getMessage());
                        }catch (Exception r){

                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Only clears the view. A late callback then fails inside the try blocks above and is
        // swallowed.
        view = null;
    }

    /**
     * Raw map holding a single "id" entry. A null id is stored as is, since HashMap accepts null
     * values.
     */
    private Map buildIdParams(String id) {
        Map params = new HashMap();
        params.put("id", id);
        return params;
    }
}
