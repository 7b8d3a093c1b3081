/*
 * Sends an identity-binding request built from the stored uid and token plus the given ID card
 * number and full name, and reports to a BindCallback. Any response reaching onSuccess counts as
 * success without inspecting the returned VPModel; only an ApiError leads to showError.
 */
package com.torvenia.eric.main.auth.presenter;

import android.content.Context;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.login.BindCallback;
import com.torvenia.eric.main.auth.bean.PBindIdentity;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;
import com.torvenia.eric.utils.sp.SPUtils;

public class IdentityBindPresenter extends BasePresenter {
    private BindCallback view;

    public IdentityBindPresenter(BindCallback view) {
        this.view = view;
    }

    public void bindIdentity(Context context, String idCard, String fullName) {

        PBindIdentity pBindIdentity = new PBindIdentity();
        // Missing stored values fall back to empty strings, so without a stored login the request
        // still goes out with blank uid and token.
        pBindIdentity.setUser_id(SPUtils.getString("uid", ""));
        pBindIdentity.setToken(SPUtils.getString("token", ""));
        pBindIdentity.setId_card(idCard);
        pBindIdentity.setFull_name(fullName);

        this.addSubscription(ApiManager.getYiiApi().bindIdentity(pBindIdentity)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPModel>() {
                    @Override
                    public void onSuccess(VPModel vpModel) {
                        view.onBindSuccess();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        view.showError(error.getMessage());
                    }
                }));
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }
}
