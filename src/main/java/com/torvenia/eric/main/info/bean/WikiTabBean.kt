/*
 * Both flags default to false, so a tab missing from the data reads as absent.
 */
package com.torvenia.eric.main.info.bean

/**
 * Which tabs a wiki character page has.
 */
class WikiTabBean {
    var fun_picture: Boolean = false
    var info: Boolean = false
}
