package com.torvenia.eric.main.base.activity

/**
 * Name some screens use for [ActivityStack], the app's stack of open activities.
 */
typealias ActivityManager = ActivityStack
