/*
 * Holds the parsed category list, with data null until it is set. Each Data is a Kotlin data
 * class, so two entries with equal icon, icon_hover, key and name compare equal.
 */
package com.torvenia.eric.main.predict.bean

/**
 * Game categories offered by the prediction list filter. key is the category sent back to the
 * list ("Opinion" and "AI" are added by the screens themselves), name its title.
 */
class PredictGames {
    var data: List<Data>? = null

    data class Data(var icon: String,
                    var icon_hover: String,
                    var key: String,
                    var name: String)
}
