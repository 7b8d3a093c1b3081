/*
 * Builds an inventory screen from a ViewPager of two pages, a tab indicator, toolbar buttons and
 * an end-side drawer. Page 0 is always InventoryItemFragment, and the item type picks page 1.
 * Changing page switches which toolbar buttons show, the drawer lock mode and the red notice
 * count. The notice counts come from the presenter and from OfferNumberEvent, and they are kept in
 * fields so setRightNoticeVisible can redraw them after a page change. initViews must run first,
 * since it creates the presenter that the visibility hook and the dialog handlers use. An
 * email-binding dialog runs a chain of steps: send a code, count down, bind, then refresh the user
 * detail, with mTimer shared by the dialog, the timer and onDestroyView.
 */
package com.torvenia.eric.main.inventory.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.BuildConfig
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.config.ServerConfig
import com.torvenia.eric.main.base.adapter.MyPagerAdapter
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.inventory.bean.OfferWaitDo
import com.torvenia.eric.main.inventory.event.InventoryDrawerEvent
import com.torvenia.eric.main.inventory.event.InventoryGroupTabEvent
import com.torvenia.eric.main.inventory.event.LockTag
import com.torvenia.eric.main.inventory.event.OfferNumberEvent
import com.torvenia.eric.main.inventory.event.PlaceholderRecord
import com.torvenia.eric.main.inventory.presenter.IInventoryView
import com.torvenia.eric.main.inventory.presenter.InventoryPresenter
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity
import com.torvenia.eric.main.inventory.ui.activity.InventorySteamHistoryActivity
import com.torvenia.eric.main.inventory.ui.activity.MyVPStockDetailActivity
import com.torvenia.eric.main.mine.bean.UserDetailBean
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.FontTransitionPagerTitleView
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_inventory.*
import org.greenrobot.eventbus.Subscribe

/**
 * 库存页面，包含VP库存、Steam饰品库存
 */
