package com.torvenia.eric.main.common.widget

/**
 * Listener a screen can hand to the emoji panels for soft keyboard changes.
 */
interface KeyboardListener
