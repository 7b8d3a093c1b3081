/*
 * Base RxJava subscriber for calls wrapped in VPResponse. handleResponse checks the status and
 * passes only the unwrapped body to onSuccess. onError turns transport exceptions into ApiError
 * values whose messages come from string resources through the application context. It mirrors
 * ModelSubscriber, except that the 406 auth event is posted plainly rather than sticky and the
 * null-error message is a fixed Chinese text whatever isProduction says. Subclasses implement
 * onSuccess and onFailure; onCompleted does nothing.
 */
package com.torvenia.eric.rxmethod;

import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.common.entity.VPResponse;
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
public abstract class ResponseSubscriber<T> extends Subscriber<VPResponse<T>> {

    @Override
    public void onNext(VPResponse<T> response) {
        handleResponse(response);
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
                onFailure(new ApiError("未知异常"));
                return;
            }

            // Walks the cause chain but keeps e one step behind. For A caused by B caused by C, e
            // ends as B; an exception with no cause stays as it is. The instanceof tests below are
            // made on that e.
            Throwable throwable = e;
            while (throwable.getCause() != null) {
                e = throwable;
                throwable = throwable.getCause();
            }

            // Each branch reads its message from resources via AppApplication.getAppContext(). If
            // that lookup throws, the catch below reports the default error instead.
            if (e instanceof HttpException) {
                HttpException ex = (HttpException) e;
                ApiError apiError = ApiError.fromHttpCode(ex.code());
                apiError.setMessage(AppApplication.getAppContext().getResources().getString(R.string.vp_network_error));
                onFailure(apiError);
            } else if (e instanceof ConnectException) {
                ApiError apiError = new ApiError(AppApplication.getAppContext().getResources().getString(R.string.net_not_available));//连接异常
                onFailure(apiError);
            } else if (e instanceof SocketTimeoutException) {
                SocketTimeoutException ex = (SocketTimeoutException) e;
                Logger.e("SocketTimeoutException", e.toString());
                // The cause text, if any, goes to fromClientMessage but is overwritten on the next
                // line, so the reported message is always the timeout resource.
                ApiError apiError = ApiError.fromClientMessage(ex.getCause() == null ? AppApplication.getAppContext().getResources().getString(R.string.vp_network_timeout) : ex.getCause().toString());
                apiError.setMessage(AppApplication.getAppContext().getResources().getString(R.string.vp_network_timeout));//请求超时
                onFailure(apiError);
            } else if (e instanceof UnknownHostException) {
                ApiError apiError = new ApiError(AppApplication.getAppContext().getResources().getString(R.string.vp_request_error));//请求异常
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

    public void handleResponse(VPResponse<T> response) {
        // The status is compared in its string form, so a null status becomes "null" and counts as
        // a failure. Only "200" reaches onSuccess.
        if ("406".equals(String.valueOf(response.getStatus()))) {
            AuthEvent authEvent = new AuthEvent(response.getMessage());
            authEvent.setValue(AppConstants.ResultState.SUCCESS);
            // Plain post, unlike the sticky device-blocked post below: only subscribers registered
            // at this moment receive it.
            ApiManager.getEventBus().post(authEvent);
            onFailure(ApiError.fromBusinessError(String.valueOf(response.getStatus()), response.getMessage()));
        } else if ("506".equals(String.valueOf(response.getStatus()))) {
            DeviceBlockedEvent deviceBlockedEvent = new DeviceBlockedEvent(response.getResult());
            deviceBlockedEvent.setValue(AppConstants.ResultState.SUCCESS);
            ApiManager.getEventBus().postSticky(deviceBlockedEvent);
            onFailure(ApiError.fromBusinessError(String.valueOf(response.getStatus()), response.getMessage()));
        } else if (!"200".equals(String.valueOf(response.getStatus()))) {
            onFailure(ApiError.fromBusinessError(String.valueOf(response.getStatus()),
                    response.getMessage()));
        } else {
            // On status 200 only the body is passed on, and the status and message are dropped.
            // Whatever getBody returns, including null, reaches onSuccess unchanged.
            onSuccess(response.getBody());
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(ApiError error);
}
