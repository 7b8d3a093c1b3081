/*
 * Pages through the list of rolls the user has joined, ten entries at a time, using the same
 * endpoint as the all-rolls list with the joined type. reloadFirstPage and refresh reset the
 * shared offset to 0, loadNextPage moves it forward by PAGE_SIZE before the request and back on
 * failure. Results reach RollJoinedContract.View2 on the main thread together with a hasMore flag
 * derived from the paging total.
 */
package com.torvenia.eric.main.roll.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.roll.bean.RollListBean;
import com.torvenia.eric.main.roll.view.RollJoinedContract;
import com.torvenia.eric.network.ApiSubscriber;

public class RollJoinedPresenter extends RollJoinedContract.Presenter {
    /**
     * List type sent with every request in this presenter.
     */
    public final static String TYPE_ALL = "all";
    public final static String TYPE_JOINED = "joined";
    public final static String TYPE_MY = "my";
    public final static String TYPE_COMING = "coming";

    private RollJoinedContract.View2 view;
    private static final int PAGE_SIZE = 10;
    /**
     * Offset of the last requested page; hasMore compares it with the total of the response being
     * handled.
     */
    private int offset = 0;

    public RollJoinedPresenter(RollJoinedContract.View2 view) {
        this.view = view;
    }

    /**
     * Reports more when offset + PAGE_SIZE does not exceed the total. Example: offset 0 and total
     * 8 give 10 > 8, so no more; total 10 gives 10 <= 10, so more. Null data or paging gives
     * false.
     */
    boolean hasMore(RollListBean data) {
        return data != null && data.getPaging() != null && offset + PAGE_SIZE <= data.getPaging().getTotal();
    }

    @Override
    public void reloadFirstPage() {
        // Resets paging and loads the first joined page, passing it to appendRolls.
        offset = 0;
        addSubscription(ApiManager.getVp2Api().getRollHomeList(TYPE_JOINED, PAGE_SIZE, offset)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RollListBean>() {
                    @Override
                    public void onSuccess(RollListBean rollListBean) {
                        view.appendRolls(rollListBean.getData(), hasMore(rollListBean));
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // Any failure on the first page switches to the empty state; the error
                        // message is not shown.
                        view.showEmpty();
                    }
                }));
    }

    @Override
    public void loadNextPage() {
        // The offset is advanced before the request, and onFail steps it back.
        offset += PAGE_SIZE;
        addSubscription(ApiManager.getVp2Api().getRollHomeList(TYPE_JOINED, PAGE_SIZE, offset)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RollListBean>() {
                    @Override
                    public void onSuccess(RollListBean data) {
                        // The next page is delivered through showRefreshedRolls, with hasMore
                        // computed at the already advanced offset.
                        view.showRefreshedRolls(data.getData(), hasMore(data));
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // Restores the offset from before this call, so a retry requests the same
                        // page.
                        offset -= PAGE_SIZE;
                        view.showLoadError(errMsg);
                    }
                }));
    }

    @Override
    public void refresh() {
        // Starts over at offset 0; unlike reloadFirstPage, success goes to showRolls and failure
        // passes the message to showError.
        offset = 0;
        addSubscription(ApiManager.getVp2Api().getRollHomeList(TYPE_JOINED, PAGE_SIZE, offset)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RollListBean>() {
                    @Override
                    public void onSuccess(RollListBean data) {
                        view.showRolls(data.getData(), hasMore(data));
                    }

                    @Override
                    public void onFail(String errMsg) {
                        view.showError(errMsg);
                    }
                }));
    }

    @Override
    public void detachView() {
        // Clears the view first, then lets the base presenter detach.
        view = null;
        super.detachView();
    }
}
