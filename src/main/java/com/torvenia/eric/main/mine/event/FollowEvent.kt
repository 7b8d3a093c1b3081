package com.torvenia.eric.main.mine.event

/**
 * Posted when the signed-in user follows (follow = true) or unfollows the user userId.
 */
class FollowEvent(val userId: String, val follow: Boolean)
