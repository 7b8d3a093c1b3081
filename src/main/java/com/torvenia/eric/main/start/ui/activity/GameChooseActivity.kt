/*
 * Shows a two-column grid of game categories loaded through GameChoosePresenter and lets the user
 * pick one. A tap puts the picked category first in the kept list and builds a comma-separated
 * string of category types. A logged-in user's choice is saved through the presenter and the
 * screen closes on onSaveGameSuccess; otherwise the choice is written to CacheUtils and the screen
 * closes at once. Back key-down events are consumed, and the views and collaborators are built
 * lazily through the delegated properties at the end of the class.
 */
package com.torvenia.eric.main.start.ui.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.start.adapter.GameChooseAdapter
import com.torvenia.eric.main.start.bean.GameCategoryBean
import com.torvenia.eric.main.start.config.GameChoosePresenter
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_game_choose.*

class GameChooseActivity : BaseActivity(), GameChoosePresenter.IView {


    // Kept as Lazy holders and delegated by the properties near the end of the class, so each
    // object is built on first access; the presenter is given this activity as its view.
    private val presenterLazy = lazy {
        GameChoosePresenter(this)
    }

    private val headerViewLazy = lazy {
        layoutInflater.inflate(R.layout.header_game_choose, null)
    }

    private val adapterLazy = lazy {
        GameChooseAdapter()
    }


    // Wraps recyclerView; tapping the empty or error layout retries loadData, and the custom-child
    // click does nothing.
    private val statusManagerLazy = lazy {
        StatusLayoutManager.Builder(recyclerView)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    loadData()
                }

                override fun onErrorChildClick(view: View?) {
                    loadData()
                }

                override fun onCustomerChildClick(view: View?) {
                }
            }).build()
    }


    // Holds the unfiltered list from onLoadGameSuccess, while the adapter shows only the filtered
    // subset; this list is reordered on selection and written to the cache.
    private var categories = ArrayList<GameCategoryBean>()

    override fun getContentViewId(): Int {
        return R.layout.activity_game_choose
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.transparent)
    }


    override fun initViews() {
        setPresenter(presenter)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = adapter


        adapter.setHeaderView(headerView)
        // Two categories match only by their type field, not by object identity.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position]
            val tMap = HashMap<String, String>()
            tMap["Game_type"] = bean.name
            AnalyticsTracker.trackWithProperties("App_news_newuser_choose_game", tMap)

            bean.selected = 1
            // The chosen game goes first, followed by every other displayed game type
            var selectedGames = bean.type.toString()
            val iterator = categories.iterator()
            while (iterator.hasNext()) {
                val cat = iterator.next()
                if (cat.type == bean.type) {
                    iterator.remove()
                } else {
                    for (model in adapter.data) {
                        if (cat.type == model.type) {
                            cat.selected = 1
                            selectedGames += "," + cat.type
                            break
                        }
                    }
                }
            }

            categories.add(0, bean)

            // A logged-in user stays on this screen until the save callback fires; a guest's
            // choice is only written to the local cache.
            if (AppUtils.isLogin()) {
                showLoading()
                presenter.saveGames(selectedGames)
            } else {
                CacheUtils.saveAllSectionCache(categories, selectedGames)
                finish()
            }


        }

        // The loading layout is shown first so that onLoadGameSuccess or onLoadGameFail can
        // replace it.
        statusManager.showLoadingLayout()
        loadData()

    }

    override fun loadData() {
        presenter.loadGames()
    }

    override fun onLoadGameSuccess(list: List<GameCategoryBean>) {
        statusManager.showSuccessLayout()
        categories.addAll(list)
        val tmpList = ArrayList<GameCategoryBean>()
        for (bean in list) {
            if (AppApplication.isProduction()) {
                // Production builds keep language type 1 or 3 and other builds keep 2 or 3, so a
                // value of 3 in either field shows the game in both.
                if (bean.lang_type == 1 || bean.lang_type == 3 || bean.community_lang_type == 1 || bean.community_lang_type == 3)
                    tmpList.add(bean)
            } else {
                if (bean.lang_type == 2 || bean.lang_type == 3 || bean.community_lang_type == 2 || bean.community_lang_type == 3)
                    tmpList.add(bean)
            }
        }

        adapter.setNewData(tmpList)
    }

    override fun onLoadGameFail(errMsg: String) {
        statusManager.showErrorLayout()
    }

    override fun onSaveGameSuccess(gameTypes: String) {
        hideLoading()
        // Caches the type string returned by the presenter, not the locally built one.
        CacheUtils.saveAllSectionCache(categories, gameTypes)
        finish()
    }

    override fun onSaveGameFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true for the back key-down skips the default handling, so the user cannot
        // leave by pressing back.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) true else super.onKeyDown(
            keyCode,
            event
        )
    }


    private val presenter: GameChoosePresenter by presenterLazy
    private val headerView: View by headerViewLazy
    private val adapter: GameChooseAdapter by adapterLazy
    private val statusManager: StatusLayoutManager by statusManagerLazy


    companion object {

        /**
         * JvmStatic lets Java callers use start as a static method on the class.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, GameChooseActivity::class.java))
        }
    }

}
