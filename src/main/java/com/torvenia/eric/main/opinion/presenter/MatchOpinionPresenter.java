/*
 * Loads a match's opinion list ten items at a time for a MatchOpinionView. loadData fetches the
 * first page and loadPage fetches later ones, each running on the io scheduler and reporting on
 * the main thread. First-page results go to showList along with the caller's refresh flag, and
 * later pages go to appendList. Failures go to showError or showLoadMoreError respectively.
 */
package com.torvenia.eric.main.opinion.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.OpinionListBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import java.util.TreeMap;

import retrofit2.Response;

public class MatchOpinionPresenter extends BasePresenter {

    private MatchOpinionView view;
    private Context context;
    /**
     * Sent as match_id in every request. It is fixed at construction, since there is no setter.
     */
    private String matchId;

    public MatchOpinionPresenter(MatchOpinionView view, Context context,String matchId) {
        this.view = view;
        this.context = context;
        this.matchId = matchId;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    /**
     * Reloads the first page with the refresh flag set, so showList receives true.
     */
    public void refresh(){
        loadData(true);
    }

    /**
     * Always asks for offset 0. The refresh flag is captured by the callback and passed through
     * unchanged to showList.
     */
    public void loadData(final boolean refresh) {

        TreeMap<String,String> params = new TreeMap<>();
        params.put("limit","10");
        params.put("offset","0");
        params.put("match_id", matchId);
        addSubscription(ApiManager.getVp2Api().getMatchOpinionList(params)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionListBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionListBean> response, int headerCode) {
                        MatchOpinionPresenter.this.view.showList(response.body(), refresh);
                    }

                    @Override
                    public void onFail(ApiError ApiError) {
                        view.showError(ApiError.getMessage());
                    }
                }));
    }


    /**
     * Page n starts at offset n times 10, matching the limit. Page 1 fetches items 10 to 19, which
     * are appended through appendList.
     */
    public void loadPage(final int page) {

        TreeMap<String,String> params = new TreeMap<>();
        params.put("limit", "10");
        params.put("offset", String.valueOf(page * 10));
        params.put("match_id", matchId);
        addSubscription(ApiManager.getVp2Api().getMatchOpinionList(params)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object object, int code) {
                        handleResponse((Response<OpinionListBean>)object, code);
                    }

                    public void handleResponse(Response<OpinionListBean> response, int headerCode) {
                        MatchOpinionPresenter.this.view.appendList(response.body());
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        // Page failures are reported separately from first-page failures.
                        view.showLoadMoreError(apiError.getMessage());
                    }
                }));

    }

    public interface MatchOpinionView{
        public void showList(OpinionListBean data, boolean refresh);
        public void appendList(OpinionListBean data);
        public void showError(String errMsg);
        public void showLoadMoreError(String errMsg);
    }
}
