/*
 * Pages through the all-rolls list ten entries at a time. One offset field is shared by the three
 * load methods: reloadFirstPage and refresh reset it to 0, loadNextPage advances it by PAGE_SIZE
 * and steps it back on failure. Each request runs on the io scheduler and reports to View2 on the
 * main thread, with hasMore computed from the current offset and the server's paging total.
 */
package com.torvenia.eric.main.roll.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.roll.bean.RollListBean;
import com.torvenia.eric.main.roll.view.RollHomeContract;
import com.torvenia.eric.network.ApiSubscriber;

public class RollHomePresenter extends RollHomeContract.Presenter {
    /**
     * List type sent with every request in this presenter.
     */
    public final static String TYPE_ALL = "all";
    public final static String TYPE_JOINED = "joined";
    public final static String TYPE_MY = "my";
    public final static String TYPE_COMING = "coming";

    private RollHomeContract.View2 view;
    private static final int PAGE_SIZE = 10;
    /**
     * Offset of the page most recently requested; hasMore reads it when a response arrives, so it
     * has to match the page that response belongs to.
     */
    private int offset = 0;

    public RollHomePresenter(RollHomeContract.View2 view) {
        this.view = view;
    }

    /**
     * True when a page after the current offset starts within the total. Example: offset 10 and
     * total 25 give 20 <= 25, so more; offset 20 gives 30 > 25, so no more. A total of exactly 20
     * at offset 10 still reports more. Null data or paging gives false.
     */
    boolean hasMore(RollListBean data) {
        return data != null && data.getPaging() != null && offset + PAGE_SIZE <= data.getPaging().getTotal();
    }

    /**
     * Reloads from offset 0 and hands the page to appendRolls; any failure shows the empty state
     * rather than an error message.
     */
    @Override
    public void reloadFirstPage() {
        offset = 0;
        addSubscription(ApiManager.getVp2Api().getRollHomeList(TYPE_ALL, PAGE_SIZE, offset)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RollListBean>() {
                    @Override
                    public void onSuccess(RollListBean rollListBean) {
                        view.appendRolls(rollListBean.getData(), hasMore(rollListBean));
                    }

                    @Override
                    public void onFail(String errMsg) {
                        view.showEmpty();
                    }
                }));
    }

    @Override
    public void loadNextPage() {
        // The offset is advanced before the request, and onFail moves it back.
        offset += PAGE_SIZE;
        addSubscription(ApiManager.getVp2Api().getRollHomeList(TYPE_ALL, PAGE_SIZE, offset)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RollListBean>() {
                    @Override
                    public void onSuccess(RollListBean data) {
                        // Each next page goes to showRefreshedRolls with the hasMore flag for the
                        // new offset.
                        view.showRefreshedRolls(data.getData(), hasMore(data));
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // Undoes the early advance so the next loadNextPage asks for the same page
                        // again.
                        offset -= PAGE_SIZE;
                        view.showLoadError(errMsg);
                    }
                }));
    }

    /**
     * Same first-page request as reloadFirstPage, but success goes to showRolls and failure shows
     * the message through showError.
     */
    @Override
    public void refresh() {
        offset = 0;
        addSubscription(ApiManager.getVp2Api().getRollHomeList(TYPE_ALL, PAGE_SIZE, offset)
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
        // The view is cleared before the base detach, the reverse order of the detail and friends
        // presenters.
        view = null;
        super.detachView();
    }
}
