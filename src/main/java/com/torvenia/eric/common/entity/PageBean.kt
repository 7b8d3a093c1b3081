/*
 * has_more is an int flag, not a Boolean: 0 means no more pages.
 */
package com.torvenia.eric.common.entity

/**
 * Paging block of a list reply: total item count and whether more pages follow (has_more != 0).
 */
class PageBean {
    var total: Int = 0
    var has_more: Int = 0
}
