/*
 * Fills VH's single text field from the cell view. unbind drops the stored holder once and throws
 * if called again.
 */
package com.torvenia.eric.main.opinion.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.torvenia.eric.R

class `OpinionsAllSignMasterAdapter$VH_ViewBinding` : Unbinder {

    /**
     * Set by the constructor and cleared by the first unbind.
     */
    private var target: OpinionsAllSignMasterAdapter.VH? = null

    @UiThread
    constructor(target: OpinionsAllSignMasterAdapter.VH, source: View) {
        this.target = target
        target.textView = Utils.findRequiredViewAsType(source, R.id.red_or_black_tv, "field 'textView'", TextView::class.java)
    }

    override fun unbind() {
        // The bound field is lateinit and cannot be reset to null here.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }
}
