/*
 * Runs the opinion home screen: a ViewPager of tab fragments with a top indicator, built from a
 * menu list the presenter loads, or from a fixed default set when that load fails or returns no
 * entries. initView creates the presenter first, wires the toolbar buttons, requests expert info,
 * the red-dot signal and pending feedback only when AppUtils.isLogin() is true, and always
 * requests the menu. Results come back through the show* callbacks, which fill the tabs, cache
 * expert values in SPUtils, toggle buttons and chain feedback dialogs. The mIndex fields record
 * where each kind of tab landed so the gameType extra can pick the starting page. A result code of
 * 100 or an OpinionBase event reloads expert info and the red signal.
 */
package com.torvenia.eric.main.opinion.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.opinion.base.OpinionBase
import com.torvenia.eric.main.opinion.bean.ExpertsInfoConfigEntity
import com.torvenia.eric.main.opinion.bean.OpinionFeedbackEntity
import com.torvenia.eric.main.opinion.bean.OpinionsMenusBean
import com.torvenia.eric.main.opinion.bean.POExpertsUserBean
import com.torvenia.eric.main.opinion.bean.VPPOMySpecialRedSignalEntity
import com.torvenia.eric.main.opinion.presenter.OpinionMenusPresenter
import com.torvenia.eric.main.opinion.ui.fragment.OpinionsHomeFragment
import com.torvenia.eric.main.opinion.ui.fragment.OpinionsHomeH5Fragment
import com.torvenia.eric.main.opinion.ui.fragment.OpinionsHomeSportsFragment
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.FontTransitionPagerTitleView
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import kotlinx.android.synthetic.main.activity_opinions_home.*
import org.greenrobot.eventbus.Subscribe

/**
 *  观点首页
 */
class OpinionsHomeActivity : BaseActivity(), OpinionMenusPresenter.OpinionMenusView {
    /**
     * fragments and tabNames are parallel lists: entry i of each describes the same page, and both
     * are filled once by initTab or initDefaultTab; a non-empty fragments list is the guard that
     * blocks a second build.
     */
    private val fragments: ArrayList<Fragment> by lazy { arrayListOf<Fragment>() }
    /**
     * Defaults to 7, which selects the sports tab; the value also picks the starting page and is
     * passed on to CreateOpinionActivity.
     */
    private val gameType: Int by lazy { intent.getIntExtra("arg_param_type", 7) }

    /**
     * Only the dota page (newInstance(1, rankType)) receives this value; every other
     * OpinionsHomeFragment gets 0.
     */
    private val rankType: Int by lazy { intent.getIntExtra("arg_param_rank_type", 0) }

    private val tabNames = ArrayList<String>()

    /**
     * Each mIndex field stays -1 when the menu has no entry of that kind; initTab maps any result
     * of 0 or less to page 0.
     */
    private var mIndexH5 = -1

    private var mIndexSports = -1

    private var mIndexDota = -1

    private var mIndexCsgo = -1

    private var mIndexLol = -1

    /**
     * lateinit, so initView must assign it before any load call or callback uses it, or an
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var mPresenter: OpinionMenusPresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_opinions_home
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, gameType: Int, rankType: Int) {
            val intent = Intent(context, OpinionsHomeActivity::class.java)
            intent.putExtra("arg_param_type", gameType)
            intent.putExtra("arg_param_rank_type", rankType)
            context.startActivity(intent)
        }
    }

    override fun setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(
            this,
            R.color.white
        )
    }

    override fun initView() {
        mPresenter = OpinionMenusPresenter(this)
        setPresenter(mPresenter)
        initToolTitle()
        if (AppUtils.isLogin()) {
            mPresenter.loadExpertUserInfo()
            mPresenter.loadMySpecialRedSignal()
            mPresenter.loadOpinionFeedback()
        }
        // Requested whether or not the user is logged in; the answer arrives through showMenus or
        // showMenusError.
        mPresenter.loadMenusTab()
    }

    private fun initToolTitle() {
        toolbar_left_image_button_back.setOnClickListener {
            finish()
        }
        // The list opens, and the red dot is hidden at once, only when isNeedGoLogin returns
        // false.
        tv_followed.setOnClickListener {
            if (!DialogUtils.isNeedGoLogin(this)) {
                OpinionsSportsFollowedListActivity.start(this)
                iv_followed_red.visibility = View.GONE
            }
        }
        tv_opinions_create.setOnClickListener {
            CreateOpinionActivity.start(this, gameType, false, "")
        }
        // Uses the expert id cached by showExpertUserInfo, or 0 if none was stored;
        // showExpertsInfoConfig may replace this listener.
        tv_mine.setOnClickListener {
            if (!DialogUtils.isNeedGoLogin(this)) {
                OpinionMasterDetailActivity.start(this, SPUtils.getInt("push_opinion_expert_id", 0))
            }
        }
    }

    /**
     * A failed menu load still leaves the screen with the default tabs.
     */
    override fun showMenusError() {
        initDefaultTab()
    }

