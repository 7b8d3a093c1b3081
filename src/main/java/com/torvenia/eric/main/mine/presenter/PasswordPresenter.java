/*
 * Submits a password change (PPwd) through the global api and reports the result to a
 * PasswordView. The request is subscribed on the io scheduler, observed on the main thread and
 * added with addSubscription; detach then drops the view.
 */
package com.torvenia.eric.main.mine.presenter;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.bean.PPwd;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.view.PasswordView;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

public class PasswordPresenter extends BasePresenter {
    public static final int DEFAULT_PAGE_SIZE = 20;

    private PasswordView view;
    /**
     * Used only to fetch the change_failure string when the response has no model.
     */
    private Context context;

    public PasswordPresenter(PasswordView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;

    }


    public void changePassword(PPwd pPwd) {
        addSubscription(ApiManager.getGlobalApi().changePassword(pPwd)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPModel>() {
                    @Override
                    public void onSuccess(VPModel data) {
                        // A non-null model with status "200" counts as success. Otherwise the
                        // server's message is shown, or change_failure when no model came back.
                        if (data != null) {
                            if ("200".equals(data.getStatus())) {
                                view.onSuccess();
                            } else {
                                view.showError(data.getMessage());
                            }
                        } else {
                            view.showError(context.getResources().getString(R.string.change_failure));
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // On failure the raw ApiError message is shown rather than a localized
                        // fallback.
                        view.showError(error.getMessage());
                    }
                }));
    }


}
