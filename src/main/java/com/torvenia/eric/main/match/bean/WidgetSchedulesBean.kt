package com.torvenia.eric.main.match.bean

import java.io.Serializable

/**
 * Schedules shown by the home-screen match widget; passed to the widget in a broadcast extra.
 */
class WidgetSchedulesBean : Serializable
