/*
 * Loads pages of reply messages and hands each page to a ReplyListView. The three load methods
 * send the same paged request. It is fetched on an io scheduler and delivered on the Android main
 * thread. The methods differ only in which pair of view callbacks receives the list or the error
 * message, so the view can tell a first load, a further page and a refresh apart. Each
 * subscription is passed to addSubscription from BasePresenter, and detach drops the view
 * reference.
 */
package com.torvenia.eric.main.mine.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.BaseListBean;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.MyMsgBean;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.sp.SPUtils;

import java.util.List;

import retrofit2.Response;

public class ReplyListPresenter extends BasePresenter {
    private ReplyListView view;
    private Context context;
    private String uid;
    /**
     * Requested page size, and also the threshold for hasNext: a page is taken to have a successor
     * only when it came back full.
     */
    private static final int PAGE_SIZE = 20;

    public ReplyListPresenter(Context context, ReplyListView view) {
        this.view = view;
        this.context = context;
        uid = SPUtils.getString("uid", "");
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }

    /**
     * curPage is passed straight to the API, so the caller owns the page numbering and must
     * advance it itself.
     */
    public void loadFirstPage(int curPage) {
        addSubscription(ApiManager.getVp2Api().getReplyList(curPage, PAGE_SIZE)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object t, int code) {
                        // Api2Subscriber delivers the result as a plain Object, so it is cast to
                        // the retrofit Response before the typed handler reads its body.
                        Response response = (Response) t;
                        handleResponse(response, code);
                    }

                    public void handleResponse(Response<BaseListBean<MyMsgBean>> response, int code) {
                        // hasNext is true only for a non-null list of at least PAGE_SIZE items.
                        // For example, 20 items gives true and 19 gives false. A null list is
                        // passed on as null with false.
                        view.showFirstPage(response.body().getList(), response.body().getList() != null && response.body().getList().size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        // Only the error message reaches the view; the ApiError itself goes no
                        // further.
                        view.showFirstPageError(errBundle.getMessage());
                    }
                }));
    }

    /**
     * Sends the same request as loadFirstPage, but reports through showNextPage and
     * showNextPageError so the view can treat the result as a further page.
     */
    public void loadNextPage(int curPage) {
        addSubscription(ApiManager.getVp2Api().getReplyList(curPage, PAGE_SIZE)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object t, int code) {
                        Response response = (Response) t;
                        handleResponse(response, code);
                    }

                    public void handleResponse(Response<BaseListBean<MyMsgBean>> response, int code) {
                        // Uses the same hasNext rule as the first page, so a short page reports
                        // that no next page exists.
                        view.showNextPage(response.body().getList(), response.body().getList() != null && response.body().getList().size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        view.showNextPageError(errBundle.getMessage());
                    }
                }));
    }

    /**
     * Sends the same request a third time and reports through showRefreshed and showRefreshError;
     * the caller picks curPage.
     */
    public void refreshReplies(int curPage) {
        addSubscription(ApiManager.getVp2Api().getReplyList(curPage, PAGE_SIZE)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object t, int code) {
                        Response response = (Response) t;
                        handleResponse(response, code);
                    }

                    public void handleResponse(Response<BaseListBean<MyMsgBean>> response, int code) {
                        view.showRefreshed(response.body().getList(), response.body().getList() != null && response.body().getList().size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        view.showRefreshError(errBundle.getMessage());
                    }
                }));
    }

    /**
     * Callbacks this presenter drives. Each load method uses exactly one success and error pair,
     * and every hasNext value follows the PAGE_SIZE rule.
     */
    public interface ReplyListView {
        void showFirstPage(List<MyMsgBean> pageItems, boolean hasNext);

        void showFirstPageError(String error);

        void showNextPage(List<MyMsgBean> pageItems, boolean hasNext);

        void showNextPageError(String error);

        void showRefreshed(List<MyMsgBean> pageItems, boolean hasNext);

        void showRefreshError(String error);
    }
}
