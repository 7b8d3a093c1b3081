package com.torvenia.eric.main.community.event

/**
 * Asks the main screen to show the community tab; state is the app's state flag at posting time.
 */
class CommunityEvent(val state: Int)
