/*
 * Base RxJava subscriber that turns a Retrofit Response or a thrown error into onSuccess or one of
 * two onFail callbacks. onNext treats 2xx as success. Any other status has its error body parsed
 * with the shared Gson into a VPModel, and 506, 401 and 403 also post device-blocked or auth
 * events on the shared bus before failing. onError maps the throwable chain to an ApiError for
 * HTTP, timeout, unknown-host or other failures. Message texts switch between Chinese and English
 * on AppApplication.isProduction().
 */
package com.torvenia.eric.network.newProtocol;

import android.content.Context;
import android.util.Log;

import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.payload.AuthEvent;
import com.torvenia.eric.main.auth.payload.DeviceBlockedEvent;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * At runtime T must be a retrofit2.Response, because onNext casts to it; any other type ends in
 * the catch with a 601 failure.
 */
public abstract class Api2ExtrasSubscriber<T> extends Subscriber<T> {
  public Api2ExtrasSubscriber() {
  }

  /**
   * The Context is accepted but not stored, so both constructors leave the subscriber in the same
   * state.
   */
  public Api2ExtrasSubscriber(Context context) {
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  public abstract void onFail(ApiError error);

  /**
   * Receives the parsed error body as is, and only for the three 422 business codes singled out in
   * onNext.
   */
  public abstract void onFail(VPModel model);

  @Override
  public void onCompleted() {
  }

  private ApiError getDefaultUnknownError() {
    return new ApiError("Unkown error");
  }

  /**
   * Every path here, the catch included, reports through onFail(ApiError); onFail(VPModel) is
   * never called from onError.
   */
  @Override
  public void onError(Throwable throwable) {
    try {
      if (throwable == null) {
        ApiError unknownError = new ApiError(AppApplication.isProduction() ? "未知异常" : "Unknown exception");
        onFail(unknownError);
        return;
      }
      Throwable failure = throwable;
      Throwable cause;
      // failure ends on the last throwable of the chain that still has a cause
      for (; throwable.getCause() != null; throwable = cause) {
        cause = throwable.getCause();
        failure = throwable;
      }
      if (failure instanceof HttpException) {
        ApiError httpError = ApiError.fromHttpCode(((HttpException) failure).code());
        onFail(httpError);
        return;
      }
      if ((failure instanceof SocketTimeoutException)) {
        SocketTimeoutException timeoutException = (SocketTimeoutException) failure;
        Logger.e("SocketTimeoutException", failure.toString());
        // Whatever message is passed here, setMessage below overwrites it with the fixed localized
        // timeout text.
        ApiError timeoutError = ApiError.fromClientMessage(timeoutException.getCause() == null ? AppApplication.isProduction() ? "连接超时" : "Connection Timeout" : timeoutException.getCause().toString());
        Object message = "Connection Timeout";
        if (AppApplication.isProduction()) {
          message = "连接超时";
        }
        timeoutError.setMessage((String) message);
        onFail(timeoutError);
        return;
      }
      if ((failure instanceof UnknownHostException)) {
        ApiError hostError = new ApiError(AppApplication.isProduction() ? "请求异常" : "Connection Failure");
        onFail(hostError);
        return;
      }
      onFail(getDefaultUnknownError());
      return;
    } catch (Exception exception) {
      Logger.e("ApiSubscriber Exception", exception.toString());
      onFail(getDefaultUnknownError());
    }
  }

  @Override
  public void onNext(T data) {
    String networkErrorMessage = "当前网络异常，请稍后重试";
    try {
      // A T that is not a Response throws ClassCastException here, which the catch reports as code
      // 601.
      Response response = (Response) data;
      Logger.d("TAG", "Api2 : " + response.code() + " " + response.isSuccessful() + " ");
      if (response.isSuccessful()) {
        if (response.code() >= 200 && response.code() < 300) {
          onSuccess(data, response.code());
        } else {
          onFail(ApiError.fromBusinessError(String.valueOf(response.code()), AppApplication.isProduction() ? "当前网络异常，请稍后重试" : "Current network exception. Please try again later"));
        }
      } else {
        // The error body can be read only once. For an empty body Gson returns null, and the later
        // model access then throws into the 601 catch.
        String errorBody = response.errorBody().string();
        Log.e("TAG", "Api2 : " + errorBody);
        VPModel model = ApiManager.getGson().fromJson(errorBody, VPModel.class);
        // 506 posts a DeviceBlockedEvent carrying the model's result, then fails with code 506 and
        // the server message.
        if (response.code() == 506) {
          DeviceBlockedEvent deviceBlockedEvent = new DeviceBlockedEvent(model.getResult());
          deviceBlockedEvent.setState(AppConstants.ResultState.SUCCESS);
          ApiManager.getEventBus().post(deviceBlockedEvent);
          onFail(ApiError.fromBusinessError("506", model.getMessage()));
        } else if (response.code() != 403 && response.code() != 401) {
          if (response.code() == 404) {
            onFail(ApiError.fromBusinessError(String.valueOf(response.code()), model.getMessage()));
          } else if (response.code() == 422) {
            // these business codes are handed to the caller as the raw model
            if (model.getCode().equalsIgnoreCase("121101082")) {
              onFail(model);
            } else if (model.getCode().equalsIgnoreCase("122601001")) {
              onFail(model);
            } else if (model.getCode().equalsIgnoreCase("122601004")) {
              onFail(model);
            } else {
              // Other 422 codes, and 400 below, report the server's business code instead of the
              // HTTP status; at 422 a null code already throws in the equalsIgnoreCase checks and
              // ends as 601.
              onFail(ApiError.fromBusinessError(model.getCode(), model.getMessage()));
            }
          } else if (response.code() == 400) {
            onFail(ApiError.fromBusinessError(model.getCode(), model.getMessage()));
          } else {
            // Any other status, for example 500, reports the HTTP status as the code together with
            // the server's message.
            onFail(ApiError.fromBusinessError(String.valueOf(response.code()), model.getMessage()));
          }
        } else {
          AuthEvent authEvent = new AuthEvent(model.getMessage());
          authEvent.setState(AppConstants.ResultState.SUCCESS);
          ApiManager.getEventBus().post(authEvent);
          onFail(ApiError.fromBusinessError(String.valueOf(response.code()), model.getMessage()));
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
      // Parse failures, missing bodies and null models all end here with code 601.
      onFail(ApiError.fromBusinessError("601", !AppApplication.isProduction() ? "Current network exception. Please try again later" : networkErrorMessage));
    }
  }

  /**
   * Called only for statuses 200–299, with the raw Response passed back as data.
   */
  public abstract void onSuccess(T data, int code);
}
