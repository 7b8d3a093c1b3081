/*
 * Binds nothing in initViews and only supplies the shared picture layout to inflate.
 */
package com.torvenia.eric.main.info.ui.fragment

import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment

class WikiMemeFragment : BaseFragment() {

    override fun initViews() {
    }

    override fun getContentViewId(): Int = R.layout.fragment_wiki_picture
}
