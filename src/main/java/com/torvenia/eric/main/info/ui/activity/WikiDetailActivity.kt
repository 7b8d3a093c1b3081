/*
 * Shows one character's detail screen: header info, a popularity vote, and a tabbed pager of
 * picture and info pages. initViews wires the listeners and calls loadData. loadData shows a
 * loading layout and asks the presenter for the record, which answers through
 * onFetchRoleInfoSuccess or onFetchRoleInfoFail. A vote changes characterBean and the UI at once,
 * then sends only the last choice after a one-second quiet period. The server reply then
 * overwrites the counts and sets RESULT_OK. currentPosition is shared by tab clicks, the pager
 * listener and the rebuilt indicator, so the selected tab survives a refetch after login.
 */
package com.torvenia.eric.main.info.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.google.android.material.appbar.AppBarLayout
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.info.bean.FunPictureBean
import com.torvenia.eric.main.info.bean.WikiCharacterBean
import com.torvenia.eric.main.info.bean.WikiTabBean
import com.torvenia.eric.main.info.ipnews.WikiDetailPresenter
import com.torvenia.eric.main.info.ui.fragment.WikiInfoFragment
import com.torvenia.eric.main.info.ui.fragment.WikiPictureFragment
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.FontTransitionPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.toast.ToastUtils

import kotlinx.android.synthetic.main.activity_wiki_detail.*

import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the presenter's view, receiving role-info and support results through the IView
 * callbacks.
 */
class WikiDetailActivity : BaseActivity(), WikiDetailPresenter.IView {

