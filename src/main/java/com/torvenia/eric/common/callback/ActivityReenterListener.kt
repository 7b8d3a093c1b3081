package com.torvenia.eric.common.callback

import com.torvenia.eric.common.listener.OnActivityReenterListener

/**
 * Name some screens use for [OnActivityReenterListener] (onActivityReenter(resultCode, data)).
 */
typealias ActivityReenterListener = OnActivityReenterListener
