/*
 * Shows a league's detail screen: it creates a presenter for the league id passed in the launching
 * intent, asks it for the league detail, and fills the page when the result arrives through
 * onGetLeagueDetailSuccess. On success it builds a five-tab pager with its indicator, fills the
 * header text and images, and sets the title in the collapsed bar. An app-bar offset listener
 * fades the collapsed bar in and the expanded header out as the user scrolls. Each tab selection
 * sends an analytics page-view event built from the league detail and the extra that names the
 * previous page.
 */
package com.torvenia.eric.main.match.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.torvenia.eric.R
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.match.bean.revision.LeagueDetailEntity
import com.torvenia.eric.main.match.presenter.MatchEventsDetailPresenter
import com.torvenia.eric.main.match.ui.fragment.MatchEventsInfoFragment
import com.torvenia.eric.main.match.ui.fragment.MatchEventsScheduleFragment
import com.torvenia.eric.main.match.ui.fragment.MatchEventsStageFragment
import com.torvenia.eric.main.match.ui.fragment.MatchEventsTeamsFragment
import com.torvenia.eric.main.match.ui.fragment.MatchEventsWebFragment
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.torvenia.eric.utils.DateUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.blur.BlurTransformation
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_match_league_detail.*

/**
 * 赛事详情
 */
class MatchEventsDetailActivity : BaseActivity(), MatchEventsDetailPresenter.IView {

    // Stays empty until the first successful detail load; initNavigation treats a non-empty list
    // as "tabs already built".
    private val fragments by lazy { arrayListOf<Fragment>() }
    // Read lazily from the launching intent, so the presenter, the team and schedule tabs and both
    // web URLs all use the same id.
    private val leagueId by lazy { intent!!.getStringExtra("arg_param_id") }
    // Passed unchanged as the "Pre_button" property of every tab page-view event.
    private val prePage by lazy { intent!!.getStringExtra("Pre_page") }

    // Assigned only inside initNavigation, so it must not be read before the first successful
    // load.
    private lateinit var commonNavigator: CommonNavigator
    // Lazy, so the presenter is created only when initViews first touches it, by which time the
    // intent is available.
    private val mPresenter by lazy { MatchEventsDetailPresenter(this, leagueId) }

    override fun getContentViewId(): Int {
        return R.layout.activity_match_league_detail
    }

    companion object {
        /**
         * Puts the id and the previous-page name under the same two keys that the lazy fields read
         * back.
         */
        fun startActivity(context: Context, leagueId: String, prePage: String) {
            Intent(context, MatchEventsDetailActivity::class.java).apply {
                putExtra("arg_param_id", leagueId)
                putExtra("Pre_page", prePage)
            }.let {
                context.startActivity(it)
            }
        }

        /** Same as startActivity (deep links call it by this name). */
        fun start(context: Context, leagueId: String, prePage: String) = startActivity(context, leagueId, prePage)

        const val TAG = "MatchEventsDetailActivity"
        /**
         * These values are matched against the entity's default_tab field to choose the tab that
         * opens first.
         */
        const val CHILD_TAB_DETAIL = "detail"
        const val CHILD_TAB_TEAM = "team"
        const val CHILD_TAB_SCHEDULE = "schedule"
        const val CHILD_TAB_AGENDA = "agenda"
    }

