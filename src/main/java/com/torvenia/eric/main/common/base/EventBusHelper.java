/*
 * Static wrappers over the default EventBus instance. register and unregister check isRegistered
 * first, so calling either twice is harmless. post and postSticky publish EventMessage objects.
 */
package com.torvenia.eric.main.common.base;

import com.growingio.eventcenter.bus.EventBus;

public class EventBusHelper {

    /**
     * Private so the class is used only through its static methods.
     */
    private EventBusHelper() {
    }

    /**
     * 封装注册事件
     */
    public static void register(Object subscribe) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(subscribe)) {
            eventBus.register(subscribe);
        }
    }

    /**
     * 封装反注册事件
     */
    public static void unregister(Object subscribe) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(subscribe)) {
            eventBus.unregister(subscribe);
        }
    }

    /**
     * 封装事件发布
     */
    public static void post(EventMessage message) {
        EventBus.getDefault().post(message);
    }

    /**
     * 封装事件发布(支持粘性)
     */
    public static void postSticky(EventMessage message) {
        EventBus.getDefault().postSticky(message);
    }
}
