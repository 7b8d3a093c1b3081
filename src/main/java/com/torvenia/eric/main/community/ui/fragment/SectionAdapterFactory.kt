/*
 * Builds SectionAdapter instances with the item_community_ip layout; the companion doubles as a ()
 * -> SectionAdapter, and each call gives a new adapter.
 */
package com.torvenia.eric.main.community.ui.fragment

import com.torvenia.eric.R

class SectionAdapterFactory {

    companion object : () -> SectionAdapter {
        override fun invoke(): SectionAdapter {
            return createAdapter()
        }

        fun createAdapter(): SectionAdapter {
            return SectionAdapter(R.layout.item_community_ip)
        }

    }

}
