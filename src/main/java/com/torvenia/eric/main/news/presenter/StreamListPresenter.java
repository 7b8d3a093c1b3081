/*
 * Pages through a stream list for one game id and reports each result to a view through callbacks
 * chosen by mode. refresh and loadLatest reset offset to zero and loadMore advances it, and all
 * three share loadStream, which reads the current offset through buildParams when the request is
 * built. The subscription is registered with the base presenter, and detach drops the view
 * reference.
 */
package com.torvenia.eric.main.news.presenter;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.community.bean.StreamItemEntity;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StreamListPresenter extends BasePresenter {
    public interface StreamListView {
        void onEmpty();
        void onRefreshed(Object model, boolean show);
        void onRefreshFailed(String msg);
        void onLatestLoaded(Object model, boolean show);
        void onLatestFailed(String msg);
        void onMoreLoaded(Object model, boolean show);
        void onMoreFailed(String msg);
    }

    /**
     * Sent as the request limit and also used as the full-page test: a reply of 20 or more items
     * sets the show flag, and fewer clears it.
     */
    public static final int PAGE_SIZE = 20;
    private StreamListView view;
    private Context context;
    private int offset;
    private int gameId;
    private final int MODE_REFRESH = 0;
    private final int MODE_LATEST = 1;
    private final int MODE_MORE = 2;


    public StreamListPresenter(StreamListView view, Context context, int gid) {
        this.view = view;
        this.context = context;
        gameId = gid;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }

    public void refresh() {
        offset = 0;
        loadStream(MODE_REFRESH);
    }

    public void loadLatest() {
        offset = 0;
        loadStream(MODE_LATEST);
    }

    public void loadMore() {
        // Offset moves before the request so that buildParams asks for the next page, so two
        // loadMore calls after a refresh send offsets 20 and then 40.
        offset += PAGE_SIZE;
        loadStream(MODE_MORE);
    }

    public void loadStream(final int mode) {
        addSubscription(ApiManager.getYiiApi().getStreamList(buildParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<StreamItemEntity>(){
                    @Override
                    public void onSuccess(StreamItemEntity model) {
                        // A missing model, body or list is reported as empty in every mode, and no
                        // mode callback runs; an empty but non-null list instead reaches the mode
                        // callback with the flag false.
                        if (model == null || model.getBody() == null || model.getBody().getList() == null) {
                            view.onEmpty();
                            return;
                        }

                        boolean showArrow = false;
                        if (model.getBody().getList().size() >= PAGE_SIZE) {
                            showArrow = true;
                        }

                        if (mode == MODE_REFRESH) {
                            view.onRefreshed(model.getBody().getList(), showArrow);
                        } else if (mode == MODE_LATEST) {
                            view.onLatestLoaded(model.getBody().getList(), showArrow);
                        } else if (mode == MODE_MORE) {
                            view.onMoreLoaded(model.getBody().getList(), showArrow);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        if (mode == MODE_REFRESH) {
                            view.onRefreshFailed(context.getResources().getString(R.string.refresh_failed));
                        } else if (mode == MODE_LATEST) {
                            view.onLatestFailed(context.getResources().getString(R.string.refresh_failed));
                        } else if (mode == MODE_MORE) {
                            // Undoes the step made by loadMore so a retry asks for the same page,
                            // and max keeps it at zero or above, so a failure at offset 20 returns
                            // it to 0.
                            offset = Math.max(0, offset - PAGE_SIZE);
                            view.onMoreFailed(context.getResources().getString(R.string.refresh_failed));
                        }
                    }
                }));
    }

    private Map buildParams() {
        Map paramsMap = new HashMap();
        paramsMap.put("game", gameId);
        paramsMap.put("offset", offset);
        paramsMap.put("limit", PAGE_SIZE);
        return paramsMap;
    }
}
