/*
 * BridgeWebView calls a callback it registered at most once, on the main thread.
 */
package com.torvenia.eric.common.jsbridge.callback;

/**
 * Receives the answer of the other side of the JS bridge (a JS handler's reply to a native call,
 * or the native reply a JS caller waits for).
 */
public interface JsCallback {
    void onResult(String data);
}
