package com.torvenia.eric.main.community.event

/**
 * Asks the community screen to switch to the tab at index.
 */
class ChangeCommunityTabEvent(val index: Int)
