/*
 * Collects a presenter's Rx subscriptions in one CompositeSubscription, which addSubscription
 * creates lazily and unsubscribeAll discards. detach is the full teardown: it unsubscribes first
 * and then calls every release hook. Each base hook unsubscribes again, which is a no-op because
 * the container is already null. Subclasses override a hook to clear their own references.
 */
package com.torvenia.eric.main.base.presenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every presenter: collects the subscriptions of its requests so that they are all
 * unsubscribed when the screen that owns the presenter goes away (detach, or any of its other
 * names: detachView, clearListener, destroy, onDestroy, release), and no callback reaches a
 * destroyed view.
 */
public class BasePresenter {

    private CompositeSubscription mCompositeSubscription;

    /**
     * The container is created on first use and again after a detach.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so
        // after a teardown a fresh one is needed for new requests to run.
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    protected void addSubscribe(Subscription subscription) {
        addSubscription(subscription);
    }

    /**
     * Called by the owning screen when it goes away: unsubscribes every request still running,
     * then runs each of the release hooks below, so a presenter's override of any of them (which
     * clears its view or callback) takes effect.
     */
    public void detach() {
        // Done first, so requests stop even when an override of one of the hooks below does not
        // call super.
        unsubscribeAll();
        detachView();
        clearListener();
        destroy();
        onDestroy();
        release();
    }

    private void unsubscribeAll() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // Nulled so that a later addSubscription builds a new container and a repeated call
            // does nothing.
            mCompositeSubscription = null;
        }
    }

    public void detachView() {
        unsubscribeAll();
    }

    public void clearListener() {
        unsubscribeAll();
    }

    public void destroy() {
        unsubscribeAll();
    }

    public void onDestroy() {
        unsubscribeAll();
    }

    public void release() {
        unsubscribeAll();
    }
}
