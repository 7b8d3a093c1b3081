/*
 * Every field is nullable. ParseBean and VideoBean share the same three fields, url, type and
 * request, and both point at a RequestBean for headers.
 */
package com.torvenia.eric.main.news.bean

/**
 * How to resolve a video page link (gluttony/post/video_parse): the page (source_url), its
 * thumbnail and length, the requests the client makes to find the playable address (parse) and
 * ready addresses to fall back on (video).
 */
class VideoParseInfoBean {
    var id: String? = null
    var source_url: String? = null
    var thumb: String? = null
    var time_length: Long? = null
    var parse: List<ParseBean>? = null
    var video: List<VideoBean>? = null

    /**
     * One request to make: url with the given headers; type is the kind of address it yields.
     */
    class ParseBean {
        var url: String? = null
        var type: String? = null
        var request: RequestBean? = null
    }

    /**
     * Same shape as ParseBean, but url is an address that is ready to play rather than one to
     * query.
     */
    class VideoBean {
        var url: String? = null
        var type: String? = null
        var request: RequestBean? = null
    }

    /**
     * Maps header names to values to send with the request; null means no headers are given.
     */
    class RequestBean {
        var header: Map<String, String>? = null
    }
}
