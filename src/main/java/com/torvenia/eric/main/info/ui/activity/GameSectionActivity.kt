/*
 * Lets the user move game sections between two grids, the ones in the feed and the recommended
 * ones, loaded through GameSectionPresenter for the module passed in. Each tap moves an item from
 * one adapter's data to the other's and sets changed, while the follow button only calls the
 * presenter. Nothing is stored until finish, which, when changed is set, saves the selected game
 * types through the presenter, rewrites the section cache and posts GameCategoryChangeEvent before
 * closing.
 */
package com.torvenia.eric.main.info.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.info.adapter.GameSectionAdapter
import com.torvenia.eric.main.info.ipnews.GameSectionPresenter
import com.torvenia.eric.main.news.bean.SectionContentBean
import com.torvenia.eric.main.news.event.GameCategoryChangeEvent
import com.torvenia.eric.main.start.bean.GameCategoryBean
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * The game sections of a module ("news" or "community"): the ones shown in the feed (tap one to
 * move it out) and the recommended ones (tap to add it; the follow button follows the section).
 * The choice is saved and the feeds reload when the screen closes.
 */
class GameSectionActivity : BaseActivity(), GameSectionPresenter.IView {

    companion object {
        private const val ARG_MODULE = "arg_param_str"

        @JvmStatic
        fun start(context: Context, module: String) {
            context.startActivity(Intent(context, GameSectionActivity::class.java).putExtra(ARG_MODULE, module))
        }
    }

    /**
     * Read once; an intent without the extra is treated as "news".
     */
    private val module: String by lazy { intent.getStringExtra(ARG_MODULE) ?: "news" }
    private val mPresenter by lazy { GameSectionPresenter(this) }
    private val selectedAdapter: GameSectionAdapter by lazy(ExpandedSectionAdapterProvider)
    private val recommendAdapter: GameSectionAdapter by lazy(CompactSectionAdapterProvider)
    /**
     * Set by any move, even one undone later, and never by a follow; it alone decides whether
     * finish saves anything.
     */
    private var changed = false

    override fun getContentViewId(): Int = R.layout.activity_game_section

    override fun initViews() {
        setPresenter(mPresenter)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        val rvSelected = findViewById<RecyclerView>(R.id.rvSelected)
        rvSelected.layoutManager = GridLayoutManager(this, 2)
        rvSelected.adapter = selectedAdapter
        val rvRecommend = findViewById<RecyclerView>(R.id.rvRecommend)
        rvRecommend.layoutManager = GridLayoutManager(this, 2)
        rvRecommend.adapter = recommendAdapter

        selectedAdapter.setOnItemClickListener { _, _, position ->
            // At least one section stays in the feed.
            if (selectedAdapter.data.size <= 1) {
                ToastUtils.showToast(this, getString(R.string.at_least_choose_one))
                return@setOnItemClickListener
            }
            // The item is read before remove so it can be appended at the end of the other grid.
            val item = selectedAdapter.data[position]
            selectedAdapter.remove(position)
            recommendAdapter.addData(item)
            changed = true
        }
        // A row without a section does nothing; a follow changes neither grid nor changed.
        selectedAdapter.setOnItemChildClickListener { _, _, position ->
            selectedAdapter.data[position].section?.let { mPresenter.doFollowAction(it.game_type) }
        }
        recommendAdapter.setOnItemClickListener { _, _, position ->
            val item = recommendAdapter.data[position]
            recommendAdapter.remove(position)
            selectedAdapter.addData(item)
            changed = true
        }
        mPresenter.loadSectionContent(module)
    }

    override fun onLoadSectionContentSuccess(list: List<SectionContentBean>) {
        list.forEach {
            // Each group fills one grid by its type; every type other than TYPE_SELECTED goes to
            // the recommended grid, so with several such groups the last one replaces the others,
            // and a null list empties its grid.
            if (it.type == GameSectionAdapter.TYPE_SELECTED) {
                selectedAdapter.setNewData(it.list ?: ArrayList())
            } else {
                recommendAdapter.setNewData(it.list ?: ArrayList())
            }
        }
    }

    override fun onLoadSectionContentFail() {
        ToastUtils.showToast(this, getString(R.string.load_failed))
    }

    override fun onFollowActionSuccess(gameType: Int) {
        ToastUtils.showToast(this, getString(R.string.follow_success))
    }

    override fun onFollowActionFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }

    override fun finish() {
        if (changed) {
            // Rows without a section are skipped; with sections 3 and 5 selected in that order,
            // gameTypes is "3,5".
            val gameTypes = selectedAdapter.data.mapNotNull { it.section?.game_type }.joinToString(",")
            mPresenter.saveGames(gameTypes)
            // The feeds rebuild their tabs from the section cache: the chosen sections go first,
            // selected and in their order, the other cached ones after them unselected. A section
            // the cache lacks is kept as this screen offered it, for either language.
            val cached = CacheUtils.getAllSectionCache() ?: ArrayList()
            val chosen = selectedAdapter.data.mapNotNull { it.section }.map { section ->
                (cached.find { it.type == section.game_type } ?: GameCategoryBean().apply {
                    type = section.game_type
                    name = section.name ?: ""
                    icon = section.icon
                    lang_type = 3
                    community_lang_type = 3
                }).apply { selected = 1 }
            }
            // Example: cached A(type 1), B(2), C(3) and selected sections 3 and 5 give C and a new
            // bean for 5, both selected, then A and B with selected 0; C is the cached instance
            // itself, so the filter leaves it out rather than repeating it.
            CacheUtils.saveAllSectionCache(chosen + cached.filter { it !in chosen }.onEach { it.selected = 0 }, gameTypes)
            ApiManager.getEventBus().post(GameCategoryChangeEvent())
        }
        // The save runs before super.finish, on every path that calls finish, including the back
        // arrow.
        super.finish()
    }
}
