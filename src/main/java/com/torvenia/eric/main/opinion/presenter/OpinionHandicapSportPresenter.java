/*
 * Loads sport handicap opinions for a match in pages of ten for a HandicapSportView. loadData
 * fetches offset 0 for showList, and loadPage fetches later pages for appendList. The match id
 * goes to the API as its own argument rather than in the parameter map, and setMatchId can replace
 * it before a request. Requests run on the io scheduler and report on the main thread.
 */
package com.torvenia.eric.main.opinion.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.OpinionHandicapSportBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import java.util.TreeMap;

import retrofit2.Response;

public class OpinionHandicapSportPresenter extends BasePresenter {

    private HandicapSportView view;
    private Context context;
    private String matchId;

    public OpinionHandicapSportPresenter(HandicapSportView view, Context context,String matchId) {
        this.view = view;
        this.context = context;
        this.matchId = matchId;
    }

    /**
     * Read only when a request is built, so only later loadData or loadPage calls use the new id.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    public void refresh(){
        // Reloads the first page with the refresh flag false.
        loadData(false);
    }

    public void loadData(final boolean refresh) {

        // The map carries only limit and offset. matchId is passed separately to
        // getOpinionHandicapSport.
        TreeMap<String,String> params = new TreeMap<>();
        params.put("limit", "10");
        params.put("offset", "0");
        addSubscription(ApiManager.getVp2Api().getOpinionHandicapSport(matchId,params)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionHandicapSportBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionHandicapSportBean> response, int headerCode) {
                        OpinionHandicapSportPresenter.this.view.showList(response.body(), refresh);
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showError(ApiError.getMessage());
                    }
                }));
    }


    public void loadPage(final int page) {

        // Page 0 maps to offset 0, and page 4 maps to offset 40, requesting items 40 to 49.
        TreeMap<String,String> params = new TreeMap<>();
        params.put("limit", "10");
        params.put("offset", String.valueOf(page * 10));
        addSubscription(ApiManager.getVp2Api().getOpinionHandicapSport(matchId,params)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionHandicapSportBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionHandicapSportBean> response, int headerCode) {
                        OpinionHandicapSportPresenter.this.view.appendList(response.body());
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        // Page failures go to showLoadMoreError rather than showError.
                        view.showLoadMoreError(apiError.getMessage());
                    }
                }));

    }

    /**
     * Implemented by the screen. showList takes the refresh flag given to loadData, and appendList
     * takes later pages.
     */
    public interface HandicapSportView{
        public void showList(OpinionHandicapSportBean data, boolean refresh);
        public void appendList(OpinionHandicapSportBean data);
        public void showError(String errMsg);
        public void showLoadMoreError(String errMsg);
    }
}