    override fun setStatusBar() {
        // A transparent status bar with light icons, not fitted to system windows, lets the header
        // image draw under the status bar.
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false).init()
    }

    override fun initViews() {
        // The presenter is bound before the request, so the success or failure callback has a view
        // to report to.
        bindPresenter(mPresenter)
        initAppbarLayout()
        mPresenter.getLeagueDetail()
    }

    private fun initAppbarLayout() {
        // AppBarLayout reports verticalOffset from 0 when fully expanded down to minus
        // totalScrollRange when fully collapsed.
        bar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // With nothing to scroll, abs(offset) >= 0 would always hold and the collapsed
                // background would be shown, so the handler returns early.
                if (appBarLayout.totalScrollRange == 0) {
                    return
                }
                // The blurred background appears only once the bar is fully collapsed.
                if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    ivCollapsingLeagueBg.visibility = View.VISIBLE
                } else {
                    ivCollapsingLeagueBg.visibility = View.GONE
                }
                // Example with a scroll range of 215: at offset -215 the collapsed bar's alpha is
                // 1 and the header's is 0; at offset 0 the collapsed bar's alpha is 0 and the
                // header's is 1.
                startAppbarAlphaAnim(rlCollapsing, valueToFloat(verticalOffset))
                startAppbarAlphaAnim(clNormalHead, valueToFloat(appBarLayout.totalScrollRange + verticalOffset))
                startAppbarAlphaAnim(indicatorTopBg, valueToFloat(appBarLayout.totalScrollRange + verticalOffset))
            }
        })
        ivBack.setOnClickListener { finish() }
    }

    private fun initNavigation(detailEntity: LeagueDetailEntity) {
        // Guards against a second success callback adding another five fragments and listeners.
        if (fragments.size > 0) {
            return
        }

        val titles = arrayListOf<String>()
        titles.add(getString(R.string.match_events_tab_info))
        titles.add(getString(R.string.match_events_tab_teams))
        titles.add(getString(R.string.match_events_tab_process))
        titles.add(getString(R.string.match_events_tab_schedule))
        titles.add(getString(R.string.match_events_tab_rank))

        fragments.add(MatchEventsInfoFragment.newInstance(detailEntity))
        fragments.add(MatchEventsTeamsFragment.newInstance(leagueId))
        fragments.add(MatchEventsStageFragment.newInstance(formStageUrl()))
        fragments.add(MatchEventsScheduleFragment.newInstance(leagueId))
        fragments.add(MatchEventsWebFragment.newInstance(formRankUrl()))

        viewPager.adapter = MyPagerAdapter(supportFragmentManager, fragments, titles)
        // A limit equal to the tab count keeps all five pages loaded once they are created.
        viewPager.offscreenPageLimit = fragments.size

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // The pager's setNoScroll gets true only on the third (stage) tab and false on
                // every other tab.
                viewPager.setNoScroll(position == 2)
                val map = HashMap<String,String>()
                // Any category other than "lol" or "csgo", including an unknown one, is reported
                // as DOTA2.
                val game = when(detailEntity.category) {
                    "lol" -> "LOL"
                    "csgo" -> "CSGO"
                    else -> "DOTA2"
                }
                map["Game_type"] = game
                map["League_ID"] = detailEntity.id
                map["League_Name"] = detailEntity.name
                map["Pre_button"] = prePage
                // These fixed tracking labels follow tab order; an unexpected position falls back
                // to the first label.
                val title = when(position) {
                    0 -> "概览"
                    1 -> "战队"
                    2 -> "阶段"
                    3 -> "比赛"
                    4 -> "排名"
                    else -> "概览"
                }
                map["Navigation_Title"] = title
                AnalyticsTracker.trackWithProperties("app_league_detail_pageview", map)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        commonNavigator = CommonNavigator(this).apply {
            isAdjustMode = false
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return titles.size
                }

                @SuppressLint("SetTextI18n")
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    // The inner title view shifts between the grey normal color and the dark
                    // selected color as the pager moves.
                    val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                    simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_828282)
                    simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_1e1e1e)
                    simplePagerTitleView.isBold(true)
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.91F)
                    simplePagerTitleView.text = titles[index]
                    simplePagerTitleView.setPadding(DensityUtil.dpToPx(10.45F), 0, DensityUtil.dpToPx(10.45F), 0)
                    // The badge container wraps the color title and is what the navigator shows;
                    // its badge clears itself when the tab is selected.
                    val pagerTitleView = BadgePagerTitleView(context)
                    pagerTitleView.setAutoCancelBadge(true)
                    // Tapping a title jumps the pager to that tab, which fires the page-view event
                    // through onPageSelected.
                    simplePagerTitleView.setOnClickListener {
                        viewPager.currentItem = index
                    }
                    pagerTitleView.innerPagerTitleView = simplePagerTitleView
                    return pagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    indicator.lineHeight = UIUtil.dip2px(context, 3.48).toFloat()
                    indicator.lineWidth = UIUtil.dip2px(context, 10.43).toFloat()
                    indicator.mode = 2
                    indicator.setUnderLineHeight(0f)
                    indicator.roundRadius = UIUtil.dip2px(context, 7.0).toFloat()
                    indicator.setUnderLineColor(0xFFEEEFEF.toInt())
                    indicator.setColors(0xFF3C3C3C.toInt())
                    return indicator
                }
            }
        }
        indicator.navigator = commonNavigator
        // Links the indicator to the pager so the indicator follows scrolling and selection.
        ViewPagerHelper.bind(indicator, viewPager)
        // Example: default_tab "agenda" opens index 2 and "schedule" opens index 3; no value opens
        // the rank tab, and an unknown value opens the first tab.
        val delayDefaultTab = when(detailEntity.default_tab) {
            CHILD_TAB_DETAIL -> 0
            CHILD_TAB_TEAM -> 1
            CHILD_TAB_AGENDA -> 2
            CHILD_TAB_SCHEDULE -> 3
            else -> 0
        }
        // Swiping is re-enabled before the default tab is set, since setNoScroll is otherwise
        // changed only when a page is selected.
        viewPager.setNoScroll(false)
        viewPager.currentItem = delayDefaultTab
    }

    override fun onGetLeagueDetailSuccess(entity: LeagueDetailEntity) {
        // Navigation is built first; on repeated successes its guard skips the rebuild while the
        // header is filled again.
        initNavigation(entity)
        initCollapsing(entity)
        initHeader(entity)
    }

    override fun onGetLeagueDetailFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }

    private fun initCollapsing(entity: LeagueDetailEntity) {
        tvCollapsingLeagueTitle.text = entity.name
    }

    private fun initHeader(entity: LeagueDetailEntity) {
        tvHeaderLeagueTitle.text = entity.name
        tvInfoBarDate.text = DateUtils.formatMatchEventDate(entity.begin_time, entity.end_time, true)
        // Old stars are cleared only when there is a rating to draw, so a rating of 0 leaves the
        // container as it is.
        if (entity.star > 0) {
            llHeaderLeagueStars.removeAllViews()
            // One star image per point, for example a rating of 3 adds three 9.74dp stars, each
            // with a small right margin.
            for (i in 1..entity.star) {
                val imageView = ImageView(this)
                imageView.setImageResource(R.mipmap.ic_star_yellow)
                imageView.layoutParams = LinearLayout.LayoutParams(DensityUtil.dpToPx(9.74F), DensityUtil.dpToPx(9.74F)).apply { rightMargin = DensityUtil.dpToPx(1.57F) }
                llHeaderLeagueStars.addView(imageView)
            }
        }
        val locationArray = entity.location_list
        // Each location is appended followed by a space, so two locations show as "A B ".
        if (!locationArray.isNullOrEmpty()) {
            for (location in locationArray) {
                tvInfoBarLocation.append("$location ")
            }
            tvInfoBarLocation.visibility = View.VISIBLE
        } else {
            tvInfoBarLocation.visibility = View.GONE
        }

        // The unit is appended before the amount, and the row is shown only when an amount is
        // present.
        if (!TextUtils.isEmpty(entity.bonus_amount)) {
            tvInfoBarReward.append(entity.bonus_unit)
            tvInfoBarReward.append(entity.bonus_amount)
            tvInfoBarReward.visibility = View.VISIBLE
        } else {
            tvInfoBarReward.visibility = View.GONE
        }

        // With a poster, the same poster URL is loaded twice: sharp into the expanded header and
        // blurred into the collapsed background.
        if (!TextUtils.isEmpty(entity.poster)) {
            // 头部背景图不为空的情况
            Glide.with(this).load(ImageUtils.getCompressWebpUrl(entity.poster)).placeholder(R.mipmap.bg_match_events_detail).transition(DrawableTransitionOptions.withCrossFade()).into(ivHeaderBg)


            Glide.with(this).load(ImageUtils.getCompressWebpUrl(entity.poster)).transition(DrawableTransitionOptions.withCrossFade()).transform(BlurTransformation(this, 25, 1)).into(ivCollapsingLeagueBg)
        } else {
            // Without a poster, the logo is shown over the default header drawable, and that
            // drawable, blurred, becomes the collapsed background.
            Glide.with(this).load(ImageUtils.getCompressWebpUrl(entity.logo)).transition(DrawableTransitionOptions.withCrossFade()).into(ivHeaderLogo)
            ivHeaderLogo.visibility = View.VISIBLE
            ivHeaderBg.setImageResource(R.mipmap.bg_match_events_detail)
            Glide.with(this).load(R.mipmap.bg_match_events_detail).transition(DrawableTransitionOptions.withCrossFade()).transform(BlurTransformation(this, 25, 1)).into(ivCollapsingLeagueBg)
        }
    }

    private fun startAppbarAlphaAnim(view: View, alpha: Float) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", view.alpha, alpha)
        val animatorSet = AnimatorSet()
        // A zero duration makes the alpha jump straight from the view's current value to the
        // target.
        animatorSet.duration = 0
        animatorSet.playTogether(animator)
        animatorSet.start()
    }

    private fun valueToFloat(offset: Int): Float {
        // Divides the offset's magnitude by a fixed 215, for example -107 gives 107 / 215, about
        // 0.50.
        return Math.abs(offset).toFloat() / 215
    }

    private fun formStageUrl(): String {
        // The stage and rank tabs are web pages addressed by the mobile base URL, a fixed path and
        // the league id.
        return ServerUrls.getMobileUrl() + "/game/stage/" + leagueId
    }

    private fun formRankUrl(): String {
        return ServerUrls.getMobileUrl() + "/game/rank/" + leagueId
    }
}
