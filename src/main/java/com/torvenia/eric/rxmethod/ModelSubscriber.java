/*
 * Base RxJava subscriber for calls that return a VPModel. onNext hands each model to handleModel,
 * which reads the status and routes to the subclass's onSuccess or onFailure; onError maps
 * transport exceptions to an ApiError. Subclasses implement only those two callbacks, and
 * onCompleted does nothing. Statuses 406 and 506 also post an auth or device-blocked event on the
 * shared event bus before reporting failure. Messages are Chinese when
 * AppApplication.isProduction() is true and English otherwise.
 */
package com.torvenia.eric.rxmethod;

import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.payload.AuthEvent;
import com.torvenia.eric.main.auth.payload.DeviceBlockedEvent;
import com.torvenia.eric.utils.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 接口根据status是否200判断请求是否成功
 */
public abstract class ModelSubscriber<T extends VPModel> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        handleModel(t);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        try {
            if (e == null) {
                onFailure(new ApiError(AppApplication.isProduction() ? "未知异常" : "Unknown exception"));
                return;
            }
            // Walks the cause chain but keeps e one step behind. For A caused by B caused by C, e
            // ends as B, the exception wrapping the root; an exception with no cause stays as it
            // is. The instanceof tests below are made on that e.
            Throwable throwable = e;
            while (throwable.getCause() != null) {
                e = throwable;
                throwable = throwable.getCause();
            }

            if (e instanceof HttpException) {
                HttpException ex = (HttpException) e;
                // The status is kept in code and httpCode, but the message from fromHttpCode is
                // replaced on the next line with a fixed connection-failure text.
                ApiError apiError = ApiError.fromHttpCode(ex.code());
                apiError.setMessage(AppApplication.isProduction() ? "网络异常" : "Connection Failure");
                onFailure(apiError);
            } else if (e instanceof ConnectException) {
                ApiError apiError = new ApiError(AppApplication.isProduction() ? "当前网络异常，请稍后重试" : "Current network exception. Please try again later");
                onFailure(apiError);
            } else if (e instanceof SocketTimeoutException) {
                SocketTimeoutException ex = (SocketTimeoutException) e;
                Logger.e("SocketTimeoutException", e.toString());
                // The cause text, if any, goes to fromClientMessage but is overwritten on the next
                // line, so the reported message is always the timeout text.
                ApiError apiError = ApiError.fromClientMessage(ex.getCause() == null ? AppApplication.isProduction() ? "连接超时" : "Connection Timeout" : ex.getCause().toString());
                apiError.setMessage(AppApplication.isProduction() ? "连接超时" : "Connection Timeout");
                onFailure(apiError);
            } else if (e instanceof UnknownHostException) {// UnknownHostException
                ApiError apiError = new ApiError(AppApplication.isProduction() ? "请求异常" : "Connection Failure");
                onFailure(apiError);
            } else {
                onFailure(defaultError());
            }
        } catch (Exception exception) {
            Logger.e("ApiSubscriber Exception", exception.toString());
            onFailure(defaultError());
        }
    }

    private ApiError defaultError() {
        return new ApiError("Unkown error");
    }

    public void handleModel(T t) {
        // The status is compared in its string form, so this works whether getStatus returns a
        // number or a string. A null status becomes "null" and is treated as a failure. Only "200"
        // reaches onSuccess.
        if ("406".equals(String.valueOf(t.getStatus()))) {
            AuthEvent authEvent = new AuthEvent(t.getMessage());
            authEvent.setValue(AppConstants.ResultState.SUCCESS);
            // Posted sticky rather than plainly, so the event is held for subscribers that
            // register after this point.
            ApiManager.getEventBus().postSticky(authEvent);
            onFailure(ApiError.fromBusinessError(String.valueOf(t.getStatus()), t.getMessage()));
        } else if ("506".equals(String.valueOf(t.getStatus()))) {
            // The device-blocked event carries the model's result, not its message; the failure
            // reported below still carries the status and message.
            DeviceBlockedEvent deviceBlockedEvent = new DeviceBlockedEvent(t.getResult());
            deviceBlockedEvent.setValue(AppConstants.ResultState.SUCCESS);
            ApiManager.getEventBus().postSticky(deviceBlockedEvent);
            onFailure(ApiError.fromBusinessError(String.valueOf(t.getStatus()), t.getMessage()));
        } else if (!"200".equals(String.valueOf(t.getStatus()))) {
            onFailure(ApiError.fromBusinessError(String.valueOf(t.getStatus()),
                    t.getMessage()));
        } else {
            onSuccess(t);
        }
    }


    public abstract void onSuccess(T t);

    public abstract void onFailure(ApiError error);


}
