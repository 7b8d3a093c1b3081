/*
 * Loads paged coin or diamond history and feeds it to a HistoryView. The mode given to the
 * constructor fixes which history this presenter reads for its whole life. refresh, loadMore and
 * retry pass a per-call mode into loadHistory, and that mode only chooses which view method
 * receives the page. The coin histories use the global api with page and count parameters; diamond
 * history uses the Vp2 api with limit and offset. Every request runs on the io scheduler, answers
 * on the main thread and is registered with addSubscription.
 */
package com.torvenia.eric.main.mine.presenter;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.VCoinHistory;
import com.torvenia.eric.main.mine.bean.VDiamondHistory;
import com.torvenia.eric.main.mine.item.HistoryView;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class HistoryPresenter extends BasePresenter {

    /**
     * Public values that callers pass to the constructor. They equal the private refreshMode,
     * loadMoreMode and retryMode that loadHistory compares against, so 0, 1 and 2 mean the same in
     * both sets.
     */
    public static final int MODE_REFRESH = 0;
    public static final int MODE_LOAD_MORE = 1;
    public static final int MODE_RETRY = 2;

    /**
     * Requested per page and used as the full-page test: a page of 15 or more items sets hasMore.
     */
    public static final int PAGE_SIZE = 15;
    private final int refreshMode = 0;
    private final int loadMoreMode = 1;
    private final int retryMode = 2;
    /**
     * Set once by the constructor and read only to choose the data source; the per-call mode never
     * changes it.
     */
    private int mode = MODE_REFRESH;

    private HistoryView view;
    private Context context;

    public HistoryPresenter(HistoryView view, int mode, Context context) {
        this.view = view;
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }

    /**
     * Inside the anonymous subscribers, mode refers to this final parameter, which shadows the
     * field. So the parameter selects the view callback, while this.mode selects the endpoint.
     */
    private void loadHistory(final int mode, int page) {
        // page and count are read by both coin endpoints; the diamond branch builds its own
        // parameter map instead.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(PAGE_SIZE));

        // Assigned in exactly one of the three branches below and registered once at the end.
        rx.Subscription subscribe;

        // this.mode picks the source: 1 = P coin history, 0 = V coin history, otherwise diamond history
        if (this.mode == loadMoreMode) {
            subscribe = ApiManager.getGlobalApi().getPCoinHistoryList(map)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ModelSubscriber<VCoinHistory>() {
                        @Override
                        public void onSuccess(VCoinHistory data) {
                            // A null or empty body is treated as no data: the view only dismisses
                            // its loading state and receives no list.
                            if (data.getBody() != null && data.getBody().size() > 0) {
                                // For example, 15 items gives hasMore true and 9 items gives
                                // false.
                                boolean hasMore = data.getBody().size() >= PAGE_SIZE;
                                // refresh goes to showCoinHistory, loadMore to appendCoinHistory
                                // and retry to showCoinHistoryCached.
                                if (mode == refreshMode) {
                                    view.showCoinHistory(data.getBody(), hasMore);
                                } else if (mode == loadMoreMode) {
                                    view.appendCoinHistory(data.getBody(), hasMore);
                                } else if (mode == retryMode) {
                                    view.showCoinHistoryCached(data.getBody(), hasMore);
                                }
                            } else
                                view.dismissLoading();
                        }

                        @Override
                        public void onFailure(ApiError error) {
                            // Every failure shows the same refresh_failed text; only the target
                            // method depends on mode: refresh calls showCoinError, loadMore calls
                            // showDiamondError and retry calls showCoinLoadMoreError.
                            if (mode == refreshMode) {
                                view.showCoinError(context.getResources().getString(R.string.refresh_failed));
                            } else if (mode == loadMoreMode) {
                                view.showDiamondError(context.getResources().getString(R.string.refresh_failed));
                            } else if (mode == retryMode) {
                                view.showCoinLoadMoreError(context.getResources().getString(R.string.refresh_failed));
                            }


                        }
                    });
        } else if (this.mode == refreshMode) {
            // Same handling as the P coin branch; only the endpoint, getVCoinHistoryList, differs.
            subscribe = ApiManager.getGlobalApi().getVCoinHistoryList(map)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ModelSubscriber<VCoinHistory>() {
                        @Override
                        public void onSuccess(VCoinHistory data) {
                            if (data.getBody() != null && data.getBody().size() > 0) {
                                boolean hasMore = data.getBody().size() >= PAGE_SIZE;
                                if (mode == refreshMode) {
                                    view.showCoinHistory(data.getBody(), hasMore);
                                } else if (mode == loadMoreMode) {
                                    view.appendCoinHistory(data.getBody(), hasMore);
                                } else if (mode == retryMode) {
                                    view.showCoinHistoryCached(data.getBody(), hasMore);
                                }
                            } else
                                view.dismissLoading();
                        }

                        @Override
                        public void onFailure(ApiError error) {
                            if (mode == refreshMode) {
                                view.showCoinError(context.getResources().getString(R.string.refresh_failed));
                            } else if (mode == loadMoreMode) {
                                view.showDiamondError(context.getResources().getString(R.string.refresh_failed));
                            } else if (mode == retryMode) {
                                view.showCoinLoadMoreError(context.getResources().getString(R.string.refresh_failed));
                            }


                        }
                    });
        } else {
            // offset is the page minus one: page 1 sends offset 0 and page 3 sends offset 2, each
            // with limit 15.
            Map<String, String> param = new HashMap<>();
            param.put("limit", String.valueOf(PAGE_SIZE));
            param.put("offset", String.valueOf(page - 1));
            subscribe = ApiManager.getVp2Api().getDiamondInventoryData(param)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Api2Subscriber() {
                        @Override
                        public void onSuccess(Object t, int statusCode) {
                            // Api2Subscriber returns an Object, which is cast to the Retrofit
                            // Response of VDiamondHistory; the list is read from getData().
                            Response<VDiamondHistory> response = (Response<VDiamondHistory>) t;
                            // A null body or an empty data list only dismisses loading, as in the
                            // coin branches.
                            if (response.body() != null && response.body().getData().size() > 0) {
                                boolean hasMore = response.body().getData().size() >= PAGE_SIZE;
                                if (mode == refreshMode) {
                                    view.showDiamondHistory(response.body().getData(), hasMore);
                                } else if (mode == loadMoreMode) {
                                    view.appendDiamondHistory(response.body().getData(), hasMore);
                                } else if (mode == retryMode) {
                                    view.showDiamondHistoryCached(response.body().getData(), hasMore);
                                }
                            } else {
                                view.dismissLoading();
                            }
                        }

                        @Override
                        public void onFail(ApiError error) {
                            // Failure routing is the same as in the coin branches, including the
                            // coin-named error methods for refresh and retry.
                            if (mode == refreshMode) {
                                view.showCoinError(context.getResources().getString(R.string.refresh_failed));
                            } else if (mode == loadMoreMode) {
                                view.showDiamondError(context.getResources().getString(R.string.refresh_failed));
                            } else if (mode == retryMode) {
                                view.showCoinLoadMoreError(context.getResources().getString(R.string.refresh_failed));
                            }

                        }
                    });
        }
        // A single registration covers whichever branch's subscription was created above.
        addSubscription(subscribe);
    }

    /**
     * Loads the given page and delivers it through the show methods.
     */
    public void refresh(int page) {
        loadHistory(refreshMode, page);
    }

    /**
     * Loads the given page and delivers it through the append methods; the caller supplies the
     * next page number.
     */
    public void loadMore(int page) {
        loadHistory(loadMoreMode, page);
    }

    /**
     * Loads the given page and delivers it through the Cached show methods.
     */
    public void retry(int page) {
        loadHistory(retryMode, page);
    }

}
