/*
 * Runs the two network steps of binding an email address and a user-detail refresh. Each public
 * method starts one request through ApiManager on the io scheduler, handles the result on the
 * Android main thread, and registers the subscription with BasePresenter's addSubscription.
 * bindEmailStep1 and sendEmailCodeStep use ModelSubscriber: the body's status string decides
 * whether the EmailPresenterCallback gets a success or an error call, and resource strings from
 * the stored Context cover a null body. refreshUserDetail reports nothing to the callback; it
 * posts a UserDetailItem on the app event bus for other subscribers.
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

public class EmailPresenter extends BasePresenter {

    /**
     * Receives every outcome of bindEmailStep1 and sendEmailCodeStep. Set once in the constructor
     * and cleared by detachView.
     */
    private EmailPresenterCallback view;
    /**
     * Used only to load the fallback error strings shown when a response body is null.
     */
    private Context context;

    public EmailPresenter(EmailPresenterCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void detachView() {
        // The base class detaches first, then the callback reference is dropped.
        super.detachView();
        this.view = null;
    }

    /**
     * Sends the address for the first binding step. A body with status "200" calls onStepOneDone,
     * and any other status passes the server message to onError. A null body sends the localized
     * change_failure text to onStepError, and a request failure sends the ApiError message to
     * onStepError as well.
     */
    public void bindEmailStep1(PEmail email) {
        addSubscription(ApiManager.getGlobalApi().bindEmailStep1(email)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<VPModel>() {
                    @Override
                    public void onSuccess(VPModel vpModel) {
                        // The outer if has no braces, so the first else pairs with the status
                        // check and the second else pairs with this null check. As a result the
                        // resource fallback runs only when the body itself is null.
                        if (vpModel != null)
                        if ("200".equals(vpModel.getStatus())) {
                            view.onStepOneDone();
                        } else {
                            view.onError(vpModel.getMessage());
                        }
                        else {
                            view.onStepError(context.getResources().getString(R.string.change_failure));
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        view.onStepError(error.getMessage());
                    }
                }));
    }

    /**
     * Asks the server to send a verification code for the given payload. Status "200" calls
     * onCodeSent. Every other path calls onCodeError: another status with the server message, a
     * null body with toast_code_sent_failed, and a failure with the ApiError message.
     */
    public void sendEmailCodeStep(PECode email) {
        addSubscription(
                ApiManager.getGlobalApi().sentEmailCode(email)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ModelSubscriber<VPModel>() {
                            @Override
                            public void onSuccess(VPModel vpModel) {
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
     * Fetches the current user detail from the second API and broadcasts it. The callback is not
     * called on success or failure.
     */
    public void refreshUserDetail() {
        addSubscription(ApiManager.getVp2Api().updateUserDetail()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber() {
                    @Override
                    public void onSuccess(Object response, int httpCode) {
                        // Api2Subscriber hands over the raw Retrofit Response as Object, so it is
                        // cast unchecked to the user-detail envelope type.
                        Response<BaseDataBean<BaseInfoBean<UserDetailBean>>> bundle = (Response<BaseDataBean<BaseInfoBean<UserDetailBean>>>) response;
                        handleResponse(bundle, httpCode);
                    }

                    @Override
                    public void onFail(ApiError error) {

                    }

                    // Unwraps body, then data, then info into a UserDetailItem marked
                    // ResultState.SUCCESS and posts it on the event bus. httpCode is not read.
                    public void handleResponse(Response<BaseDataBean<BaseInfoBean<UserDetailBean>>> resultItemBundle, int httpCode) {
                        UserDetailItem userDetailItem = new UserDetailItem(resultItemBundle.body().getData().getInfo());
                        userDetailItem.setValue(AppConstants.ResultState.SUCCESS);
                        ApiManager.getEventBus().post(userDetailItem);
                    }
                }));
    }

    /**
     * Implemented by the hosting screen. Each method is called from a main-thread subscriber.
     */
    public interface EmailPresenterCallback {

        void onStepOneDone();

        void onStepError(String message);

        void onCodeSent();

        void onCodeError(String message);

        void onError(String message);

    }
}
