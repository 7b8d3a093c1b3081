package com.torvenia.eric.main.common.event

/**
 * An ad popover is ready to show; local names the page it belongs to (e.g. "ad_popover_league").
 */
class AdPopoverEvent(val local: String) : Event()
