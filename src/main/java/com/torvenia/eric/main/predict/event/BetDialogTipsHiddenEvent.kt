/*
 * A field-free Event subclass, which receivers can tell apart only by its type.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

class BetDialogTipsHiddenEvent : Event()
