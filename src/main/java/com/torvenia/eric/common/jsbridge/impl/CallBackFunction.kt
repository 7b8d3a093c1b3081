package com.torvenia.eric.common.jsbridge.impl

import com.torvenia.eric.common.jsbridge.callback.JsCallback

/**
 * Name some screens use for [JsCallback], the reply channel of a JS bridge message.
 */
typealias CallBackFunction = JsCallback
