/*
 * Configures the Weibo SSO SDK and keeps the aid from its asynchronous visitor login on one shared
 * instance. Both request methods re-run initSsoSdk and register a listener that writes each
 * non-null result into aid. requestAid returns nothing, while requestAidAndGetCurrent returns
 * whatever aid holds when it reaches its return.
 */
package com.sina.weibo.sdk.aid;

import android.content.Context;

import com.weibo.ssosdk.WeiboSsoSdk;
import com.weibo.ssosdk.VisitorLoginListener;
import com.weibo.ssosdk.WeiboSsoSdkConfig;

/**
 * Weibo SSO SDK 初始化及token获取
 */
public final class AidHelper {

    /**
     * The instance is created once, when Holder is first loaded on the first call.
     */
    public static synchronized AidHelper getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final AidHelper INSTANCE = new AidHelper();
    }

    /**
     * Empty until the first non-null SDK result arrives. Each later result overwrites it.
     */
    public String aid = ""; // SDK回调返回的token

    /**
     * 初始化Weibo SSO SDK
     *
     * @param context 应用的入口上下文
     * @param appKey  当前使用应用的appkey
     */
    public static void initSsoSdk(Context context, String appKey) {
        // Every call to initSsoSdk, requestAid or requestAidAndGetCurrent builds a new config and
        // initialises the SDK again with it.
        WeiboSsoSdkConfig config = new WeiboSsoSdkConfig();
        // Only the application context goes into the config, so callers may pass an activity.
        config.setContext(context.getApplicationContext());
        config.setAppKey(appKey);
        config.setFrom("1478195010");
        config.setWm("1000_0001");
        WeiboSsoSdk.initConfig(config);
    }

    /**
     * 注册SDK并异步请求token，结果写入aid
     *
     * @param context 应用的入口上下文
     * @param appKey  当前使用应用的appkey
     */
    public final synchronized void requestAid(Context context, String appKey) {

        initSsoSdk(context, appKey);

        try {
            // The token arrives asynchronously. An exception thrown while registering is only
            // printed, and aid keeps its old value.
            WeiboSsoSdk.getInstance().visitorLogin(new VisitorLoginListener() {
                // A null result, or an exception from getAid(), leaves aid as it was. If getAid()
                // returns null, aid becomes null.
                @Override
                public final void handler(WeiboSsoSdk.VisitorLoginInfo result) {
                    //成功获取token
                    if (result != null) {
                        try {
                            // Writes through the outer instance, so results from both request
                            // methods land in the same field and a later callback overwrites an
                            // earlier one.
                            AidHelper.this.aid = result.getAid();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册SDK并异步请求token，返回aid当前的值（回调可能尚未执行）
     *
     * @param context 应用的入口上下文
     * @param appKey  当前使用应用的appkey
     */
    public final String requestAidAndGetCurrent(Context context, String appKey) {

        // Runs the same steps as requestAid, then reads aid at once instead of waiting for the
        // callback.
        initSsoSdk(context, appKey);

        try {
            WeiboSsoSdk.getInstance().visitorLogin(new VisitorLoginListener() {
                @Override
                public final void handler(WeiboSsoSdk.VisitorLoginInfo result) {
                    //成功获取token
                    if (result != null) {
                        try {
                            AidHelper.this.aid = result.getAid();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This may still be the value from an earlier request, because the callback registered
        // above may not have run yet.
        return aid;
    }
}
