/*
 * Carries one nullable key string in data, on top of VPModel.
 */
package com.torvenia.eric.main.mine.bean

import com.torvenia.eric.common.entity.VPModel

/**
 * The Steam Web API key saved for the user; empty when none is set.
 */
class ApiKeyBean : VPModel() {
    var data: String? = null
}