    private fun initTab(tabBean: OpinionsMenusBean) {
        // Stops a late or repeated menu response from appending duplicate pages after tabs already
        // exist.
        if (fragments.isNotEmpty()) {
            return
        }
        if (tabBean.data.size > 0) {
            tabBean.data.forEach {
                // Type "1" entries with url dota, csgo, sports or lol become native pages and type
                // "2" becomes a web page built from its url; any other entry is skipped, so
                // positions count only recognised entries.
                if (it.type == "1" && it.url == "dota") {
                    tabNames.add(it.name)
                    fragments.add(OpinionsHomeFragment.newInstance(1, rankType))
                    // The stored index is the page's position among the added fragments,
                    // and is used below to pick the starting page.
                    mIndexDota = fragments.size - 1
                } else if (it.type == "2") {
                    // Reading the size before adding gives the same position as size - 1 after
                    // adding; with several type "2" entries, only the last position is kept.
                    mIndexH5 = fragments.size
                    tabNames.add(it.name)
                    fragments.add(OpinionsHomeH5Fragment.newInstance(it.url))

                } else if (it.type == "1" && it.url == "csgo") {
                    mIndexCsgo = fragments.size
                    tabNames.add(it.name)
                    fragments.add(OpinionsHomeFragment.newInstance(6, 0))

                } else if (it.type == "1" && it.url == "sports") {
                    mIndexSports = fragments.size
                    tabNames.add(it.name)
                    fragments.add(OpinionsHomeSportsFragment.newInstance())
                }else if (it.type == "1" && it.url == "lol") {
                    mIndexLol = fragments.size
                    tabNames.add(it.name)
                    fragments.add(OpinionsHomeFragment.newInstance(2, 0))
                }
            }

            initNavigator()
            // Example: menu [sports, dota, csgo] with gameType 6 gives mIndexCsgo = 2, so page 2
            // opens; if no csgo entry existed the -1 would fall back to page 0.
            var index = when (gameType) {
                1 -> mIndexDota
                2 -> mIndexLol
                6 -> mIndexCsgo
                7 -> mIndexSports
                10 -> mIndexH5
                else -> 0
            }
            viewPager.currentItem = if (index <= 0) 0 else index

            // Reports analytics using the name of the first tab.
            statistic(0)
        } else {
            initDefaultTab()
        }
    }

    private fun initDefaultTab() {
        if (fragments.isNotEmpty()) {
            return
        }

        // Production builds put a sports tab first and other builds leave it out, so the same
        // gameType maps to different positions in the two branches below.
        if (AppApplication.isProduction()){
            tabNames.add(getString(R.string.sport))
            tabNames.add(getString(R.string.dota2))
            tabNames.add(getString(R.string.csgo))
            tabNames.add(getString(R.string.lol))
            fragments.add(OpinionsHomeSportsFragment.newInstance())
            fragments.add(OpinionsHomeFragment.newInstance(1, rankType))
            fragments.add(OpinionsHomeFragment.newInstance(6, 0))
            fragments.add(OpinionsHomeFragment.newInstance(2, 0))
        }else{
            tabNames.add(getString(R.string.dota2))
            tabNames.add(getString(R.string.csgo))
            tabNames.add(getString(R.string.lol))
            fragments.add(OpinionsHomeFragment.newInstance(1, rankType))
            fragments.add(OpinionsHomeFragment.newInstance(6, 0))
            fragments.add(OpinionsHomeFragment.newInstance(2, 0))
        }

        initNavigator()
        var index = 0
        if (AppApplication.isProduction()){
            // Example: gameType 2 (lol) opens page 3 in production but page 2 otherwise; 7 or any
            // unknown value opens page 0 in both.
            index = when (gameType) {
                1 -> 1
                2 -> 3
                6 -> 2
                7 -> 0
                else -> 0
            }
        }else{
            index = when (gameType) {
                1 -> 0
                2 -> 2
                6 -> 1
                else -> 0
            }
        }
        viewPager.currentItem = index
   }

