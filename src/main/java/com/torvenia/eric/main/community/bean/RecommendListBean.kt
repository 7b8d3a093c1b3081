/*
 * Type codes that tell apart the two recommendation list kinds.
 */
package com.torvenia.eric.main.community.bean

const val TYPE_TOPIC_RECOMMEND_ANSWER = 1  // 答题榜
const val TYPE_TOPIC_RECOMMEND_TOPIC = 2  // 话题榜
