/*
 * Intercepts each OkHttp call to log the request and response at a chosen detail level, to stamp
 * the outgoing request with session and device headers, and to recover when an HTTP 200 response
 * carries status 406 in its JSON body. intercept drives the flow. It logs the request line,
 * headers and plaintext body through the injected Logger and calls addVPHeader. It then proceeds
 * down the chain, inspects a 200 response body, and may swap the response for the one returned by
 * SyncTokenUtils.dealSync. Response headers go to the injected Logger, while the closing summary
 * line goes to the app's own Logger utility; isPlaintext and bodyEncoded decide whether a body can
 * be read as text.
 */
package com.torvenia.eric.network;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.network.newProtocol.SyncTokenUtils;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.StringUtils;
import com.torvenia.eric.utils.sp.SPUtils;

import okio.Buffer;
import okio.BufferedSource;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

public class VPOldHttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Receives the request start line, the headers and the request body text. DEFAULT discards
     * every message, so the no-argument constructor produces no output through this channel even
     * at level BODY.
     */
    public static interface Logger {
        void log(String str);

        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
            }
        };
    }

    /**
     * Levels build on each other: BASIC logs the start line with the body size, HEADERS adds
     * request and response headers, and BODY adds plaintext bodies.
     */
    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    /**
     * Volatile so that a setLevel from another thread is visible; intercept copies it once into a
     * local, so one call uses a single level throughout.
     */
    private volatile Level level;
    private final Logger logger;

    public VPOldHttpLoggingInterceptor() {
        this.level = Level.NONE;
        this.logger = Logger.DEFAULT;
    }

    public VPOldHttpLoggingInterceptor(Logger logger) {
        this.level = Level.NONE;
        this.logger = logger;
    }

    /**
     * Rejects null so that intercept never has to check for it, and returns this for chaining.
     */
    public VPOldHttpLoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return this.level;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        // At NONE the request goes out unchanged, without the headers added by addVPHeader.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody;
        boolean logHeaders;
        if (level == Level.BODY) {
            logBody = true;
        } else {
            logBody = false;
        }
        // BODY implies HEADERS.
        if (logBody || level == Level.HEADERS) {
            logHeaders = true;
        } else {
            logHeaders = false;
        }
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Connection connection = chain.connection();
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
        // Without header logging the body size goes on the start line instead. contentLength() can
        // be -1 when the length is unknown, which prints "(-1-byte body)".
        if (!logHeaders && hasRequestBody) {
            requestStartMessage = requestStartMessage + " (" + requestBody.contentLength() + "-byte body)";
        }
        this.logger.log(requestStartMessage);
        // requestString stays null unless a plaintext request body is logged below; it is later
        // handed to SyncTokenUtils.dealSync.
        String requestBodyLog = "";
        String requestString = null;
        // addVPHeader is only reached inside this block, so at BASIC the request is sent without
        // the session and device headers.
        if (logHeaders) {
            if (hasRequestBody) {
                // Content-Type and Content-Length are read from the body object because they may
                // not be set as request headers yet. The loop below skips them so they are not
                // printed twice.
                if (requestBody.contentType() != null) {
                    this.logger.log("Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    this.logger.log("Content-Length: " + requestBody.contentLength());
                }
            }
            Headers headers = request.headers();
            int i = 0;
            int count = headers.size();
            while (i < count) {
                String name = headers.name(i);
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    this.logger.log(name + ": " + headers.value(i));
                }
                i++;
            }
            if (!logBody || !hasRequestBody) {
                this.logger.log("--> END " + request.method());
                request = addVPHeader(request, requestString);
            } else if (bodyEncoded(request.headers())) {
                this.logger.log("--> END " + request.method() + " (encoded body omitted)");
                request = addVPHeader(request, requestString);
            } else {
                // The body is written into a separate buffer so it can be read for logging. The
                // charset comes from the media type and defaults to UTF-8.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                this.logger.log("");
                // The text is kept in requestString only when it looks like text, so a binary body
                // leaves it null.
                if (isPlaintext(buffer)) {
                    String requestForLog = buffer.readString(charset);
                    this.logger.log(requestForLog);
                    this.logger.log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
                    requestString = requestForLog;
                    request = addVPHeader(request, requestString);
                } else {
                    this.logger.log("--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)");
                    request = addVPHeader(request, requestString);
                }
            }
        }
        // Timing starts just before proceeding, so tookMs also covers any replacement request made
        // by the 406 handling.
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        // The 406 check runs only on HTTP 200 responses whose body is not content-encoded.
        if (response.code() == 200 && response.isSuccessful()) {
            long contentLength = responseBody.contentLength();
            if (!bodyEncoded(response.headers())) {
                BufferedSource source = responseBody.source();
                // request(Long.MAX_VALUE) pulls the whole body into the source's buffer without
                // consuming it, and snapshot() below reads a copy, so the caller can still read
                // the body afterwards.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        return response;
                    }
                }
                if (!isPlaintext(buffer)) {
                    return response;
                }
                // Zero-length bodies are skipped, but an unknown length (-1) is still parsed.
                if (contentLength != 0) {
                    String oldResult = buffer.snapshot().string(charset);
                    VPModel vpModel = null;
                    // Malformed JSON leaves vpModel null, so the body is treated as a normal
                    // response.
                    try {
                        vpModel = ApiManager.getGson().fromJson(oldResult, VPModel.class);
                    } catch (JsonParseException e) {
                        vpModel = null;
                    }
                    // Status 406 in the body: the old token is no longer valid, so sync it and use the new response
                    if (vpModel != null && vpModel.getStatus().equals("406")) {
                        String loginfo = "";
                        try {
                            loginfo = loginfo + "VPOldHttpLoggingInterceptor 旧token失效，406  Time: " + System.currentTimeMillis() + " \\n";
                            String oldRefreshToken = SPUtils.getString("refresh_token", "");
                            loginfo = loginfo + " request.url()= " + request.url().encodedPath() + " oldResult = " + oldResult + " \\n ";
                            // dealSync receives the chain, the stamped request, the stored refresh
                            // token and the captured request body (null unless captured above). A
                            // null result keeps the original response.
                            Response syncedResponse = SyncTokenUtils.dealSync(chain, request, oldRefreshToken, requestString, true);
                            if (syncedResponse != null) {
                                response = syncedResponse;
                                loginfo = loginfo + " response headers = " + response.headers().toString() + " ...\\n";
                                responseBody = response.body();
                            }
                        } catch (Exception e) {
                            loginfo = loginfo + "VPOldHttpLoggingInterceptor 406   Exception出错： " + StringUtils.errInfo(e) + " \\n";
                        } finally {
                            if (!loginfo.isEmpty()) {
                                String userinfo = "userid =" + SPUtils.getString("uid", "");
                                Log.d("VP-ANDROID-TOKEN#401#", "userInfo: " + userinfo + "  loginfo = " + loginfo);
                            }
                        }
                    }
                }
            }
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        long contentLength = responseBody.contentLength();
        // An unknown length (-1) prints as unknown-length. The size appears in the summary only
        // when headers are not logged.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        // requestBodyLog is still empty here. The code, message and URL come from the response,
        // which may be the synced one, e.g. "<-- 200 OK <url> (35ms, 512-byte body)".
        String responseBodyLog = requestBodyLog + "<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')';
        // Response headers go to the injected logger, while the body text is appended to the
        // summary string.
        if (logHeaders) {
            Headers headers = response.headers();
            int count = headers.size();
            for (int i = 0; i < count; i++) {
                this.logger.log(headers.name(i) + ": " + headers.value(i));
            }
            if (!logBody || !HttpHeaders.hasBody(response)) {
                responseBodyLog = responseBodyLog + "<-- END HTTP ";
            } else if (bodyEncoded(response.headers())) {
                responseBodyLog = responseBodyLog + "<-- END HTTP (encoded body omitted) ";
            } else {
                // Same buffering as above: the body is loaded in full and read from a snapshot, so
                // it stays available to the caller.
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        // As in the 406 check, these early returns skip the summary log.
                        return response;
                    }
                }
                if (!isPlaintext(buffer)) {
                    return response;
                }
                // For a 512-byte JSON body the summary becomes the status line, then the JSON
                // text, then "<-- END HTTP (512-byte body)".
                if (contentLength != 0) {
                    requestBodyLog = responseBodyLog + buffer.snapshot().string(charset);
                } else {
                    requestBodyLog = responseBodyLog;
                }
                responseBodyLog = requestBodyLog + "<-- END HTTP (" + buffer.size() + "-byte body) ";
            }
        }
        // Logged through the app's Logger utility rather than the injected logger.
        com.torvenia.eric.utils.Logger.d("<-- END HTTP -->", responseBodyLog);
        return response;
    }

    /**
     * Builds a copy of the request that carries the stored session and device identity; the
     * request passed in is not changed.
     */
    public Request addVPHeader(Request request, String reqString) {
        String bearerAccessToken;
        String uid = SPUtils.getString("uid", "");
        String token = SPUtils.getString("token", "");
        String deviceNo = SPUtils.getString("DEVICE_NO", "");
        String deviceId = AppUtils.getDeviceId(AppApplication.getAppContext());
        String access_token2 = SPUtils.getString("token2_jwt", "");
        // The stored token is sent only while a uid is stored; otherwise an empty token is sent.
        if (!TextUtils.isEmpty(uid)) {
            bearerAccessToken = token;
        } else {
            bearerAccessToken = "";
        }
        // A missing stored device number is filled in from AppUtils.getDeviceNo.
        if (TextUtils.isEmpty(deviceNo)) {
            deviceNo = AppUtils.getDeviceNo(AppApplication.getAppContext());
        }
        // uid and token are added as query parameters as well as headers.
        HttpUrl url = request.url().newBuilder().addQueryParameter("uid", uid).addQueryParameter("token", bearerAccessToken).build();
        String accessToken = bearerAccessToken;
        // addHeader appends rather than replaces, so a header already on the request with the same
        // name stays alongside these values. Each call creates a fresh X-Request-Id, and with no
        // stored JWT the authorization header is just "Bearer ".
        return request.newBuilder()
                .url(url).addHeader("lang", AppApplication.language)
                .addHeader("Accept-Language", AppApplication.language)
                .addHeader("app-versions", "android" + AppUtils.getVersionName(AppApplication.getAppContext()))
                .addHeader("device-no", deviceNo)
                .addHeader("device-id", deviceId)
                .addHeader("device-type", "android")
                .addHeader("User-Agent", Build.MODEL + "/" + Build.VERSION.RELEASE)
                .addHeader("user-id", uid)
                .addHeader("X-Request-Id", UUID.randomUUID().toString())
                .addHeader("uid", uid)
                .addHeader("token", accessToken)
                .addHeader("Connection", "close")
                .addHeader("channel", AppApplication.channel)
                .addHeader("content-type", "application/vnd.torvenia.v1+json")
                .addHeader("accept", "application/vnd.torvenia.v1+json")
                .addHeader("authorization", !TextUtils.isEmpty(access_token2) ? "Bearer " + access_token2 : "Bearer ")
                .build();
    }

    /**
     * Checks at most the first 64 bytes and 16 code points; any ISO control character other than
     * whitespace means binary. For example, {"a":1} passes, a leading 0x00 byte fails, and tab or
     * newline is allowed. A multi-byte UTF-8 sequence cut off by the 64-byte limit raises
     * EOFException and counts as binary.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            buffer.copyTo(prefix, 0, buffer.size() < 64 ? buffer.size() : 64);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    return true;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * True for any Content-Encoding other than identity (compared ignoring case), e.g. gzip; a
     * missing header means the body is not encoded.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