class InventoryGroupFragment :
    BaseFragment(), IInventoryView {

    /**
     * Read lazily from the arguments, falling back to "570" when the key is absent. arguments!!
     * throws if the fragment was built without a bundle, so newInstance is the expected way to
     * create it.
     */
    private val itemType by lazy { arguments!!.getString("item_type", "570") }

    /**
     * Filled once in initTab and handed to the pager adapter, so its order is the page order.
     */
    private val fragments by lazy { ArrayList<Fragment>() }

    //0是VP装备库存，1是Steam饰品库存
    private var currentIndex = 0
    /**
     * The email dialog. It stays non-null only while that dialog is in use, and the countdown
     * checks it on every tick.
     */
    private var unityDialog: VPUnityDialog? = null
    /**
     * The dialog's send-code button, kept so onSentCodeSuccess can start the countdown on it after
     * the request returns.
     */
    private var mBtnVerCode: TextView? = null
    /**
     * The 60-second resend countdown. It is cleared on dialog dismiss, on bind success, on its own
     * finish and in onDestroyView.
     */
    private var mTimer: CountDownTimer? = null

    /**
     * Count from onLoadedOfferWait. It is shown only on page 1 when the item type is "730".
     */
    private var waitOffersNumber = 0
    /**
     * Count from OfferNumberEvent. It is shown on page 0 for "730", and on any page for "570".
     */
    private var withOffersNumber = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_inventory
    }

    /**
     * Assigned in initViews. Any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: InventoryPresenter

    /**
     * The last email typed into the dialog. Both dialog buttons overwrite it, and onBindSuccess
     * saves it to preferences.
     */
    private var currentEmail: String = ""
    /**
     * currentIndex must be read before initTab, because initTab ends by moving the pager to that
     * index.
     */
    override fun initViews() {
        mPresenter = InventoryPresenter(context, this)
        setPresenter(mPresenter)

        // For example, newInstance("730", 1) opens on the second page.
        currentIndex = arguments!!.getInt("current_index", 0)

        initToolTitle()
        initTab()
        initDrawer()
        initSecurityShow()
        initOfferNotice()
    }

    /**
     * The notice banner is hidden for item type "730". For other types it hides after its first
     * tap, because the tap stores a preference flag that later calls check.
     */
    private fun initOfferNotice() {
        if (itemType == "730") {
            llNoticeOffer.visibility = View.GONE
        }

        llNoticeOffer.setOnClickListener {
            // The news id depends only on whether the app runs in production.
            val newsId = if (AppApplication.isProduction()) "331647" else "331654"
            NewsDetailActivity.start(context!!, newsId, false)
            SPUtils.put("preferences_notice_offer_dota2_change", true)
            llNoticeOffer.visibility = View.GONE
        }

        // Checked on every initOfferNotice, so once the banner has been tapped it stays hidden on
        // later openings of this screen.
        if (SPUtils.getBoolean("preferences_notice_offer_dota2_change", false)) {
            llNoticeOffer.visibility = View.GONE
        }
    }

    /**
     * Refreshes the wait count each time the fragment becomes visible, for item type "730" only.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (itemType == "730") mPresenter.getOfferWaitDo()
    }

    /**
     * A flag of true closes all drawers and false opens the end drawer. event!! throws if a null
     * event arrives.
     */
    @Subscribe
    fun onEventMainThread(event: InventoryDrawerEvent?) {
        if (event!!.flag) {
            root_drawer.closeDrawers()
        } else {
            root_drawer.openDrawer(Gravity.END)
        }
    }

    /**
     * Switches the pager to the posted tab position.
     */
    @Subscribe
    fun onEventMainThread(event: InventoryGroupTabEvent?) {
        viewpager.currentItem = event!!.tabPosition
    }

    /**
     * Returns false and closes the end drawer if it was open; returns true otherwise. A caller
     * therefore gets false once, and true on the next call.
     */
    fun canFinished(): Boolean {
        if (root_drawer.isDrawerOpen(Gravity.END)) {
            root_drawer.closeDrawers()
            return false
        }
        return true
    }

    /**
     * Looks up the drawer fragment by id in childFragmentManager. The cast fails if that fragment
     * is missing or of another type.
     */
    private fun initDrawer() {
        val drawer = childFragmentManager.findFragmentById(R.id.fragment_drawer)
        (drawer as InventoryDrawerFragment).setItemType(itemType)
        root_drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            // slideOffset is 0 only when the drawer is fully closed, so any opening movement hides
            // the sort control through setSortVisible.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                setSortVisible(slideOffset <= 0)
            }

            override fun onDrawerOpened(drawerView: View) {
                // Posts a PlaceholderRecord on the event bus each time the drawer finishes
                // opening.
                ApiManager.getEventBus().post(PlaceholderRecord())
            }

            override fun onDrawerClosed(drawerView: View) {
                setSortVisible(true)
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })
    }

    /**
     * Does nothing unless the host activity is an InventoryActivity.
     */
    private fun setSortVisible(isVisible: Boolean) {
        val activity = activity
        if (activity is InventoryActivity) {
            activity.setDrawerState(isVisible)
        }
    }

    private fun initToolTitle() {
        toolbar_left_back.setOnClickListener {
            activity!!.finish()
        }
        toolbar_right_history.setOnClickListener {
            // Passes the current page index, so the detail screen knows which page it was opened
            // from.
            val intent = Intent(context, MyVPStockDetailActivity::class.java)
            intent.putExtra("ARG_INDEX", viewpager.currentItem)
            startActivity(intent)

            AnalyticsTracker.onEvent("event_my_stock_page_stock_detailed_button_click")
        }
        // Opens the drawer from the toolbar even if a swipe cannot.
        toolbar_right_bot.setOnClickListener {
            root_drawer.openDrawer(Gravity.END)
            AnalyticsTracker.onEvent("User_Inventory_Access_Entry_Click")
        }
        toolbar_right_offer.setOnClickListener {
            InventorySteamHistoryActivity.start(context!!)
        }
    }

    /**
     * The two titles are fixed. Only the fragment behind page 1 depends on the item type.
     */
    private fun initTab() {
        val mTitles = ArrayList<String>()
        mTitles.add(getString(R.string.inventory_tab_vp_txt))
        mTitles.add(getString(R.string.inventory_tab_steam_txt))

        fragments.add(InventoryItemFragment.newInstance(itemType))
        if (itemType == "730") {
            fragments.add(InventorySteamCsgoFragment.newInstance())
        } else {
            fragments.add(InventorySteamDotaFragment.newInstance())
        }

        viewpager.adapter = MyPagerAdapter(childFragmentManager, fragments, mTitles)
        // With a limit of 2, both pages stay created while the user switches between them.
        viewpager.offscreenPageLimit = 2
        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the tab titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = FontTransitionPagerTitleView(context)
                simplePagerTitleView.setPadding(0, 0, 0, 0)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_828282)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_1e1e1e)
                simplePagerTitleView.isBold(true)
                // The title font shifts between these two sizes as its tab is deselected or
                // selected.
                simplePagerTitleView.normalSize = 12.17f
                simplePagerTitleView.selectedSize = 15.65f
                simplePagerTitleView.text = mTitles[index]
                // Tapping a title selects its page.
                simplePagerTitleView.setOnClickListener { viewpager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The sizes are given in dip and converted to pixels for the current display.
                indicator.lineHeight = UIUtil.dip2px(context, 2.61).toFloat()
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT)
                indicator.underLineHeight = UIUtil.dip2px(context, 2.3).toFloat()
                indicator.yOffset = UIUtil.dip2px(context, 3.19).toFloat()
                // The underline color is transparent, so only the indicator line itself shows.
                indicator.underLineColor = ContextCompat.getColor(context, R.color.transparent)
                indicator.setColors(ContextCompat.getColor(context, R.color.color_1e1e1e))
                indicator.roundRadius = UIUtil.dip2px(context, 7.0).toFloat()
                return indicator
            }
        }

        indicator.navigator = commonNavigator
        ViewPagerHelper.bind(indicator, viewpager)
        // Registered before the pager is moved to currentIndex, so that move can go through this
        // listener.
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // On page 0 the bot and history buttons show and the drawer can be swiped open.
                if (position == 0) {
                    toolbar_right_offer.visibility = View.GONE
                    toolbar_right_bot.visibility = View.VISIBLE
                    toolbar_right_history.visibility = View.VISIBLE

                    root_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                } else if (itemType == "730") {
                    toolbar_right_bot.visibility = View.GONE
                    toolbar_right_history.visibility = View.GONE
                    toolbar_right_offer.visibility = View.VISIBLE

                    root_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    mPresenter.getOfferWaitDo()

                    toolbar_right_selected_point.visibility = View.GONE
                } else {
                    toolbar_right_offer.visibility = View.GONE
                    toolbar_right_bot.visibility = View.VISIBLE
                    toolbar_right_history.visibility = View.GONE
                }

                // The selected page is also written to preferences.
                currentIndex = position
                SPUtils.put("preferences_inventory_steam_index", currentIndex)
                // Redraws the notice for the new page, using the counts already stored.
                setRightNoticeVisible()
            }
        })
        viewpager.currentItem = currentIndex
    }

    /**
     * 设置Offer未读消息条目
     */
    private fun setRightNoticeVisible() {
        // For "570", withOffersNumber is shown on both pages. For example, 5 shows "5" and 150
        // shows "99+".
        if (itemType == "570") {
            if (withOffersNumber > 0) {
                toolbar_right_notice.text = (if (withOffersNumber <= 100) withOffersNumber.toString() else "99+")
                toolbar_right_notice.visibility = View.VISIBLE
            } else {
                toolbar_right_notice.visibility = View.GONE
            }
        } else if (itemType == "730") {
            // For "730", page 0 shows withOffersNumber and page 1 shows waitOffersNumber. For any
            // other item type the notice is left as it is.
            if (currentIndex == 0) {
                if (withOffersNumber > 0) {
                    toolbar_right_notice.text = (if (withOffersNumber <= 100) withOffersNumber.toString() else "99+")
                    toolbar_right_notice.visibility = View.VISIBLE
                } else {
                    toolbar_right_notice.visibility = View.GONE
                }
            } else if (currentIndex == 1) {
                if (waitOffersNumber > 0) {
                    toolbar_right_notice.text = (if (waitOffersNumber <= 100) waitOffersNumber.toString() else "99+")
                    toolbar_right_notice.visibility = View.VISIBLE
                } else {
                    toolbar_right_notice.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Any failed presenter call ends the loading state and shows the message as a toast.
     */
    override fun onFail(msg: String) {
        hideLoading()
        ToastUtils.showToast(context, msg)
    }

    /**
     * The count is stored before the guard, so a later page change can still show it through
     * setRightNoticeVisible.
     */
    override fun onLoadedOfferWait(dataBean: OfferWaitDo) {
        waitOffersNumber = dataBean.data
        if (currentIndex != 1 || itemType != "730") return
        // For example, 120 shows "99+" and 7 shows "7".
        toolbar_right_notice.text = (if (dataBean.data > 100) "99+" else dataBean.data.toString())

        // The guard above has already passed here, so visibility depends only on whether the count
        // is positive.
        if (waitOffersNumber > 0 && currentIndex == 1 && itemType == "730") {
            toolbar_right_notice.visibility = View.VISIBLE
        } else {
            toolbar_right_notice.visibility = View.GONE
        }
    }

    /**
     * event.index is used as the offer count, and event.selected is stored for haveOfferLiving.
     */
    @Subscribe
    fun onEventMainThread(event: OfferNumberEvent) {
        haveWithdarwOffer = event.selected

        val previousOffersNumber = withOffersNumber
        withOffersNumber = event.index
        // The text is set before deciding visibility, so it is updated even when the notice ends
        // up hidden.
        toolbar_right_notice.text = (if (event.index > 100) "99+" else event.index.toString())

        // A positive count is shown on page 0 for "730", or on any page for "570". A zero count
        // hides the notice. Any other case, such as a positive count on page 1 of "730", also
        // hides it.
        if (event.index > 0 && currentIndex == 0 && itemType == "730") {
            toolbar_right_notice.visibility = View.VISIBLE
        } else if (event.index > 0 && itemType == "570") {
            toolbar_right_notice.visibility = View.VISIBLE
        } else if (event.index == 0) {
            toolbar_right_notice.visibility = View.GONE
            // This check reads the count held before this event, not the value of this event.
            if (previousOffersNumber > 0) {
                // LockTag is posted only when the count drops to zero. For example, going from 3
                // to 0 posts it, but going from 0 to 0 does not.
                ApiManager.getEventBus().post(LockTag())
            }
        } else {
            toolbar_right_notice.visibility = View.GONE
        }
    }

    /**
     * Starts as false and is overwritten by every OfferNumberEvent.
     */
    private var haveWithdarwOffer: Boolean? = false

    fun openDrawer() {
        root_drawer.openDrawer(Gravity.END)
    }

    /**
     * True only while the notice is visible and the last event's selected flag was true. The !!
     * throws if that flag was set to null.
     */
    fun haveOfferLiving(): Boolean {
        if (toolbar_right_notice.visibility == View.VISIBLE) {
            if (haveWithdarwOffer!!) return true
        }
        return false
    }

    /**
     * Reacts only to result code 201 with data. A positive VIRTUAL_GOLD opens the success dialog,
     * while a missing or zero value, which reads as 0, shows the default toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 201 && data != null) {
            val virtualGold = data.getIntExtra("VIRTUAL_GOLD", 0)
            if (virtualGold > 0) {
                showVirtualSaleSuccessDialog(virtualGold)
            } else {
                ToastUtils.showToast(context, getString(R.string.toast_virtual_sale_message_default))
            }
        }
    }

    /**
     * Runs from initViews, so the dialog appears as the screen opens whenever the email_bind_tips
     * preference is true.
     */
    private fun initSecurityShow() {
        val show = SPUtils.getBoolean("email_bind_tips", false)
        if (show) {
            showBindEmailDialog(context!!)
        }
    }

    /**
     * The dialog can be closed only by its cancel button or by a successful bind, because back and
     * outside taps are turned off.
     */
    private fun showBindEmailDialog(context: Context) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_security_stock, null)
        val mEtCode = contentView.findViewById<View>(R.id.code_et) as EditText
        val mEtEmail = contentView.findViewById<View>(R.id.email_et) as EditText
        val mBtnHelp = contentView.findViewById<View>(R.id.helpBtn) as TextView
        this.mBtnVerCode = contentView.findViewById<View>(R.id.code_btn) as TextView
        val mBtnCompare = contentView.findViewById<View>(R.id.compareBtn) as TextView
        val mBtnCancel = contentView.findViewById<View>(R.id.cancelBtn) as TextView

        mEtCode.hint = context.getString(R.string.security_dialog_vercode_hint_email)

        unityDialog = VPUnityDialog.Builder(context).customView(contentView).hasLayout(true).show()
        unityDialog?.setCancelable(false)
        unityDialog?.setCanceledOnTouchOutside(false)
        // Dismissing the dialog by any path also stops the countdown.
        unityDialog?.setOnDismissListener {
            mTimer?.cancel()
            mTimer = null
        }

        mBtnHelp.setOnClickListener {
            // 按构建类型和服务器环境选择帮助页地址
            val url = if (BuildConfig.BUILD_TYPE == "debug") {
                when (ServerConfig.environment) {
                    2 -> "https://testing.portal.example/api/faq/howTwoStep"
                    3 -> "https://www.portal.example/api/faq/howTwoStep"
                    else -> "http://dev.portal.example/api/faq/howTwoStep"
                }
            } else if (BuildConfig.BUILD_TYPE == "vptest") {
                "https://testing.portal.example/api/faq/howTwoStep"
            } else if (BuildConfig.BUILD_TYPE == "release") {
                "https://www.portal.example/api/faq/howTwoStep"
            } else {
                "http://dev.portal.example/api/faq/howTwoStep"
            }
            // The page title comes from a string resource, and the page opens in
            // CommonWebActivity.
            val title = resources.getString(R.string.security_dialog_stock_help_url)
            CommonWebActivity.start(context, url, title)
        }
        // Checks for an empty email, then its format. Only a valid email shows loading and sends
        // the code request. onSentCodeSuccess or onFail later hides the loading.
        mBtnVerCode?.setOnClickListener {
            currentEmail = mEtEmail.text.toString()
            //邮箱
            if (TextUtils.isEmpty(currentEmail)) {
                ToastUtils.showToast(AppApplication.getAppContext(), context.getString(R.string.toast_email_null_tips))
                return@setOnClickListener
            }
            if (!AppUtils.isEmail(currentEmail)) {
                ToastUtils.showToast(AppApplication.getAppContext(), context.getString(R.string.toast_email_error_format))
                return@setOnClickListener
            }

            showLoading()
            mPresenter.sentEmailCode(currentEmail)
        }
        // Checks the code first, then the email, so an empty code is reported even when the email
        // is also empty.
        mBtnCompare.setOnClickListener {
            val mCode = mEtCode.text.toString()
            currentEmail = mEtEmail.text.toString()
            if (TextUtils.isEmpty(mCode)) {
                ToastUtils.showToast(AppApplication.getAppContext(), context.getString(R.string.toast_error_code_null_tips))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(currentEmail)) {
                ToastUtils.showToast(AppApplication.getAppContext(), context.getString(R.string.toast_email_null_tips))
                return@setOnClickListener
            }
            if (!AppUtils.isEmail(currentEmail)) {
                ToastUtils.showToast(AppApplication.getAppContext(), context.getString(R.string.toast_email_error_format))
                return@setOnClickListener
            }

            showLoading()
            // Success leads to onBindSuccess, then updateUserDetail, then
            // onRefreshUserInfoSuccess. The loading shown here stays until that last step or until
            // onFail.
            mPresenter.bindEmail(currentEmail, mCode)
        }
        mBtnCancel.setOnClickListener { unityDialog?.dismiss() }
    }

    /**
     * Starts the countdown only after the server accepts the request, using the button saved when
     * the dialog was built.
     */
    override fun onSentCodeSuccess() {
        hideLoading()
        ToastUtils.showToast(context, getString(R.string.toast_code_sent_success))
        subTimerStart(mBtnVerCode)
    }

    /**
     * The last step of binding. It closes the dialog and clears unityDialog, so a countdown still
     * running stops itself on its next tick.
     */
    override fun onRefreshUserInfoSuccess(bean: UserDetailBean) {
        hideLoading()
        ToastUtils.showToast(context, getString(R.string.toast_security_email_success))
        unityDialog?.dismiss()
        unityDialog = null
    }

    /**
     * Stops the countdown and saves the email before refreshing the user detail. The dialog stays
     * open until that refresh succeeds.
     */
    override fun onBindSuccess() {
        mTimer?.cancel()
        mTimer = null

        SPUtils.put("email", currentEmail)
        mPresenter.updateUserDetail()
    }

    /**
     * Ticks once per second for 60 seconds. For example, l = 59000 shows "59" followed by the
     * time-tips suffix, with the button disabled.
     */
    private fun subTimerStart(btnVerCode: TextView?) {
        mTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(l: Long) {
                // If the dialog is gone, not showing, or there is no button, the timer cancels
                // itself instead of updating the view.
                if (unityDialog != null && unityDialog!!.isShowing && btnVerCode != null) {
                    btnVerCode.isEnabled = false
                    btnVerCode.setTextColor(ContextCompat.getColor(AppApplication.getAppContext(), R.color.color_a0a0a0))
                    btnVerCode.text = (l / 1000).toString() + resources.getString(R.string.launch_v2_mobile_vercode_time_tips)
                    return
                }
                mTimer?.cancel()
                mTimer = null
            }

            override fun onFinish() {
                // Re-enables the button and restores its label only if the dialog is still
                // showing. mTimer is cleared either way.
                if (unityDialog != null && unityDialog!!.isShowing && btnVerCode != null) {
                    btnVerCode.isEnabled = true
                    btnVerCode.setTextColor(ContextCompat.getColor(AppApplication.getAppContext(), R.color.color_3c3c3c))
                    btnVerCode.text = resources.getString(R.string.launch_v2_mobile_vercode_btn)
                }
                mTimer = null
            }
        }
        mTimer!!.start()
    }

    /**
     * Cancels the countdown before the views go away, so no tick touches them afterwards.
     */
    override fun onDestroyView() {
        mTimer?.cancel()
        mTimer = null
        super.onDestroyView()
    }

    /**
     * A click listener that dismisses the dialog it was built with.
     */
    private class SaleSuccessClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Shows a non-cancelable dialog whose title is the sale message formatted with the amount. For
     * example, 50 fills the message's format slot with 50.
     */
    private fun showVirtualSaleSuccessDialog(number: Int) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_red_lock_market, null)
        val dialogTitle = contentView.findViewById<TextView>(R.id.title)
        val cancelBtn = contentView.findViewById<TextView>(R.id.cancelBtn)
        val compareBtn = contentView.findViewById<TextView>(R.id.compareBtn)
        cancelBtn.text = getString(R.string.dialog_button_sale_more)
        compareBtn.text = getString(R.string.dialog_button_sale_success)

        val message = String.format(getString(R.string.dialog_center_sale_message), number)
        dialogTitle.text = message
        val dialog = Dialog(context!!, R.style.SteamDialog)
        dialog.setContentView(contentView)
        dialog.show()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The confirm button only closes the dialog.
        compareBtn.setOnClickListener(SaleSuccessClickListener(dialog))

        // The other button closes the dialog and then switches the pager's current item.
        cancelBtn.setOnClickListener {
            dialog.dismiss()
            viewpager.currentItem = 3
        }
    }

    /**
     * Use newInstance to create the fragment, since itemType and initViews read both of these
     * arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(itemType: String, currentIndex: Int): InventoryGroupFragment {
            val fragment = InventoryGroupFragment()
            val bundle = Bundle()
            bundle.putString("item_type", itemType)
            bundle.putInt("current_index", currentIndex)
            fragment.arguments = bundle
            return fragment
        }
    }
}
