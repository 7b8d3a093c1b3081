/*
 * Fetches system award information by award id and passes the response data to a StockDetailView,
 * using the Api2Subscriber callbacks onSuccess(Object, int) and onFail.
 */
package com.torvenia.eric.main.inventory.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.inventory.bean.StockDetailView;
import com.torvenia.eric.main.inventory.bean.SystemAwardInfoEntity;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import retrofit2.Response;

public class StockDetailPresenter extends BasePresenter {

    private StockDetailView view;
    public StockDetailPresenter(StockDetailView view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.view = null;
    }

    public void loadSystemAward(String awardId) {
        addSubscription(ApiManager.getVp2Api().getSystemAwardInfo(awardId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object t, int unUse) {
                        // The raw result is cast unchecked to Response<SystemAwardInfoEntity>, and
                        // the int argument is passed along without being read.
                        handleResponse((Response<SystemAwardInfoEntity>)t,unUse);
                    }

                    public void handleResponse(Response<SystemAwardInfoEntity> response, int unUse) {
                        // When the body or its data is null, no callback fires, so the view
                        // receives neither success nor error.
                        if (response.body() != null) {
                            if (response.body().getData() != null) {
                                view.onGetPizeInfoInfoSuccess(response.body().getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onGetPizeInfoInfoError(error.getMessage());
                    }
                }));
    }
}
