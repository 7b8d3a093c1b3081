package com.torvenia.eric.main.web

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, String>>()
