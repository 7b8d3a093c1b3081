/*
 * Runs an email verification flow: checking the address, sending a code and refreshing the user
 * detail. Each method starts a request through ApiManager on the io scheduler, observes it on the
 * Android main thread, and hands the subscription to BasePresenter's addSubscription. The two
 * ModelSubscriber methods map a "200" status to a success callback on EmailValidateView and any
 * other result to an error callback, using the stored Context for fallback text. refreshUserDetail
 * posts to the app event bus instead of the view, and only when the response carries user info.
 */
package com.torvenia.eric.main.auth.presenter;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.common.entity.BaseInfoBean;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.bean.PECode;
import com.torvenia.eric.main.auth.bean.PEmail;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.mine.item.UserDetailItem;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;

import retrofit2.Response;

public class EmailValidatePresenter extends BasePresenter {

    /**
     * Target for every verification and code callback. Assigned in the constructor and set to null
     * by detachView.
     */
    private EmailValidateView view;
    /**
     * Needed only to resolve fallback strings from resources.
     */
    private Context context;

    public interface EmailValidateView {
        void onEmailVerified();

        void onVerifyError(String message);

        void onCodeSent();

        void onCodeError(String message);

        void onError(String message);
    }

    public EmailValidatePresenter(EmailValidateView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detachView() {
        // The base detach runs before the view is released.
        super.detachView();
        this.view = null;
    }

    /**
     * Checks the given address with the server. Status "200" calls onEmailVerified. Every failure
     * path goes to onError: another status with the server message, a null body with
     * change_failure, and a request failure with the ApiError message.
     */
    public void verifyEmail(PEmail email) {
        addSubscription(ApiManager.getGlobalApi().verifyEmailCheck(email)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPModel>() {
                    @Override
                    public void onSuccess(VPModel vpModel) {
                        // Without outer braces, the first else belongs to the status check and the
                        // last else to this null check. Only a null body reaches the
                        // resource-string branch.
                        if (vpModel != null)
                            if ("200".equals(vpModel.getStatus())) {
                                view.onEmailVerified();
                            } else {
                                view.onError(vpModel.getMessage());
                            }
                        else {
                            view.onError(context.getResources().getString(R.string.change_failure));
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        view.onError(error.getMessage());
                    }
                }));
    }

    /**
     * Requests a verification code. "200" calls onCodeSent. Another status, a null body
     * (toast_code_sent_failed) or a request failure all go to onCodeError.
     */
    public void sendEmailCode(PECode email) {
        addSubscription(ApiManager.getGlobalApi().sentEmailCode(email)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPModel>() {
                    @Override
                    public void onSuccess(VPModel vpModel) {
                        // Same dangling-else layout: the final else handles only a null body.
                        if (vpModel != null)
                            if ("200".equals(vpModel.getStatus())) {
                                view.onCodeSent();
                            } else {
                                view.onCodeError(vpModel.getMessage());
                            }
                        else {
                            view.onCodeError(context.getResources().getString(R.string.toast_code_sent_failed));
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        view.onCodeError(error.getMessage());
                    }
                }));
    }

    /**
     * Reloads user detail and broadcasts it on the event bus. Failures are not reported to the
     * view.
     */
    public void refreshUserDetail() {
        addSubscription(ApiManager.getVp2Api().updateUserDetail()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object response, int httpCode) {
                        // The subscriber delivers the Retrofit Response as Object, so the envelope
                        // type is restored by an unchecked cast.
                        Response<BaseDataBean<BaseInfoBean<UserDetailBean>>> bundle = (Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>) response;
                        handleResponse(bundle, httpCode);
                    }

                    @Override
                    public void onFail(ApiError error) {

                    }

                    // Posts only when both data and info are present; otherwise nothing is sent
                    // and the view hears nothing. httpCode is not read.
                    public void handleResponse(Response<BaseDataBean<BaseInfoBean<UserDetailBean>>> resultItemBundle, int httpCode) {
                        // Checking data before info keeps the chained getInfo call from running on
                        // a null data object.
                        if (resultItemBundle.body().getData() != null && resultItemBundle.body().getData().getInfo() != null) {
                            // The item wraps the UserDetailBean and is flagged SUCCESS so bus
                            // subscribers can tell it is a loaded result.
                            UserDetailItem userDetailItem = new UserDetailItem(resultItemBundle.body().getData().getInfo());
                            userDetailItem.setValue(AppConstants.ResultState.SUCCESS);
                            ApiManager.getEventBus().post(userDetailItem);
                        }
                    }
                }));
    }
}
