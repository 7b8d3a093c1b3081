/*
 * Three integer award amounts, each 0 unless the reply sets it, on top of VPModel.
 */
package com.torvenia.eric.main.mine.bean

import com.torvenia.eric.common.entity.VPModel

/**
 * What a claimed mission or a sign-in day gives: gold (P-coins), score (points) and exp.
 */
class AwardBean : VPModel() {
    var gold: Int = 0
    var score: Int = 0
    var exp: Int = 0
}
