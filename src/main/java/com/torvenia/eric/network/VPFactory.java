/*
 * Keeps one lazily created proxy per service interface, all guarded by the single WATCH_DOG lock.
 * Each getter builds a new VPClient on first use and keeps only the proxy it needs, so each
 * service ends up on its own OkHttpClient. A null proxy is not cached, so a failed construction is
 * tried again on the next call.
 */
package com.torvenia.eric.network;

import android.content.Context;

import com.torvenia.eric.network.newProtocol.ApiSHResouce;

public class VPFactory {
    private static final Object WATCH_DOG = new Object();

    private VPFactory() {
    }

    private static VPGlobalApi mInstance;
    public static VPGlobalApi getVPGlobalInstance(Context context) {
        // One lock serves all four getters, so first-time creation of different services runs one
        // at a time.
        synchronized (WATCH_DOG) {
            if(null == mInstance){
                mInstance = new VPClient(context).getClient();
            }
            return mInstance;
        }
    }

    private static VPYiiApi mMatchInstance;
    public static VPYiiApi getVPYiiInstance(Context context) {
        synchronized (WATCH_DOG) {
            if(null == mMatchInstance){
                mMatchInstance = new VPClient(context).getMatchClient();
            }
            return mMatchInstance;
        }
    }

    private static VPStaticApi mStaticInstance;
    public static VPStaticApi getVPStaticInstance(Context context) {
        synchronized (WATCH_DOG) {
            if(null == mStaticInstance){
                mStaticInstance = new VPClient(context).getStaticClient();
            }
            return mStaticInstance;
        }
    }

    private static ApiSHResouce sApiSHResouce;
    public static ApiSHResouce getSHResouceApi(Context context) {
        synchronized (WATCH_DOG) {
            if(null == sApiSHResouce){
                sApiSHResouce = new VPClient(context).getH5ResouceClient();
            }
            return sApiSHResouce;
        }
    }
}
