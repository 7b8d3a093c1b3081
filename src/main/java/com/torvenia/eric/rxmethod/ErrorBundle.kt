package com.torvenia.eric.rxmethod

/**
 * Older name of [ApiError] still used by the Kotlin subscribers (onFail(errBundle: ErrorBundle)).
 */
typealias ErrorBundle = ApiError
