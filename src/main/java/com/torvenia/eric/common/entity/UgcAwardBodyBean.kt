/*
 * Holds one ugc_award value, which is null until set.
 */
package com.torvenia.eric.common.entity

/**
 * Reply of a score reward: the updated rewards of the item.
 */
class UgcAwardBodyBean {
    var ugc_award: UgcAwardData? = null
}
