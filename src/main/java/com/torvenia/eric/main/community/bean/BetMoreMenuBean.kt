package com.torvenia.eric.main.community.bean

/**
 * One row of a "more" pop-up menu.
 */
class BetMoreMenuBean(var name: String)
