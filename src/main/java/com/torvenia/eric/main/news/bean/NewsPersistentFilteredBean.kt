package com.torvenia.eric.main.news.bean

/**
 * An item already shown in a feed, sent back to the server as JSON so that it is not recommended
 * again. Two beans are equal when they name the same item.
 */
data class NewsPersistentFilteredBean(
    var item_id: String = "",
    var item_type: String = ""
)
