/*
 * Loads pages of system messages, and the details of a medal or an award, passing each result to a
 * MessageMedalView on the main thread. Refresh, append and prepend share one request keyed by
 * offset with a fixed page size. The type passed along picks which view method receives the list
 * and which error method reports a failure. A page counts as having more after it only when it
 * came back full. destroy clears the view reference.
 */
package com.torvenia.eric.main.mine.presenter;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.common.entity.BaseListBean;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.inventory.bean.SystemAwardInfoEntity;
import com.torvenia.eric.main.mine.bean.MedalBean;
import com.torvenia.eric.main.mine.bean.MyMsgBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;

import java.util.List;

import retrofit2.Response;

public class MineMessagePresenter extends BasePresenter {


    /**
     * Drops the view after the base teardown.
     */
    @Override
    public void destroy() {
        super.destroy();
        view = null;
    }

    /**
     * Requested page size. A reply with at least this many items sets hasNext.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Private tags that tell requestMessages which view callbacks to use. They are fixed here and
     * never passed in.
     */
    private final int TYPE_REFRESH = 0;
    private final int TYPE_APPEND = 1;
    private final int TYPE_PREPEND = 2;
    private MessageMedalView view;

    public MineMessagePresenter(MessageMedalView view) {
        this.view = view;
    }

    public interface MessageMedalView {
        void setMessages(List<MyMsgBean> list, boolean hasNext);

        void showRefreshError(String msg);

        void showAppendError(String msg);

        void appendMessages(List<MyMsgBean> list, boolean hasNext);


        void showPrependError(String msg);

        void prependMessages(List<MyMsgBean> list, boolean hasNext);

        void showMedal(MedalBean medal);

        void showMedalError(String msg);

        void showAward(SystemAwardInfoEntity.DataBean dataBean);

        void showAwardError(String msg);
    }

    /**
     * Replaces the whole list. The offset is passed straight through, so callers choose where the
     * page starts.
     */
    public void refreshMessages(int offset, Context context) {
        requestMessages(TYPE_REFRESH, offset, context);
    }

    /**
     * Adds a page at the caller's offset to the end of the shown list.
     */
    public void appendMessages(int offset, Context context) {
        requestMessages(TYPE_APPEND, offset, context);
    }

    /**
     * Uses the same request as append. The reply goes to prependMessages and its errors to
     * showPrependError.
     */
    public void prependMessages(int offset, Context context) {
        requestMessages(TYPE_PREPEND, offset, context);
    }



    /**
     * 获取系统消息列表
     */
    private void requestMessages(final int type, int offset, final Context context) {
        // The offset and page size go to the server unchanged. This method does no paging
        // arithmetic.
        int page_size = PAGE_SIZE;
        addSubscription(
                ApiManager.getVp2Api().getSysMessageList(offset, page_size)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Api2Subscriber<Response<BaseListBean<MyMsgBean>>>() {
                            @Override
                            public void onSuccess(Response<BaseListBean<MyMsgBean>> response, int code) {

                                // A null response, body or list is handled as a failed load rather
                                // than an empty page.
                                if (response != null && response.body() != null && response.body().getList() != null) {
                                    boolean hasNext = false;
                                    // For example, 10 items set hasNext and 7 leave it false. A
                                    // total that is an exact multiple of 10 therefore ends with
                                    // one more request that returns an empty page.
                                    if (response.body().getList().size() >= PAGE_SIZE) {
                                        hasNext = true;
                                    }
                                    if (type == TYPE_REFRESH) {
                                        view.setMessages(response.body().getList(), hasNext);
                                    } else if (type == TYPE_APPEND) {
                                        view.appendMessages(response.body().getList(), hasNext);
                                    } else if (type == TYPE_PREPEND) {
                                        view.prependMessages(response.body().getList(), hasNext);
                                    }
                                } else if (type == TYPE_PREPEND) {
                                    view.showPrependError(context.getResources().getString(R.string.refresh_failed));
                                } else {
                                    // An empty reply to a refresh reaches showAppendError, the
                                    // same as for append. Only prepend has its own error in this
                                    // branch.
                                    view.showAppendError(context.getResources().getString(R.string.refresh_failed));
                                }
                            }

                            @Override
                            public void onFail(ApiError apiError) {
                                // Request failures show the same localized text for all three
                                // types. The server message is not shown.
                                if (type == TYPE_REFRESH) {
                                    view.showRefreshError(context.getResources().getString(R.string.refresh_failed));
                                } else if (type == TYPE_APPEND) {
                                    view.showAppendError(context.getResources().getString(R.string.refresh_failed));
                                } else if (type == TYPE_PREPEND) {
                                    view.showPrependError(context.getResources().getString(R.string.refresh_failed));
                                }
                            }
                        })
        );
    }


    /**
     * Fetches one medal by id and hands the data to the view.
     */
    public void loadMedalInfo(String medalId) {
        addSubscription(ApiManager.getVp2Api().getMedalInfo(medalId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<BaseDataBean<MedalBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<MedalBean>> response, int code) {
                        // The medal goes to the view as returned, without the empty-body check
                        // that loadAwardInfo makes.
                        view.showMedal(response.body().getData());
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        // The server message is passed through unchanged.
                        view.showMedalError(apiError.getMessage());
                    }
                }));
    }


    /**
     * Fetches the award linked to a system message, using the message id.
     */
    public void loadAwardInfo(String messageId) {
        addSubscription(ApiManager.getVp2Api().getSystemAwardInfo(messageId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<SystemAwardInfoEntity>>() {
                    @Override
                    public void onSuccess(Response<SystemAwardInfoEntity> response, int code) {
                        // A missing body or data ends quietly, and neither showAward nor
                        // showAwardError is called.
                        if (response.body() == null || response.body().getData() == null) {
                            return;
                        }
                        view.showAward(response.body().getData());
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        // Errors pass the server message through unchanged.
                        view.showAwardError(apiError.getMessage());
                    }
                }));
    }
}
