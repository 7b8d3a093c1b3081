package com.torvenia.eric.main.web.event

/**
 * Asks the main screen to open a link (token) through the deep-link router.
 */
class RouterWebEvent(val token: String?)
