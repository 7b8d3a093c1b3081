/*
 * Shows a hot list for each chosen game under a row of tabs. initViews attaches the tab listener
 * and asks NewsRankPresenter for the games; onTabLoadSuccess rebuilds the tabs, selects one and
 * loads its list. Each load creates a fresh NewsRankChildPresenter for the selected game's type
 * after detaching the previous one, and its refresh result replaces the adapter's rows. games and
 * currentTab are the shared state: currentTab indexes games, and the title methods read and set
 * the selection through them.
 */
package com.torvenia.eric.main.news.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.news.adapter.NewsRankChildAdapter
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.presenter.NewsRankChildPresenter
import com.torvenia.eric.main.news.presenter.NewsRankPresenter
import com.torvenia.eric.main.start.bean.GameCategoryBean
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * The hot lists of the news tab: one tab per chosen game, each showing that game's hot list. The
 * selected tab is kept in step with the featured page by its title (getCurrentTab /
 * setCurrentTab).
 */
class NewsRankFragment : BaseFragment(), NewsRankPresenter.IView, NewsRankChildPresenter.IView {

    private val mPresenter by lazy { NewsRankPresenter(this) }
    /**
     * Replaced on every load and detached with the view, so at most one child presenter stays
     * attached.
     */
    private var childPresenter: NewsRankChildPresenter? = null
    private val mAdapter by lazy { NewsRankChildAdapter("hotlist_news") }
    private var games: List<GameCategoryBean> = emptyList()
    /**
     * An index into games, not into the TabLayout, and it can change while the view is absent.
     */
    private var currentTab = 0

    override fun getContentViewId(): Int = R.layout.fragment_news_rank

    override fun initViews() {
        setPresenter(mPresenter)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentTab = tab.position
                loadRank()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        mPresenter.loadGameTabs()
    }

    /** The title of the selected tab, "" when there is none. */
    fun getCurrentTab(): String = games.getOrNull(currentTab)?.name ?: ""

    /** Selects the tab with this title, if there is one. */
    fun setCurrentTab(title: String) {
        // Matching is by exact name and the first match wins. An unknown title or an empty games
        // list leaves the selection as it is.
        val index = games.indexOfFirst { it.name == title }
        if (index >= 0) {
            selectTab(index)
        }
    }

    private fun selectTab(index: Int) {
        // Stored before the view check, so the index is kept even when the view is gone.
        currentTab = index
        val tabLayout = view?.findViewById<TabLayout>(R.id.tabLayout) ?: return
        if (index in 0 until tabLayout.tabCount) {
            // Selecting fires the listener in initViews, which stores the index again and loads
            // that list.
            tabLayout.getTabAt(index)?.select()
        }
    }

    private fun loadRank() {
        // With no games, or an index past the end, nothing is loaded.
        val game = games.getOrNull(currentTab) ?: return
        childPresenter?.detach()
        childPresenter = NewsRankChildPresenter(this, game.type).also { it.refreshList() }
    }

    override fun onTabLoadSuccess(list: List<GameCategoryBean>?) {
        // A null list is treated as no games and leaves no tabs.
        games = list ?: emptyList()
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.removeAllTabs()
        // Read before the tabs are rebuilt, so the earlier selection survives a reload. For
        // example, currentTab 3 with only two games falls back to 0.
        val selected = currentTab
        // Tabs are added unselected, so adding them fires no selection callback.
        games.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.name), false) }
        selectTab(if (selected < games.size) selected else 0)
        // Each loadRank detaches the child presenter made by a selection callback just before, so
        // only the newest one remains attached.
        loadRank()
    }

    override fun onTabLoadFail() {
        ToastUtils.showToast(context, getString(R.string.load_failed))
    }

    override fun onRefreshListSuccess(list: List<RecommendNewsBean>, tips: String?) {
        // The tips text is not used here.
        mAdapter.setNewData(list.toMutableList())
    }

    override fun onRefreshListFail() {
        ToastUtils.showToast(context, getString(R.string.load_failed))
    }

    override fun onDestroyView() {
        childPresenter?.detach()
        super.onDestroyView()
    }
}
