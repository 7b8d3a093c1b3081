/*
 * Runs a search screen: a submitted keyword is written to the local history table, the history
 * panel is hidden, and SearchOverallPresenter fetches results into a paged list adapter. History
 * rows are tagged with APP_ID, read newest first and shown as tappable labels, folded to six plus
 * a label that opens the rest. Result taps route by item type to the post, video or news screens,
 * and the list loads further pages from the last item's last_id.
 */
package com.torvenia.eric.main.news.ui.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.presenter.SearchOverallPresenter
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.toast.ToastUtils
import com.vp.moes.greendao.GreenSearchHistory
import com.vp.moes.greendao.GreenSearchHistoryDao

/**
 * Search over news, videos and posts: the search box, the stored search history (cleared through
 * a confirmation) and the results, which open the matching detail screens.
 */
class SearchOverallActivity : BaseActivity(), SearchOverallPresenter.IView {

    companion object {
        /**
         * Tags this screen's history rows and is passed to NewsDetailActivity as the source.
         */
        private const val APP_ID = "search_overall"
        // history labels shown before "show all"
        private const val FOLDED_SIZE = 6

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchOverallActivity::class.java))
        }

        @JvmStatic
        fun getSearchHistoryDao(activity: SearchOverallActivity): GreenSearchHistoryDao = HistoryDaoProvider.getHistoryDao()
    }

    private val mPresenter by lazy { SearchOverallPresenter(this) }
    private val historyDialog: VPUnityDialog by lazy(ClearHistoryDialogFactory(this))
    private val mAdapter = object : BaseQuickAdapter<RecommendNewsBean, BaseViewHolder>(R.layout.item_search_result) {
        override fun convert(helper: BaseViewHolder, item: RecommendNewsBean) {
            helper.setText(R.id.tvTitle, item.title)
            // A missing time shows as empty text.
            helper.setText(R.id.tvTime, item.post_time ?: "")
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_search_overall

    override fun initViews() {
        setPresenter(mPresenter)
        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        tvCancel.setOnClickListener(FinishClickListener(tvCancel, 1000L, this))
        val ivDelete = findViewById<ImageView>(R.id.ivDelete)
        ivDelete.setOnClickListener(ShowDialogClickListener(ivDelete, 1000L, this))
        val etSearch = findViewById<EditText>(R.id.etSearch)
        // Accepts both the keyboard's search action and Enter; event is null for plain editor
        // actions, hence the safe call, and returning true consumes the action.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                doSearch(v.text.toString().trim())
                true
            } else {
                false
            }
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            // Types other than post and vod, including null, open as news articles.
            when (item.type) {
                "post" -> PostDetailActivity.start(this, item.id)
                "vod" -> VideoPlayListActivity.start(this, item.id, "", "vod")
                else -> NewsDetailActivity.start(this, item.id, false, APP_ID)
            }
        }
        mAdapter.setOnLoadMoreListener({
            // The last row's last_id is the cursor for the next page; with no rows it is null.
            mPresenter.loadMoreList(mAdapter.data.lastOrNull()?.last_id)
        }, recyclerView)
        showHistory()
    }

    fun getClearHistoryDialog(): VPUnityDialog = historyDialog

    /** Stores keyword at the top of the history and searches it. */
    fun doSearch(keyword: String) {
        // Empty keywords are neither stored nor searched, and editor input arrives here trimmed.
        if (keyword.isEmpty()) {
            return
        }
        val dao = getSearchHistoryDao(this)
        // Removing any earlier row for the same keyword before inserting moves it to the top
        // instead of listing it twice: with history b, a, searching a deletes a and inserts it
        // anew, giving a, b.
        dao.queryBuilder().where(GreenSearchHistoryDao.Properties.Appid.eq(APP_ID),
                GreenSearchHistoryDao.Properties.Name.eq(keyword)).buildDelete().executeDeleteWithoutDetachingEntities()
        // The null id lets the database assign a fresh one, which historyNames sorts by.
        dao.insert(GreenSearchHistory(null, keyword, APP_ID))
        findViewById<ConstraintLayout>(R.id.clHistory).visibility = View.GONE
        // The loading view stays until onGetListSuccess or onGetListFail hides it.
        showLoading()
        mPresenter.searchList(keyword)
    }

    /**
     * Newest first, by descending id.
     */
    private fun historyNames(): List<String> = getSearchHistoryDao(this).queryBuilder()
            .where(GreenSearchHistoryDao.Properties.Appid.eq(APP_ID))
            .orderDesc(GreenSearchHistoryDao.Properties.Id)
            .list()
            .map { it.name }

    private fun showHistory() {
        val names = historyNames()
        // The panel is hidden while there is no history.
        findViewById<ConstraintLayout>(R.id.clHistory).visibility = if (names.isEmpty()) View.GONE else View.VISIBLE
        // With 8 names, the first 6 become labels and a seventh label opens all 8 through
        // SearchListClickListener.
        if (names.size > FOLDED_SIZE) {
            addLabels(names.take(FOLDED_SIZE).map { Pair(it, "") })
            val more = labelView(getString(R.string.search_history_more))
            more.setOnClickListener(SearchListClickListener(more, 1000L, this, names))
            // container reads the list that addLabels has just created, so this must run after
            // addLabels.
            container().addView(more)
        } else {
            layoutHistoryUnfold(names)
        }
    }

    /** Shows every history entry. */
    fun layoutHistoryUnfold(items: List<String>) {
        addLabels(items.map { Pair(it, "") })
    }

    /** Shows labels (text, link); a label with a link opens it, the others search their text. */
    fun addHistoryLabels(items: List<Pair<String, String>>) {
        addLabels(items)
    }

    /**
     * Casts the wrapper's first child, which addLabels always makes a LinearLayout.
     */
    private fun container(): LinearLayout = findViewById<FrameLayout>(R.id.flHistoryWrapper).getChildAt(0) as LinearLayout

    private fun addLabels(items: List<Pair<String, String>>) {
        val wrapper = findViewById<FrameLayout>(R.id.flHistoryWrapper)
        // Each call replaces the labels instead of adding to them.
        wrapper.removeAllViews()
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        wrapper.addView(list)
        items.forEach { (name, link) ->
            val label = labelView(name)
            label.setOnClickListener {
                // A label without a link fills the search box with its text before searching it.
                if (link.isEmpty()) {
                    findViewById<EditText>(R.id.etSearch).setText(name)
                    doSearch(name)
                } else {
                    DeepLinkActivity.launch(this, link)
                }
            }
            list.addView(label)
        }
    }

    private fun labelView(text: String): TextView {
        // Inflating with no parent ignores the layout params of the item's root view.
        val tv = layoutInflater.inflate(R.layout.item_search_history, null) as TextView
        tv.text = text
        return tv
    }

    override fun onGetListSuccess(list: List<RecommendNewsBean>, canLoadMore: Boolean) {
        hideLoading()
        // A new search replaces the list, and loadMoreEnd stops further page requests when no more
        // pages exist.
        mAdapter.setNewData(list.toMutableList())
        if (!canLoadMore) {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onGetListFail() {
        hideLoading()
        ToastUtils.showToast(this, getString(R.string.search_failed))
    }

    override fun onLoadMoreSuccess(list: List<RecommendNewsBean>, canLoadMore: Boolean) {
        mAdapter.addData(list)
        // loadMoreComplete lets the adapter ask for the next page; loadMoreEnd stops it.
        if (canLoadMore) mAdapter.loadMoreComplete() else mAdapter.loadMoreEnd()
    }

    override fun onLoadMoreFail() {
        mAdapter.loadMoreFail()
    }

    override fun onSearchToRouter(eventUrl: String) {
        // Opens the eventUrl reported by the presenter as a deep link.
        DeepLinkActivity.launch(this, eventUrl)
    }

    override fun onGetMedalsInfoSuccess(list: List<MedalBean>?) {
    }

    override fun onGetMedalsInfoFail(errMsg: String) {
    }
}
