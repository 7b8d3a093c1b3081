/*
 * Each call builds and returns a new GameSectionAdapter constructed with argument 1.
 */
package com.torvenia.eric.main.info.ui.activity

import com.torvenia.eric.main.info.adapter.GameSectionAdapter

@Suppress("ClassName")
@SuppressWarnings("ClassName")
internal object ExpandedSectionAdapterProvider : () -> GameSectionAdapter {
    override fun invoke() = GameSectionAdapter(1)
}
