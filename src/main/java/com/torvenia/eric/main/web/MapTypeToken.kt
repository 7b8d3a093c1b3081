/*
 * Carries the Map<String, String> type for Gson to parse JSON into.
 */
package com.torvenia.eric.main.web

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, String>>()
