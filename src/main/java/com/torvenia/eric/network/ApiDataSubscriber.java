/*
 * Turns the result of an RxJava Retrofit call, whose body wraps its payload in a DataBean, into
 * calls of onSuccess with the unwrapped data or onFail with an error code string and a message.
 * Transport failures reach onError and are mapped by exception type. HTTP error responses reach
 * onNext, where the error body is parsed as a VPModel, and two status cases also post an event on
 * the application bus before onFail. Messages are Chinese when AppApplication.isProduction() is
 * true and English otherwise.
 */
package com.torvenia.eric.network;

import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.common.entity.DataBean;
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
 * 请求数据统一处理，<br>
 * 简单处理返回错误，并把错误信息一一列举，提示用户
 *
 * @param <T> data 的类型
 */
public abstract class ApiDataSubscriber<T> extends Subscriber<Response<DataBean<T>>> {


    @Override
    public void onCompleted() {
        // Releases the subscription once the stream completes, so nothing upstream stays
        // referenced after the response is delivered.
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
                // A null throwable is reported with code "0", the same code used below for
                // unrecognised exceptions.
                onFail("0", AppApplication.isProduction() ? "未知异常" : "Unknown exception");
            } else {
                if (throwable instanceof HttpException) {
                    String msg;
                    // For HTTP errors the status itself becomes the error code, e.g. 503 gives
                    // code "503" with the internal-server-error text from parseHttpExceptionMsg.
                    int httpCode = ((HttpException) throwable).code();
                    msg = parseHttpExceptionMsg(httpCode);
                    onFail(String.valueOf(httpCode), msg);
                } else if (throwable instanceof SocketTimeoutException) {
                    // Timeouts and unknown hosts get their own codes, "2" and "1", so callers can
                    // tell them apart from the generic "0".
                    onFail("2", AppApplication.isProduction() ? "连接超时" : "Connection Timeout");
                } else if (throwable instanceof UnknownHostException) {
                    onFail("1", AppApplication.isProduction() ? "请求异常" : "Connection Failure");
                } else {
                    onFail("0", AppApplication.isProduction() ? "请求异常" : "Connection Failure");
                }
            }
        } catch (Exception e) {
            // If building or delivering the failure throws, the exception is logged and onFail is
            // called again with code "0" and an English message, whatever isProduction returns.
            Logger.e("ApiSubscriber Exception", e.toString());
            onFail("0", "Unknown exception");
        }
    }

    @Override
    public void onNext(Response<DataBean<T>> tResponse) {
        if (tResponse.isSuccessful()) {
            if (tResponse.code() >= 200 && tResponse.code() < 300) {
                if (null != tResponse && null != tResponse.body()) {
                    // On a 2xx response only the data inside the DataBean reaches onSuccess; an
                    // empty body yields onSuccess(null), so subclasses must accept null.
                    onSuccess(tResponse.body().getData());
                } else {
                    onSuccess(null);
                }
            } else {
                //Http状态转成移动端错误提示
                onFail(String.valueOf(tResponse.code()), tResponse.message());
            }
        } else {
            String errorBody = "";
            try {
                // If reading the error body fails, errorBody stays empty; Gson parses an empty
                // string to null, and the fallbacks below then use the HTTP status and reason
                // phrase.
                errorBody = tResponse.errorBody().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            VPModel m = ApiManager.getGson().fromJson(errorBody, VPModel.class);
            // Server-supplied code and message take priority whenever the body parses, e.g. a 400
            // whose body carries its own code passes that code to onFail instead of "400".
            String code = null != m ? m.getCode() : String.valueOf(tResponse.code());
            String message = null != m ? m.getMessage() : tResponse.message();
            // Status 506 means the device is blocked. When the body parses, the event is posted on
            // the bus before the subscriber's own onFail runs.
            if (tResponse.code() == 506) {
                //Device blocked
                if (null != m) {
                    DeviceBlockedEvent event = new DeviceBlockedEvent(m.getResult());
                    event.setValue(AppConstants.ResultState.SUCCESS);
                    ApiManager.getEventBus().post(event);
                }
                onFail(code, message);
            } else if (tResponse.code() == 403 && "101110020".equals(code)) {
                AuthEvent authEvent = new AuthEvent(message);
                authEvent.setValue(AppConstants.ResultState.SUCCESS);
                ApiManager.getEventBus().post(authEvent);
                onFail(code, message);
            } else if (tResponse.code() == 404) {
                onFail(code, message);
            } else {
                onFail(code, message);
            }

        }
    }

    public abstract void onSuccess(T vpModel);

    /**
     * 请求失败，需要子类处理错误情况
     *
     * @param errCode 错误码
     * @param msg     错误信息
     */
    public abstract void onFail(String errCode, String msg);

    /**
     * @param httpCode http状态码
     * @return 状态码对应的异常信息
     */
    private static String parseHttpExceptionMsg(int httpCode) {
        // 504 is tested before the 5xx range so it gets its own network message; anything outside
        // 400 to 599, e.g. 302, gets the generic check-your-network text.
        if (httpCode == 504) {
            return AppApplication.isProduction() ? "网络暂不可用" : "Network is temporarily unavailable";
        } else if (httpCode >= 500 && httpCode < 600) {
            return AppApplication.isProduction() ? "服务内部错误" : "Internal server error";
        } else if (httpCode >= 400 && httpCode < 500) {
            return AppApplication.isProduction() ? "请求失败" : "Your request failed";
        } else {
            return AppApplication.isProduction() ? "请检查您的网络" : "Please check your network";
        }
    }
}
