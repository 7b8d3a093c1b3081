/*
 * Builds paged requests for a roll list and hands the results to a RollMyContract.View2. refresh
 * resets the shared offset to zero, and loadNextPage moves it forward by PAGE_SIZE before asking
 * for the next page. buildParams reads that offset, the keyword from setRollType and the
 * searchByRollId flag at call time, so those setters must run before the request they should
 * affect. Each request runs on the io scheduler, its result is delivered on the Android main
 * thread, and the subscription is registered through addSubscription.
 */
package com.torvenia.eric.main.roll.presenter;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.roll.bean.RollListBean;
import com.torvenia.eric.network.ApiSubscriber;
import com.torvenia.eric.main.roll.view.RollMyContract;

import java.util.HashMap;
import java.util.Map;

public class RollListPresenter extends RollMyContract.Presenter {

    public static final String MY_FILTER = "my";
    //全部
    public static final String ALL_FILTER = "all";
    //已参与
    public static final String JOINED_FILTER = "joined";
    //即将开始
    public static final String COMING_FILTER = "coming";

    public static final String ROLL_ID_KEY = "roll_id";

    public static final String OWNER_NICKNAME_KEY = "owner_nickname";

    public static final String LIMIT_KEY = "limit";

    public static final String OFFSET_KEY = "offset";

    public static final String FILTER_KEY = "filter";

    /**
     * Sent as the limit and used as the step for offset, so pages start at 0, 10, 20 and so on.
     */
    private static final int PAGE_SIZE = 10;

    private String keyword;

    private boolean firstLoad = true;

    /**
     * Start index of the page last asked for; refresh, loadNextPage, buildParams and hasMore all
     * share it.
     */
    private int offset = 0;

    //为 true 时按 roll_id 查询，否则按 owner_nickname 查询
    public boolean searchByRollId = false;

    private RollMyContract.View2 view;

    public RollListPresenter(RollMyContract.View2 view) {
        this.view = view;
    }

    @Override
    public void detach() {
        // Drops the view reference so the presenter no longer holds the screen after detach.
        this.view = null;
        super.detach();
    }

    @Override
    public void loadNextPage() {
        // The offset moves forward before the request is built, so buildParams already carries the
        // new page start; from 0 this asks for offset 10.
        offset += PAGE_SIZE;

        addSubscription(ApiManager.getVp2Api().getRollHomeList(buildParams())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(Object response) {
                        RollListBean p = (RollListBean) response;
                        handleSuccess(p);
                    }

                    @Override
                    public void onFail(String ex) {
                        // Undoes the advance made above, so the next call asks for the same page
                        // again instead of skipping it.
                        offset -= PAGE_SIZE;
                        view.showEmpty();
                    }

                    public void handleSuccess(RollListBean rollListBean) {
                        view.appendRolls(rollListBean.getData(), hasMore(rollListBean));
                    }
                }));
    }

    @Override
    public void refresh() {
        // Back to the first page; buildParams below picks up offset 0.
        offset = 0;

        addSubscription(ApiManager.getVp2Api().getRollHomeList(buildParams())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(Object response) {
                        RollListBean p = (RollListBean) response;
                        handleSuccess(p);
                    }

                    @Override
                    public void onFail(String ex) {
                        // firstLoad makes showRollList run at most once, on the first refresh
                        // result, whether it failed or succeeded.
                        if (firstLoad) {
                            view.showRollList();
                            firstLoad = false;
                        }
                        view.showError(ex);
                    }

                    public void handleSuccess(RollListBean rollListBean) {
                        if (firstLoad) {
                            view.showRollList();
                            firstLoad = false;
                        }
                        view.showRolls(rollListBean.getData(), hasMore(rollListBean));
                    }
                }));
    }

    @Override
    public void setRollType(String keyword) {
        // Only stored here; it is sent as the value of roll_id or owner_nickname on the next
        // request.
        this.keyword = keyword;
    }

    @Override
    public boolean hasMorePages() {
        return searchByRollId;
    }


    @Override
    public void setRefreshing(boolean searchByRoomId) {
        // Sets the flag that buildParams uses to choose roll_id over owner_nickname as the query
        // key.
        this.searchByRollId = searchByRoomId;
    }

    public Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();

        params.clear();

        // The filter sent is always all, whatever keyword or search mode is set.
        params.put(FILTER_KEY, ALL_FILTER);
        params.put(LIMIT_KEY, PAGE_SIZE);
        params.put(OFFSET_KEY, offset);
        // Only one of the two keys is sent: with searchByRollId true and keyword "42" the map
        // holds roll_id=42, otherwise owner_nickname=42.
        String queryKey = searchByRollId ? ROLL_ID_KEY : OWNER_NICKNAME_KEY;
        params.put(queryKey, keyword);

        return params;
    }

    /**
     * Reports another page when the end of the current page does not pass the server total: with
     * total 25, offset 0 gives 10 <= 25, so true, and offset 20 gives 30 <= 25, so false. A null
     * bean or null paging counts as no more pages.
     */
    boolean hasMore(RollListBean data) {


        if (data != null && data.getPaging() != null && offset + PAGE_SIZE <= data.getPaging().getTotal()) {
            return true;
        }

        return false;
    }
}
