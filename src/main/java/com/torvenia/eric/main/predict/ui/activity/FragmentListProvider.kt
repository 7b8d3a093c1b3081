/*
 * Acts as a function object that returns fragments: invoking it calls createFragments, which
 * builds a new, empty list each time.
 */
package com.torvenia.eric.main.predict.ui.activity

import androidx.fragment.app.Fragment

object FragmentListProvider : () -> ArrayList<Fragment> {

    fun createFragments(): ArrayList<Fragment> {
        return arrayListOf<Fragment>()
    }

    override fun invoke(): ArrayList<Fragment> {
        return createFragments()
    }
}
