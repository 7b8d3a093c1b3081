/*
 * Callback interface that passes a result code and an optional Intent when an Activity is
 * re-entered.
 */
package com.torvenia.eric.common.listener

import android.content.Intent

/**
 * 回调Activity重新返回
 */

interface OnActivityReenterListener {
    fun onActivityReenter(resultCode: Int, data: Intent?)
}
