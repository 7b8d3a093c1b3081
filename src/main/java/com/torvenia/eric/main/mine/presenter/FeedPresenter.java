/*
 * Submits a feedback form (PFeed) through the global api and reports the outcome to a FeedView.
 * The request is subscribed on the io scheduler, its answer arrives on the main thread, and the
 * subscription is registered with addSubscription; detach sets the view to null.
 */
package com.torvenia.eric.main.mine.presenter;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.PFeed;
import com.torvenia.eric.main.mine.view.FeedView;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

public class FeedPresenter extends BasePresenter {

    private FeedView view;
    /**
     * Used only to load the localized feed_confirm_fail string for outcomes that carry no server
     * message.
     */
    private Context context;

    public FeedPresenter(FeedView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }


    public void submitFeedback( PFeed pFeed) {
        addSubscription(ApiManager.getGlobalApi().submitFeedContent(pFeed)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPModel>() {
                    @Override
                    public void onSuccess(VPModel data) {
                        // A null model and a request failure both show the fixed feed_confirm_fail
                        // string; a model whose status is anything other than "200" shows the
                        // server's own message instead.
                        if (data != null) {
                            if ("200".equals(data.getStatus())) {
                                view.onFeedbackSubmitted();
                            } else {
                                view.showError(data.getMessage());
                            }
                        } else {
                            view.showError(context.getResources().getString(R.string.feed_confirm_fail));
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        view.showError(context.getResources().getString(R.string.feed_confirm_fail));
                    }
                }));
    }
}
