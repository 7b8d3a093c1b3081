/*
 * Fills ItemVH's four view fields by finding their ids in the row view. Each lookup fails with an
 * exception if the view is missing or has the wrong type. unbind clears the stored target, and a
 * second call throws.
 */
package com.torvenia.eric.main.opinion.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.torvenia.eric.R
import de.hdodenhof.circleimageview.CircleImageView

class `OpinionsAllSignMasterAdapter$ItemVH_ViewBinding` : Unbinder {

    /**
     * Non-null only between construction and the first unbind, which is how a repeated unbind is
     * detected.
     */
    private var target: OpinionsAllSignMasterAdapter.ItemVH? = null

    @UiThread
    constructor(target: OpinionsAllSignMasterAdapter.ItemVH, source: View) {
        this.target = target

        target.name = Utils.findRequiredViewAsType(source, R.id.textView147, "field 'name'", TextView::class.java)
        target.headerIv = Utils.findRequiredViewAsType(source, R.id.imageView19, "field 'headerIv'", CircleImageView::class.java)
        target.praiseTv = Utils.findRequiredViewAsType(source, R.id.textView149, "field 'praiseTv'", TextView::class.java)
        // This id comes from com.torvenia.esports.R, unlike the ids above.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.rv, "field 'recyclerView'", RecyclerView::class.java)
    }

    override fun unbind() {
        // The bound fields are lateinit and cannot be reset to null here.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        // Only the reference to the holder is dropped; the holder's view fields keep their views.
        this.target = null
    }
}
