package com.torvenia.eric.main.news.ui.fragment

import com.torvenia.eric.main.common.ui.fragment.MemeSheetDialogFragment

/**
 * A function object that builds a new MemeSheetDialogFragment each time it is invoked.
 */
internal object MemeSheetFactory : () -> MemeSheetDialogFragment {

    fun createSheet() = MemeSheetDialogFragment()

    /**
     * Delegates to createSheet, so both calls give a new sheet.
     */
    override fun invoke() = createSheet()
}
