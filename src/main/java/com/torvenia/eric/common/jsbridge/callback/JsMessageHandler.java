/*
 * BridgeWebView calls handler on the main thread; callback is null when the page expects no reply.
 */
package com.torvenia.eric.common.jsbridge.callback;

/**
 * Native handler of messages the page sends through the JS bridge. data is the message (usually
 * JSON, may be null); callback, when not null, sends the reply back to the page.
 */
public interface JsMessageHandler {
    void handler(String data, JsCallback callback);
}
