/*
 * Dialog fragment base that holds at most one presenter and one loading dialog and releases both
 * when its view is destroyed.
 */
package com.torvenia.eric.main.base.fragment

import android.app.Dialog
import android.view.View
import androidx.fragment.app.DialogFragment
import com.torvenia.eric.R
import com.torvenia.eric.main.base.presenter.BasePresenter

/**
 * Base of the app's full dialog fragments: keeps the presenter so it is detached with the view,
 * and shows a blocking loading dialog on request.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Only one is kept; a second setPresenter call replaces the first.
     */
    private var presenter: BasePresenter? = null

    private var loadingDialog: Dialog? = null

    protected fun setPresenter(presenter: BasePresenter?) {
        this.presenter = presenter
    }

    fun showLoadingDialog() {
        // At most one loading dialog at a time.
        if (null != loadingDialog && loadingDialog!!.isShowing) return
        // Without a context the fragment is not attached, so no dialog is created.
        val context = context ?: return
        loadingDialog = Dialog(context, R.style.ToastDialog)
        val loadingView = View.inflate(context, R.layout.layout_toast_response, null)
        // Not cancelable, so neither back nor an outside tap can close it; only hideLoadingDialog
        // does.
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setContentView(loadingView)
        loadingDialog?.show()
    }

    fun hideLoadingDialog() {
        if (null != loadingDialog && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
        // Cleared even when the dialog is not showing, so the next showLoadingDialog builds a
        // fresh one.
        loadingDialog = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideLoadingDialog()
        // Calls detachView, which in BasePresenter unsubscribes all of the presenter's requests.
        presenter?.detachView()
    }
}
