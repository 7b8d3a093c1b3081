/*
 * Attaches a price box's text watcher only while that box has focus, so user typing reaches it but
 * text set during binding does not. The watcher is read through the shared Ref on each focus
 * change.
 */
package com.torvenia.eric.main.market.adapter

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import kotlin.jvm.internal.Ref

class PriceFocusListener(private val holder: BaseViewHolder, private val textWatcherRef: Ref.ObjectRef<TextWatcher>)
    : View.OnFocusChangeListener{
    @Instrumented
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Reports to GrowingIO, then looks up etPrice through the holder.
        VdsAgent.onFocusChange(this, v, hasFocus)
        if(hasFocus)
            holder.getView<EditText>(R.id.etPrice).addTextChangedListener(textWatcherRef.element)
        else
            holder.getView<EditText>(R.id.etPrice).removeTextChangedListener(textWatcherRef.element)
    }
}
