/*
 * Declares a marker interface with no members for span types to implement.
 */
package com.torvenia.eric.main.predict.ui.widget.gif.span

interface IntegratedSpan
