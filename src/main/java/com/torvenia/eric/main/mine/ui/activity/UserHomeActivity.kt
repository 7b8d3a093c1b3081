/*
 * Shows a user's profile page: a collapsing header with background, avatar, nickname, stats and a
 * follow/edit button, above a two-tab pager of that user's comments and posts. initViews wires
 * listeners, builds the tabs from currentPosition and starts the first fetch through
 * UserHomePresenter, which answers through the IView callbacks. The fetched UserSocialInfoBean is
 * kept in mData, and later follow, block, event-bus and activity-result handlers edit that cached
 * copy and redraw from it instead of refetching. Owner and visitor views differ only by isMyself,
 * which compares the saved uid with the id passed in the intent.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.torvenia.eric.R
import com.torvenia.eric.app.App
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.callback.ActivityReenterListener
import com.torvenia.eric.common.click.setOnClickSingleListener
import com.torvenia.eric.common.entity.UserSocialInfoBean
import com.torvenia.eric.common.result.RequestResult
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.mine.event.FollowEvent
import com.torvenia.eric.main.mine.event.PersonalUserEvent
import com.torvenia.eric.main.mine.presenter.UserHomePresenter
import com.torvenia.eric.main.mine.ui.fragment.UserCommentsFragment
import com.torvenia.eric.main.mine.ui.fragment.UserPostsFragment
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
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
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.sticker.PhotoUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_user_home.*
import org.greenrobot.eventbus.Subscribe
import rx.Subscriber

class UserHomeActivity : BaseActivity(), UserHomePresenter.IView {

    /**
     * Read from the same extra key every companion start method writes, so callers must go through
     * those helpers or use the same key.
     */
    internal val userId by lazy { intent.getStringExtra("arg_param_id") }
    /**
     * True only when the id saved under "uid" equals the page's user id; this switches the follow
     * button to edit mode and stops the collapsed-title follow button from being shown or hidden.
     */
    internal val isMyself by lazy { SPUtils.getString("uid", "") == userId }
    /**
     * Falls back to the comments tab when the caller passed no tab; an unrecognised value leaves
     * currentPosition at 0.
     */
    private val mDefaultTab by lazy { intent.getStringExtra("arg_param_str") ?: TAB_COMMENT }
    /**
     * List position of the caller's item, returned unchanged in the unblock result; stays -1 when
     * the page was not opened through startActivityForResult.
     */
    private val position by lazy { intent.getIntExtra("arg_param_item_position", -1) }
    internal val mPresenter by lazy { UserHomePresenter(this, userId) }
    private val commonNavigator by lazy { CommonNavigator(this) }
    /**
     * Index of the selected tab, set from mDefaultTab before the navigator is built and kept
     * current by the pager listener; onActivityReenter uses it to pick the fragment.
     */
    private var currentPosition = 0
    /**
     * Last alpha applied to the collapsed title bar, kept so the status bar is only reconfigured
     * when the alpha really changes.
     */
    private var titleBgAlpha = 0f
    /**
     * Header offset at which the avatar stops shrinking; the scaling branch below only covers a
     * range of offsets when this value is below zero.
     */
    private val maxTranslationY by lazy { NegativeOffsetProvider.getNegativeOffset() }
    internal var mData: UserSocialInfoBean? = null
    /**
     * Built lazily on flRoot, so the first use must come after the content view exists; initViews
     * shows its loading layout before the first fetch.
     */
    private val mStatusManager by lazy {
        StatusLayoutManager.Builder(flRoot)
                .setLoadingLayout(R.layout.layout_info_slogan_loading)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(view: View?) {
                        loadData()
                    }

                    override fun onErrorChildClick(view: View?) {

                    }

                    // Clicks from the custom error layout shown in onFetchUserInfoFail: its back
                    // icon closes the page and its error text retries the fetch.
                    override fun onCustomerChildClick(view: View?) {
                        when (view?.id) {
                            R.id.iv_back -> finish()
                            R.id.tv_status_error_text -> loadData()
                        }
                    }

                }).build()
    }
    private val cancelFollowDialog by lazy {
        UnfollowDialogBuilder(this).createDialog()
    }

    /**
     * Computed once and handed to both tab fragments, so they get the same value.
     */
    private val mGameTypes by lazy { SelectedCategoryTypesProvider.buildSelectedTypes() }
    private val mFragments = ArrayList<Fragment>()
    private val mTitles = ArrayList<String>()

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.transparent)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_user_home
    }

    /**
     * Order matters: currentPosition must be set before initNavigator, because both the indicator
     * and the pager read it to choose the starting tab.
     */
    override fun initViews() {
        setPresenter(mPresenter)
        // The positions match the order initNavigator adds fragments: comments at 0, posts at 1.
        when (mDefaultTab) {
            TAB_COMMENT -> {
                currentPosition = 0
            }
            TAB_POST -> {
                currentPosition = 1
            }
        }
        ivBack.setOnClickListener {
            finish()
        }
        ivMore.setOnClickSingleListener {
            showOperateDialog()
        }
        // Tapping the header background opens the same menu as the more icon, whose only item
        // changes the background.
        ivHeader.setOnClickSingleListener {
            showOperateDialog()
        }
        // The header button and the collapsed-title button share one handler, and
        // updateFollowButton keeps their appearance in sync.
        tvFollow.setOnClickSingleListener {
            onFollowButtonClick()
        }
        tvFollowTitle.setOnClickSingleListener {
            onFollowButtonClick()
        }
        clFollow.setOnClickSingleListener {
            UserFollowActivity.startActivity(this, userId, UserFollowActivity.TYPE_FOLLOW)
        }
        clFans.setOnClickSingleListener {
            UserFollowActivity.startActivity(this, userId, UserFollowActivity.TYPE_FANS)
        }

        // AppBarLayout reports 0 when fully expanded and more negative values as it collapses; the
        // three branches below handle expanded, partly collapsed and past maxTranslationY.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                val offset = i.toFloat()
                val maxOffset = maxTranslationY
                var alphaValue = 0f
                if (i >= 0) {
                    ivAvatar.scaleX = 1f
                    ivAvatar.scaleY = 1f
                    ivAvatar.translationY = 0f
                    tvNickNameTitle.visibility = View.GONE
                    if (!isMyself) {
                        tvFollowTitle.visibility = View.GONE
                    }
                } else if (offset >= maxOffset) {
                    ivAvatar.scaleX = 1 - Math.abs(offset / maxOffset) * 0.667f
                    ivAvatar.scaleY = 1 - Math.abs(offset / maxOffset) * 0.667f
                    ivAvatar.translationY = offset
                    tvNickNameTitle.visibility = View.GONE
                    if (!isMyself) {
                        tvFollowTitle.visibility = View.GONE
                    }
                    alphaValue = Math.abs(offset / maxOffset)
                } else {
                    ivAvatar.scaleX = 0.333f
                    ivAvatar.scaleY = 0.333f
                    ivAvatar.translationY = maxOffset
                    tvNickNameTitle.visibility = View.VISIBLE
                    if (!isMyself) {
                        tvFollowTitle.visibility = View.VISIBLE
                    }
                    alphaValue = 1f
                }
                // The shadow under the title bar appears once the header has scrolled at least
                // 190dp, converted to pixels.
                if (offset <= (-DensityUtil.dpToFloatPx(190f))) {
                    vShadow.visibility = View.VISIBLE
                } else {
                    vShadow.visibility = View.GONE
                }
                // The callback fires on every scroll step; the check re-inits the status bar only
                // when the alpha changes, switching to dark icons from alpha 0.5 up.
                if (titleBgAlpha != alphaValue) {
                    titleBgAlpha = alphaValue
                    ivBackTitle.alpha = titleBgAlpha
                    ImmersionBar.with(this@UserHomeActivity).statusBarDarkFont(titleBgAlpha >= 0.5f, 0.2f).init()
                }
                // The header follow button moves up with the offset only while in the scaling
                // range, so it stops at maxOffset.
                if (!isMyself && offset >= maxOffset) {
                    tvFollow.translationY = offset
                }
                // Pull-to-refresh in the tab fragments is allowed only while the header is fully
                // expanded (i >= 0), so a downward drag reopens the header first; fragments not
                // yet added are skipped.
                if (mFragments.size > 0) {
                    for (fragment in mFragments) {
                        if (fragment.isAdded) {
                            if (fragment is UserPostsFragment) {
                                fragment.setEnableRefresh(i >= 0)
                            } else if (fragment is UserCommentsFragment) {
                                fragment.setEnableRefresh(i >= 0)
                            }
                        }
                    }
                }
            }
        })
        initNavigator()
        mStatusManager.showLoadingLayout()
        loadData()
        // Reported every time the page's views are set up, whether the user is the owner or a
        // visitor.
        AnalyticsTracker.onEvent("APP_GGYW_GRZYLL")
    }

    /**
     * Also the retry target for the empty view, the error view and LoginEvent; the result comes
     * back through onFetchUserInfoSuccess or onFetchUserInfoFail.
     */
    override fun loadData() {
        mPresenter.fetchUserInfo()
    }

    /**
     * mFragments and mTitles are parallel lists: the navigator adapter counts titles while the
     * pager adapter takes both, so an entry added to one must be added to the other at the same
     * index.
     */
    private fun initNavigator() {
        mFragments.clear()
        mTitles.clear()

        mFragments.add(UserCommentsFragment.newInstance(userId, mGameTypes))
        mTitles.add(getString(R.string.comments_title_text))
        mFragments.add(UserPostsFragment.newInstance(userId, mGameTypes))
        mTitles.add(getString(R.string.posts_title_text))

        initNavigatorView()
        initViewPager()
    }


    private fun initNavigatorView() {
        val navigatorAdapter = (object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            // Each tab is a font-transition title placed inside a badge container; tapping it
            // selects the matching pager page, and the badge is not cleared automatically.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonPagerTitleView = BadgePagerTitleView(context)
                val title = mTitles[index]
                val simplePagerTitleView = FontTransitionPagerTitleView(context).also {
                    it.setNormalSize(13.91f)
                    it.setSelectedSize(15.65f)
                    it.setSelectedColor(ContextCompat.getColor(this@UserHomeActivity, R.color.color_1e1e1e))
                    it.setNormalColor(ContextCompat.getColor(this@UserHomeActivity, R.color.color_828282))
                    it.text = title
                    it.isBold(true)
                    it.setOnClickListener {
                        viewPager.currentItem = index
                    }
                }
                commonPagerTitleView.setInnerPagerTitleView(simplePagerTitleView)
                commonPagerTitleView.setAutoCancelBadge(false)
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context).also {
                    // MODE_EXACTLY keeps the underline at the fixed 12.17dp width instead of the
                    // title width.
                    it.mode = LinePagerIndicator.MODE_EXACTLY
                    it.lineWidth = DensityUtil.dpToFloatPx(12.17f)
                    it.lineHeight = DensityUtil.dpToFloatPx(3.48F)
                    it.underLineHeight = DensityUtil.dpToFloatPx(6.96f)
                    it.xOffset = DensityUtil.dpToFloatPx(2.64f)
                    it.roundRadius = DensityUtil.dpToFloatPx(6.96f)
                    it.setUnderLineColor(ContextCompat.getColor(this@UserHomeActivity, R.color.transparent))
                    it.setColors(ContextCompat.getColor(this@UserHomeActivity, R.color.color_ffa914))
                }
                return indicator
            }
        })
        commonNavigator.adapter = navigatorAdapter
        commonNavigator.setAdjustMode(true)
        indicator.navigator = commonNavigator
        // Marks the starting tab on the indicator directly; setting the pager to page 0 when it is
        // already at 0 would not fire onPageSelected.
        indicator.onPageSelected(currentPosition)
    }

    private fun initViewPager() {
        viewPager.adapter = MyPagerAdapter(supportFragmentManager,
                mFragments, mTitles)
        // With two fragments this is 1, so neither tab is destroyed when the other is shown.
        viewPager.offscreenPageLimit = mFragments.size - 1
        ViewPagerHelper.bind(indicator, viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The commonNavigator is told here as well, in addition to the ViewPagerHelper
            // binding, and the selection is stored for onActivityReenter.
            override fun onPageSelected(position: Int) {
                commonNavigator.onPageSelected(position)
                currentPosition = position
            }
        })
        viewPager.currentItem = currentPosition
    }

    /**
     * The success layout replaces the loading view even when data is null; in that case mData and
     * the views keep their old values.
     */
    override fun onFetchUserInfoSuccess(data: UserSocialInfoBean?) {
        mStatusManager.showSuccessLayout()
        if (data != null) {
            mData = data
            Glide.with(this).load(ImageUtils.getCompressStaticUrl(data.getBackground()))
                    .placeholder(R.mipmap.bg_user_home_header)
                    .dontAnimate()
                    .error(R.mipmap.bg_user_home_header)
                    .into(ivHeader)
            Glide.with(this).load(ImageUtils.getCompressAvatarUrl(data.getVp_avatar(), "xxxl"))
                    .placeholder(R.mipmap.default_avatar)
                    .dontAnimate()
                    .error(R.mipmap.default_avatar)
                    .into(ivAvatar)
            tvNickName.text = data.nickname
            tvNickNameTitle.text = data.nickname
            // On the owner's page the follow button becomes an edit-profile button, and the more
            // menu is shown only here.
            if (isMyself) {
                ivMore.visibility = View.VISIBLE
                tvFollow.setText(R.string.edit_info_text)
                tvFollow.setTextColor(ContextCompat.getColor(this, R.color.white))
                tvFollow.setBackgroundResource(R.drawable.bg_radius_13d04_black20)
                tvFollow.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            } else {
                ivMore.visibility = View.GONE
                updateFollowButton(data)
            }
            tvJoinedDays.text = data.create_days.toString()
            // Outside Chinese locales a count of 0 or 1 gets the literal singular " day"; every
            // other case uses the string resource.
            if (data.create_days <= 1 && !AppApplication.isChinese()) {
                tvDayUnit.text = " day"
            } else {
                tvDayUnit.setText(R.string.sign_v2_item_month_day)
            }
            if (TextUtils.isEmpty(data.author_description)) {
                tvIntro.visibility = View.GONE
            } else {
                tvIntro.visibility = View.VISIBLE
                tvIntro.text = getString(R.string.intro_label_text) + data.author_description
            }
            // Counts are formatted by StringUtils.formatBigNumber; the follow and fans values are
            // later changed locally by the follow handlers.
            tvLikeNum.text = StringUtils.formatBigNumber(data.approves)
            tvFollowNum.text = StringUtils.formatBigNumber(data.follow)
            tvFansNum.text = StringUtils.formatBigNumber(data.fans)
        }
    }

    override fun onFetchUserInfoFail(errMsg: String) {
        mStatusManager.showCustomLayout(R.layout.layout_request_status_error_with_back,
                *intArrayOf(R.id.iv_back, R.id.tv_status_error_text))
    }

    /**
     * Blocking takes precedence over following: a blocked user always shows the unblock label
     * whatever is_follow holds. The third branch, "not following", is the only one drawn in bold.
     */
    internal fun updateFollowButton(data: UserSocialInfoBean) {
        if (data.is_block() == 1) {
            tvFollow.setText(R.string.relieve_block_text)
            tvFollow.setBackgroundResource(R.drawable.border_0d87_radius_13d04_d8d8d8)
            tvFollow.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvFollowTitle.setText(R.string.relieve_block_text)
            tvFollowTitle.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0))
            tvFollowTitle.setBackgroundResource(R.drawable.border_0d87_radius_13d04_d8d8d8)
            tvFollowTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else if (data.is_follow() == 1) {
            tvFollow.setText(R.string.star_following)
            tvFollow.setBackgroundResource(R.drawable.bg_radius_13d04_black20)
            tvFollow.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvFollowTitle.setText(R.string.star_following)
            tvFollowTitle.setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0))
            tvFollowTitle.setBackgroundResource(R.drawable.border_0d87_radius_13d04_d8d8d8)
            tvFollowTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else {
            tvFollow.setText(R.string.star_add_following)
            tvFollow.setBackgroundResource(R.drawable.bg_radius_13_ffa914)
            tvFollow.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvFollowTitle.setText(R.string.star_add_following)
            tvFollowTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
            tvFollowTitle.setBackgroundResource(R.drawable.bg_radius_13_ffa914)
            tvFollowTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    /**
     * Visitors need to pass DialogUtils.isNeedGoLogin first, and nothing happens until mData has
     * loaded, since the action depends on its block and follow flags.
     */
    internal fun onFollowButtonClick() {
        if (isMyself) {
            // My page, open account settings
            AccountActivity.startActivityForResult(this, CODE_TO_ACCOUNT)
        } else if (!DialogUtils.isNeedGoLogin(this)) {
            if (mData != null) {
                // Unblocking waits for the server: the loading view stays until
                // onCancelBlockUserSuccess or onCancelBlockUserFail hides it.
                if (mData!!.is_block() == 1) {
                    showLoading()
                    mPresenter.cancelBlockUser()
                } else if (mData!!.is_follow() == 1) {
                    cancelFollowDialog.show()
                } else {
                    // Following is optimistic: the flag, button, event and fan count all change
                    // before the request returns, and none of them is undone here if it fails.
                    mData!!.set_follow(1)
                    updateFollowButton(mData!!)
                    mPresenter.followUser("click")
                    App.getEventBus().post(FollowEvent(userId, true))
                    mData!!.fans++
                    tvFansNum.text = StringUtils.formatBigNumber(mData!!.fans)
                }
            }
        }
    }

    /**
     * Builds the bottom menu each time with one added row, "change background", plus the layout's
     * cancel row; the row closes the dialog before starting image selection.
     */
    internal fun showOperateDialog() {
        val contentView: View = LayoutInflater.from(this).inflate(R.layout.common_bottom_list_dialog, null)
        val dialog = VPUnityDialog.Builder(this)
                .customView(contentView)
                .hasLayout(true)
                .gravity(Gravity.BOTTOM)
                .build()
        val list = contentView.findViewById<LinearLayout>(com.torvenia.esports.R.id.llContent)
        val tvItem = TextView(list.context).apply {
            gravity = Gravity.CENTER
            setText(R.string.change_home_background_text)
            setTextColor(ContextCompat.getColor(this@UserHomeActivity, R.color.color_1e1e1e))
            textSize = 13.9F
        }
        // Row height is 52.2dp converted to whole pixels, matching the parent width.
        val height = DensityUtil.dpToPx(52.2F)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        list.addView(tvItem, params)
        tvItem.setOnClickSingleListener {
            dialog.dismiss()
            selectImage()
        }
        val ivCancel = contentView.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel)
        ivCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * An empty path is ignored; otherwise the path is wrapped as a file URI and sent to
     * BackgroundEditActivity, whose result comes back under CODE_TO_EDIT.
     */
    private fun selectImage() {
        PhotoUtils.doSelectPhotoOrCamera(this, object : Subscriber<String>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable) {}

            override fun onNext(imgUrl: String?) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    val uri = Uri.parse("file://$imgUrl")
                    BackgroundEditActivity.startActivityForResult(this@UserHomeActivity, CODE_TO_EDIT, uri)
                }
            }
        })
    }

    /**
     * Loads the URI passed back by the presenter into the header and ends the loading state begun
     * in onActivityResult.
     */
    override fun onChangeBackgroundSuccess(uri: Uri) {
        hideLoading()
        Glide.with(this).load(uri).into(ivHeader)
    }

    override fun onChangeBackgroundFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    /**
     * Returns RESULT_OK with a true flag and the caller's list position so the opening screen can
     * update that row, then clears the cached block flag so the button shows follow state.
     */
    override fun onCancelBlockUserSuccess() {
        hideLoading()
        ToastUtils.showToast(this, getString(R.string.relieve_block_success))
        val data = Intent()
        data.putExtra("arg_param_boolean", true)
        data.putExtra("arg_param_item_position", position)
        setResult(Activity.RESULT_OK, data)
        if (mData != null) {
            mData!!.set_block(0)
            updateFollowButton(mData!!)
        }
    }

    override fun onCancelBlockUserFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        // Only the first grant result is checked; when it is granted the image selection is
        // retried, otherwise a toast is shown.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImage()
            } else {
                ToastUtils.showToast(this, resources.getString(R.string.function_properly))
            }
        }
    }

    /**
     * Only the owner's own page reacts, and only for events carrying this page's user id,
     * adjusting the following count by one per event.
     */
    @Subscribe
    fun onEventMainThread(event: FollowEvent) {
        if (isMyself && userId == event.userId && mData != null) {
            if (event.follow) {
                mData!!.follow++
            } else {
                mData!!.follow--
            }
            // A count that drops below zero is kept in mData but not shown, so the label keeps its
            // last non-negative value.
            if (mData!!.follow >= 0) {
                tvFollowNum.text = StringUtils.formatBigNumber(mData!!.follow)
            }
        }
    }

    /**
     * Applies a successful profile edit to the cached data, reloading the avatar and both nickname
     * labels; it is ignored before the first fetch succeeds.
     */
    @Subscribe
    fun onEventMainThread(userEvent: PersonalUserEvent?) {
        if (userEvent != null && userEvent.resultState == RequestResult.ResultState.SUCCESS && mData != null) {
            val data = mData!!
            data.vp_avatar = userEvent.userDetail.vp_avatar
            data.nickname = userEvent.userDetail.nickname
            Glide.with(this).load(ImageUtils.getCompressAvatarUrl(data.getVp_avatar(), "xxxl"))
                    .placeholder(R.mipmap.default_avatar)
                    .dontAnimate()
                    .error(R.mipmap.default_avatar)
                    .into(ivAvatar)
            tvNickName.text = data.nickname
            tvNickNameTitle.text = data.nickname
        }
    }

    /**
     * A new login can change whether this page is the viewer's own and the follow and block flags,
     * so the profile is fetched again.
     */
    @Subscribe
    fun onEventMainThread(event: LoginEvent) {
        loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Account settings store the nickname under "nickname", so it is read back from there
            // rather than from the result intent.
            if (requestCode == CODE_TO_ACCOUNT) {
                if (mData != null) {
                    val userName = SPUtils.getString("nickname", "")
                    mData!!.nickname = userName
                    tvNickName.text = mData!!.nickname
                    tvNickNameTitle.text = mData!!.nickname
                }
            } else if (requestCode == CODE_TO_EDIT) {
                if (data != null) {
                    showLoading()
                    mPresenter.changeBackground(data.data!!)
                }
            }
        }
    }

    /**
     * Passes the re-enter call on to the visible tab when it is added and implements
     * ActivityReenterListener; the size check protects against an index without a fragment.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
        Log.d(TAG, "fragments size: " + mFragments.size)
        if (mFragments.size > currentPosition) {
            val fragment = mFragments[currentPosition]
            if (fragment.isAdded && fragment is ActivityReenterListener) {
                fragment.onActivityReenter(resultCode, data)
            }
        }
    }

    companion object {
        private const val TAG = "UserHomeActivity"

        private const val REQUEST_EXTERNAL_STORAGE = 1000
        private const val CODE_TO_EDIT = 1001
        private const val CODE_TO_ACCOUNT = 1002
        private val PERMISSIONS_STORAGE = arrayOf("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")

        const val TAB_COMMENT = "comment"
        const val TAB_POST = "post"

        /**
         * Each start helper does nothing when the id is empty or "0", so the page never opens
         * without a real user.
         */
        @JvmStatic
        fun startActivity(context: Context, userId: String?) {
            if (!TextUtils.isEmpty(userId) && userId != "0") {
                val intent = Intent(context, UserHomeActivity::class.java)
                intent.putExtra("arg_param_id", userId)
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun startActivity(context: Context, userId: String?, tab: String = TAB_COMMENT) {
            if (!TextUtils.isEmpty(userId) && userId != "0") {
                val intent = Intent(context, UserHomeActivity::class.java)
                intent.putExtra("arg_param_id", userId)
                intent.putExtra("arg_param_str", tab)
                context.startActivity(intent)
            }
        }

        /**
         * The position is returned in the unblock result, and requestCode is the caller's own code
         * for reading that result.
         */
        fun startActivityForResult(activity: Activity, userId: String?, position: Int, requestCode: Int) {
            if (!TextUtils.isEmpty(userId) && userId != "0") {
                val intent = Intent(activity, UserHomeActivity::class.java)
                intent.putExtra("arg_param_id", userId)
                intent.putExtra("arg_param_item_position", position)
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }
}
