/*
 * Loads a match's handicap opinion list ten items per request for a HandicapView. loadData fetches
 * from offset 0 and loadPage from a page-based offset, each on the io scheduler with main-thread
 * callbacks. The first page goes to showList with a refresh flag, and later pages go to
 * appendList. setMatchId can replace the match id, and every later request reads the current
 * value.
 */
package com.torvenia.eric.main.opinion.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.OpinionHandicapListBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import java.util.TreeMap;

import retrofit2.Response;

public class OpinionHandicapPresenter extends BasePresenter {

    private Context context;
    private HandicapView view;
    private String matchId;

    public OpinionHandicapPresenter(HandicapView view, Context context, String matchId) {
        this.view = view;
        this.context = context;
        this.matchId = matchId;
    }

    /**
     * Affects only requests built after this call. Each method copies matchId into a new map, so a
     * request already sent keeps its old id.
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
        // Reloads the first page and passes false as the refresh flag, so showList receives false.
        loadData(false);
    }

    /**
     * The offset is fixed at 0. The refresh flag is captured by the callback and handed to
     * showList unchanged.
     */
    public void loadData(final boolean refresh) {

        TreeMap<String,String> params = new TreeMap<>();
        params.put("limit","10");
        params.put("offset","0");
        params.put("match_id",matchId);
        addSubscription(ApiManager.getVp2Api().getOpinionHandicapList(params)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionHandicapListBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionHandicapListBean> response, int headerCode) {
                        OpinionHandicapPresenter.this.view.showList(response.body(), refresh);
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showError(ApiError.getMessage());
                    }
                }));
    }


    /**
     * The offset is the page times the limit of 10. Page 2 asks for items 20 to 29, which are
     * appended through appendList.
     */
    public void loadPage(final int page) {

        TreeMap<String,String> params = new TreeMap<>();
        params.put("limit", "10");
        params.put("offset", String.valueOf(page * 10));
        params.put("match_id",matchId);
        addSubscription(ApiManager.getVp2Api().getOpinionHandicapList(params)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionHandicapListBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionHandicapListBean> response, int headerCode) {
                        OpinionHandicapPresenter.this.view.appendList(response.body());
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        // A failed page goes to showLoadMoreError, kept apart from first-page
                        // failures reported through showError.
                        view.showLoadMoreError(ApiError.getMessage());
                    }
                }));

    }

    public interface HandicapView {
        public void showList(OpinionHandicapListBean data, boolean refresh);
        public void appendList(OpinionHandicapListBean data);
        public void showError(String errMsg);
        public void showLoadMoreError(String errMsg);
    }
}
