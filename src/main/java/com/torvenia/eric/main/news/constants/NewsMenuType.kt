/*
 * String ids for news menu kinds: gallery, articles and videos lists, three H5 page kinds, and an
 * app link.
 */
package com.torvenia.eric.main.news.constants

class NewsMenuType {
    companion object {

        const val TYPE_GALLERY = "gallery"
        const val TYPE_ARTICLES = "articles"
        const val TYPE_VIDEOS = "videos"
        const val TYPE_H5 = "h5"
        const val TYPE_MATCHES_H5 = "matches_h5"
        const val TYPE_EVENTS_H5 = "events_h5"
        const val TYPE_APP_LINK = "app_link"
    }
}
