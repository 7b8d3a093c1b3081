/*
 * Aliases the sort popup's BetFilterEvent and exposes its values list as categorys, the game
 * categories the filter keeps.
 */
package com.torvenia.eric.main.predict.event

/**
 * Filter of the prediction list: the game categories kept (empty keeps all), selected for the
 * expert ("Opinion") filter and enabled for the rating ("AI") filter. The sort popup posts it as
 * BetFilterEvent.
 */
typealias PredictSwitchCategoryEvent = BetFilterEvent

val PredictSwitchCategoryEvent.categorys: ArrayList<String>
    get() = values
