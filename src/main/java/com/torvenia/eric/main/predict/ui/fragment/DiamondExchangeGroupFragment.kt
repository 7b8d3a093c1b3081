/*
 * Runs a dialog with two pages in a pager and a tab row above it that follows the selected page.
 * Tapping a tab moves the pager, and the page-change listener recolours the tabs. The dialog
 * listens on the app event bus only while it is started, and it closes itself when a
 * BetDismissEvent arrives or the close icon is tapped.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.predict.event.BetDismissEvent
import org.greenrobot.eventbus.Subscribe

/**
 * Dialog to get diamonds by exchanging inventory items: one page for DOTA2 items and one for
 * CS:GO items, switched by the two tabs at the top. Closes on a BetDismissEvent.
 */
class DiamondExchangeGroupFragment : DialogFragment() {

    private val fragments = ArrayList<Fragment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_diamond_exchange_group, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view can be created again for the same instance, so the old page list is cleared
        // before it is refilled.
        fragments.clear()
        fragments.add(DiamondExchangeDOTA2Fragment.newInstance())
        fragments.add(DiamondExchangeCSGOFragment.newInstance("730"))
        val pager = view.findViewById<ViewPager>(R.id.vp_exchange)
        val tabs = listOf(view.findViewById<TextView>(R.id.tv_tab_dota2), view.findViewById<TextView>(R.id.tv_tab_csgo))
        // The child fragment manager is used because the pages are nested inside this dialog
        // fragment.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount(): Int = fragments.size
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(tabs, position)
            }
        })
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { pager.currentItem = index } }
        view.findViewById<View>(R.id.iv_exchange_close).setOnClickListener { dismissAllowingStateLoss() }
        // The pager starts at 0 without firing onPageSelected, so the first tab's colour is set
        // here.
        selectTab(tabs, 0)
    }

    private fun selectTab(tabs: List<TextView>, position: Int) {
        // Without a context (detached) the colours are left unchanged.
        val context = context ?: return
        tabs.forEachIndexed { index, tab ->
            tab.setTextColor(ContextCompat.getColor(context, if (index == position) R.color.color_3c3c3c else R.color.color_a0a0a0))
        }
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice if onStart runs again before onStop.
        if (!ApiManager.getEventBus().isRegistered(this)) ApiManager.getEventBus().register(this)
    }

    override fun onStop() {
        // Unregistered in onStop, so a stopped dialog receives no dismiss events.
        ApiManager.getEventBus().unregister(this)
        super.onStop()
    }

    @Subscribe
    fun onEventMainThread(event: BetDismissEvent) {
        dismissAllowingStateLoss()
    }
}
