package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event

/**
 * Filter of the prediction list: the game categories kept (empty keeps all), selected for the
 * expert ("Opinion") filter and enabled for the rating ("AI") filter.
 */
class PredictSwitchCategoryEvent(
        val categorys: ArrayList<String>,
        val selected: Boolean,
        val enabled: Boolean) : Event()
