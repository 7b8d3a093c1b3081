package com.torvenia.eric.utils

/**
 * Only these two side values exist, so any other value matches neither side.
 */
const val BET_SWITCH_TEAM_LEFT = 1
const val BET_SWITCH_TEAM_RIGHT = 2
