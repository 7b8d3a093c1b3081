/*
 * Creates the Retrofit service proxies for the new-protocol APIs. Every getter calls create with a
 * base URL from ServerUrls, a timeout and the API interface; create builds a fresh OkHttpClient
 * with VPHttpLoggingInterceptor at BODY level, then a Retrofit with RxJava call adapters and Gson
 * converters. Calling a getter twice therefore makes two clients, since nothing here caches them.
 */
package com.torvenia.eric.network.newProtocol;

import android.content.Context;

import com.torvenia.eric.common.constant.ServerUrls;
import com.torvenia.eric.network.api.VPCsgoApi;
import com.torvenia.eric.network.api.VPMineApi;
import com.torvenia.eric.utils.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit APIs of the new protocol, one instance per API, each on its own
 * OkHttpClient with VPHttpLoggingInterceptor (VP headers + logging) and the RxJava / Gson
 * adapters. Callers (ApiManager) cache the instances, so each is built once.
 */
public class VP2Factory {
    /**
     * Applied separately as the connect, read and write timeout, so 20 s for each, not 20 s in
     * total.
     */
    private static final long TIMEOUT_MS = 20 * 1000;
    /** Uploads of images may take longer. */
    private static final long UPLOAD_TIMEOUT_MS = 60 * 1000;

    private VP2Factory() {
    }

    public static VP2Api getVP2ApiInstance(Context context) {
        return create(ServerUrls.getApiUrl(), TIMEOUT_MS, VP2Api.class);
    }

    /**
     * Same API as getVP2ApiInstance on a client of its own, so the home feed requests do not
     * wait behind the others.
     */
    public static VP2Api getVP2HomeApiInstance(Context context) {
        // Identical to getVP2ApiInstance; the separate client gives these calls their own
        // connection pool and dispatcher.
        return create(ServerUrls.getApiUrl(), TIMEOUT_MS, VP2Api.class);
    }

    /**
     * For the OSS token and the multipart uploads (uploadImg takes the full upload URL).
     */
    public static VP2Api getVp2OssApiInstance(Context context) {
        // Only the timeout differs: 60 s each for connect, read and write.
        return create(ServerUrls.getApiUrl(), UPLOAD_TIMEOUT_MS, VP2Api.class);
    }

    public static VPGoApi getGoApi(Context context) {
        return create(ServerUrls.getApiBaseUrl(), TIMEOUT_MS, VPGoApi.class);
    }

    public static VPCsgoApi getCsgoApi(Context context) {
        return create(ServerUrls.getCsgoDataUrl(), TIMEOUT_MS, VPCsgoApi.class);
    }

    public static VPMineApi getMineApi(Context context) {
        return create(ServerUrls.getApiUrl(), TIMEOUT_MS, VPMineApi.class);
    }

    private static <T> T create(String baseUrl, long timeoutMs, Class<T> api) {
        try {
            VPHttpLoggingInterceptor interceptor = new VPHttpLoggingInterceptor();
            // BODY is always set, so every call buffers and logs text bodies and gets the VP
            // headers, which the interceptor adds only above NONE.
            interceptor.setLevel(VPHttpLoggingInterceptor.Level.BODY);
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .addInterceptor(interceptor)
                    .build();
            // Retrofit requires the base URL to end in '/'; otherwise build throws, and the catch
            // below turns that into null.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
            return retrofit.create(api);
        } catch (Exception e) {
            // As in VPClient, a failure is only logged and the caller gets null.
            Logger.e("VP2Factory", e.toString());
            // Callers must handle null: an invalid base URL or interface gives no proxy.
            return null;
        }
    }
}
