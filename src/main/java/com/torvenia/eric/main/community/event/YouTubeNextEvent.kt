package com.torvenia.eric.main.community.event

/**
 * Asks the video list screen to move on to the next video.
 */
class YouTubeNextEvent
