/*
 * Function object that returns a new, empty ArrayList of fragments on every call. invoke only
 * delegates to createFragmentList.
 */
package com.torvenia.eric.main.predict.ui.activity

import androidx.fragment.app.Fragment

object FragmentListFactory : () -> ArrayList<Fragment> {
    override fun invoke(): ArrayList<Fragment> {
        return createFragmentList()
    }

    fun createFragmentList(): ArrayList<Fragment> {
        return ArrayList()
    }
}
