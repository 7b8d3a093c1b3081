/*
 * Shows a web page inside a fragment, using a fresh web view for the url passed in its arguments.
 * initViews reads the url, the first lazy init builds the view, and later calls to
 * reloadWebViewWithModeType or an H5ChangeEvent rebuild it. Each rebuild first tears down the old
 * view with removeWebView and then creates a new one with addWebView. addWebView sets cookies and
 * a language header before loading the page. It attaches the view to rlContainer right away, or
 * after a 3-second delay on KitKat and below, and hides the loading indicator at that moment.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.growingio.android.sdk.autoburry.VdsAgent
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.jsbridge.SlidingConflictWebView
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.predict.event.H5ChangeEvent
import com.torvenia.eric.utils.CookieManagerUtils
import kotlinx.android.synthetic.main.fragment_bet_detail_item_h5.*
import org.greenrobot.eventbus.Subscribe

class BetDetailH5ItemFragment : BaseFragment() {

    private val scheduleId by lazy { arguments!!.getString("CompetitionItemMatchId") }

    /**
     * Null before the first lazy init, and also between removeWebView and addWebView.
     */
    private var conflictWebView: SlidingConflictWebView? = null

    private var url: String = ""

    override fun initViews() {
        // Requires the "url" argument that newInstance stores; the !! throws if it is missing.
        url = arguments?.getString("url")!!
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_bet_detail_item_h5
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // removeWebView does nothing while no view exists, so the first init just builds one.
        removeWebView()
        addWebView()
    }

    fun reloadWebViewWithModeType(url: String) {
        this.url = url
        // Before the first lazy init this only stores the url, and onLazyInitView loads it later.
        if (conflictWebView != null) {
            removeWebView()
            addWebView()
        }
    }

    private fun addWebView() {
        val widthAndHeight = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        conflictWebView = SlidingConflictWebView(context).apply {
            layoutParams = widthAndHeight
            setLayerType(View.LAYER_TYPE_NONE, null)
            settings?.setSupportZoom(false)
            settings?.builtInZoomControls = false
        }
        // Cookies are set for this url before loadUrl, so the first request already carries them.
        CookieManagerUtils.setCookies(context,url)
        val additionalHttpHeaders = hashMapOf<String, String>()
        additionalHttpHeaders.put("lang", AppApplication.language)
        conflictWebView?.let { webView ->
            webView.loadUrl(url, additionalHttpHeaders)
            VdsAgent.loadUrl(webView, url, additionalHttpHeaders)
        }
        // On KitKat and below the web view is attached after a delay
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            // Captures the view built in this call, so the delayed task can tell whether it has
            // since been replaced.
            val delayedWebView = conflictWebView
            rootLayout.postDelayed({
                // Skips attaching if the fragment has been detached or a newer rebuild has
                // replaced or destroyed this view during the delay.
                if (!isAdded || delayedWebView !== conflictWebView) return@postDelayed
                rlContainer.addView(delayedWebView)
                items_loading.visibility = View.GONE
                VdsAgent.onSetViewVisibility(items_loading, View.GONE)
            }, 3000L)
        } else {

            items_loading.visibility = View.GONE
            VdsAgent.onSetViewVisibility(items_loading, View.GONE)
            rlContainer.addView(conflictWebView)
        }
    }

    @Subscribe
    fun onEventMainThread(event: H5ChangeEvent) {
        // Rebuilds the view with the current url each time the event arrives.
        removeWebView()
        addWebView()
    }

    private fun removeWebView() {
        conflictWebView?.let { webView ->
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            VdsAgent.loadDataWithBaseURL(webView, null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            webView.clearFormData()
            // Passing true also clears the cache files on disk, not just the in-memory cache.
            webView.clearCache(true)
            // The web view may not have a parent yet while its attach is still delayed.
            val viewGroup = webView.getParent() as? ViewGroup
            viewGroup?.removeView(webView)
            webView.destroy()
            // Setting the field to null lets reloadWebViewWithModeType and the delayed attach see
            // that no live view remains.
            conflictWebView = null
            // Also removes anything else left in the container, so only the next view gets added.
            rlContainer.removeAllViews()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String, scheduleId: String): BetDetailH5ItemFragment {
            return BetDetailH5ItemFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putString("CompetitionItemMatchId", scheduleId)
                }
            }
        }
    }
}
