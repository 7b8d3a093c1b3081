/*
 * CommentActionCallback.uploadImage posts dir plus a file name as the key, together with policy,
 * accessid and signature, to host.
 */
package com.torvenia.eric.main.news.bean

/**
 * Upload policy for the object storage: host to post to, directory and the signed form fields.
 */
class OssTokenBean {
    var host: String = ""
    var dir: String = ""
    var policy: String = ""
    var accessid: String = ""
    var signature: String = ""
    var expire: Long = 0
}
