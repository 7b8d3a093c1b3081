/*
 * Base RxJava subscriber for Retrofit calls that routes each Response to onSuccess or to
 * onFail(ApiError). onNext first fails 502, 504 and 500 at once with fixed messages, then treats
 * 2xx as success. Any other status has its error body parsed into a VPModel, and 506, 401 and 403
 * also post a device-blocked or auth event on the shared bus. onError sorts the throwable chain
 * into HTTP, timeout, unknown-host or generic errors, and texts switch language on
 * AppApplication.isProduction().
 */
package com.torvenia.eric.network.newProtocol;

import android.util.Log;

import com.torvenia.eric.R;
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

public abstract class Api2Subscriber<T> extends Subscriber<T>
{
  @Override
  public void onStart()
  {
    super.onStart();
  }

  /**
   * This is the only failure callback, so every error reaches the caller as an ApiError, never as
   * a raw model.
   */
  public abstract void onFail(@org.jetbrains.annotations.NotNull ApiError error);

  /**
   * Called only for statuses 200–299, with the raw Response cast back to T.
   */
  public abstract void onSuccess(@org.jetbrains.annotations.NotNull T data, int code);

  @Override
  public void onCompleted()
  {
  }

  private ApiError getDefaultUnknownError()
  {
    return new ApiError("Unkown error");
  }

  @Override
  public void onError(Throwable throwable)
  {
    try
    {
      if (throwable == null)
      {
        ApiError unknownError = new ApiError(AppApplication.isProduction() ? "未知异常" : "Unknown exception");
        onFail(unknownError);
        return;
      }
      Throwable failure = throwable;
      Throwable cause;
      // failure ends on the last throwable of the chain that still has a cause
      for (; throwable.getCause() != null; throwable = cause)
      {
        cause = throwable.getCause();
        failure = throwable;
      }
      if (failure instanceof HttpException)
      {
        ApiError httpError = ApiError.fromHttpCode(((HttpException)failure).code());
        onFail(httpError);
        return;
      }
      if ((failure instanceof SocketTimeoutException))
      {
        SocketTimeoutException timeoutException = (SocketTimeoutException)failure;
        Logger.e("SocketTimeoutException", failure.toString());
        // The text built here is replaced right after by setMessage with the fixed localized
        // timeout text.
        ApiError timeoutError = ApiError.fromClientMessage(timeoutException.getCause() == null ? AppApplication.isProduction() ? "连接超时" : "Connection Timeout" : timeoutException.getCause().toString());
        Object message = "Connection Timeout";
        if (AppApplication.isProduction()) {
          message = "连接超时";
        }
        timeoutError.setMessage((String)message);
        onFail(timeoutError);
        return;
      }
      if ((failure instanceof UnknownHostException))
      {
        ApiError hostError = new ApiError(AppApplication.isProduction() ? "请求异常" : "Connection Failure");
        onFail(hostError);
        return;
      }
      onFail(getDefaultUnknownError());
      return;
    }
    catch (Exception exception)
    {
      Logger.e("ApiSubscriber Exception", exception.toString());
      onFail(getDefaultUnknownError());
    }
  }

  @Override
  public void onNext(T data)
  {
    try
    {
      // A T that is not a Response throws here and ends in the catch as code 601.
      Response response = (Response)data;
      int code = response.code();
      String networkErrorMessage = "当前网络异常，请稍后重试";
      // These gateway statuses fail before the body is read, so their error body is never parsed.
      if ((code == 502) || (response.code() == 504))
      {
        onFail(ApiError.fromBusinessError(String.valueOf(response.code()), !AppApplication.isProduction() ? "Current network exception. Please try again later" : networkErrorMessage));
        return;
      }
      // 500 gets a fixed server-error text, and any message the server put in the body is dropped.
      if (response.code() == 500)
      {
        onFail(ApiError.fromBusinessError(String.valueOf(response.code()), AppApplication.isProduction() ? "服务器内部错误" : "Internal Server Error"));
        return;
      }
      response = (Response)data;
      Logger.d("TAG", "Api2 : " + response.code() + " " + response.isSuccessful() + " ");
      if (response.isSuccessful())
      {
        if ((response.code() >= 200) && (response.code() < 300))
        {
          onSuccess(data, response.code());
        }
        else
        {
          onFail(ApiError.fromBusinessError(String.valueOf(response.code()), !AppApplication.isProduction() ? "Current network exception. Please try again later" : networkErrorMessage));
        }
      }
      else
      {
        Log.e("TAG", "Api2 response code:" + response.code() + ", message: " + response.message());
        // The error body can be read only once; any exception here, such as a missing body, ends
        // in the 601 catch.
        String errorBody = response.errorBody().string();
        Log.e("TAG", "Api2 errorBody: " + errorBody);
        VPModel model = ApiManager.getGson().fromJson(errorBody, VPModel.class);
        // Gson returns null for an empty body, so this check turns a blank error response into the
        // 601 data-not-available failure before any model access.
        if (model == null)
        {
          onFail(ApiError.fromBusinessError("601", AppApplication.getAppContext().getResources().getString(R.string.data_not_available)));
        }
        else if (response.code() == 506)
        {
          // Posts the device-blocked event with the model's result before failing with code 506.
          DeviceBlockedEvent deviceBlockedEvent = new DeviceBlockedEvent(model.getResult());
          deviceBlockedEvent.setState(AppConstants.ResultState.SUCCESS);
          ApiManager.getEventBus().post(deviceBlockedEvent);
          onFail(ApiError.fromBusinessError("506", model.getMessage()));
        }
        else if ((response.code() != 403) && (response.code() != 401))
        {
          // The server's business code is used when present; otherwise the HTTP status is used, so
          // a 409 whose body has no code reports "409".
          if (model.getCode() != null)
          {
            onFail(ApiError.fromBusinessError(model.getCode(), model.getMessage()));
          }
          else
          {
            onFail(ApiError.fromBusinessError(String.valueOf(response.code()), model.getMessage()));
          }
        }
        else
        {
          // 401 and 403 post a non-sticky AuthEvent with the server message and still fail with
          // the HTTP status as the code.
          AuthEvent authEvent = new AuthEvent(model.getMessage());
          authEvent.setState(AppConstants.ResultState.SUCCESS);
          ApiManager.getEventBus().post(authEvent);
          onFail(ApiError.fromBusinessError(String.valueOf(response.code()), model.getMessage()));
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      // Any exception, including a non-Response T or a missing error body, ends as code 601 with
      // the localized data-not-available string.
      onFail(ApiError.fromBusinessError("601", AppApplication.getAppContext().getResources().getString(R.string.data_not_available)));
    }
  }
}
