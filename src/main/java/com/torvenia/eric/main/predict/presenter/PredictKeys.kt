/*
 * Holds two string key constants, one for the prediction module and one for its games.
 */
package com.torvenia.eric.main.predict.presenter

/**
 *  @description:  模块名称
 */

const val KEY_PREDICT_MODULE = "Key_predict_module"

const val KEY_PREDICT_GAMES = "Key_predict_games"
