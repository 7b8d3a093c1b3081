package com.torvenia.eric.common.entity

/**
 * Reply of the watch-record call; its content is not read.
 */
class DetailRecordBean
