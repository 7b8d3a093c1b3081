/*
 * Pages through bought records ten at a time and reports each page to a BoughtRecordView.
 * loadFirstPage and reloadFirstPage request offset 0 and replace the shown list, while
 * loadNextPage requests from the stored offset and appends. The offset field is the shared state:
 * a first-page response resets it to the number of records received, and a next-page response adds
 * its count. Each page also carries a hasNext flag, which is true when the page came back full.
 */
package com.torvenia.eric.main.opinion.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.opinion.bean.POBoughtListBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import java.util.TreeMap;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
public class BoughtRecordPresenter extends BasePresenter {

    private BoughtRecordView view;
    private Context context;

    public BoughtRecordPresenter(BoughtRecordView view, Context context) {
        this.view = view;
        this.context = context;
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
     * Full-page size for the hasNext test; the request limits are written as the literal "10", so
     * the two must stay equal.
     */
    private int pageSize = 10;
    /**
     * Number of records received so far, which becomes the offset of the next append request. It
     * starts at 0, so a loadNextPage before any first-page load also requests from the start.
     */
    private int offset = 0;

    public void loadFirstPage(){

        // TreeMap keeps the query parameters sorted by key.
        TreeMap<String,String> params = new TreeMap<>();
        // Must match pageSize, because a page is judged full by comparing its size with pageSize.
        params.put("limit","10");
        params.put("offset", "0");
        addSubscription(ApiManager.getVp2Api().getBoughtRecordList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<POBoughtListBean>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showError(error.getMessage());
                    }

                    private void handleResponse(Response<POBoughtListBean> response, int requestCode) {
                        // A page of 10 gives hasNext true, and fewer gives false; with exactly 10
                        // records in total, the next call returns an empty page with hasNext
                        // false.
                        view.showBoughtList(response.body(),response.body().getData().size() == pageSize);
                        // Sets rather than adds, because this page starts at offset 0.
                        offset = response.body().getData().size();
                    }
                })
        );
    }

    /**
     * Same request and callbacks as loadFirstPage; it refreshes the list and resets offset the
     * same way.
     */
    public void reloadFirstPage(){

        TreeMap<String,String> params = new TreeMap<>();
        params.put("limit","10");
        params.put("offset", "0");
        addSubscription(ApiManager.getVp2Api().getBoughtRecordList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<POBoughtListBean>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showError(error.getMessage());
                    }

                    private void handleResponse(Response<POBoughtListBean> response, int requestCode) {
                        view.showBoughtList(response.body(),response.body().getData().size() == pageSize);
                        offset = response.body().getData().size();
                    }
                })
        );


    }

    /**
     * Example: after a first page of 10, offset is 10; a next page of 4 is appended with hasNext
     * false, and offset becomes 14.
     */
    public void loadNextPage(){
        TreeMap<String,String> params = new TreeMap<>();
        params.put("limit","10");
        params.put("offset", String.valueOf(offset));
        addSubscription(ApiManager.getVp2Api().getBoughtRecordList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object model, int requestCode) {
                        handleResponse((Response<POBoughtListBean>) model, requestCode);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // Append failures use their own callback so the view can keep the list it
                        // already shows.
                        view.showAppendError(error.getMessage());
                    }

                    private void handleResponse(Response<POBoughtListBean> response, int requestCode) {
                        view.appendBoughtList(response.body(),response.body().getData().size() == pageSize);
                        // Adds rather than sets, so the next call continues after every record
                        // received so far.
                        offset += response.body().getData().size();
                    }
                })
        );
    }

    public interface BoughtRecordView{
        void showBoughtList(POBoughtListBean poBoughtListBean,boolean hasNext);
        void showError(String errorStr);
        void appendBoughtList(POBoughtListBean poBoughtListBean,boolean hasNext);
        void showAppendError(String errorStr);
    }


}
