/*
 * Loads the notice list in pages of 10, with type and device always "2". refreshNotices and
 * reloadNotices send the same first-page request and report to the same callbacks. loadNoticePage
 * turns a page index into an item offset and reports to the load-more callbacks, so the view can
 * append instead of replace.
 */
package com.torvenia.eric.main.predict.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.predict.bean.PredictNoticeList;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import java.util.TreeMap;

import retrofit2.Response;

public class PredictNoticePresenter extends BasePresenter {

    /**
     * Set in the constructor and cleared by detachView.
     */
    private PredictNoticeView view;

    public PredictNoticePresenter(PredictNoticeView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }

    /**
     * load notice data
     */
    public void refreshNotices() {
        // Unlike the comment presenter, offset here counts items from 0, so the first page sends
        // offset "0".
        TreeMap<String, String> params = new TreeMap<>();
        params.put("limit", "10");
        params.put("offset", "0");
        params.put("type", "2");
        params.put("device", "2");
        addSubscription(ApiManager.getVp2Api().getPredictNoticeList(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object o, int code) {
                        handleResponse((Response) o, code);
                    }

                    public void handleResponse(Response<PredictNoticeList> response, int code) {
                        view.showNotices(response.body());
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showNoticesError(error.getMessage());
                    }
                }));
    }

    /**
     * reload notice data
     */
    public void reloadNotices() {
        // Sends exactly the same request as refreshNotices and delivers it the same way, so the
        // two can be swapped without any change in behavior.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("limit", "10");
        params.put("offset", "0");
        params.put("type", "2");
        params.put("device", "2");
        addSubscription(ApiManager.getVp2Api().getPredictNoticeList(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object o, int code) {
                        handleResponse((Response) o, code);
                    }

                    public void handleResponse(Response<PredictNoticeList> response, int code) {
                        view.showNotices(response.body());
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showNoticesError(error.getMessage());
                    }
                }));
    }

    /**
     * load more notice data
     *
     * @param page page index, multiplied by 10 for the offset
     */
    public void loadNoticePage(int page) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("limit", "10");
        // The page index is multiplied by 10. For example, page 2 sends offset "20", so page 0
        // would fetch the first page again and the second page is page 1. A page index above about
        // 214 million overflows int and sends a negative offset.
        params.put("offset", String.valueOf(page * 10));
        params.put("type", "2");
        params.put("device", "2");
        addSubscription(ApiManager.getVp2Api().getPredictNoticeList(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {

                    @Override
                    public void onSuccess(Object o, int code) {
                        handleResponse((Response) o, code);
                    }

                    public void handleResponse(Response<PredictNoticeList> response, int code) {
                        // Goes to showMoreNotices rather than showNotices, so the view can tell a
                        // later page from a full reload.
                        view.showMoreNotices(response.body());
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showMoreNoticesError(error.getMessage());
                    }
                }));
    }

    /**
     * Pairs a success and an error method for the first-page load and for load-more.
     */
    public interface PredictNoticeView {

        void showNotices(PredictNoticeList noticeList);

        void showNoticesError(String msg);

        void showMoreNotices(PredictNoticeList noticeList);

        void showMoreNoticesError(String msg);

    }

}
