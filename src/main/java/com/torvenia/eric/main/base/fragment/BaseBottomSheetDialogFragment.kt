/*
 * Base bottom sheet that subscribes to the app event bus for its whole lifetime, shows a
 * non-cancelable loading dialog on demand and holds an optional presenter. Registration in
 * onCreate is paired with unregistration in onDestroy. The empty subscriber methods give EventBus
 * the @Subscribe methods that registration requires. When the view is destroyed, any loading
 * dialog is dismissed first and then the presenter is detached.
 */
package com.torvenia.eric.main.base.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.presenter.BasePresenter
import com.torvenia.eric.main.common.base.EventMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set through setPresenter; detached only in onDestroyView.
     */
    private var presenter: BasePresenter? = null

    /**
     * Holds the dialog from showLoading until goneLoading dismisses it and clears it.
     */
    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Events reach this sheet from creation to destruction, even while it has no view.
        ApiManager.getEventBus().register(this)
    }

    /**
     * 需要监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventMessage<*>) {
    }

    /**
     * Sticky subscribers also receive the last sticky event of their type when registering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onReceiveStickyEvent(event: EventMessage<*>) {
    }

    protected fun setPresenter(presenter: BasePresenter?) {
        this.presenter = presenter
    }

    fun showLoading() {
        // Prevents stacking a second dialog over one that is already showing.
        if (null != loadingDialog && loadingDialog!!.isShowing) return
        // context!! throws if the fragment is not attached.
        loadingDialog = Dialog(context!!, R.style.ToastDialog)
        val loadingView = View.inflate(context, R.layout.layout_toast_response, null)
        // Because the dialog cannot be cancelled by the user, only goneLoading closes it.
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setContentView(loadingView)
        loadingDialog?.show()
    }

    fun goneLoading() {
        if (null != loadingDialog && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
            // Clearing the field lets the next showLoading build a fresh dialog.
            loadingDialog = null
        }
    }

    /**
     * Hides the soft keyboard opened from this sheet.
     */
    fun hideSoftKeyBoard() {
        // Returns quietly when there is no dialog window or the fragment has no context.
        val window = dialog?.window ?: return
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    override fun onDestroyView() {
        // Dismisses the loading dialog before the view goes, so it does not outlive the sheet.
        goneLoading()
        super.onDestroyView()
        presenter?.detach()
    }

    override fun onDestroy() {
        super.onDestroy()
        ApiManager.getEventBus().unregister(this)
    }
}
