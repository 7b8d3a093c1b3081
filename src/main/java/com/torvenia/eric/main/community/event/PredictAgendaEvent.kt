package com.torvenia.eric.main.community.event

/**
 * Asks for the prediction agenda; type 0 is the prediction list.
 */
class PredictAgendaEvent(val type: Int)
