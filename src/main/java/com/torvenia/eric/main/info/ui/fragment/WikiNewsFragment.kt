/*
 * Like the meme fragment, inflates the picture layout and sets up no views.
 */
package com.torvenia.eric.main.info.ui.fragment

import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment

class WikiNewsFragment : BaseFragment() {

    override fun initViews() {
    }

    override fun getContentViewId(): Int = R.layout.fragment_wiki_picture
}
