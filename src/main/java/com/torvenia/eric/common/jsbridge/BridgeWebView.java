/*
 * Keeps two tables, native handlers by name and native callbacks waiting for a page reply by id,
 * and moves JSON messages between them and the page. Outgoing calls are built in callHandler and
 * pass through dispatch, which either queues them while pendingMessages is non-null or evaluates a
 * script that calls the page's _handleMessageFromNative. Incoming text arrives through
 * NativeBridge.postMessage, is posted to the main thread, and handleMessage routes it either to a
 * waiting callback (responseId) or to a handler with an optional reply. The page-load hooks must
 * be driven by a BridgeWebViewClient2; without them the queue opened at construction is never
 * flushed.
 */
package com.torvenia.eric.common.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torvenia.eric.common.jsbridge.callback.JsCallback;
import com.torvenia.eric.common.jsbridge.callback.JsMessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a two-way message bridge to its page.
 * <p>
 * When a page has loaded (see BridgeWebViewClient2) the script {@link #BRIDGE_SCRIPT} is run in
 * it; it defines window.WebViewJavascriptBridge with registerHandler(name, fn(data, reply)) and
 * callHandler(name, data, fn(reply)), and fires the document event
 * "WebViewJavascriptBridgeReady". Messages are JSON objects
 * {handlerName, data, callbackId} / {responseId, responseData}; the page sends them through the
 * JavaScript interface {@link #JS_INTERFACE}, the app through evaluateJavascript.
 * Native handlers run on the main thread. Calls made while a page is loading wait until the
 * bridge is in the page.
 */
public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";

    /**
     * Name under which NativeBridge is exposed; the script's send() reaches native code as
     * window.VPNativeBridge.postMessage.
     */
    static final String JS_INTERFACE = "VPNativeBridge";

    /**
     * The first statement leaves an existing bridge alone, so running the script again after a
     * later page-finished callback keeps the handlers the page registered. handle() treats a
     * message with responseId as the answer to a JS call. Otherwise it runs the named handler, or
     * the init handler when no name is given, and passes a reply function only if a callbackId
     * came with the message.
     */
    static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1,messageHandler=null;"
            + "function send(m){window." + JS_INTERFACE + ".postMessage(JSON.stringify(m));}"
            + "function callHandler(name,data,cb){"
            + "if(typeof data==='function'){cb=data;data=null;}"
            + "var m={handlerName:name,data:data};"
            + "if(cb){var id='js_cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
            + "send(m);}"
            + "function handle(json){"
            + "var m=typeof json==='string'?JSON.parse(json):json;"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){delete callbacks[m.responseId];c(m.responseData);}return;}"
            + "var reply=null;"
            + "if(m.callbackId){var cid=m.callbackId;reply=function(d){send({responseId:cid,responseData:d});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:messageHandler;"
            + "if(h){h(m.data,reply);}}"
            + "var bridge={registerHandler:function(n,h){handlers[n]=h;},callHandler:callHandler,"
            + "send:function(d,cb){callHandler(null,d,cb);},init:function(h){messageHandler=h;},"
            + "_handleMessageFromNative:handle};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=bridge;"
            + "document.dispatchEvent(e);"
            + "})();";

    /**
     * Only non-null names and handlers are stored; registering a second handler under the same
     * name replaces the first.
     */
    private final Map<String, JsMessageHandler> handlers = new HashMap<>();
    /**
     * Keyed by the callbackId sent with a call; an entry leaves the map when its response arrives.
     */
    private final Map<String, JsCallback> callbacks = new HashMap<>();
    /**
     * setDefaultHandler(null) makes unnamed and unknown messages be dropped without any reply.
     */
    private JsMessageHandler defaultHandler = new DefaultHandler();
    /** Messages to the page held back until the bridge script is in it; null once it is. */
    private List<String> pendingMessages = new ArrayList<>();
    /**
     * Only ever increases, so each callback id made by this view has its own number.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // JavaScript must be on for BRIDGE_SCRIPT to run and for the page to reach the interface
        // added next.
        getSettings().setJavaScriptEnabled(true);
        // Runs from every constructor, so a view inflated from XML gets the bridge too.
        addJavascriptInterface(new NativeBridge(), JS_INTERFACE);
    }

    /**
     * Handler of page messages that name no handler, or one nobody registered.
     */
    public void setDefaultHandler(JsMessageHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, JsMessageHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            handlers.remove(handlerName);
        }
    }

    /**
     * Sends data to the page's default handler (the one set with WebViewJavascriptBridge.init).
     */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, JsCallback callback) {
        callHandler(null, data, callback);
    }

    /**
     * Calls the page handler registered under handlerName; callback (may be null) gets its reply.
     */
    public void callHandler(String handlerName, String data, JsCallback callback) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            if (data != null) {
                // data is put as a JSON string, so the page handler receives text, not a parsed
                // object.
                message.put("data", data);
            }
            if (callback != null) {
                // Counter plus current millis: the third call with a callback gets java_cb_3_
                // followed by the time.
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "callHandler " + handlerName, e);
            return;
        }
        // Reached only when the message was built; dispatch may still hold it while a page loads.
        dispatch(message.toString());
    }

    /**
     * A new page is loading: messages wait until the bridge is put into it.
     */
    void onBridgePageStarted() {
        // Keeps a queue that is already open, so messages held since construction or an earlier
        // start are not lost.
        if (pendingMessages == null) {
            pendingMessages = new ArrayList<>();
        }
    }

    /**
     * The page has loaded: puts the bridge script into it and sends the held-back messages.
     */
    void onBridgePageFinished() {
        // The script is queued before the held messages, so they find the bridge when the page
        // runs them.
        evaluateJavascript(BRIDGE_SCRIPT, null);
        List<String> messages = pendingMessages;
        // Set to null before flushing so that dispatch sends each message instead of queueing it
        // again.
        pendingMessages = null;
        if (messages != null) {
            for (String message : messages) {
                dispatch(message);
            }
        }
    }

    private void dispatch(final String json) {
        // Non-null means a page is loading or none has finished yet; the message then waits for
        // onBridgePageFinished.
        if (pendingMessages != null) {
            pendingMessages.add(json);
            return;
        }
        // JSONObject.quote turns the message into a JS string literal, which handle() parses back
        // with JSON.parse. The && guard makes the call do nothing on a page without the bridge,
        // and the message is then dropped.
        final String script = "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(json) + ");";
        // WebView calls belong on the main thread, so calls from other threads are posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /**
     * A message from the page, on the main thread.
     */
    private void handleMessage(String json) {
        JSONObject message;
        try {
            // Text that is not a JSON object is logged and dropped without a reply.
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "bad bridge message " + json, e);
            return;
        }
        String responseId = textOf(message, "responseId");
        if (responseId != null) {
            // Removing the callback means a second response with the same id is ignored, as is a
            // response for an unknown id.
            JsCallback callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onResult(textOf(message, "responseData"));
            }
            return;
        }
        final String callbackId = textOf(message, "callbackId");
        JsCallback reply = null;
        // Only a message carrying callbackId gets a reply channel; otherwise the handler receives
        // null and its answer cannot reach the page.
        if (callbackId != null) {
            reply = new JsCallback() {
                @Override
                public void onResult(String data) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                    } catch (JSONException e) {
                        return;
                    }
                    // The reply goes through dispatch like any call, so it is held while a page is
                    // loading.
                    dispatch(response.toString());
                }
            };
        }
        String handlerName = textOf(message, "handlerName");
        // A name with no registered handler falls back to defaultHandler, just like a message with
        // no name. For example, {handlerName:"share"} with nothing registered under "share" gets
        // DefaultHandler's empty reply.
        JsMessageHandler handler = handlerName != null ? handlers.get(handlerName) : null;
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(textOf(message, "data"), reply);
        }
    }

    /**
     * A field as text: strings as they are, objects and numbers as JSON, absent or null as null.
     */
    private static String textOf(JSONObject message, String key) {
        // For example, {"data":{"a":1}} yields the text {"a":1}, and {"data":5} yields "5".
        Object value = message.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value.toString();
    }

    private class NativeBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            // Called on a WebView background thread, so the message is posted to the main thread;
            // handlers and callbacks therefore run there, in arrival order.
            post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(json);
                }
            });
        }
    }
}
