/*
 * Base RxJava subscriber for login requests that maps each Retrofit Response to onSuccess or
 * onFail(ApiError). Bodies of non-2xx responses are parsed into a VPModel and mostly reported with
 * the server's business code rather than the HTTP status. 506 posts a DeviceBlockedEvent, a 401 or
 * 403 carrying one specific code posts a sticky AuthEvent, and 412 attaches the account and
 * recovery token from the body's extras. onError sorts the throwable chain, and its generic
 * fallback uses the localized http_err_504 string.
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

public abstract class LoginSubscriber<T> extends Subscriber<T>
{
  @Override
  public void onStart()
  {
    super.onStart();
  }

  public abstract void onFail(ApiError error);

  public abstract void onSuccess(T data, int code);

  @Override
  public void onCompleted()
  {
  }

  private ApiError getDefaultUnknownError()
  {
    // The fallback text is read from the application context's string resources, not from a
    // literal.
    return new ApiError(AppApplication.getAppContext().getString(R.string.http_err_504));
  }

  @Override
  public void onError(Throwable throwable)
  {
    try
    {
      String failureMessage = "Connection Failure";
      // A null throwable reports the Chinese text in production, and otherwise the same Connection
      // Failure text used for unknown hosts.
      if (throwable == null)
      {
        ApiError unknownError = new ApiError(AppApplication.isProduction() ? "未知异常" : failureMessage);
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
        ApiError hostError = new ApiError(AppApplication.isProduction() ? "请求异常" : failureMessage);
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
    String networkErrorMessage = "当前网络异常，请稍后重试";
    try
    {
      // A T that is not a Response throws here and ends in the catch as code 601.
      Response response = (Response)data;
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
        // Both successful branches return here, so the error-body parsing below runs only for
        // unsuccessful responses.
        return;
      }
      // The body can be read only once; for an empty body Gson returns null, and the model access
      // below then throws into the 601 catch.
      String errorBody = response.errorBody().string();
      Log.e("TAG", "Api2 : " + errorBody);
      VPModel model = ApiManager.getGson().fromJson(errorBody, VPModel.class);
      if (response.code() == 506)
      {
        DeviceBlockedEvent deviceBlockedEvent = new DeviceBlockedEvent(model.getResult());
        deviceBlockedEvent.setState(AppConstants.ResultState.SUCCESS);
        ApiManager.getEventBus().post(deviceBlockedEvent);
        onFail(ApiError.fromBusinessError("506", model.getMessage()));
        return;
      }
      // Only a 401 or 403 with this one business code posts the AuthEvent, and postSticky keeps it
      // for subscribers that register later. Other 401 or 403 responses fall through to the
      // generic failure, and a null code throws into the 601 catch.
      if (((response.code() == 403) || (response.code() == 401)) && (model.getCode().equals("101110020")))
      {
        AuthEvent authEvent = new AuthEvent(model.getMessage());
        authEvent.setState(AppConstants.ResultState.SUCCESS);
        ApiManager.getEventBus().postSticky(authEvent);
        onFail(ApiError.fromBusinessError(model.getCode(), model.getMessage()));
        return;
      }
      if (response.code() == 404)
      {
        // 404 reports the model's business code, not the HTTP status.
        onFail(ApiError.fromBusinessError(model.getCode(), model.getMessage()));
        return;
      }
      if (response.code() == 412)
      {
        // A null extra makes this line throw, so the 412 then ends as the 601 failure.
        onFail(ApiError.fromBusinessErrorWithExtras(model.getCode(), model.getMessage(), model.getExtra().getAccount(), model.getExtra().getGuard_recovery_token()));
        return;
      }
      // Generic fallback: a 400 whose body carries code X reports X, and the HTTP status itself is
      // not used.
      onFail(ApiError.fromBusinessError(model.getCode(), model.getMessage()));
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      // Any exception while reading, parsing or dispatching ends as code 601 with the localized
      // network-error text.
      onFail(ApiError.fromBusinessError("601", !AppApplication.isProduction() ? "Current network exception. Please try again later" : networkErrorMessage));
    }
  }
}
