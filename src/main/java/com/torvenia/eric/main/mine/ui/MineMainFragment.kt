/*
 * Renders the profile ("mine") page: a header with avatar, nickname, level, medals and social
 * counts, asset tiles, a VIP card, a paged menu grid, an ad pager and an activity grid. initViews
 * reads the cached uid, wires click and scroll handling, and asks MineMainPresenter for the menu,
 * ads and activities, plus medals and VIP info when logged in; onSupportVisible refreshes social
 * and account data whenever the page is shown. Results return through the IView callbacks, which
 * fill views and persist data through DataManager and SPUtils. The header style flag set from the
 * VIP result is later read by the scroll listener and the medal-wall styling, and EventBus events
 * re-run parts of this setup.
 */
package com.torvenia.eric.main.mine.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.constant.AppConstants
import com.torvenia.eric.common.event.UnreadRemindEvent
import com.torvenia.eric.main.MainActivity
import com.torvenia.eric.main.active.ui.activity.ActivePageH5Activity
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.auth.helper.VPLauncherHelper
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.mine.adapter.ActiveAdapter
import com.torvenia.eric.main.mine.bean.ActiveBean
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.mine.bean.MineAdBean
import com.torvenia.eric.main.mine.bean.MineMenuBean
import com.torvenia.eric.main.mine.bean.SignInBean
import com.torvenia.eric.main.mine.bean.SignStatusBean
import com.torvenia.eric.main.mine.bean.UserDetailBean
import com.torvenia.eric.main.mine.bean.UserSocial
import com.torvenia.eric.main.mine.item.MineToActiveEvent
import com.torvenia.eric.main.mine.presenter.MineMainPresenter
import com.torvenia.eric.main.mine.ui.activity.DiamondDetailActivity
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity
import com.torvenia.eric.main.mine.ui.activity.MedalWallActivity
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity
import com.torvenia.eric.main.mine.ui.activity.MyScoreActivity
import com.torvenia.eric.main.mine.ui.activity.PCoinDetailActivity
import com.torvenia.eric.main.mine.ui.activity.PersonalDataActivity
import com.torvenia.eric.main.mine.ui.activity.SettingActivity
import com.torvenia.eric.main.mine.ui.activity.TransactionActivity
import com.torvenia.eric.main.mine.ui.fragment.MineMenuPageFragment
import com.torvenia.eric.main.predict.bean.PredictVipInfo
import com.torvenia.eric.main.roll.ui.activity.RollHomeActivity
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.main.widget.adapter.MineAutoAdAdapter
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.base.listener.NoDoubleClickListener
import com.torvenia.eric.main.widget.scrollview.HeaderZoomScrollView
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DataManager
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.MedalUtils
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.logobadge.BadgeNumberManager
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.dialog_signed.view.*
import kotlinx.android.synthetic.main.fragment_mine_main.*
import org.greenrobot.eventbus.Subscribe
import kotlin.math.abs

/**
 * Acts as the presenter's view: MineMainPresenter is built with this fragment and reports each
 * request through the IView callbacks below, which must therefore touch only views that exist by
 * the time a response arrives.
 */
class MineMainFragment : BaseFragment(), MineMainPresenter.IView {

    /**
     * Built lazily with this fragment as its view, then handed to the base class in initViews
     * before any fetch is made.
     */
    private val mPresenter by lazy { MineMainPresenter(this) }
    private val mActiveAdapter by lazy { ActiveAdapter() }
    /**
     * Its lifecycle follows the fragment's visibility: resumed in onSupportVisible, paused in
     * onSupportInvisible and destroyed in onDestroy.
     */
    private val mAutoAdAdapter by lazy { MineAutoAdAdapter(context) }
    private val TAG = "MineMainFragment"
    /**
     * Written only by setIconStyle, which receives true for a VIP level above 0 and false
     * otherwise; the scroll listener and the medal-wall styling both read it, so their colours
     * depend on which VIP result arrived last.
     */
    private var isHeaderBgDark = false //是否是深色背景
    /**
     * Loaded in initViews and on login, cleared on logout; it forms part of the SPUtils key that
     * stores whether the property panel is open, so each account keeps its own choice.
     */
    private var mUid: String = ""//缓存的 uid

    /**
     * The cached uid, for the click listeners of this page.
     */
    val uid: String
        get() = mUid

    /**
     * Gives outside callers the same lazily created presenter this fragment uses, rather than a
     * new instance.
     */
    fun getPresenterOf(): MineMainPresenter = mPresenter

    /**
     * Read once on first access and cached for the fragment's lifetime; it gates the VIP and ad
     * requests and whether the platform section is shown.
     */
    private val isHideBet: Boolean by lazy {
        AppUtils.isHideBet(false)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_mine_main
    }

