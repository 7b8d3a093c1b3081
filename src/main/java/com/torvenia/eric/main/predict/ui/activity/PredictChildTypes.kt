/*
 * Defines the string constants that name each child type of the predict screen.
 */
package com.torvenia.eric.main.predict.ui.activity

object PredictChildTypes {
    const val DEFAULT = "default"
    const val STATS = "stats"
    const val INSIGHT = "insight"
    const val COMMENT = "comment"
    const val EXPERT = "expert"
    const val RANK = "rank"
    const val ITEMS = "items"
}
