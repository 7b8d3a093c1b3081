/*
 * Builds one OkHttpClient and four Retrofit service proxies that share it, each pointed at a
 * different base URL from ServerUrls. All four use the RxJava call adapter, so service methods
 * return Observables, and the Gson converter for request and response bodies. The constructor does
 * all the work, and the getters only return the proxies it created.
 */
package com.torvenia.eric.network;

import android.content.Context;

import com.torvenia.eric.common.constant.ServerUrls;
import com.torvenia.eric.network.newProtocol.ApiSHResouce;
import com.torvenia.eric.utils.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class VPClient {

    /**
     * Set in the constructor; a proxy stays null if construction throws before reaching it, so its
     * getter then returns null.
     */
    private VPGlobalApi vpGlobalApi;
    private VPStaticApi vpStaticApi;
    private VPYiiApi vpYiiApi;
    private ApiSHResouce mApiSHResouce;

    /**
     * Shared by all four Retrofit instances, so they use one connection pool and the same timeouts
     * and interceptor.
     */
    public OkHttpClient httpClient;

    public VPClient(Context context) {
        try {
            // Connect, read and write each time out after 20 * 1000 ms, which is 20 s; a timeout
            // reaches subscribers as a SocketTimeoutException.
            if (null == httpClient) {
                //HTTP请求客户端配置信息，比如：超时、拦截器等
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                        .writeTimeout(20 * 1000, TimeUnit.MILLISECONDS);
                //网络请求拦截器
                VPOldHttpLoggingInterceptor interceptor = new VPOldHttpLoggingInterceptor();
                interceptor.setLevel(VPOldHttpLoggingInterceptor.Level.BODY);
                // Added as an application interceptor, so it sees each call once, before OkHttp
                // follows redirects or retries.
                builder.interceptors().add(interceptor);
                httpClient = builder.build();
            }
            // Base URL for VPGlobalApi; Retrofit resolves each relative path in that interface's
            // annotations against it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServerUrls.getWebApiUrl())
                    //如果使用Rxjava的Observable进行网络请求回调，可以如下配置
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    //使用Gson解析数据
                    .addConverterFactory(GsonConverterFactory.create())
                    //添加client
                    .client(httpClient)
                    .build();
            vpGlobalApi = retrofit.create(VPGlobalApi.class);

            Retrofit retrofitMatch = new Retrofit.Builder()
                    .baseUrl(ServerUrls.getWebServiceUrl())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
            vpYiiApi = retrofitMatch.create(VPYiiApi.class);

            Retrofit retrofitStatic = new Retrofit.Builder()
                    .baseUrl(ServerUrls.getGatewayUrl())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
            vpStaticApi = retrofitStatic.create(VPStaticApi.class);

            Retrofit retrofitH5 = new Retrofit.Builder()
                    .baseUrl(ServerUrls.getDataServiceUrl())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
            mApiSHResouce = retrofitH5.create(ApiSHResouce.class);
        } catch (Exception e) {
            // Failures are only logged, so the object is still constructed, holding whatever
            // proxies were created before the exception.
            Logger.e("SocketException", e.toString());
        }

    }

    public VPGlobalApi getClient() {
        return vpGlobalApi;
    }

    public VPYiiApi getMatchClient() {
        return vpYiiApi;
    }

    public VPStaticApi getStaticClient() {
        return vpStaticApi;
    }

    public ApiSHResouce getH5ResouceClient() {
        return mApiSHResouce;
    }
}
