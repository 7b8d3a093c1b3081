/*
 * Base for observable view models that keeps a weakly referenced Context and collects Rx
 * subscriptions. After release, getContext returns null, and a later addSubscription starts a
 * fresh composite.
 */
package com.torvenia.eric.main.base.vm;

import android.content.Context;

import androidx.databinding.BaseObservable;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseViewModel extends BaseObservable {
    private WeakReference<Context> contextRef;
    private CompositeSubscription subscriptions;

    public void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Creates the composite lazily on first use, and again after release has nulled it.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        subscriptions.add(subscription);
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
            // An unsubscribed CompositeSubscription unsubscribes anything added to it later, so
            // the field is nulled and the next addSubscription builds a new one.
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }
}