    /**
     * Runs each time the page becomes visible, so the header's social and asset figures are
     * refetched on every return to this tab while logged in.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reapplies the base status-bar style for the current header: a light header
        // (isHeaderBgDark false) gets dark status-bar text, a dark VIP header gets light text.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(!isHeaderBgDark).init()
        if (AppUtils.isLogin()) {
            mPresenter.fetchUserSocial()
            mPresenter.fetchUserDetail()
        }
        mAutoAdAdapter.onResume()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        mAutoAdAdapter.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAutoAdAdapter.onDestroy()
    }

    /**
     * Order matters: mUid must be loaded before the listeners run, because the platform switch
     * builds its preference key from it, and the header is drawn from cached values before any
     * network result arrives.
     */
    override fun initViews() {
        setPresenter(mPresenter)
        mUid = SPUtils.getString("uid", "")
        val params = ivSetting.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the settings icon below the transparent status bar: status-bar height plus 1.74
        // dp converted to pixels.
        params.topMargin = AppUtils.getStatusBarHeight(context!!) + DensityUtil.dpToPx(1.74f)

        initListener()
        initHeader()
        initNavigation()

        // Medal and VIP requests need an account, so they are skipped when logged out; the
        // LoginEvent handler issues them later.
        if (AppUtils.isLogin()) {
            mPresenter.fetchMedalsInfo()
            if (!isHideBet) mPresenter.fetchPredictVip()
        }
        // Menu and activities are requested in both login states; ads are requested only when bet
        // content is not hidden.
        mPresenter.fetchMineMenu()
        if (!isHideBet) mPresenter.fetchMineAd()
        mPresenter.fetchActList()
    }

    /**
     * Runs the delayed height adjustment once on the first lazy init; onGetActListSuccess runs it
     * again after the activity grid changes size.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        adapterContentHeight()
    }

    /**
     * Connects the custom scroll view to the header image it zooms and to the user-info block,
     * then drives the title bar's opacity from the scroll offset.
     */
    private fun initNavigation() {
        scrollView.setZoomView(ivHeaderBg)
        scrollView.setScrollView(clUserInfo)

        scrollView.setOnScrollListener(object : HeaderZoomScrollView.OnScrollListener {
            override fun onScroll(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
                // Opacity grows linearly with the scroll offset: with vTitle 150 px tall,
                // scrolling 75 px gives alpha 0.5 and 150 px gives 1.
                val scale = abs(scrollY).toFloat() / vTitle.height.toFloat()//滑动到vTitle高度时变为纯色
                vTitle.alpha = scale

                //当header背景为深色时，根据滑动比例切换状态栏字体和图标颜色
                if (isHeaderBgDark) {
                    // The status bar and icons flip past 90 percent of the title height, e.g.
                    // after 135 px when vTitle is 150 px; ImmersionBar is re-initialised on every
                    // scroll callback while the header is dark.
                    ImmersionBar.with(this@MineMainFragment).transparentStatusBar().statusBarDarkFont(scale > 0.9f)
                            .init()
                    if (scale > 0.9f) {
                        ivSetting.setImageResource(R.mipmap.icon_setting_black)
                        ivMessage.setImageResource(R.mipmap.icon_message_black)
                    } else {
                        ivSetting.setImageResource(R.mipmap.icon_setting_white)
                        ivMessage.setImageResource(R.mipmap.icon_message_white)
                    }
                }

            }
        })


    }

    /**
     * Draws the header from values cached in SPUtils so it appears before the network responds;
     * called from initViews, after login changes and after PersonalDataActivity returns with
     * REQUEST_PERSONAL.
     */
    private fun initHeader() {
        if (AppUtils.isLogin()) {
            tvLogin.visibility = View.GONE
            Glide.with(context!!).load(ImageUtils.getCompressWebpUrl(SPUtils.getString("avatar"))).dontAnimate()
                    .placeholder(R.mipmap.default_avatar_mine).into(ivAvatar)
            tvNickName.visibility = View.VISIBLE
            tvNickName.text = SPUtils.getString("nickname")

            tvUserLevel.visibility = View.VISIBLE
            // A missing cached level shows as level 0; otherwise the stored string is parsed as an
            // Int.
            if (!TextUtils.isEmpty(SPUtils.getString("level"))) {
                tvUserLevel.setLevel(SPUtils.getString("level").toInt(), 1)
            } else {
                tvUserLevel.setLevel(0, 1)
            }

            llMedals.visibility = View.VISIBLE

            ivPost.visibility = View.GONE
            tvPostNum.visibility = View.VISIBLE
            // Cached counts default to "0" and pass through formatBigNumber, the same formatter
            // onGetUserSocialSuccess uses for fresh values.
            tvPostNum.text = StringUtils.formatBigNumber(SPUtils.getString("Social_Post", "0"))

            ivFollow.visibility = View.GONE
            tvFollowNum.visibility = View.VISIBLE
            tvFollowNum.text = StringUtils.formatBigNumber(SPUtils.getString("Social_Follow", "0"))

            ivFans.visibility = View.GONE
            tvFansNum.visibility = View.VISIBLE
            tvFansNum.text = StringUtils.formatBigNumber(SPUtils.getString("Social_Fans", "0"))

            ivPoint.visibility = View.GONE
            tvPointNum.visibility = View.VISIBLE
            tvPointNum.text = StringUtils.formatBigNumber(SPUtils.getString("Social_Integral", "0"))

            // The clVip card is not shown in this branch; only onGetPredictVipSuccess makes it
            // visible.
            if (!isHideBet) {
                clPlatform.visibility = View.VISIBLE
            } else {
                clPlatform.visibility = View.GONE
            }
        } else {
            // Logging out resets the header to the light style, which also clears isHeaderBgDark,
            // and sets the sign button back to its unsigned look.
            setIconStyle(false)
            setSignStyle(false)
            tvLogin.visibility = View.VISIBLE
            ivAvatar.setImageResource(R.mipmap.default_avatar_mine)
            tvNickName.visibility = View.GONE
            tvUserLevel.visibility = View.GONE
            // The medal row is emptied as well as hidden, so the previous account's medals are not
            // shown if it becomes visible again before new data arrives.
            llMedalsWall.visibility = View.GONE
            llMedals.removeAllViews()
            llMedals.visibility = View.GONE
            tvMessageDot.visibility = View.GONE

            // Logged-out users see icons in place of the post, follow, fan and point counts.
            ivPost.visibility = View.VISIBLE
            tvPostNum.visibility = View.GONE

            ivFollow.visibility = View.VISIBLE
            tvFollowNum.visibility = View.GONE

            ivFans.visibility = View.VISIBLE
            tvFansNum.visibility = View.GONE

            ivPoint.visibility = View.VISIBLE
            tvPointNum.visibility = View.GONE

            clVip.visibility = View.GONE
            clPlatform.visibility = View.GONE
        }
    }

