package com.torvenia.eric.main.community.event

/**
 * Posted by the video player when the video with this id has played to its end.
 */
class VideoEndedEvent(val videoId: String?)
