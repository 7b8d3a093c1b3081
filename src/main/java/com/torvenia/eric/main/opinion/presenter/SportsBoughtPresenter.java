/*
 * Pages through sports bought records ten at a time for a SportsBoughtView. Both first-page
 * methods request offset 0, replace the shown list and reset the stored offset to the number of
 * records received. loadNextPage requests from that offset, appends, and advances it. A page is
 * flagged as having more when it came back full, with pageSize records. Calls run on the IO
 * scheduler and report on the Android main thread.
 */
package com.torvenia.eric.main.opinion.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.OpinionSportsBoughtListBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import java.util.TreeMap;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
public class SportsBoughtPresenter extends BasePresenter {


    private SportsBoughtView view;

    public SportsBoughtPresenter(SportsBoughtView view) {
        this.view = view;
    }

    /**
     * Runs the base-class teardown, then drops the view reference that the callbacks use.
     */
    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    /**
     * Used both as the first-page limit and in the hasNext test.
     */
    private int pageSize = 10;
    /**
     * Count of records received so far, kept between calls. It starts at 0, so a loadNextPage
     * before any first-page load requests from the start but still appends.
     */
    private int offset =0;

    public void loadFirstPage(){

        TreeMap<String,String> params = new TreeMap<>();
        // The limit comes from pageSize, so a full page is exactly what the hasNext test looks
        // for.
        params.put("limit",String.valueOf(pageSize));
        params.put("offset","0");
        addSubscription(ApiManager.getVp2Api().getSportsBoughtRecordList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<OpinionSportsBoughtListBean>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showError(error.getMessage());
                    }

                    private void handleResponse(Response<OpinionSportsBoughtListBean> response, int requestCode) {
                        // A page of 10 gives hasNext true; a page of 7 gives false because the
                        // server had fewer left.
                        view.showBoughtList(response.body(),response.body().getData().size() == pageSize);
                        // Sets rather than adds, because this page started at offset 0.
                        offset = response.body().getData().size();
                    }
                })
        );
    }

    /**
     * Same request and callbacks as loadFirstPage; it refreshes the list and resets paging.
     */
    public void reloadFirstPage(){
        TreeMap<String,String> params = new TreeMap<>();
        params.put("limit",String.valueOf(pageSize));
        params.put("offset","0");
        addSubscription(ApiManager.getVp2Api().getSportsBoughtRecordList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<OpinionSportsBoughtListBean>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showError(error.getMessage());
                    }

                    private void handleResponse(Response<OpinionSportsBoughtListBean> response, int requestCode) {
                        view.showBoughtList(response.body(),response.body().getData().size() == pageSize);
                        offset = response.body().getData().size();
                    }
                })
        );
    }

    public void loadNextPage(){

        TreeMap<String,String> params = new TreeMap<>();
        // The literal 10 equals pageSize, and the hasNext test below relies on that.
        params.put("limit","10");
        params.put("offset", String.valueOf(offset));
        addSubscription(ApiManager.getVp2Api().getSportsBoughtRecordList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber(){

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<OpinionSportsBoughtListBean>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // Append failures use their own callback so the view can keep the rows
                        // already shown.
                        view.showAppendError(error.getMessage());
                    }

                    private void handleResponse(Response<OpinionSportsBoughtListBean> response, int requestCode) {
                        // Example: with offset 10, a page of 10 is appended with hasNext true and
                        // offset becomes 20; a following page of 3 gives hasNext false and offset
                        // 23.
                        view.appendBoughtList(response.body(),response.body().getData().size() == pageSize);
                        offset += response.body().getData().size();
                    }

                })
        );

    }

    public interface SportsBoughtView{
        void showBoughtList(OpinionSportsBoughtListBean opinionSportsBoughtListBean,boolean hasNext);
        void showError(String errorStr);
        void appendBoughtList(OpinionSportsBoughtListBean opinionSportsBoughtListBean,boolean hasNext);
        void showAppendError(String errorStr);
    }
}