    /**
     * On the dark VIP header the nickname turns white and the counts use a light grey; on the
     * light header they use black and a dark grey.
     */
    private fun setTextStyle(isDark: Boolean) {
        if (isDark) {
            tvNickName.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            tvPostNum.setTextColor(ContextCompat.getColor(context!!, R.color.color_d3d3d8))
            tvFollowNum.setTextColor(ContextCompat.getColor(context!!, R.color.color_d3d3d8))
            tvFansNum.setTextColor(ContextCompat.getColor(context!!, R.color.color_d3d3d8))
            tvPointNum.setTextColor(ContextCompat.getColor(context!!, R.color.color_d3d3d8))
        } else {
            tvNickName.setTextColor(ContextCompat.getColor(context!!, R.color.black))
            tvPostNum.setTextColor(ContextCompat.getColor(context!!, R.color.color_1e1e1e))
            tvFollowNum.setTextColor(ContextCompat.getColor(context!!, R.color.color_1e1e1e))
            tvFansNum.setTextColor(ContextCompat.getColor(context!!, R.color.color_1e1e1e))
            tvPointNum.setTextColor(ContextCompat.getColor(context!!, R.color.color_1e1e1e))
        }
    }

    /**
     * Sets isHeaderBgDark, which is read by the scroll listener and the medal-wall styling; it
     * also picks the header image, the settings and message icons, and the status-bar text colour
     * to match.
     */
    private fun setIconStyle(isDark: Boolean) {
        isHeaderBgDark = isDark
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(!isDark).init()
        if (isDark) {
            ivHeaderBg.setImageResource(R.mipmap.bg_mine_header_dark)
            ivSetting.setImageResource(R.mipmap.icon_setting_white)
            ivMessage.setImageResource(R.mipmap.icon_message_white)
        } else {
            ivHeaderBg.setImageResource(R.mipmap.bg_mine_header_light)
            ivSetting.setImageResource(R.mipmap.icon_setting_black)
            ivMessage.setImageResource(R.mipmap.icon_message_black)
        }
    }

