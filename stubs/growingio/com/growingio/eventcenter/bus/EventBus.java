// Stand-in for the GrowingIO SDK's internal event centre, which no registry serves. The app only
// registers and unregisters with it (its own events go through org.greenrobot.eventbus), so this
// keeps the set of registered subscribers and delivers posted events to no one.
package com.growingio.eventcenter.bus;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final Set<Object> subscribers = Collections.newSetFromMap(new IdentityHashMap<>());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
    }

    public void postSticky(Object event) {
    }
}
