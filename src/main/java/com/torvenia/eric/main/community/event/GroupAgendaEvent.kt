package com.torvenia.eric.main.community.event

/**
 * Asks the main screen to switch to the community tab.
 */
class GroupAgendaEvent
