/*
 * Wraps each response body that passes through this OkHttp interceptor in ProgressResponseBody and
 * passes along the request URL. Progress listeners are kept in one static map keyed by URL string
 * and shared by all instances.
 */
package com.torvenia.eric.utils.glide;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProgressInterceptor implements Interceptor {

    public static final Map<String, ProgressListener> LISTENER_MAP = new HashMap<>();

    /**
     * A second listener for the same URL replaces the first one. Because the map is static, each
     * entry stays until removeListener is called.
     */
    public static void addListener(String url, ProgressListener listener) {
        LISTENER_MAP.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENER_MAP.remove(url);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String url = request.url().toString();
        ResponseBody body = response.body();
        // Status and headers are kept, and only the body is swapped for the wrapping one.
        return response.newBuilder().body(new ProgressResponseBody(url, body)).build();
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }
}
