/*
 * Shows a web page inside a fragment using a SlidingConflictWebView. The web view is created only
 * on lazy init, and setUrl may be called before that. The current address is kept in both a field
 * and the arguments, and load() sets cookies and a language header before each request. The view
 * is detached and destroyed with the fragment's view.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.jsbridge.SlidingConflictWebView
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.utils.CookieManagerUtils

/**
 * Stats tab of the prediction detail: the match statistics page in a web view. setUrl loads a new
 * address (e.g. after the play mode changed).
 */
class BetDetailH5StatsFragment : BaseFragment() {

    /**
     * Null before lazy init and after onDestroyView; setUrl uses this to decide whether it can
     * load right away.
     */
    private var conflictWebView: SlidingConflictWebView? = null

    private var url: String = ""

    override fun initViews() {
        url = arguments?.getString("url") ?: ""
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_bet_detail_item_h5
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        addWebView()
    }

    fun setUrl(url: String) {
        this.url = url
        // Written to the arguments as well, so a recreated fragment starts from the new address
        // and not the one from newInstance.
        arguments?.putString("url", url)
        // Before the web view exists, the address is only stored, and addWebView loads it later.
        conflictWebView?.let { load(it) }
    }

    private fun addWebView() {
        // Guards against adding a second web view if lazy init runs again.
        if (conflictWebView != null) return
        val webView = SlidingConflictWebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            settings?.setSupportZoom(false)
            settings?.builtInZoomControls = false
        }
        conflictWebView = webView
        rootView.findViewById<View>(R.id.items_loading).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.rlContainer).addView(webView)
        load(webView)
    }

    private fun load(webView: SlidingConflictWebView) {
        CookieManagerUtils.setCookies(context, url)
        // Every load sends the app language as a "lang" header along with the cookies.
        val headers = hashMapOf("lang" to AppApplication.language)
        webView.loadUrl(url, headers)
        // The same load is also reported to the GrowingIO agent with the same address and headers.
        VdsAgent.loadUrl(webView, url, headers)
    }

    override fun onDestroyView() {
        // The web view is taken out of its parent before destroy() so the container no longer
        // holds a destroyed view.
        conflictWebView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        conflictWebView = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String, scheduleId: String): BetDetailH5StatsFragment {
            return BetDetailH5StatsFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putString("CompetitionItemMatchId", scheduleId)
                }
            }
        }
    }
}