    /**
     * Most handlers use NoDoubleClickListener bound to their view, which routes clicks into
     * onNoDoubleClick; the platform switch uses a plain listener. Login-gated actions fall back to
     * VPLauncherHelper with a LoginFrom value that marks where the login started.
     */
    private fun initListener() {
        ivSetting.setOnClickListener(object : NoDoubleClickListener(ivSetting) {
            override fun onNoDoubleClick(v: View?) {
                startActivity(Intent(requireActivity(), SettingActivity::class.java))
                AnalyticsTracker.onEvent("Event_Click_SZ")

            }
        })
        ivMessage.setOnClickListener(object : NoDoubleClickListener(ivMessage) {
            override fun onNoDoubleClick(v: View?) {
                val intent = Intent(requireContext(), MessageCenterActivity::class.java)
                // MessageCenterActivity receives a different source tag depending on whether the
                // user is logged in.
                if (AppUtils.isLogin()) {
                    intent.putExtra(AppConstants.fromArgKey, "mine_message")
                } else {
                    intent.putExtra(AppConstants.fromArgKey, "sidebar_message")
                }
                startActivity(intent)
            }
        })
        tvSign.setOnClickListener(object : NoDoubleClickListener(tvSign) {
            override fun onNoDoubleClick(v: View?) {
                if (AppUtils.isLogin()) {
                    // Check-in goes through the presenter; success or failure comes back through
                    // onCheckInSuccess or onCheckInFail.
                    mPresenter.checkIn()
                } else {
                    VPLauncherHelper.launch(context, AppConstants.LoginFrom.MINE_SIGN_IN)
                }
            }

        })
        tvLogin.setOnClickListener(object : NoDoubleClickListener(tvLogin) {
            override fun onNoDoubleClick(v: View?) {
                VPLauncherHelper.launch(context, AppConstants.LoginFrom.LOGIN_FROM_ME)
            }
        })
        ivAvatar.setOnClickListener(object : NoDoubleClickListener(ivAvatar) {
            override fun onNoDoubleClick(v: View?) {
                if (AppUtils.isLogin()) {
                    // Started for a result so that onActivityResult redraws the header from the
                    // cached data after the profile is edited.
                    startActivityForResult(Intent(context, PersonalDataActivity::class.java), REQUEST_PERSONAL)
                } else {
                    VPLauncherHelper.launch(context, AppConstants.LoginFrom.LOGIN_FROM_ME)
                }
            }
        })

        llMedalsWall.setOnClickListener(object : NoDoubleClickListener(llMedalsWall) {
            override fun onNoDoubleClick(v: View?) {
                if (AppUtils.isLogin()) {
                    startActivityForResult(Intent(context, PersonalDataActivity::class.java), REQUEST_PERSONAL)
                    // The analytics event is sent only on the logged-in path, after the profile
                    // screen is started.
                    AnalyticsTracker.onEvent("Event_WD_GRXX_YBC")
                } else {
                    VPLauncherHelper.launch(context, AppConstants.LoginFrom.LOGIN_FROM_ME)
                }
            }
        })

        llPost.setOnClickListener(object : NoDoubleClickListener(llPost) {
            override fun onNoDoubleClick(v: View?) {
                VPLauncherHelper.launch(context, AppConstants.LoginFrom.LOGIN_FROM_ME)
            }
        })
        llFollow.setOnClickListener(object : NoDoubleClickListener(llFollow) {
            override fun onNoDoubleClick(v: View?) {
                VPLauncherHelper.launch(context, AppConstants.LoginFrom.LOGIN_FROM_ME)
            }

        })
        llFans.setOnClickListener(object : NoDoubleClickListener(llFans) {
            override fun onNoDoubleClick(v: View?) {
                VPLauncherHelper.launch(context, AppConstants.LoginFrom.LOGIN_FROM_ME)
            }

        })
        llPoint.setOnClickListener(object : NoDoubleClickListener(llPoint) {
            override fun onNoDoubleClick(v: View?) {
                if (AppUtils.isLogin()) {
                    val intent = Intent(context, MyScoreActivity::class.java)
                    intent.putExtra(AppConstants.fromArgKey, "mine")
                    context?.startActivity(intent)
                    AnalyticsTracker.onEvent("Event_WD_GRZY_WDJF")
                } else {
                    VPLauncherHelper.launch(context, AppConstants.LoginFrom.LOGIN_FROM_ME)
                }

            }

        })

        // Toggles the property panel and stores the choice per uid: 1 means open and 2 means
        // closed; rotation 180 marks the arrow as expanded. onGetPredictVipSuccess reads these
        // values back.
        ivPlatformSwitch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (clProperty.visibility == View.VISIBLE) {
                    clProperty.visibility = View.GONE
                    ivPlatformSwitch.rotation = 0f
                    SPUtils.put("preferences_user_property_show_status_${mUid}", 2)
                } else {
                    clProperty.visibility = View.VISIBLE
                    ivPlatformSwitch.rotation = 180f
                    SPUtils.put("preferences_user_property_show_status_${mUid}", 1)
                }
            }
        })

        flCharge.setOnClickListener(object : NoDoubleClickListener(flCharge) {
            override fun onNoDoubleClick(v: View?) {
                if (AppUtils.isLogin()) {
                    val activity = activity
                    // Switches to the prediction tab only when the host is MainActivity; with any
                    // other host a logged-in click does nothing.
                    if (activity is MainActivity) {
                        activity.switchTab(MainActivity.TAB_NAME_PREDICTION)
                    }

                } else {
                    VPLauncherHelper.launch(context, AppConstants.LoginFrom.LOGIN_FROM_ME)
                }
            }
        })

        clVCoin.setOnClickListener(object : NoDoubleClickListener(clVCoin) {
            override fun onNoDoubleClick(v: View?) {
                if (AppUtils.isLogin()) {
                    startActivity(Intent(context, TransactionActivity::class.java))
                } else {
                    VPLauncherHelper.launch(context, AppConstants.LoginFrom.LOGIN_FROM_ME)
                }
            }
        })

        clPCoin.setOnClickListener(object : NoDoubleClickListener(clPCoin) {
            override fun onNoDoubleClick(v: View?) {
                if (AppUtils.isLogin()) {
                    startActivity(Intent(context, PCoinDetailActivity::class.java))
                } else {
                    VPLauncherHelper.launch(context, AppConstants.LoginFrom.LOGIN_FROM_ME)
                }
            }
        })

        clDiamond.setOnClickListener(object : NoDoubleClickListener(clDiamond) {
            override fun onNoDoubleClick(v: View?) {
                if (AppUtils.isLogin()) {
                    startActivity(Intent(context, DiamondDetailActivity::class.java))
                } else {
                    VPLauncherHelper.launch(context, AppConstants.LoginFrom.LOGIN_FROM_ME)
                }
            }
        })

        clInventory.setOnClickListener(object : NoDoubleClickListener(clInventory) {
            override fun onNoDoubleClick(v: View?) {
                if (AppUtils.isLogin()) {
                    startActivity(Intent(context, InventoryActivity::class.java))
                } else {
                    VPLauncherHelper.launch(context, AppConstants.LoginFrom.LOGIN_FROM_ME)
                }
            }

        })
    }

    /**
     * When account_string is null the asset tiles keep their current text, but the whole bean is
     * still saved through DataManager.
     */
    override fun onFetchUserDetailSuccess(bean: UserDetailBean) {
        bean.account_string?.let {
            tvVCoinValue.text = it.money
            tvVCoinUnit.text = it.money_unit
            tvPCoinValue.text = it.gold
            tvPCoinUnit.text = it.gold_unit
            tvDiamondValue.text = it.diamond
            tvDiamondUnit.text = it.diamond_unit
            tvInventoryValue.text = it.inventory_price
            tvInventoryUnit.text = it.inventory_price_unit
        }
        DataManager.saveUserDetailInfo(context, bean)
    }

    /**
     * Nothing is saved or shown unless the body is present, its uid is above 0 and the user is
     * still logged in, so a reply that lands after logout leaves the logged-out header alone.
     */
    override fun onGetUserSocialSuccess(entity: UserSocial) {
        entity.body?.let {
            if (it.uid > 0 && AppUtils.isLogin()) {
                DataManager.saveUserSocialInfo(context, entity)

                Glide.with(context!!).load(ImageUtils.getCompressWebpUrl(entity.body.vp_avatar)).dontAnimate()
                        .placeholder(R.mipmap.default_avatar_mine).into(ivAvatar)
                tvNickName.text = entity.body.nickname
                tvUserLevel.setLevel(entity.body.level, 1)
                tvPostNum.text = StringUtils.formatBigNumber(entity.body.ugc_count)
                tvFollowNum.text = StringUtils.formatBigNumber(entity.body.follow)
                tvFansNum.text = StringUtils.formatBigNumber(entity.body.fans)
                tvPointNum.text = StringUtils.formatBigNumber(entity.body.integral)

                // With medals, the medal row is shown and any medal tap opens MedalWallActivity;
                // with none, the medal-wall entry appears instead, styled by whatever
                // isHeaderBgDark holds at that moment.
                val medalsList = entity.body.user_talent
                if (!medalsList.isNullOrEmpty()) {

                    llMedals.visibility = View.VISIBLE
                    llMedalsWall.visibility = View.GONE
                    MedalUtils.setMineCenterMedals(context, llMedals, entity.body.user_talent,
                            object : MedalUtils.OnMedalClickListener {
                                override fun onMedalClick(list: MutableList<MedalBean>, medalView: View?) {
                                    MedalWallActivity.startActivity(context!!)
                                }
                            }, null)
                } else {
                    llMedals.visibility = View.GONE
                    llMedalsWall.visibility = View.VISIBLE
                    // The wall entry is styled from the current header flag, so if the VIP result
                    // arrives after this call the entry keeps the style chosen here.
                    if (isHeaderBgDark) {
                        llMedalsWall.setBackgroundResource(R.drawable.bg_radius_7d83_white20)
                        tvMedalsWall.setTextColor(ContextCompat.getColor(context!!, R.color.color_d3d3d8))
                        ivMedalsArrow.setImageResource(R.mipmap.icon_arrow_right_d3d3d8)
                    } else {
                        llMedalsWall.setBackgroundResource(R.drawable.bg_radius_7d83_white)
                        tvMedalsWall.setTextColor(ContextCompat.getColor(context!!, R.color.color_828282))
                        ivMedalsArrow.setImageResource(R.mipmap.icon_arrow_right_828282)
                    }
                }
            }
        }


    }

    /**
     * A null data or vip_info field counts as level 0, which takes the non-VIP branch.
     */
    override fun onGetPredictVipSuccess(entity: PredictVipInfo) {

        val level = entity.data?.vip_info?.level ?: 0
        if (level > 0) {
            // The default differs by tier: a VIP user sees the property panel unless the stored
            // value is 2, so a new account with no entry (read as 0) sees it open; a non-VIP user
            // sees it only when the stored value is 1.
            if (SPUtils.getInt("preferences_user_property_show_status_${mUid}", 0) != 2) {
                clProperty.visibility = View.VISIBLE
                ivPlatformSwitch.rotation = 180f
            } else {
                clProperty.visibility = View.GONE
                ivPlatformSwitch.rotation = 0f
            }
            setIconStyle(true)
            setTextStyle(true)
            clVip.visibility = View.VISIBLE
            // Levels 1 to 6 each get their own background, logo, text colour and arrow; any other
            // level reaching here, meaning 7 or above because level is positive, uses the v7
            // assets.
            when (entity.data.vip_info.level) {
                1 -> {
                    ivVipBg.setImageResource(R.mipmap.bg_vip_v1)
                    ivVipLogo.setImageResource(R.mipmap.icon_vip_v1)
                    tvVipMore.setTextColor(ContextCompat.getColor(context!!, R.color.color_vip_1))
                    ivVipArrow.setImageResource(R.mipmap.icon_arrow_vip_v1)
                }
                2 -> {
                    ivVipBg.setImageResource(R.mipmap.bg_vip_v2)
                    ivVipLogo.setImageResource(R.mipmap.icon_vip_v2)
                    tvVipMore.setTextColor(ContextCompat.getColor(context!!, R.color.color_vip_2))
                    ivVipArrow.setImageResource(R.mipmap.icon_arrow_vip_v2)
                }
                3 -> {
                    ivVipBg.setImageResource(R.mipmap.bg_vip_v3)
                    ivVipLogo.setImageResource(R.mipmap.icon_vip_v3)
                    tvVipMore.setTextColor(ContextCompat.getColor(context!!, R.color.color_vip_3))
                    ivVipArrow.setImageResource(R.mipmap.icon_arrow_vip_v3)
                }
                4 -> {
                    ivVipBg.setImageResource(R.mipmap.bg_vip_v4)
                    ivVipLogo.setImageResource(R.mipmap.icon_vip_v4)
                    tvVipMore.setTextColor(ContextCompat.getColor(context!!, R.color.color_vip_4))
                    ivVipArrow.setImageResource(R.mipmap.icon_arrow_vip_v4)
                }
                5 -> {
                    ivVipBg.setImageResource(R.mipmap.bg_vip_v5)
                    ivVipLogo.setImageResource(R.mipmap.icon_vip_v5)
                    tvVipMore.setTextColor(ContextCompat.getColor(context!!, R.color.color_vip_5))
                    ivVipArrow.setImageResource(R.mipmap.icon_arrow_vip_v5)
                }
                6 -> {
                    ivVipBg.setImageResource(R.mipmap.bg_vip_v6)
                    ivVipLogo.setImageResource(R.mipmap.icon_vip_v6)
                    tvVipMore.setTextColor(ContextCompat.getColor(context!!, R.color.color_vip_6))
                    ivVipArrow.setImageResource(R.mipmap.icon_arrow_vip_v6)
                }
                else -> {
                    ivVipBg.setImageResource(R.mipmap.bg_vip_v7)
                    ivVipLogo.setImageResource(R.mipmap.icon_vip_v7)
                    tvVipMore.setTextColor(ContextCompat.getColor(context!!, R.color.color_vip_7))
                    ivVipArrow.setImageResource(R.mipmap.icon_arrow_vip_v7)
                }
            }

            // Opens the VIP page in CommonWebActivity and refetches the VIP info at once; this
            // callback then runs again and reapplies the header style and panel state.
            clVip.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    CommonWebActivity.start(context!!, entity.data.vip_info.url)
                    mPresenter.fetchPredictVip()
                }
            })
        } else {
            // Non-VIP accounts keep the panel closed unless the user explicitly opened it, stored
            // as 1.
            if (SPUtils.getInt("preferences_user_property_show_status_${mUid}", 0) == 1) {
                clProperty.visibility = View.VISIBLE
                ivPlatformSwitch.rotation = 180f
            } else {
                clProperty.visibility = View.GONE
                ivPlatformSwitch.rotation = 0f
            }
            // Switches the header back to its light style, which also clears isHeaderBgDark for
            // later scrolling.
            setIconStyle(false)
            setTextStyle(false)
        }
    }

    /**
     * A popup is shown only for a non-empty list, anchored on the avatar with a 26.4 dp offset.
     */
    override fun onGetMedalsInfoSuccess(entity: List<MedalBean>) {
        if (entity.isNotEmpty()) {
            MedalUtils.showMedalPop(context, ivAvatar, entity, 0, DensityUtil.dpToPx(26.4f))
        }
    }

    override fun onCheckInFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }


    /**
     * Stores the checked-in flag, updates the button, registers with ApiManager and refetches
     * account details so the coin tiles reflect the award; then shows either the master dialog
     * when user_talent is present or the plain reward dialog.
     */
    override fun onCheckInSuccess(entity: SignInBean) {
        SPUtils.put("is_check_in", true)
        setSignStyle(true)
        ApiManager.getInstance().registerListener(AppConstants.InfoSource.INFO)
        mPresenter.fetchUserDetail()
        if (entity.user_talent != null) {
            MedalUtils.showSignInMasterDialog(context, entity.user_talent)
        } else {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_signed, null)
            val ivCloseDialog = dialogView.ivCloseDialog
            val tvBeanValue = dialogView.tvBeanValue
            val tvPointsValue = dialogView.tvPointsValue
            val tvPC = dialogView.tvPC
            val tvActive = dialogView.tvActive
            val tvConfirm = dialogView.tvConfirm

            // Each reward value is shown as "+", the amount and a trailing space, e.g. a gold
            // award of 10 reads "+10 ".
            tvBeanValue.text = StringBuilder().append("+").append(entity.award!!.gold).append(" ").toString()
            tvPointsValue.text = StringBuilder().append("+").append(entity.award!!.score).append(" ").toString()

            // The tvPC line is shown only when web_is_checked is false.
            if (entity.web_is_checked) {
                tvPC.visibility = View.GONE
            } else {
                tvPC.visibility = View.VISIBLE
            }

            if (entity.award!!.score >= 80) {
                tvActive.visibility = View.VISIBLE
            } else {
                tvActive.visibility = View.GONE
            }

            // The dialog width is 80 percent of the screen, e.g. 864 px on a 1080 px wide screen;
            // the close and confirm buttons both only dismiss it.
            val dialog = VPUnityDialog.Builder(context)
                    .customView(dialogView)
                    .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                    .hasLayout(true)
                    .build()
            dialog.show()
            ivCloseDialog.setOnClickListener { dialog.dismiss() }
            tvConfirm.setOnClickListener { dialog.dismiss() }
        }
    }

    override fun onGetMedalsInfoFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * Keeps the stored flag and the button in step with the status reported by the presenter.
     */
    override fun showCheckStatus(entity: SignStatusBean) {
        SPUtils.put("is_check_in", entity.is_checked)
        setSignStyle(entity.is_checked)
    }

    /**
     * setCompoundDrawables draws using the drawable's existing bounds, so the 12.17 dp square
     * bounds must be set first or the icon may not appear.
     */
    private fun setSignStyle(isSigned: Boolean) {
        if (isSigned) {
            val drawable = ContextCompat.getDrawable(context!!, R.mipmap.icon_signed_yes)
            drawable?.setBounds(0, 0, DensityUtil.dpToPx(12.17f), DensityUtil.dpToPx(12.17f))
            tvSign.setCompoundDrawables(drawable, null, null, null)
            tvSign.setBackgroundResource(R.drawable.bg_signed_yes)
            tvSign.setTextColor(ContextCompat.getColor(context!!, R.color.color_b3b3b3))
            tvSign.setText(R.string.sign_ed)
        } else {
            val drawable = ContextCompat.getDrawable(context!!, R.mipmap.icon_signed_no)
            drawable?.setBounds(0, 0, DensityUtil.dpToPx(12.17f), DensityUtil.dpToPx(12.17f))
            tvSign.setCompoundDrawables(drawable, null, null, null)
            tvSign.setBackgroundResource(R.drawable.bg_gradient_10d43_ff9324_ff6723)
            tvSign.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            tvSign.setText(R.string.sign_in_and_get_points)
        }

    }

    /**
     * A null list leaves the ad pager unchanged; an empty list still attaches the adapter and
     * makes the pager visible.
     */
    override fun onFetchMineAdSuccess(list: List<MineAdBean>?) {
        list?.let {
            viewPagerAd.setAdapter(mAutoAdAdapter)
            mAutoAdAdapter.setData(context, it)
            viewPagerAd.visibility = View.VISIBLE
        }
    }

    /**
     * Splits the menu into pages of eight, one MineMenuPageFragment each, with titles "1" to "4";
     * at most four pages are built. For example 19 items give pages of 0 to 7, 8 to 15 and 16 to
     * 18.
     */
    override fun onGetMineMenuSuccess(list: List<MineMenuBean>?) {
        list?.let {
            val fragmentsList: ArrayList<Fragment> = ArrayList()
            val titleList: ArrayList<String> = ArrayList()

            val topList = ArrayList<MineMenuBean>()
            // coerceAtMost keeps each subList end within the list, e.g. 5 items gives subList(0,
            // 5); an empty list yields a single empty page.
            topList.addAll(it.subList(0, 8.coerceAtMost(list.size)))
            fragmentsList.add(MineMenuPageFragment.newInstance(topList))
            titleList.add("1")

            if (it.size > 8) {
                val topList = ArrayList<MineMenuBean>()
                topList.addAll(it.subList(8, 16.coerceAtMost(list.size)))
                fragmentsList.add(MineMenuPageFragment.newInstance(topList))
                titleList.add("2")
            }
            if (it.size > 16) {
                val topList = ArrayList<MineMenuBean>()
                topList.addAll(it.subList(16, 24.coerceAtMost(list.size)))
                fragmentsList.add(MineMenuPageFragment.newInstance(topList))
                titleList.add("3")
            }
            if (it.size > 24) {
                val topList = ArrayList<MineMenuBean>()
                topList.addAll(it.subList(24, 32.coerceAtMost(list.size)))
                fragmentsList.add(MineMenuPageFragment.newInstance(topList))
                titleList.add("4")
            }


            viewPagerMenu.setAdapter(MyPagerAdapter(childFragmentManager, fragmentsList, titleList))
            // The offscreen limit equals the page count, so every menu page stays alive, and the
            // indicator shows one dot per page.
            viewPagerMenu.setOffscreenPageLimit(fragmentsList.size)
            indicator.initPointView(fragmentsList.size)
            indicator.bind(viewPagerMenu)
        }
    }

    /**
     * Shows activities in a four-column grid, or hides the grid and its title when the list is
     * null or empty; either way the bottom padding is recalculated because the content height
     * changed.
     */
    override fun onGetActListSuccess(list: MutableList<ActiveBean>?) {
        if (!list.isNullOrEmpty()) {
            rvActive.layoutManager = GridLayoutManager(context, 4)
            rvActive.adapter = mActiveAdapter
            mActiveAdapter.setOnItemClickListener { adapter, view, position ->
                var bean = mActiveAdapter.data[position] as ActiveBean
                // Routing is checked in order: link_type "oia" opens a deep link before
                // link_module is looked at; module 3 opens the score page, module 4 the roll room
                // list, and anything else the item's link in an H5 page. Every click is then
                // tracked with the item title.
                if (bean.link_type == "oia") {
                    DeepLinkActivity.launchFromContext(context, bean.link)
                } else if (bean.link_module == 3) {
                    CommonWebActivity.start(context!!, H5Utils.getMyScoreUrl())
                    AnalyticsTracker.onEvent("Event_Banner_Exchange")
                } else if (bean.link_module == 4) {
                    RollHomeActivity.start(context)
                    AnalyticsTracker.onEvent("Event_Roll_Room_List")
                } else {
                    ActivePageH5Activity.start(context, bean.link)
                }
                val hashMap = HashMap<String, Any>()
                hashMap["Activity_Name"] = bean.title
                AnalyticsTracker.trackWithValueAndProperties("APP_WD_HDZQ_YSDJ", "", hashMap)

            }
            mActiveAdapter.setNewData(list)


            rvActive.visibility = View.VISIBLE
            tvActiveTitle.visibility = View.VISIBLE
        } else {
            rvActive.visibility = View.GONE
            tvActiveTitle.visibility = View.GONE
        }
        adapterContentHeight()
    }

    /**
     * Hides the activity section, but unlike the success path it does not recalculate the bottom
     * padding.
     */
    override fun onGetActListFail(errMsg: String) {
        Logger.d(TAG, errMsg)
        rvActive.visibility = View.GONE
        tvActiveTitle.visibility = View.GONE
    }

    /**
     * After a 500 ms delay for layout to settle, pads the bottom of the content so it can scroll
     * at least the title bar's height, which lets the title reach full opacity. Example: content
     * 2000 px, no padding, scroll view 1800 px, title 300 px gives dValue -100 and 100 px padding.
     * isAdded stops the delayed code once the fragment is detached.
     */
    private fun adapterContentHeight() {
        clContent?.postDelayed(object : Runnable {
            override fun run() {
                if (isAdded) {
                    // The current bottom padding is subtracted first so padding added on an
                    // earlier run is not counted as content; content that fits the scroll view
                    // gets no padding.
                    if (clContent.height - clContent.paddingBottom <= scrollView.height) {
                        clContent.setPadding(0, 0, 0, 0)
                    } else {
                        //底部多余的高度
                        val dValue: Int = clContent.height - clContent.paddingBottom - scrollView.height - vTitle.height
                        Logger.d(TAG, "clContent.height: ${clContent.height}, clContent.paddingBottom: ${clContent.paddingBottom}, scrollView.height: ${scrollView.height}, vTitle.height: ${vTitle.height}, dValue: $dValue")
                        //高度不足时，用底部padding补齐
                        if (dValue < 0) {
                            clContent.setPadding(0, 0, 0, -dValue)
                        } else {
                            clContent.setPadding(0, 0, 0, 0)
                        }
                    }
                }
            }
        }, 500)
    }

    /**
     * Sets hasFreeSpin on the first activity whose corner_type is "lottery", refreshes the grid
     * and stops; nothing happens while the adapter is empty.
     */
    private fun updateLotteryTimesStatus(hasFreeSpin: Boolean) {
        if (mActiveAdapter.data.size > 0) {
            val size = mActiveAdapter.data.size
            for (position in 0 until size) {
                if ("lottery" == mActiveAdapter.data[position].corner_type) {
                    mActiveAdapter.data[position].hasFreeSpin = hasFreeSpin
                    mActiveAdapter.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    /**
     * The launcher badge shows the unread count only when logged in and the count is positive;
     * otherwise it is reset to 0.
     */
    private fun updateMessageDot(num: Int) {
        if (AppUtils.isLogin() && num > 0) {
            BadgeNumberManager.from(context?.applicationContext).setBadgeNumber(num)
        } else {
            BadgeNumberManager.from(context?.applicationContext).setBadgeNumber(0)
        }
    }

    /**
     * Scrolls so that the activity title ends up 90 dp below the top of the scroll view: e.g.
     * title at screen y 1500, scroll view at 100 and 90 dp equal to 270 px gives 1130 px. The same
     * distance is passed to fling and to smoothScrollBy.
     */
    private fun scrollToActive() {
        val location1 = IntArray(2)
        scrollView.getLocationOnScreen(location1)
        val location2 = IntArray(2)
        tvActiveTitle.getLocationOnScreen(location2)
        scrollView.fling(location2[1] - location1[1] - DensityUtil.dpToPx(90f))
        scrollView.smoothScrollBy(0, location2[1] - location1[1] - DensityUtil.dpToPx(90f))
        Logger.d(TAG, " distance : ${location2[1] - location1[1] - DensityUtil.dpToPx(90f)}")
    }

    /**
     * One unread event updates the message dot, whose text comes from format99Number, the launcher
     * badge, the lottery free-spin mark and the settings dot.
     */
    @Subscribe
    fun onEventMainThread(event: UnreadRemindEvent) {
        tvMessageDot.visibility = if (event.messageCount > 0) View.VISIBLE else View.GONE
        tvMessageDot.text = StringUtils.format99Number(event.messageCount)
        updateMessageDot(event.messageCount)

        updateLotteryTimesStatus(event.freeSpinCount > 0)
        dotSetting.visibility = if (event.settingDotCount > 0) View.VISIBLE else View.GONE
    }

    @Subscribe
    fun onEventMainThread(event: MineToActiveEvent) {
        scrollToActive()
    }

    /**
     * Refreshes the uid and account-only data on login and clears the uid on logout, then redraws
     * the header and refetches the menu and activities for the new state; social and asset figures
     * wait for the next onSupportVisible.
     */
    @Subscribe
    fun onEventMainThread(event: LoginEvent) {
        if (AppUtils.isLogin()) {
            mUid = SPUtils.getString("uid", "")
            mPresenter.fetchMedalsInfo()
            if (!isHideBet) mPresenter.fetchPredictVip()
        } else {
            mUid = ""
        }
        initHeader()
        mPresenter.fetchMineMenu()
        mPresenter.fetchActList()
    }

    /**
     * Only REQUEST_PERSONAL is handled, and the header is redrawn whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PERSONAL) {
            initHeader()
        }
    }

    companion object {
        /**
         * Shared by the avatar and medal-wall clicks, which both open PersonalDataActivity.
         */
        const val REQUEST_PERSONAL = 1001
    }
}
