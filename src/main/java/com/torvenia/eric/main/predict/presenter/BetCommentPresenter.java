/*
 * Loads, pages, reports, likes and posts comments for one bet item, named by the rowId given at
 * construction. Every request sends that rowId with the model fixed at 2, runs on the RxJava io
 * scheduler and delivers its result on the Android main thread. Results go to the matching success
 * or error method of BetCommentView. A successful reply triggers both list refreshes before the
 * view is told, so both comment lists are reloaded after a new post. Each subscription is handed
 * to addSubscription on the base presenter.
 */
package com.torvenia.eric.main.predict.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.news.bean.CommentBean;
import com.torvenia.eric.main.predict.bean.BetCommentsEntity;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Response;

public class BetCommentPresenter extends BasePresenter {

    /**
     * Sent as the limit of each list request, so each page holds at most 10 comments.
     */
    public static final int PAGE_SIZE = 10;

    private BetCommentView view;
    private Context context;

    /**
     * Fixed for the life of the presenter. A presenter serves exactly one item, so another item
     * needs a new instance.
     */
    private String rowId;

    public BetCommentPresenter(BetCommentView view, Context context, String rowId) {
        this.view = view;
        this.context = context;
        this.rowId = rowId;
    }

    /**
     * Runs the base cleanup first and then drops the view reference.
     */
    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }

    /**
     * Loads the first page of the featured comments. Here offset counts pages from 1 rather than
     * items: the first page sends offset "1", and loadNewCommentsPage sends its page number as is.
     */
    public void refreshWonderfulComments() {
        // A TreeMap keeps the keys in sorted order, so the parameters always iterate as limit,
        // model, offset, rowid.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("limit", String.valueOf(PAGE_SIZE));
        params.put("offset", "1");
        params.put("rowid", rowId);
        params.put("model", "2");
        addSubscription(ApiManager.getVp2Api().getBetWonderfulComments(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object o, int code) {

                        // A raw cast. The body is read as BetCommentsEntity without any check.
                        handleResponse((Response) o, code);
                    }

                    // Not an override. It exists only so onSuccess can pass the response on with a
                    // typed generic signature.
                    public void handleResponse(Response<BetCommentsEntity> response, int code) {
                        view.showWonderfulComments(response.body());
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showWonderfulCommentsError(error.getMessage());
                    }
                }));
    }

    /**
     * Same parameters as refreshWonderfulComments, but it calls the new-comments endpoint and
     * reports to the new-comments callbacks.
     */
    public void refreshNewComments() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("limit", String.valueOf(PAGE_SIZE));
        params.put("offset", "1");
        params.put("rowid", rowId);
        params.put("model", "2");
        addSubscription(ApiManager.getVp2Api().getBetNewComments(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object o, int code) {
                        handleResponse((Response) o, code);
                    }

                    public void handleResponse(Response<BetCommentsEntity> response, int code) {
                        view.showNewComments(response.body());
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showNewCommentsError(error.getMessage());
                    }
                }));
    }

    /**
     * The page number is sent as the offset. For example, page 3 sends offset "3" with limit "10",
     * so the first page is 1, not 0.
     */
    public void loadNewCommentsPage(int page) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("limit", String.valueOf(PAGE_SIZE));
        params.put("offset", String.valueOf(page));
        params.put("rowid", rowId);
        params.put("model", "2");
        addSubscription(ApiManager.getVp2Api().getBetNewComments(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object o, int code) {

                        handleResponse((Response) o, code);
                    }

                    public void handleResponse(Response<BetCommentsEntity> response, int code) {
                        // Delivered to a separate callback from refreshNewComments, so the view
                        // can append this page instead of replacing the list.
                        view.showNewCommentsPage(response.body());
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.showNewCommentsPageError(error.getMessage());
                    }
                }));
    }

    /**
     * Reports the item, or one comment on it. A null or empty commentId leaves comment_id out of
     * the request, and report_type is always 5.
     */
    public void reportComment(String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("rowid", rowId);
        // Here model is an Integer 2 in a HashMap, while the list requests send the string "2" in
        // a sorted TreeMap.
        params.put("model", 2);
        if (!TextUtils.isEmpty(commentId)) {
            params.put("comment_id", commentId);
        }
        params.put("report_type", 5);
        addSubscription(ApiManager.getVp2Api().doCommentReport(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object o, int code) {
                        handleResponse((Response) o, code);
                    }

                    public void handleResponse(Response<VPModel> response, int code) {
                        view.onReportSuccess();
                        // The analytics event is logged only after success, once the view has been
                        // notified.
                        AnalyticsTracker.onEvent("Predictions_Comment_Report");
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onReportError(error.getMessage());
                    }
                }));
    }

    /**
     * Sends approveType as given, with no range check. Success only logs an analytics event, and a
     * failure reaches no callback at all, so the view learns nothing either way.
     */
    public void approveComment(int approveType, String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("rowid", rowId);
        if (!TextUtils.isEmpty(commentId)) {
            params.put("comment_id", commentId);
        }
        params.put("model", 2);
        params.put("approve_type", approveType);
        addSubscription(ApiManager.getVp2Api().doCommentApprove(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object o, int code) {
                        handleResponse((Response) o, code);
                    }

                    public void handleResponse(Response<VPModel> response, int code) {
                        AnalyticsTracker.onEvent("Predictions_Comment_Like");
                    }

                    @Override
                    public void onFail(ApiError error) {

                    }
                }));
    }

    /**
     * Posts content as a new top-level comment when commentId is empty, or as a reply to that
     * comment otherwise.
     */
    public void replyComment(final String content, String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("model", 2);
        params.put("rowid", rowId);
        params.put("content", content);
        if (!TextUtils.isEmpty(commentId)) {
            params.put("comment_id", commentId);
        }
        // only top-level comments may be posted anonymously
        final boolean isAnonymous = TextUtils.isEmpty(commentId)
                && SPUtils.getBoolean("bet_comments_switch_ays", false);
        // The server key is spelled is_anonymou, and the value is the string "yes" or "no" rather
        // than a boolean.
        params.put("is_anonymou", isAnonymous ? "yes" : "no");
        addSubscription(ApiManager.getVp2Api().doCommentReply(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object o, int code) {
                        handleResponse((Response) o, code);
                    }

                    public void handleResponse(Response<CommentBean> response, int i) {
                        // A null response is reported as an error with code 0 and the localized
                        // send-failure message.
                        if(response != null){
                            // Both lists are refreshed before the view is notified, so the new
                            // comment shows up in the featured and new lists. This costs two more
                            // requests per post.
                            refreshWonderfulComments();
                            refreshNewComments();
                            view.onReplySuccess(response.body());
                            if (isAnonymous) {
                                // Counted only when the post was actually anonymous, which means a
                                // top-level post with the saved switch on.
                                AnalyticsTracker.onEvent("Predictions_Ammoy");
                            }
                        }else{
                            view.onReplyError(0, AppApplication.getAppContext().getResources().getString(R.string.vp_dynamic_send_fail));
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        view.onReplyError(Integer.valueOf(error.getCode()), error.getMessage());
                    }
                }));
    }

    /**
     * Each list request has a success and an error method. Reporting and replying each have a
     * success and an error callback, and liking has none.
     */
    public interface BetCommentView {

        void showWonderfulComments(BetCommentsEntity entity);

        void showWonderfulCommentsError(String msg);

        void showNewComments(BetCommentsEntity entity);

        void showNewCommentsError(String msg);

        void showNewCommentsPage(BetCommentsEntity entity);

        void showNewCommentsPageError(String msg);

        void onReplySuccess(CommentBean commentBean);

        void onReplyError(int code, String msg);

        void onReportSuccess();

        void onReportError(String msg);
    }
}
