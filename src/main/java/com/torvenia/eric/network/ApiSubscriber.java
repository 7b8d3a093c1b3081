/*
 * Delivers an RxJava Retrofit Response to subclasses as onSuccess with the raw body, or as onFail
 * with a single display message taken mostly from Android string resources through the application
 * context. No separate error code is passed, so where a status matters it is prefixed to the
 * message text. Transport exceptions arrive in onError and are mapped by type. HTTP error
 * responses arrive in onNext, where the error body is parsed as a VPModel and the 506 case and one
 * specific 403 case post bus events before onFail.
 */
package com.torvenia.eric.network;

import android.util.Log;

import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.payload.AuthEvent;
import com.torvenia.eric.main.auth.payload.DeviceBlockedEvent;
import com.torvenia.eric.utils.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 请求数据统一处理。
 */
public abstract class ApiSubscriber<T> extends Subscriber<Response<T>> {

    @Override
    public void onCompleted() {
        unsubscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onError(Throwable throwable) {
        try {
            if (null == throwable) {
                // Null and unrecognised throwables both produce a fixed Chinese text rather than a
                // resource string.
                onFail("未知异常");
            } else {
                if (throwable instanceof HttpException) {
                    // The HTTP status selects one of four resource messages through
                    // parseHttpExceptionMsg.
                    String errorMsg = parseHttpExceptionMsg(((HttpException) throwable).code());
                    onFail(errorMsg);
                } else if (throwable instanceof SocketTimeoutException) {
                    String errorMsg = AppApplication.getAppContext().getResources().getString(R.string.vp_network_timeout);
                    onFail(errorMsg);
                } else if (throwable instanceof UnknownHostException) {
                    String errorMsg = AppApplication.getAppContext().getResources().getString(R.string.vp_request_error);
                    onFail(errorMsg);
                } else {
                    onFail("未知异常");
                }
            }
        } catch (Exception e) {
            Logger.e("ApiSubscriber Exception", e.toString());
            // Any exception while mapping, such as a failed resource lookup, is logged and
            // replaced by a fixed English message.
            onFail("Unknown exception");
        }
    }

    @Override
    public void onNext(Response<T> tResponse) {
        if (tResponse == null || !tResponse.isSuccessful()) {
            // A 504 is reported without reading the error body: the status is joined to the
            // resource text with no separator, e.g. "504" followed by the not-available message.
            if (tResponse != null && tResponse.code() == 504) {
                //Gateway timeout
                onFail((tResponse.code() + AppApplication.getAppContext().getResources().getString(R.string.ptr_net_not_available)));
            } else {
                String errorBody = "";
                try {
                    // An unreadable body leaves errorBody empty, which Gson parses to null.
                    errorBody = tResponse.errorBody().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("ApiSubscriber", "Api response code: " + tResponse.code() + ", message: " + tResponse.message());
                Log.e("ApiSubscriber", "Api errorBody: " + errorBody);

                VPModel m = ApiManager.getGson().fromJson(errorBody, VPModel.class);
                // When nothing parses, a new VPModel with a generic network message is used, so
                // the branches below can dereference m without checking for null.
                if (m == null) {
                    m = new VPModel();
                    m.setMessage(AppApplication.getAppContext().getResources().getString(R.string.net_not_available));
                }
                // The blocked-device event is posted even when the body did not parse, and the
                // status is prefixed to the message, e.g. "506" directly followed by the server
                // text.
                if (tResponse.code() == 506) {
                    //Device blocked
                    DeviceBlockedEvent event = new DeviceBlockedEvent(m.getResult());
                    event.setValue(AppConstants.ResultState.SUCCESS);
                    ApiManager.getEventBus().post(event);
                    onFail("506" + m.getMessage());
                } else if (tResponse.code() == 403 && "101110020".equals(m.getCode())) {
                    AuthEvent authEvent = new AuthEvent(m.getMessage());
                    authEvent.setValue(AppConstants.ResultState.SUCCESS);
                    ApiManager.getEventBus().post(authEvent);
                    onFail(m.getMessage());
                } else if (tResponse.code() == 404) {
                    onFail(m.getMessage());
                } else {
                    onFail(m.getMessage());
                }
            }
        } else {
            // A 2xx passes the whole body to onSuccess without unwrapping; Retrofit gives a null
            // body for 204 or 205, and that null reaches onSuccess.
            if (tResponse.code() >= 200 && tResponse.code() < 300) {
                onSuccess(tResponse.body());
            } else {
                onFail((tResponse.code() + AppApplication.getAppContext().getResources().getString(R.string.ptr_net_not_available)));
            }
        }
    }

    public abstract void onSuccess(T vpModel);

    /**
     * 请求失败，需要子类处理错误情况
     *
     * @param msg 错误信息
     */
    public abstract void onFail(String msg);

    /**
     * @param httpCode http状态码
     * @return 状态码对应的异常信息
     */
    private static String parseHttpExceptionMsg(int httpCode) {
        // Uses the same ranges as the DataBean variant, but with localized resource strings: 504
        // first, then any other 5xx, then 4xx, otherwise the unknown text.
        if (httpCode == 504) {
            return AppApplication.getAppContext().getString(R.string.http_err_504);
        } else if (httpCode >= 500 && httpCode < 600) {
            return AppApplication.getAppContext().getString(R.string.http_err_50x);
        } else if (httpCode >= 400 && httpCode < 500) {
            return AppApplication.getAppContext().getString(R.string.http_err_40x);
        } else {
            return AppApplication.getAppContext().getString(R.string.http_err_unknown);
        }
    }
}
