/*
 * Ignores data entirely. The reply is sent as responseData "", which the page's callback receives
 * unchanged.
 */
package com.torvenia.eric.common.jsbridge;

import com.torvenia.eric.common.jsbridge.callback.JsCallback;
import com.torvenia.eric.common.jsbridge.callback.JsMessageHandler;

/**
 * Handler for bridge messages sent without a handler name, or to a name nobody registered:
 * the message is dropped and an empty reply is sent so the page's callback does not wait.
 */
public class DefaultHandler implements JsMessageHandler {
    @Override
    public void handler(String data, JsCallback callback) {
        if (callback != null) {
            callback.onResult("");
        }
    }
}
