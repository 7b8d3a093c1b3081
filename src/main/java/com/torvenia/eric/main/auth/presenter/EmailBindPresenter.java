/*
 * Submits a PEmail to the first email-binding step and reports to an EmailBindView on the main
 * thread, with the call running on the io scheduler. A model whose status is the string "200"
 * counts as success; any other status passes the server message to showError, and a null model or
 * an ApiError also end in showError. detach drops the view after BasePresenter's own cleanup.
 */
package com.torvenia.eric.main.auth.presenter;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.bean.PEmail;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

public class EmailBindPresenter extends BasePresenter {

    private EmailBindView view;

    private Context context;

    public EmailBindPresenter(EmailBindView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detach() {
        super.detach();
        this.view = null;
    }

    public void bindEmail(PEmail pemail) {
        addSubscription(ApiManager.getGlobalApi().bindEmailStep1(pemail)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPModel>() {
                    @Override
                    public void onSuccess(VPModel model) {
                        if (model != null) {
                            // With the literal first, a null status gives false instead of
                            // throwing; anything but exactly "200", such as "201", takes the error
                            // branch.
                            if ("200".equals(model.getStatus())) {
                                view.onBindSuccess();
                            } else {
                                view.showError(model.getMessage());
                            }
                        } else {
                            // With no model there is no server message, so a local string resource
                            // is shown instead.
                            view.showError(context.getResources().getString(R.string.change_failure));
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        view.showError(error.getMessage());
                    }
                }));
    }

    public interface EmailBindView {
        void showError(String error);

        void onBindSuccess();

    }
}