    private fun initNavigator() {
        // offscreenPageLimit equal to the page count keeps every page alive once created, so
        // switching tabs does not rebuild fragments.
        viewPager.adapter = MyPagerAdapter(supportFragmentManager, fragments, tabNames)
        viewPager.offscreenPageLimit = fragments.size
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return tabNames.size
            }

            // Title text grows from 12.8 to 15 and darkens when selected; a tap selects the page
            // at the same index, which relies on tabNames and fragments staying aligned.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = FontTransitionPagerTitleView(context)

                simplePagerTitleView.setPadding(UIUtil.dip2px(this@OpinionsHomeActivity, 10.0), 0, UIUtil.dip2px(this@OpinionsHomeActivity, 10.0), 0)
                simplePagerTitleView.normalSize = 12.8f
                simplePagerTitleView.selectedSize = 15f
                simplePagerTitleView.normalColor = ContextCompat.getColor(this@OpinionsHomeActivity, R.color.color_828282)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(this@OpinionsHomeActivity, R.color.color_1e1e1e)
                simplePagerTitleView.isBold(true)



                simplePagerTitleView.text = tabNames[index]
                simplePagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return simplePagerTitleView
            }

            // A 20dp-wide, 2.3dp-high line under the selected title, over a transparent underline.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = UIUtil.dip2px(context, 2.3).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.mode = 1
                indicator.underLineHeight = UIUtil.dip2px(context, 2.3).toFloat()
                indicator.underLineColor = ContextCompat.getColor(this@OpinionsHomeActivity, R.color.transparent)
                indicator.setColors(ContextCompat.getColor(this@OpinionsHomeActivity, R.color.color_1e1e1e))

                return indicator
            }
        }
        indicator.navigator = commonNavigator
        // The helper keeps the indicator in step with swipes, and the listener below reports
        // analytics each time a page is selected.
        ViewPagerHelper.bind(indicator, viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(p0: Int) {
                 statistic(p0)
            }

        })
    }

    override fun showMySpecialRedSignal(entity: VPPOMySpecialRedSignalEntity?) {
        // The dot shows only when data equals "yes"; a null entity or null data hides it.
        iv_followed_red.visibility = if (!entity?.data.equals("yes"))View.GONE else View.VISIBLE
    }

    override fun showExpertUserInfo(bean: POExpertsUserBean?) {
        // The !! throws if the bean, its data or expert_id is null; the values cached here are
        // read by other screens, and tv_mine reads the expert id.
        SPUtils.put("push_opinion_expert_id", bean?.data?.expert_id!!)
        SPUtils.put("push_opinion_gold", bean.data.level.gold)
        SPUtils.put("push_opinion_p_coin", bean.data.level.integral)
        SPUtils.put("push_opinion_expert_game_type", bean.data.expert_game_types)
        SPUtils.put("push_opinion_is_expert", bean.data.is_expert)
        SPUtils.put("push_opinion_p_coin_sale_min", bean.data.level.min_gold)
        SPUtils.put("push_opinion_p_coin_sale_max", bean.data.level.max_gold)
        SPUtils.put("push_opinion_integral_sale_min", bean.data.level.min_integral)
        SPUtils.put("push_opinion_integral_sale_max", bean.data.level.max_integral)

        // When isIs_follow is true, the notification tips dialog is shown with argument 3.
        if (bean.data.isIs_follow) {
            DialogUtils.showNotificationTipsDialog(this, 3)
        }
        // Both the create and mine buttons appear only when is_expert is 1, and only then is the
        // expert config requested.
        tv_opinions_create.visibility = if (bean.data.is_expert == 1) View.VISIBLE else View.GONE
        tv_mine.visibility = if (bean.data.is_expert == 1) View.VISIBLE else View.GONE
        if (bean.data.is_expert == 1) {
            mPresenter.loadExpertsInfoConfig(bean.data?.expert_id!!)
        }
    }

    override fun showOpinionFeedback(entity: OpinionFeedbackEntity?) {
        // Throws if the entity is null; otherwise starts the dialog chain at entry 0.
        showFeedBackDialog(entity!!, 0)
    }

    override fun showMenus(bean: OpinionsMenusBean?) {
        // Throws if the bean is null; otherwise builds tabs, which returns early if tabs already
        // exist.
        initTab(bean!!)
    }

    override fun showExpertsInfoConfig(config: ExpertsInfoConfigEntity?) {
        // For type "2" the mine button is rebound to open the config url through DeepLinkActivity;
        // any other type keeps the detail-page listener from initToolTitle.
        when (config?.data?.type) {
            "2" ->
                tv_mine.setOnClickListener {
                    if (!DialogUtils.isNeedGoLogin(this)) {
                        DeepLinkActivity.launch(this, config.data.url)
                    }
                }
        }
    }

    /**
     * Matches the tab name against localized strings to choose a Game_type; an index past the end
     * or an unmatched name, such as a web tab, leaves the map empty, yet both events are still
     * sent.
     */
    private fun statistic(index : Int){
        val map = HashMap<String, String>()

        if (tabNames.size > index){
            when(tabNames[index]){
                getString(R.string.sport) -> {
                    map["Game_type"] = "体育"
                }

                getString(R.string.dota2) -> {
                    map["Game_type"] = "dota2"
                }

                getString(R.string.csgo) -> {
                    map["Game_type"] = "csgo"
                }

                getString(R.string.lol) -> {
                    map["Game_type"] = "lol"
                }
            }
        }
        AnalyticsTracker.trackWithValueAndProperties("App_TDSY_YMLL", "", map)
        AnalyticsTracker.trackWithValueAndProperties("App_TDSY_YSDJ", "", map)
    }

    /***************************
     *  弹出观点相关内容
     **************************/
    private fun showFeedBackDialog(entity: OpinionFeedbackEntity, position: Int) {
        // The chain ends when position reaches the list size. Example: two entries show dialog 0,
        // its dismissal shows dialog 1, and dismissing that calls with position 2, which fails
        // this check.
        if (entity.data !== null && !entity.data.isEmpty() && entity.data.size > position) {

            val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_opinion_feedback, null)
            val iosDialog = Dialog(this, R.style.SteamDialog)
            iosDialog.setContentView(contentView)
            iosDialog.show()
            val btn_confirm_tv = contentView.findViewById(R.id.btn_confirm) as TextView

            val title_cancel_rl = contentView.findViewById(R.id.rl_title_cancel) as RelativeLayout

            val message01_tv = contentView.findViewById(R.id.tv_message_01) as TextView

            val message02_tv = contentView.findViewById(R.id.tv_message_02) as TextView
            message01_tv.text = entity.data[position].title
            message02_tv.text = entity.data[position].content

            btn_confirm_tv.setOnClickListener { iosDialog.dismiss() }
            title_cancel_rl.setOnClickListener { iosDialog.dismiss() }

            iosDialog.setOnDismissListener {
                // show the next feedback entry once this one is closed
                showFeedBackDialog(entity, position + 1)
            }
            // Each shown entry is marked read right away; the !! throws if its id is null.
            mPresenter.readOpinionFeedback(entity.data[position].id!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked; any request code returning 100 reloads expert info and
        // the red signal.
        if(resultCode == 100){
            mPresenter.loadExpertUserInfo()
            mPresenter.loadMySpecialRedSignal()
        }
    }
    /**
     * Each OpinionBase event delivered by EventBus reloads expert info and the red signal, but
     * only when AppUtils.isLogin() is true.
     */
    @Subscribe
    fun onEventMainThread(event: OpinionBase) {
        if (AppUtils.isLogin()) {
            mPresenter.loadExpertUserInfo()
            mPresenter.loadMySpecialRedSignal()
        }
    }
}
