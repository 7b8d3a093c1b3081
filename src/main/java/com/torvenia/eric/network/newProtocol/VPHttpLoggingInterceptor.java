/*
 * On every call it reads the request body as text when logging bodies, passes the request and that
 * text to VPOldHttpLoggingInterceptor.addVPHeader to get the request actually sent, logs it,
 * proceeds, and logs the reply with its time. The response body is buffered and read from a copy,
 * so the caller still receives it whole. Level is the only mutable state and may change between
 * calls.
 */
package com.torvenia.eric.network.newProtocol;

import com.torvenia.eric.network.VPOldHttpLoggingInterceptor;
import com.torvenia.eric.utils.Logger;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Interceptor of the new-protocol clients: adds the VP headers (device, language, uid / token and
 * the JWT bearer) to every request and logs the traffic at the chosen Level through the app
 * Logger (BASIC: request and status lines, HEADERS: plus headers, BODY: plus text bodies).
 * At NONE the request goes out unchanged.
 */
public class VPHttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "VPHttp";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    /**
     * Volatile, so a level set on one thread is seen by calls running on the network threads.
     */
    private volatile Level level = Level.NONE;

    /** Only its header writer is used. */
    private final VPOldHttpLoggingInterceptor headerWriter = new VPOldHttpLoggingInterceptor();

    public VPHttpLoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied once, so a setLevel during the call cannot mix levels within one request.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        String requestString = null;
        RequestBody requestBody = request.body();
        // Only at BODY is the body written into a buffer, so at BASIC and HEADERS addVPHeader
        // receives null as the body text.
        if (logBody && requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            if (isPlaintext(buffer)) {
                requestString = buffer.readString(charsetOf(requestBody.contentType()));
            }
        }
        // The headers are added after the body is read and before logging, so the log shows the
        // request as it is sent.
        request = headerWriter.addVPHeader(request, requestString);

        StringBuilder log = new StringBuilder();
        log.append("--> ").append(request.method()).append(' ').append(request.url());
        if (logHeaders) {
            log.append('\n').append(request.headers());
        }
        if (requestString != null) {
            log.append('\n').append(requestString);
        }
        Logger.d(TAG, log.toString());

        // Times only the rest of the chain: the network exchange plus any later interceptors.
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        log = new StringBuilder();
        log.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (logHeaders) {
            log.append('\n').append(response.headers());
        }
        ResponseBody responseBody = response.body();
        // Skipped for bodiless replies (e.g. HEAD or 204) and for encoded ones such as gzip, whose
        // bytes would not read as text.
        if (logBody && responseBody != null && HttpHeaders.hasBody(response) && !bodyEncoded(response)) {
            BufferedSource source = responseBody.source();
            // Pulls the whole body into memory, so a large download is held entirely for the log.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            if (isPlaintext(buffer) && buffer.size() != 0) {
                // read from a copy: the body is still to be consumed by the caller
                log.append('\n').append(buffer.clone().readString(charsetOf(responseBody.contentType())));
            }
        }
        Logger.d(TAG, log.toString());
        return response;
    }

    private static Charset charsetOf(MediaType contentType) {
        if (contentType == null) {
            return UTF8;
        }
        // charset(UTF8) gives UTF8 when the type names no charset; e.g. "application/json" is
        // logged as UTF-8.
        Charset charset = contentType.charset(UTF8);
        return charset != null ? charset : UTF8;
    }

    private static boolean bodyEncoded(Response response) {
        String contentEncoding = response.headers().get("Content-Encoding");
        // "identity" means no encoding, so such a body still counts as plain.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Text unless one of the first 16 code points is a control character other than whitespace.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied, enough for 16 code points of up to 4 bytes each.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are controls but also whitespace, so JSON with
                // line breaks passes, while a NUL byte marks the body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
}