    /**
     * The id is read from the same "arg_param_id" extra that both companion starters write. It is
     * lazy, so the intent is read on first use. It is null if the extra is absent.
     */
    private val characterId by lazy { intent.getStringExtra("arg_param_id") }
    /**
     * Built lazily with this view and the id; first touched in initViews through setPresenter.
     */
    private val presenter by lazy { WikiDetailPresenter(this, characterId) }
    /**
     * Lazy so it is built only after the layout exists, since it wraps viewPager. Empty and error
     * retry clicks both go back through loadData.
     */
    private val statusManager by lazy {
        StatusLayoutManager.Builder(viewPager)
            .setLoadingLayout(R.layout.layout_ip_fragment_loading)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                // Custom child clicks are ignored.
                override fun onCustomerChildClick(view: View?) {
                }

                override fun onEmptyChildClick(view: View?) {
                    loadData()
                }

                override fun onErrorChildClick(view: View?) {
                    loadData()
                }
            }).build()
    }
    /**
     * One navigator instance is shared by initNavigator and the pager's page listener, which
     * forwards selections to it.
     */
    private val commonNavigator by lazy { CommonNavigator(this) }
    /**
     * Reused by every increase click; each click creates a fresh spring on it.
     */
    private val springSystem by lazy { SpringSystem.create() }

    /**
     * Stays null until the first successful fetch, so both vote buttons do nothing before then.
     */
    internal var characterBean: WikiCharacterBean? = null
    /**
     * fragments and titles are parallel lists: titles[i] labels fragments[i]. Both are cleared and
     * refilled on every successful fetch.
     */
    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()
    /**
     * The selected tab index, reapplied to the indicator and pager each time they are rebuilt.
     */
    private var currentPosition = 0

    /**
     * Created on the first vote and nulled in onDestroy; it exists only to debounce support
     * requests.
     */
    private var handler: Handler? = null

    override fun getContentViewId(): Int = R.layout.activity_wiki_detail

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.transparent)
    }

    /**
     * Registers the presenter first, wires every listener, and then starts the first load.
     */
    override fun initViews() {
        setPresenter(presenter)

        // 返回
        ivBack.setOnClickListener {
            finish()
        }

        // 分享
        ivShare.setOnClickListener(DebouncedShareClickListener(ivShare, 1000L, this@WikiDetailActivity))

        // 调整力量按钮宽度
        if (!AppApplication.isProduction()) {
            // Both vote buttons get a fixed 110dp width only when the build is not production.
            llIncrease.layoutParams.width = DensityUtil.dpToPx(110f)
            llReduce.layoutParams.width = DensityUtil.dpToPx(110f)
        }

        // 增加力量值
        llIncrease.setOnClickListener {
            // Continues only when DialogUtils.isNeedGoLogin returns false.
            if (!DialogUtils.isNeedGoLogin(this)) {
                characterBean?.let {
                    springSystem.apply {
                        createSpring().apply {
                            // The spring runs from 1 to 0. Scale is 1 - value * 0.3, so the icon
                            // starts at 0.7 and settles at 1.0. With friction as low as 5 it may
                            // overshoot; a value below 0 gives a scale just above 1.
                            setCurrentValue(1.0)
                            setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100.0, 5.0))
                            addListener(object : SimpleSpringListener() {
                                override fun onSpringUpdate(spring: Spring) {
                                    super.onSpringUpdate(spring)
                                    val value: Float = 1 - spring.getCurrentValue().toFloat() * 0.3f
                                    ivEffectIncrease.scaleX = value
                                    ivEffectIncrease.scaleY = value
                                }
                            })
                            setEndValue(0.0)
                        }
                    }

                    // Tapping the choice that is already selected plays the bounce but sends
                    // nothing. A new choice updates the UI at once, before the server replies.
                    if (it.popularity_selected != 1) {
                        it.popularity_selected = 1
                        updateEffectUI(it)
                        fetchSupportDebounce(1)
                    }
                }
            }
        }

        // 减少力量值
        llReduce.setOnClickListener {
            if (!DialogUtils.isNeedGoLogin(this)) {
                characterBean?.let {
                    // Same rule as increase, without the spring animation.
                    if (it.popularity_selected != 2) {
                        it.popularity_selected = 2
                        updateEffectUI(it)
                        fetchSupportDebounce(2)
                    }
                }
            }
        }

        // 随滚动调整标题栏透明度
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            clTitle.alpha = Math.abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)
        })
        // Runs last, so the listeners are already in place when results arrive.
        loadData()
    }

    override fun loadData() {
        // Loading is shown before the request; the status retry buttons re-enter here too.
        statusManager.showLoadingLayout()
        presenter.fetchRoleInfo()
    }

    /**
     * Each call drops any pending request and schedules a new one 1000 ms later. For example,
     * tapping increase and then reduce within a second sends only type 2.
     * removeCallbacksAndMessages(null) clears everything on this handler, which holds nothing
     * else.
     */
    private fun fetchSupportDebounce(type: Int) {
        Log.d(TAG, "fetchSupportDebounce -> type: $type")
        if (handler == null) {
            handler = Handler()
        }
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed(object : Runnable {
            override fun run() {
                Log.d(TAG, "fetchSupport -> result: $type")
                presenter.fetchSupport(type)
            }
        }, 1000)
    }

    /**
     * 获取角色详情
     */
    override fun onFetchRoleInfoSuccess(detailBean: WikiCharacterBean?, tabBean: WikiTabBean?) {
        // The success layout is shown even when detailBean is null. Only the null-checked blocks
        // below are skipped.
        statusManager.showSuccessLayout()
        characterBean = detailBean

        detailBean?.let {
            // The same compressed avatar URL is loaded into two image views.
            Glide.with(this).load(ImageUtils.getCompressWebpUrl(it.avatar, ImageUtils.HALF_SCREEN_WIDTH)).placeholder(R.mipmap.img_placeholder_square).into(ivAvatar)
            Glide.with(this).load(ImageUtils.getCompressWebpUrl(it.avatar, ImageUtils.HALF_SCREEN_WIDTH)).placeholder(R.mipmap.img_placeholder_square).into(vAvatar)

            // Each click listener captures this bean; a refetch installs new listeners with the
            // newer bean.
            ivAvatar.setOnClickListener(AvatarClickListener(ivAvatar, 1000L, this@WikiDetailActivity, it))
            vAvatar.setOnClickListener(VAvatarClickListener(vAvatar, 1000L, this@WikiDetailActivity, it))

            // 图片数量
            if (it.other_img_list.isNullOrEmpty()) {
                tvImgCount.visibility = View.GONE
            } else {
                tvImgCount.visibility = View.VISIBLE
                // The count adds 1 for the avatar, matching openPictureGallery, which puts the
                // avatar first. With 3 other images it shows 4.
                tvImgCount.text = String.format(getString(R.string.img_count_text), it.other_img_list!!.size + 1)
            }

            tvName.text = it.name
            vName.text = it.name
            tvCountry.text = it.country
            tvBirthInfo.text = "${it.real_name}/${it.birthday}"

            if (it.nickname_list.isNullOrEmpty()) {
                tvNickName.visibility = View.GONE
            } else {
                // Joins the nicknames with "/", for example ["A","B","C"] gives "A/B/C". While the
                // accumulator is still empty, no slash is added, so leading empty names leave no
                // leading slash.
                val nickName: String = it.nickname_list!!.fold("") { acc, next ->
                    if (acc.isEmpty()) {
                        acc + next
                    } else {
                        "$acc/$next"
                    }
                }
                tvNickName.visibility = View.VISIBLE
                tvNickName.text = nickName
            }

            tvIntro.text = it.profession_detail
            tvCareer.text = it.company_detail
            updateEffectUI(it)
        }

        // 导航栏
        tabBean?.let {
            // Both lists are cleared before refilling, so a refetch rebuilds the tabs instead of
            // appending duplicates.
            titles.clear()
            fragments.clear()
            // When present, the picture tab comes first. Without it, the share button is hidden
            // here.
            if (it.fun_picture) {
                val title = getString(R.string.tab_fun_picture)
                titles.add(title)
                fragments.add(WikiPictureFragment.newInstance(characterId))
            } else {
                ivShare.visibility = View.GONE
            }

            if (it.info) {
                val title = getString(R.string.tab_info)
                titles.add(title)
                // Reads desc and change_record_list from characterBean, which was just set from
                // this same response.
                fragments.add(WikiInfoFragment.newInstance(characterBean?.desc, characterBean?.change_record_list))
            }

            // The navigator is set up before the pager because initViewPager binds the indicator
            // to it.
            initNavigator()
            initViewPager()
        }
    }

    /**
     * 获取角色详情
     */
    override fun onFetchRoleInfoFail(errMsg: String) {
        // Shows the error layout, whose retry click calls loadData.
        statusManager.showErrorLayout()
        ToastUtils.showToast(this, errMsg)
    }

    /**
     * 进入 角色大图查看
     */
    internal fun openPictureGallery(bean: WikiCharacterBean) {
        // The avatar goes at index 0, followed by the other images in list order, and the gallery
        // opens at index 0.
        val urls = ArrayList<FunPictureBean>()
        val fun_fun = FunPictureBean()
        fun_fun.img = bean.avatar
        urls.add(fun_fun)

        if (!bean.other_img_list.isNullOrEmpty()) {
            for (it in bean.other_img_list!!) {
                val fun_fun = FunPictureBean()
                fun_fun.img = it
                urls.add(fun_fun)
            }
        }
        MemeFeaturedActivity.startActivity(this, urls, 0)
    }

    private fun updateEffectUI(bean: WikiCharacterBean) {
        // Also forces the success layout, since a vote or support result means the record is on
        // screen.
        statusManager.showSuccessLayout()

        val join = String.format(getString(R.string.effect_join_num), bean.popularity_users)
        tvJoinNum.text = join

        // An empty or null popularity shows as "0". "%s%%" then appends a percent sign, so "12"
        // becomes "12%".
        val value = String.format("%s%%", if (TextUtils.isEmpty(bean.popularity)) "0" else bean.popularity)
        tvEffectValue.text = value

        // 1 highlights increase and 2 highlights reduce. Any other value greys out both.
        when (bean.popularity_selected) {
            1 -> {
                ivEffectReduce.setImageResource(R.mipmap.icon_effect_reduce_detail_normal)
                tvEffectReduce.setTextColor(ContextCompat.getColor(this, R.color.color_ccccd1))

                ivEffectIncrease.setImageResource(R.mipmap.icon_effect_increase_detail_selected)
                tvEffectIncrease.setTextColor(ContextCompat.getColor(this, R.color.color_ffa914))
            }

            2 -> {
                ivEffectReduce.setImageResource(R.mipmap.icon_effect_reduce_detail_selected)
                tvEffectReduce.setTextColor(ContextCompat.getColor(this, R.color.color_ffa914))

                ivEffectIncrease.setImageResource(R.mipmap.icon_effect_increase_detail_normal)
                tvEffectIncrease.setTextColor(ContextCompat.getColor(this, R.color.color_ccccd1))
            }

            else -> {
                ivEffectReduce.setImageResource(R.mipmap.icon_effect_reduce_detail_normal)
                tvEffectReduce.setTextColor(ContextCompat.getColor(this, R.color.color_ccccd1))

                ivEffectIncrease.setImageResource(R.mipmap.icon_effect_increase_detail_normal)
                tvEffectIncrease.setTextColor(ContextCompat.getColor(this, R.color.color_ccccd1))
            }
        }
    }

    private fun initNavigator() {
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count follows titles, so it matches the fragments built alongside them.
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)
                val text = titles[index]
                val padding = DensityUtil.dpToPx(10.43f)

                val wiki = FontTransitionPagerTitleView(context).apply {
                    setPadding(padding, 0, padding, 0)
                    normalSize = 13.91f
                    // Normal and selected sizes are equal, so selection changes only the color.
                    selectedSize = 13.91f
                    selectedColor = ContextCompat.getColor(this@WikiDetailActivity, R.color.color_1e1e1e)// 选中页签字体的颜色
                    normalColor = ContextCompat.getColor(this@WikiDetailActivity, R.color.color_828282) // 非选中页签字体的颜色
                    this.text = text
                    isBold(true)
                    setOnClickListener {
                        // A tap on the current tab is ignored. Otherwise the tap moves the pager
                        // and records the index.
                        if (index == currentPosition) return@setOnClickListener
                        viewPager.currentItem = index
                        currentPosition = index
                    }
                }

                badgePagerTitleView.innerPagerTitleView = wiki
                // Badges are not cleared automatically when a tab is selected.
                badgePagerTitleView.isAutoCancelBadge = false
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    mode = 2
                    setUnderLineHeight(DensityUtil.dpToFloatPx(3.48f))
                    lineWidth = DensityUtil.dpToFloatPx(10.43f)    // 指示器宽度
                    roundRadius = DensityUtil.dpToFloatPx(3.04f)
                    // The underline is transparent, so only the short colored indicator line is
                    // visible.
                    setUnderLineColor(ContextCompat.getColor(this@WikiDetailActivity, R.color.transparent))
                    setColors(ContextCompat.getColor(this@WikiDetailActivity, R.color.color_1e1e1e))// 指示器颜色
                }
            }
        }

        // 加入ViewPager指示器配合ViewPager处理页面
        indicator.navigator = commonNavigator
        // Re-highlights the stored tab after the navigator is replaced.
        indicator.onPageSelected(currentPosition)
    }

    private fun initViewPager() {
        viewPager.adapter = MyPagerAdapter(supportFragmentManager, fragments, titles)
        // With 2 tabs this gives 1, which keeps both pages alive. With 1 tab it gives 0, which
        // ViewPager raises to its default of 1.
        viewPager.offscreenPageLimit = fragments.size - 1
        // Ties indicator movement to the pager's scroll and selection events.
        ViewPagerHelper.bind(indicator, viewPager)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Keeps currentPosition and the navigator in step with swipes. Share is shown only
                // on the first page.
                currentPosition = position
                commonNavigator.onPageSelected(currentPosition)
                if (position == 0) {
                    ivShare.visibility = View.VISIBLE
                } else {
                    ivShare.visibility = View.GONE
                }
            }
        })

        // Restores the stored tab after the adapter is replaced.
        viewPager.currentItem = currentPosition
    }

    /**
     * 支持力量的接口回调
     */
    override fun onFetchSupportSuccess(type: Int, bean: WikiCharacterBean?) {
        // Both buttons are made clickable again on success; the failure callback does the same.
        llIncrease.isClickable = true
        llReduce.isClickable = true
        // Lets a caller that used startActivityForResult know a vote went through.
        setResult(Activity.RESULT_OK)

        // The server values replace the local ones. A null reply leaves popularity null, shown as
        // "0%", and sets users to 0.
        characterBean?.let {
            it.popularity_selected = type
            it.popularity = bean?.popularity
            it.popularity_users = bean?.popularity_users ?: 0
            updateEffectUI(it)
        }
    }

    /**
     * 支持力量的接口回调
     */
    override fun onFetchSupportFail(errMsg: String) {
        // The local selection made at click time is left as it is; only a toast reports the
        // failure.
        llIncrease.isClickable = true
        llReduce.isClickable = true
        ToastUtils.showToast(this, errMsg)
    }

    /**
     * 登录后重新获取角色详情
     *
     * @param event 传递过来的事件
     */
    @Subscribe
    fun onEventMainThread(event: LoginEvent) {
        // Refetches without showing the loading layout. With no threadMode, EventBus delivers the
        // event on the posting thread.
        presenter.fetchRoleInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending debounced votes are dropped, so a vote made less than a second before leaving is
        // never sent.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    companion object {
        private const val TAG = "WikiDetailActivity"

        @JvmStatic
        fun startActivity(context: Context, characterId: String) {
            val intent = Intent(context, WikiDetailActivity::class.java)
            // Writes the id under the key that characterId reads.
            intent.putExtra("arg_param_id", characterId)
            context.startActivity(intent)
        }

        /**
         * Use this to receive RESULT_OK after a successful vote.
         */
        fun startActivityForResult(activity: Activity, characterId: String, requestCode: Int) {
            val intent = Intent(activity, WikiDetailActivity::class.java)
            intent.putExtra("arg_param_id", characterId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
