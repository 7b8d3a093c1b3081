/*
 * Gson TypeToken that keeps List<String>'s element type at runtime.
 */
package com.torvenia.eric.main.news.ui.activity

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>()
