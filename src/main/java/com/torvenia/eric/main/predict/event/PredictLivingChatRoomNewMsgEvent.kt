/*
 * A payload-free Event, so handlers can react only to its class.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

class PredictLivingChatRoomNewMsgEvent: Event()
