/*
 * Carries a failed call's code, message, two optional extras and kind (business, HTTP or local) to
 * its subscriber. Each static factory fills one kind. fromHttpCode also turns the status into a
 * resource message through the application context, so that context must exist. Callers branch on
 * isBusinessError and isHttpError; the local kind has no query of its own.
 */
package com.torvenia.eric.rxmethod;

import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;

public class ApiError {


    /**
     * These are the values stored in errorType. The field defaults to 0, so an error built with
     * the no-argument constructor whose type is never set reports isBusinessError() as true.
     */
    private static final int KIND_BUSINESS = 0;
    private static final int KIND_HTTP = 1;
    private static final int KIND_LOCAL = 2;

    @interface ErrorType {
    }

    @ErrorType
    int errorType;

    String code;
    String message;
    String extraOne;
    String extraTwo;
    int httpCode;

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    /** Same as getMessage, under the name the Kotlin callers read (errMsg). */
    public String getErrMsg() {
        return message;
    }

    /** Same as getCode, under the name the Kotlin callers read (errCode). */
    public String getErrCode() {
        return code;
    }

    public String getExtraOne() {
        return extraOne;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public void setExtraTwo(String extraTwo) {
        this.extraTwo = extraTwo;
    }

    /**
     * Builds a local error with the caller's message and code "504", the same code that
     * fromHttpCode(504) produces.
     */
    public ApiError(String error) {
        this.message = error;
        this.errorType = KIND_LOCAL;
        this.code = "504";//默认错误码
    }

    public ApiError() {
    }

    public static ApiError fromHttpCode(int code) {
        ApiError error = new ApiError();
        error.errorType = KIND_HTTP;
        error.httpCode = code;
        error.message = httpMessage(code);
        error.code = String.valueOf(code);
        return error;
    }

    /**
     * Builds a client-side failure filed as the HTTP kind with code "-1" and httpCode -1, so
     * isHttpError() is true although no server status exists.
     */
    public static ApiError fromClientMessage(String message) {
        ApiError error = new ApiError();
        error.errorType = KIND_HTTP;
        error.httpCode = -1;
        error.message = message;
        error.code = "-1";
        return error;
    }

    public static ApiError fromBusinessError(String code, String message) {
        ApiError error = new ApiError();
        error.errorType = KIND_BUSINESS;
        error.code = code;
        error.message = message;
        return error;
    }

    public static ApiError fromBusinessErrorWithExtras(String code,
                                                       String message,
                                                       String extraOne,
                                                       String extraTwo) {
        ApiError error = new ApiError();
        error.errorType = KIND_BUSINESS;
        error.code = code;
        error.message = message;
        error.extraOne = extraOne;
        error.extraTwo = extraTwo;
        return error;
    }

    /**
     * Takes the throwable's localized message as it is, which may be null, and marks the error
     * local with code "2".
     */
    public static ApiError fromThrowable(Throwable throwable) {
        ApiError error = new ApiError();
        error.message = throwable.getLocalizedMessage();
        error.errorType = KIND_LOCAL;
        error.code = "2";
        return error;
    }

    /**
     * Picks a string resource by range: 504 gives http_err_504, 503 gives http_err_50x, 404 gives
     * http_err_40x, and 302 or -1 gives http_err_unknown. The 504 test must come before the 5xx
     * range or it would never match.
     */
    private static String httpMessage(int httpCode) {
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

    public boolean isBusinessError() {
        return errorType == KIND_BUSINESS;
    }

    public boolean isHttpError() {
        return errorType == KIND_HTTP;
    }

}
