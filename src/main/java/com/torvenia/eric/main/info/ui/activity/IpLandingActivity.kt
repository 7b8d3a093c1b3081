/*
 * Shows a game section's landing page: the presenter's cached SectionInfoBean is drawn first, then
 * the fresh one, both through showSection, which fills the header and follow state and builds the
 * tabs only for the first bean it sees. Each tab becomes a fragment in a ViewPager tied to the
 * TabLayout, and the start extras pick the page to open on. Follow results come back through
 * onFollowActionSuccess, which updates sectionInfo and the button.
 */
package com.torvenia.eric.main.info.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.info.bean.SectionInfoBean
import com.torvenia.eric.main.info.ipnews.IpLandingPresenter
import com.torvenia.eric.main.info.ui.fragment.IpNewsFragment
import com.torvenia.eric.main.info.ui.fragment.IpPostFragment
import com.torvenia.eric.main.info.ui.fragment.IpWebFragment
import com.torvenia.eric.utils.GameTypeUtils
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * The landing page of a game section: its header (picture, name, follow button), search and
 * messages, and one tab per section module: the news and post modules list the game's news and
 * posts, the others show their page. Opens on the module moduleId, or on the tab named tab ("news"
 * or "post"), else on the first one.
 */
class IpLandingActivity : BaseActivity(), IpLandingPresenter.IView {

    companion object {
        private const val ARG_GAME_TYPE = "arg_param_game_type"
        private const val ARG_GAME_NAME = "arg_param_game_name"
        private const val ARG_MODULE = "arg_param_id"
        private const val ARG_TAB = "arg_param_str"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, gameType: Int, gameName: String? = null, moduleId: Int? = null, tab: String? = null) {
            context.startActivity(Intent(context, IpLandingActivity::class.java).apply {
                putExtra(ARG_GAME_TYPE, gameType)
                putExtra(ARG_GAME_NAME, gameName)
                // A null moduleId is stored as -1, which initTabs reads as no module requested.
                putExtra(ARG_MODULE, moduleId ?: -1)
                putExtra(ARG_TAB, tab)
            })
        }
    }

    /**
     * Defaults to 1 when the extra is absent.
     */
    val gameType: Int by lazy { intent.getIntExtra(ARG_GAME_TYPE, 1) }
    val gameTitle: String? by lazy { intent.getStringExtra(ARG_GAME_NAME) }
    val favoritePresenter: IpLandingPresenter by lazy { IpLandingPresenter(this, gameType) }
    var sectionInfo: SectionInfoBean? = null
    val navigationTitles = ArrayList<String>()
    /**
     * Kept equal to the ViewPager page by the page listener and by the start selection.
     */
    var currentNavIndex = 0

    override fun getContentViewId(): Int = R.layout.activity_ip_landing

    override fun initViews() {
        setPresenter(favoritePresenter)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        val tvFollow = findViewById<TextView>(R.id.tvFollow)
        // The follow, search and message listeners each get their view, a 1000 ms interval and
        // this activity.
        tvFollow.setOnClickListener(FavoriteClickListener(tvFollow, 1000L, this))
        val ivSearch = findViewById<ImageView>(R.id.ivSearch)
        ivSearch.setOnClickListener(SearchNavClickListener(ivSearch, 1000L, this))
        val ivMessage = findViewById<ImageView>(R.id.ivMessage)
        ivMessage.setOnClickListener(MessageCenterClickListener(ivMessage, 1000L, this))
        // A title shown before any bean arrives: the passed name, else one derived from gameType.
        findViewById<TextView>(R.id.tvName).text = gameTitle ?: GameTypeUtils.getGameTitle(gameType)

        // The cached header shows at once; the fresh one replaces it.
        favoritePresenter.loadSectionInfoCache()?.let { showSection(it) }
        favoritePresenter.loadSectionInfo()
    }

    override fun onLoadSectionInfoSuccess(bean: SectionInfoBean) {
        showSection(bean)
    }

    private fun showSection(bean: SectionInfoBean) {
        // Tabs are built only from the first bean shown; later beans refresh the header and follow
        // button, and their tabs are not read, even when the first bean had none.
        val first = sectionInfo == null
        sectionInfo = bean
        findViewById<TextView>(R.id.tvName).text = bean.name ?: gameTitle ?: GameTypeUtils.getGameTitle(gameType)
        // dontAnimate keeps Glide from fading when the fresh picture replaces the cached one.
        Glide.with(this).load(ImageUtils.getCompressWebpUrl(bean.icon)).dontAnimate()
                .into(findViewById(R.id.ivIcon))
        Glide.with(this).load(bean.background_image).dontAnimate().into(findViewById(R.id.ivBg))
        updateFollow()
        if (first) {
            initTabs(bean)
        }
    }

    private fun initTabs(bean: SectionInfoBean) {
        val tabs = bean.tabs ?: return
        val fragments = ArrayList<Fragment>()
        navigationTitles.clear()
        tabs.forEach {
            navigationTitles.add(it.name ?: "")
            fragments.add(when (it.module) {
                "news" -> IpNewsFragment.newInstance(gameType)
                "post" -> IpPostFragment.newInstance(gameType)
                else -> IpWebFragment.newInstance(it.url ?: "")
            })
        }
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = MyPagerAdapter(supportFragmentManager, fragments, navigationTitles)
        // Every page is kept alive, so switching tabs does not recreate a fragment.
        viewPager.offscreenPageLimit = fragments.size
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentNavIndex = position
            }
        })
        val moduleId = intent.getIntExtra(ARG_MODULE, -1)
        val tabName = intent.getStringExtra(ARG_TAB)
        // A tab matches by id when moduleId is at least 0, or by module when tab is given;
        // example: tabs with ids 4, 7, 9 and moduleId 7 give index 1.
        val index = tabs.indexOfFirst { (moduleId >= 0 && it.id == moduleId) || (tabName != null && it.module == tabName) }
        // Index 0 is already shown, and -1 (no match) leaves the first tab.
        if (index > 0) {
            viewPager.currentItem = index
            currentNavIndex = index
        }
    }

    private fun updateFollow() {
        // Unfollowed unless favorite is exactly 1; with no sectionInfo yet the button shows
        // unfollowed.
        val followed = sectionInfo?.favorite == 1
        val tvFollow = findViewById<TextView>(R.id.tvFollow)
        tvFollow.isSelected = followed
        tvFollow.setText(if (followed) R.string.followed_text else R.string.follow_text)
    }

    override fun onLoadSectionInfoFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }

    /** action 1 followed the section, 2 unfollowed it. */
    override fun onFollowActionSuccess(action: Int) {
        // Before any bean arrives nothing is stored, and updateFollow shows unfollowed.
        sectionInfo?.favorite = if (action == 1) 1 else 0
        updateFollow()
    }

    override fun onFollowActionFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }
}
