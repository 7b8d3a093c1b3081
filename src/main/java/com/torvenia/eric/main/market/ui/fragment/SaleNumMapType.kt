package com.torvenia.eric.main.market.ui.fragment

import com.google.gson.reflect.TypeToken

/**
 * Keeps the generic map type at runtime so Gson can parse it.
 */
class SaleNumMapType : TypeToken<Map<String, String>>()
