/*
 * Gson TypeToken subclass preserving the Map<String, String> type for deserialization.
 */
package com.torvenia.eric.main.news.ui.activity

import com.google.gson.reflect.TypeToken

internal class StringMapTypeTokenParams : TypeToken<Map<String, String>>()
