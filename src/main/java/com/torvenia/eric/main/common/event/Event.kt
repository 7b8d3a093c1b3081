package com.torvenia.eric.main.common.event

/**
 * Common supertype of the app's EventBus events; the subclass itself is the message.
 */
open class Event
