package com.torvenia.eric.main.base.vm;

import android.content.Context;

import androidx.databinding.BaseObservable;

import java.lang.ref.WeakReference;

import rx.k.b_2;
import rx.o;

/**
 * The context is held weakly, so getContext may return null once the context is collected or after
 * release.
 */
public abstract class BaseViewModel extends BaseObservable {
    private WeakReference<Context> contextRef;
    private b_2 subscriptions;

    public void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * The container is created on first use and created again if release ran earlier.
     */
    protected void addSubscription(o subscription) {
        if (subscriptions == null) {
            subscriptions = new b_2();
        }

        subscriptions.a(subscription);
    }

    protected Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    public void release() {
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
        if (subscriptions != null) {
            subscriptions.a();
            subscriptions = null;
        }
    }
}
