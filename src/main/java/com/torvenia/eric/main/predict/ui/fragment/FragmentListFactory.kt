/*
 * A function object that returns a new, empty fragment list each time it is called; invoke simply
 * delegates to create.
 */
package com.torvenia.eric.main.predict.ui.fragment

import androidx.fragment.app.Fragment

internal object FragmentListFactory : () -> ArrayList<Fragment> {

    override fun invoke(): ArrayList<Fragment> {
        return create()
    }

    fun create(): ArrayList<Fragment> {
        return arrayListOf()
    }

}
