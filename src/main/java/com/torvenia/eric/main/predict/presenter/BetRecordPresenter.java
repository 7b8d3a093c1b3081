/*
 * Fetches the user's betting records for a currency in pages of ten, either as a first load, a
 * refresh, or a further page. Each method builds a sorted parameter map of limit, offset and
 * currency and sends it on the IO scheduler, with the reply handled on the main thread. First
 * loads and refreshes always ask for offset 0, show the result through showRecord, and fall back
 * to showEmpty on failure. Page loads pass their result to showRecordDetail and only call
 * hideLoading when they fail.
 */
package com.torvenia.eric.main.predict.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.predict.callback.BetRecordCallback;
import com.torvenia.eric.main.predict.bean.VPBetRecordModel;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import java.util.TreeMap;

import retrofit2.Response;

/**
 * 投注记录
 */

public class BetRecordPresenter extends BasePresenter {
    /**
     * All three loaders report here. It is cleared in onDestroy.
     */
    private BetRecordCallback view;

    public BetRecordPresenter(BetRecordCallback view) {
        this.view = view;
    }

    /**
     * Requests the first ten records for the given currency.
     */
    public void loadBetRecord(int currency ){
        // TreeMap keeps the keys sorted, so they are ordered currency, limit, offset. Limit and
        // offset are sent as strings and currency as an int.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("limit", "10");
        params.put("offset",  "0");
        params.put("currency", currency);
        addSubscription(ApiManager.getVp2Api().getBettingRecord(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object data, int statusCode) {
                        handleResponse((Response<VPBetRecordModel>)data, statusCode);
                    }

                    public void handleResponse(Response<VPBetRecordModel> response, int statusCode){
                        view.showRecord(response.body());
                    }

                    @Override
                    public void onFail(ApiError e) {
                        // Any failure shows the empty state. The error message is not passed on.
                        view.showEmpty();
                    }
                }));
    }

    /**
     * Builds the same request and uses the same callbacks as loadBetRecord, so within this class
     * the two behave the same.
     */
    public void loadBetRecordRefresh(int currency){
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("limit", "10");
        params.put("offset",  "0");
        params.put("currency", currency);
        addSubscription(ApiManager.getVp2Api().getBettingRecord(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object data, int statusCode) {
                        handleResponse((Response<VPBetRecordModel>)data, statusCode);
                    }

                    public void handleResponse(Response<VPBetRecordModel> response, int statusCode){
                        view.showRecord(response.body());
                    }

                    @Override
                    public void onFail(ApiError e) {
                        view.showEmpty();
                    }
                }));
    }

    public void loadBetRecordPage(int currency, int page){
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("limit", "10");
        // The offset counts records, not pages. Page 0 gives "0" and page 3 gives "30", matching
        // the limit of ten, so page numbers start at 0.
        params.put("offset", String.valueOf(page * 10));
        params.put("currency", currency);
        addSubscription(ApiManager.getVp2Api().getBettingRecord(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object data, int statusCode) {
                        handleResponse((Response<VPBetRecordModel>)data, statusCode);
                    }

                    public void handleResponse(Response<VPBetRecordModel> response, int statusCode){
                        // A page result goes to showRecordDetail rather than showRecord, which
                        // keeps it apart from a first load.
                        view.showRecordDetail(response.body());
                    }

                    @Override
                    public void onFail(ApiError e) {
                        // A failed page load shows no message. It only asks the view to hide its
                        // loading state.
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is dropped after the base cleanup.
        view = null;
    }
}
