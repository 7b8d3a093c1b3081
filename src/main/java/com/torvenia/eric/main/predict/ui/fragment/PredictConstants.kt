/*
 * Shared string constants naming the prediction types and the socket message key.
 */
package com.torvenia.eric.main.predict.ui.fragment

const val PREDICT_TYPE_FIXED = "fixed"
const val PREDICT_TYPE_LIVING = "realtime"
const val PREDICT_TYPE_DETAIL = "detail"
//socket msg
const val PREDICT_SOCKET_MSG = "msg"
