/*
 * Base RxJava subscriber for Retrofit calls that need no auth handling: 401 and 403 fail like any
 * other status, and no AuthEvent is posted. onNext fails 502 and 504 with the network-unavailable
 * string, and 404 with the HTTP status text, before checking for success. 2xx goes to onSuccess,
 * and other statuses have their body parsed into a VPModel, with 506 also posting a
 * DeviceBlockedEvent. onError maps the throwable chain to HTTP, timeout, unknown-host or generic
 * ApiErrors.
 */
package com.torvenia.eric.network.newProtocol;

import android.content.Context;
import android.util.Log;

import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.payload.DeviceBlockedEvent;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ApiNoLoginSubscriber<T> extends Subscriber<T>
{
  public ApiNoLoginSubscriber() {}
  
  /**
   * The Context is accepted but not stored, so both constructors behave the same.
   */
  public ApiNoLoginSubscriber(Context context) {}
  
  @Override
  public void onStart()
  {
    super.onStart();
  }
  
  public abstract void onFail(@org.jetbrains.annotations.NotNull ApiError error);
  
  /**
   * Called only for statuses 200–299, with the raw Response cast back to T.
   */
  public abstract void onSuccess(T data, int code);
  
  @Override
  public void onCompleted() {}
  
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
        // The text passed here is overwritten just below by the fixed localized timeout message.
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
      if ((response.code() == 502) || (response.code() == 504))
      {
        onFail(ApiError.fromBusinessError(String.valueOf(response.code()), AppApplication.getAppContext().getResources().getString(R.string.net_not_available)));
        return;
      }
      // 404 uses response.message(), the HTTP status-line text, and never reads the error body.
      if (response.code() == 404)
      {
        onFail(ApiError.fromBusinessError(String.valueOf(response.code()), response.message()));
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
          onFail(ApiError.fromBusinessError(String.valueOf(response.code()), AppApplication.isProduction() ? "当前网络异常，请稍后重试" : "Current network exception. Please try again later"));
        }
      }
      else
      {
        Log.e("TAG", "Api2 response code:" + response.code() + ", message: " + response.message());
        // The error body can be read only once; a missing body throws into the 601 catch.
        String errorBody = response.errorBody().string();
        Log.e("TAG", "Api2 errorBody: " + errorBody);
        VPModel model = ApiManager.getGson().fromJson(errorBody, VPModel.class);
        // Gson returns null for an empty body, so a blank error response becomes the 601
        // data-not-available failure.
        if (model == null)
        {
          onFail(ApiError.fromBusinessError("601", AppApplication.getAppContext().getResources().getString(R.string.data_not_available)));
        }
        else if (response.code() == 506)
        {
          DeviceBlockedEvent deviceBlockedEvent = new DeviceBlockedEvent(model.getResult());
          deviceBlockedEvent.setState(AppConstants.ResultState.SUCCESS);
          ApiManager.getEventBus().post(deviceBlockedEvent);
          onFail(ApiError.fromBusinessError("506", model.getMessage()));
        }
        else
        {
          // Every remaining status, 401 and 403 included, reports the HTTP status as the code and
          // never the model's business code; a 401 becomes code "401" with the server message.
          onFail(ApiError.fromBusinessError(String.valueOf(response.code()), model.getMessage()));
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      // Any exception during parsing or casting ends as code 601 with the localized
      // data-not-available string.
      onFail(ApiError.fromBusinessError("601", AppApplication.getAppContext().getResources().getString(R.string.data_not_available)));
    }
  }
}
