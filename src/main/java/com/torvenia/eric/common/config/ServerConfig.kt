/*
 * Holds the selected environment code in one mutable field that Java reads and writes as a static
 * property.
 */
package com.torvenia.eric.common.config

/**
 * Server environment the app talks to: 1 development, 2 testing, 3 production. Only debug builds
 * can be switched; the others always use production.
 */
object ServerConfig {
    const val ENV_DEV = 1
    const val ENV_TEST = 2
    const val ENV_RELEASE = 3

    @JvmStatic
    var environment: Int = ENV_RELEASE
}
