/*
 * Holds one Int status, which is 0 until set; the value is not interpreted here.
 */
package com.torvenia.eric.main.news.bean

/**
 * Whether the news lucky-spin activity is open for the signed-in user.
 */
class UserSpinActStatusBean {
    var status: Int = 0
}
