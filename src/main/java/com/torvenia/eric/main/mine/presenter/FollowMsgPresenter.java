/*
 * Pages through the follow message list from the Vp2 api, 20 items at a time, and reports each
 * page to a FollowMsgView. refresh, loadMore and loadPrevious make the identical getFollowMsgList
 * call, passing the caller's position as the page argument. They differ only in which view
 * callbacks receive the list or the error. Work is subscribed on the io scheduler, observed on the
 * Android main thread and added through addSubscription; detach then drops the view.
 */
package com.torvenia.eric.main.mine.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.BaseListBean;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.MyMsgBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;

import java.util.List;

import retrofit2.Response;

public class FollowMsgPresenter extends BasePresenter {
    /**
     * Both the requested count and the full-page test: hasMore is reported when a page comes back
     * with 20 or more items.
     */
    private static final int PAGE_SIZE = 20;

    private FollowMsgView view;

    public FollowMsgPresenter(FollowMsgView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }

    /**
     * The position is forwarded unchanged as the page number, so the caller owns all paging state.
     */
    public void refresh(int position) {
        addSubscription(ApiManager.getVp2Api().getFollowMsgList(position, PAGE_SIZE)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object t, int statusCode) {
                        // The Api2Subscriber result arrives as an Object and is cast to the
                        // Response carrying a BaseListBean of MyMsgBean.
                        Response<BaseListBean<MyMsgBean>> response = (Response<BaseListBean<MyMsgBean>>) t;
                        // For example, 20 items gives hasMore true, while 7 items or a null list
                        // gives false; the list itself, possibly null, is passed to the view as it
                        // is.
                        view.showRefreshResult(response.body().getList(), response.body().getList() != null && response.body().getList().size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onFail(ApiError err) {
                        // Only the error's message text reaches the view.
                        view.showRefreshError(err.getMessage());
                    }
                }));
    }

    /**
     * Same call as refresh, routed to the load-more callbacks.
     */
    public void loadMore(int position) {
        addSubscription(ApiManager.getVp2Api().getFollowMsgList(position, PAGE_SIZE)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object t, int statusCode) {
                        Response<BaseListBean<MyMsgBean>> response = (Response<BaseListBean<MyMsgBean>>) t;
                        view.showLoadMoreResult(response.body().getList(), response.body().getList() != null && response.body().getList().size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onFail(ApiError err) {
                        view.showLoadMoreError(err.getMessage());
                    }
                }));
    }

    /**
     * Same call again, routed to the previous-page callbacks.
     */
    public void loadPrevious(int position) {
        addSubscription(ApiManager.getVp2Api().getFollowMsgList(position, PAGE_SIZE)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object t, int statusCode) {
                        Response<BaseListBean<MyMsgBean>> response = (Response<BaseListBean<MyMsgBean>>) t;
                        view.showPreviousResult(response.body().getList(), response.body().getList() != null && response.body().getList().size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onFail(ApiError err) {
                        view.showPreviousError(err.getMessage());
                    }
                }));
    }

    /**
     * Implemented by the screen; every method here is invoked on the main thread.
     */
    public interface FollowMsgView {
        void showRefreshResult(List<MyMsgBean> dataList, boolean hasMore);

        void showRefreshError(String errorMsg);

        void showLoadMoreResult(List<MyMsgBean> dataList, boolean hasMore);

        void showLoadMoreError(String errorMsg);

        void showPreviousResult(List<MyMsgBean> dataList, boolean hasMore);

        void showPreviousError(String errorMsg);
    }
}
