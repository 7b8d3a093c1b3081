/*
 * Shows the user's medal wall: a header with the obtained and claimable counts, the user's avatar
 * and three displayed-medal slots, above a three-column grid of medals grouped under full-width
 * title rows. The activity is the view for MedalWallPresenter: loadData fires two independent
 * requests, and each result arrives through one of the on...Success/on...Fail callbacks. Only the
 * wall-info callbacks switch the status overlay between loading, success and error. Tapping a
 * medal fetches its detail list and opens a paged dialog. A claim on a dialog page stores a
 * callback in mOnMedalClaimListener, which onGetAwardsSuccess later runs before reloading the
 * wall.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.constant.MedalModuleConstants
import com.torvenia.eric.main.MainActivity
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.base.listener.NoDoubleClickListener
import com.torvenia.eric.main.mine.adapter.MedalWallAdapter
import com.torvenia.eric.main.mine.bean.MedalDetailBean
import com.torvenia.eric.main.mine.bean.MedalWallBean
import com.torvenia.eric.main.mine.bean.MedalWallData
import com.torvenia.eric.main.mine.presenter.MedalWallPresenter
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.RequestStatusManager
import com.torvenia.eric.main.widget.viewpager.CirclePageIndicator
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.TimeUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils

import kotlinx.android.synthetic.main.activity_medal_wall.*
import kotlinx.android.synthetic.main.medal_wall_header_view.view.*

import java.util.Date

class MedalWallActivity : BaseActivity(), MedalWallPresenter.IView {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MedalWallActivity::class.java))
        }

        /**
         * Request code passed to MedalManageActivity; onActivityResult reacts only when this code
         * comes back together with DISPLAY_CHANGED.
         */
        const val CODE_TO_MANAGE = 1000
        const val DISPLAY_CHANGED = 1001
    }

    /**
     * Built with this activity as its view, so every presenter result comes back through the IView
     * callbacks below; initViews registers it with setPresenter before any request is made.
     */
    private val mPresenter by lazy { MedalWallPresenter(this) }

    private val mAdapter: MedalWallAdapter by lazy { MedalWallAdapter() }
    private val mHeaderView: View by lazy { layoutInflater.inflate(R.layout.medal_wall_header_view, null) }

    /**
     * Status overlay covering the content area; its first display in initViews triggers the
     * initial loadData.
     */
    private val mStatusManager: RequestStatusManager by lazy {
        RequestStatusManager.Builder(this)
            .setLayoutParams(FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                // The top margin is 50dp plus the status bar height, so the overlay leaves that
                // top strip uncovered and ivBack stays reachable during loading and error states.
                topMargin = DensityUtil.dpToPx(50f) + AppUtils.getStatusBarHeight(this@MedalWallActivity)
            })
            .setLoadingLayout(R.layout.layout_info_slogan_loading)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                // Custom child clicks are ignored; only error and empty clicks retry.
                override fun onCustomerChildClick(v: View?) {}
                // Retry re-runs both requests through loadData, not only the one that failed.
                override fun onErrorChildClick(v: View?) {
                    loadData()
                }

                override fun onEmptyChildClick(v: View?) {
                    loadData()
                }
            })
            .build()
    }

    /**
     * Holds the success callback of the most recent claim tapped in the detail dialog; each claim
     * tap overwrites it, and only onGetAwardsSuccess reads it.
     */
    private var mOnMedalClaimListener: OnMedalClaimListener? = null

    override fun getContentViewId() = R.layout.activity_medal_wall

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.colorPrimary)
    }

    override fun initViews() {
        ivBack.setOnClickListener { finish() }

        setPresenter(mPresenter)

        // Three columns; the span lookup below makes itemType 1 rows fill the whole row while
        // every other item takes one column.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        mAdapter.setSpanSizeLookup { _, position ->
            if (mAdapter.data[position].itemType == 1) 3 else 1
        }

        mAdapter.setHeaderView(mHeaderView)
        mAdapter.setEmptyView(R.layout.include_no_data_half_screen, recyclerView)
        // Keeps the header shown together with the empty view when the medal list is empty.
        mAdapter.setHeaderAndEmpty(true)
        recyclerView.adapter = mAdapter

        // Only items with iType 0 respond; the title rows built in onGetMedalWallInfoSuccess carry
        // iType 1, so tapping them does nothing.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            mAdapter.data[position].run {
                if (iType == 0) {
                    // The loading indicator stays up until onGetMedalDetailMedalsSuccess or
                    // onGetMedalDetailFail hides it.
                    showLoading()
                    mPresenter.getMedalDetail(id)

                    val prop = HashMap<String, Any>()
                    prop["Module_Name"] = MedalModuleConstants.getNameByType(type)
                    AnalyticsTracker.trackWithProperties("App_XZQ_XZ_YSDJ", prop)
                }
            }
        }

        // The order here sets which slot shows which medal: index i of the displayed list goes to
        // the i-th view added.
        mDisplayedMedalViews.add(mHeaderView.ivMedalDisplay1)
        mDisplayedMedalViews.add(mHeaderView.ivMedalDisplay2)
        mDisplayedMedalViews.add(mHeaderView.ivMedalDisplay3)

        // Falls back to the default avatar image when the stored value is empty or fails to load.
        val avatar = SPUtils.getString("avatar", "")
        Glide.with(this).load(ImageUtils.getCompressWebpUrl(avatar))
                .error(R.mipmap.default_avatar)
                .into(mHeaderView.ivAvatar)

        // The first loadData runs from this callback, not directly from initViews.
        mStatusManager.showLoadingLayout(object : RequestStatusManager.NetworkStatusListener {
            override fun onNormal() {
                loadData()
            }
        })
    }

    /**
     * Two separate requests with separate callbacks; the wall is always fetched as page 1.
     */
    override fun loadData() {
        mPresenter.getDisplayedMedals()
        mPresenter.getMedalWallInfo(1)
    }

    override fun onGetMedalWallInfoSuccess(data: MedalWallData) {
        mStatusManager.showSuccessLayout()

        // 已获得勋章的数量
        val numStr = (data.paging?.obtained ?: 0).toString()
        // Formats the obtained count into the template, then bolds and whitens the first
        // occurrence of that number's digits. For example, obtained 12 gives numStr "12", and the
        // span covers the first "12" in the formatted text, which may be a match inside other text
        // if the template contains the same digits earlier.
        val totalObtained = String.format(getString(R.string.medal_total_text), data.paging?.obtained ?: 0)
        val index = totalObtained.indexOf(numStr)
        val obtainedStr = SpannableString(totalObtained)
        obtainedStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), index, index + numStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        obtainedStr.setSpan(StyleSpan(Typeface.BOLD), index, index + numStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mHeaderView.tvTotal.text = obtainedStr

        (data.paging?.unclaimed ?: 0).run {
            if (this > 0) {
                mHeaderView.tvCanClaim.visibility = View.VISIBLE

                val num = (data.paging?.unclaimed ?: 0).toString()
                val totalCanClaim = String.format(getString(R.string.medal_can_claim), this)
                val index2 = totalCanClaim.indexOf(num)
                val obtainedStr2 = SpannableString(totalCanClaim)
                obtainedStr2.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@MedalWallActivity, R.color.color_3c3c3c)), index2, index2 + num.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                obtainedStr2.setSpan(StyleSpan(Typeface.BOLD), index2, index2 + num.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mHeaderView.tvCanClaim.text = obtainedStr2
            } else {
                mHeaderView.tvCanClaim.visibility = View.GONE
            }
        }

        // Re-set on every successful load, so the check uses the latest counts; a missing paging
        // object counts as 0 obtained and shows the toast instead of opening the manage screen.
        mHeaderView.tvManage.setOnClickListener {
            AnalyticsTracker.onEvent("App_XZQ_GL_YSDJ")
            if (data.paging?.obtained ?: 0 < 1) {
                ToastUtils.showToast(this, getString(R.string.no_medal_can_manage))
            } else {
                MedalManageActivity.startActivity(this@MedalWallActivity, CODE_TO_MANAGE)
            }
        }

        // Flattens the groups into one adapter list: each group with items becomes a title row
        // (iType 1, name set to the group's type) followed by its medals. Groups whose list is
        // null or empty are dropped entirely. Example: A with 2 items, B empty, C with 1 gives
        // [titleA, a1, a2, titleC, c1]. When data.data is null, the adapter keeps whatever list it
        // already had.
        data.data?.run {
            val list = mutableListOf<MedalWallBean>()
            forEach {
                val items = it.list
                if (items != null && items.isNotEmpty()) {
                    val title = MedalWallBean()
                    title.iType = 1
                    title.name = it.type
                    list.add(title)
                    list.addAll(items)
                }
            }
            mAdapter.setNewData(list)
        }
    }

    override fun onGetMedalWallInfoFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
        // The error layout's retry calls loadData again.
        mStatusManager.showErrorLayout()
    }

    override fun onGetDisplayedMedalsSuccess(list: MutableList<MedalWallBean>) {
        // Always fills all three slots: medals beyond the third are ignored and unfilled slots get
        // the placeholder. Example: a list of one medal shows its icon in slot 0 and the
        // placeholder in slots 1 and 2.
        for (i in mDisplayedMedalViews.indices) {
            if (i < list.size) {
                Glide.with(this).load(ImageUtils.getCompressWebpUrl(list[i].icon)).into(mDisplayedMedalViews[i])
            } else {
                mDisplayedMedalViews[i].setImageResource(R.mipmap.bg_medal)
            }
        }
    }

    override fun onGetDisplayedMedalsFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }

    override fun onGetMedalDetailMedalsSuccess(list: MutableList<MedalDetailBean>, id: String) {
        hideLoading()
        // The id is the tapped medal's, used to choose the dialog's starting page.
        showMedalDetailDialog(list, id)
    }

    override fun onGetMedalDetailFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    override fun onGetAwardsSuccess() {
        hideLoading()
        // Runs the callback stored by the dialog page whose claim button was tapped, updating that
        // page in place.
        mOnMedalClaimListener?.onSuccess()

        // 刷新整个勋章墙
        mPresenter.getMedalWallInfo(1)
    }

    override fun onGetAwardsFailed(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    private fun showMedalDetailDialog(list: MutableList<MedalDetailBean>, medalId: String) {
        // An empty detail list shows no dialog; loading was already hidden by the caller.
        if (list.isNotEmpty()) {
            val layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_medal_detail, null)
            val dialogBuilder = VPUnityDialog.Builder(this)
                    .customView(layoutView)
                    .hasLayout(true)
            val viewPager = layoutView.findViewById<ViewPager>(com.torvenia.esports.R.id.viewPager)
            val indicator = layoutView.findViewById<CirclePageIndicator>(com.torvenia.esports.R.id.indicator)

            val views = mutableListOf<View>()

            // Index of the page matching the tapped medal; it stays 0 when no talent_id matches,
            // and the last match wins if several do.
            var currentItem = 0
            list.forEachIndexed { index, medal ->
                if (medalId == medal.talent_id) {
                    currentItem = index
                }

                val itemView = LayoutInflater.from(this).inflate(R.layout.layout_medal_detail, null)
                itemView.apply {
                    val ivMedal = findViewById<ImageView>(com.torvenia.esports.R.id.ivMedal)
                    val ivClose = findViewById<ImageView>(com.torvenia.esports.R.id.ivClose)
                    val tvMedal = findViewById<TextView>(com.torvenia.esports.R.id.tvMedal)
                    val tvDesc = findViewById<TextView>(com.torvenia.esports.R.id.tvDesc)
                    val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                    val tvProgress = findViewById<TextView>(com.torvenia.esports.R.id.tvProgress)
                    val llDate = findViewById<LinearLayout>(R.id.llDate)
                    val tvDate = findViewById<TextView>(com.torvenia.esports.R.id.tvDate)
                    val tvTotal = findViewById<TextView>(com.torvenia.esports.R.id.tvTotal)
                    val tvOperate = findViewById<TextView>(R.id.tvOperate)

                    // Status 1 loads the coloured image; every other status loads the grey one.
                    if (medal.status == 1) {
                        Glide.with(this@MedalWallActivity)
                                .load(ImageUtils.getCompressWebpUrl(medal.img))
                                .into(ivMedal)
                    } else {
                        Glide.with(this@MedalWallActivity)
                                .load(ImageUtils.getCompressWebpUrl(medal.img_gray))
                                .into(ivMedal)
                    }
                    ivClose.setOnClickListener { dialogBuilder.dismiss() }

                    tvMedal.text = medal.name
                    tvDesc.text = medal.detail

                    var total = String.format(getString(R.string.medal_own_people_amount), medal.got_user_num)
                    // Outside production, a count of 0 or 1 has "users" replaced with "user" in
                    // the formatted text.
                    if (medal.got_user_num <= 1 && !AppApplication.isProduction()) {
                        total = total.replace("users", "user")
                    }
                    tvTotal.text = total

                    // Statuses 0 and 2 show mission progress; any other status hides it and shows
                    // the date instead.
                    if (medal.status == 0 || medal.status == 2) {
                        // Example: 3 finished of 10 total fills the bar to 3/10.
                        progressBar.max = medal.mission_total_times
                        progressBar.progress = medal.mission_finished_times

                        // 已获得数量
                        val numStr = String.format(getString(R.string.medal_unlock_progress), medal.mission_finished_times, medal.mission_total_times)
                        // Highlights the first occurrence of the finished count's digits in the
                        // formatted progress text, in the same way as the header counts.
                        val index = numStr.indexOf(medal.mission_finished_times.toString())
                        val numStr2 = SpannableString(numStr)
                        numStr2.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@MedalWallActivity, R.color.color_3c3c3c)), index, index + medal.mission_finished_times.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        numStr2.setSpan(StyleSpan(Typeface.BOLD), index, index + medal.mission_finished_times.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvProgress.text = numStr2
                    } else {
                        progressBar.visibility = View.INVISIBLE
                        tvProgress.visibility = View.INVISIBLE
                        llDate.visibility = View.VISIBLE
                        // got_date is treated as seconds and multiplied by 1000 for Date's
                        // milliseconds; for example, 1,000 becomes 1,000,000 ms.
                        tvDate.text = String.format(getString(R.string.medal_claim_date), TimeUtils.getDateStr(Date(medal.got_date.toLong() * 1000L)))
                    }

                    when (medal.status) {
                        0 -> {
                            // 点击前往任务
                            tvOperate.text = getString(R.string.medal_operate_status_go)
                            tvOperate.setBackgroundResource(R.drawable.bg_gradient_565656_3c3c3c)
                            tvOperate.setOnClickListener(object : NoDoubleClickListener() {
                                override fun onNoDoubleClick(v: View?) {
                                    // On API level 29 only, opens MainActivity with "news"; every
                                    // other version follows the medal's app_link.
                                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                                        MainActivity.startToMainActivity(this@MedalWallActivity, "news")
                                    } else {
                                        DeepLinkActivity.launch(this@MedalWallActivity, medal.app_link)
                                    }
                                    dialogBuilder.dismiss()
                                }
                            })
                        }
                        1 -> {
                            // 点击分享
                            tvOperate.text = getString(R.string.medal_operate_status_share)
                            tvOperate.setBackgroundResource(R.drawable.bg_gradient_565656_3c3c3c)
                            tvOperate.setOnClickListener(object : NoDoubleClickListener() {
                                override fun onNoDoubleClick(v: View?) {
                                    MedalShareActivity.startActivity(this@MedalWallActivity, medal)
                                    dialogBuilder.dismiss()

                                    val prop = HashMap<String, Any>()
                                    prop["Module_Name"] = MedalModuleConstants.getNameByType(medal.module_id)
                                    AnalyticsTracker.trackWithProperties("App_XZQ_XZTC_XYYX_YSDJ", prop)
                                }
                            })
                        }
                        2 -> {
                            // 点击领取
                            tvOperate.text = getString(R.string.medal_operate_status_claim)
                            tvOperate.setBackgroundResource(R.drawable.bg_gradient_fdba47_ffa60b)
                            // Unlike the go and share buttons, this one uses a plain click
                            // listener.
                            tvOperate.setOnClickListener {
                                val prop = HashMap<String, Any>()
                                prop["Module_Name"] = MedalModuleConstants.getNameByType(medal.module_id)
                                AnalyticsTracker.trackWithProperties("App_XZQ_XZTC_DLQ_YSDJ", prop)

                                // Stored before the request is sent, so onGetAwardsSuccess can
                                // update this exact page: coloured image, today's date, owner
                                // count plus one, and the button switched to share. Example:
                                // got_user_num 0 shows 1 owner, singular outside production.
                                mOnMedalClaimListener = object : OnMedalClaimListener {
                                    override fun onSuccess() {
                                        Glide.with(this@MedalWallActivity).load(ImageUtils.getCompressWebpUrl(medal.img)).into(ivMedal)

                                        progressBar.visibility = View.INVISIBLE
                                        tvProgress.visibility = View.INVISIBLE
                                        llDate.visibility = View.VISIBLE
                                        tvDate.text = String.format(getString(R.string.medal_claim_date), TimeUtils.getDateStr(Date()))

                                        var total = String.format(getString(R.string.medal_own_people_amount), medal.got_user_num + 1)
                                        if (medal.got_user_num + 1 <= 1 && !AppApplication.isProduction()) {
                                            total = total.replace("users", "user")
                                        }
                                        tvTotal.text = total

                                        // 可分享状态
                                        tvOperate.text = getString(R.string.medal_operate_status_share)
                                        tvOperate.setBackgroundResource(R.drawable.bg_gradient_565656_3c3c3c)
                                        tvOperate.setOnClickListener(object : NoDoubleClickListener() {
                                            override fun onNoDoubleClick(v: View?) {
                                                MedalShareActivity.startActivity(this@MedalWallActivity, medal)
                                                dialogBuilder.dismiss()
                                            }
                                        })

                                        AnalyticsTracker.trackWithProperties("App_XZQ_XZTC_XYYX_YSDJ", prop)
                                    }
                                }

                                // Hidden again by onGetAwardsSuccess or onGetAwardsFailed.
                                showLoading()

                                mPresenter.getAwards(medal.user_mission_id)
                            }
                        }
                    }
                }
                views.add(itemView)
            }

            // Serves the prebuilt page views directly, so each page object is its own view and
            // isViewFromObject compares them directly.
            val pagerAdapter = object : PagerAdapter() {
                override fun getCount() = views.size

                override fun isViewFromObject(view: View, obj: Any) = view == obj

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    // Adds the same stored instance each time; destroyItem removes it from the
                    // container, so a page can be instantiated again later.
                    container.addView(views[position])
                    return views[position]
                }

                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                    container.removeView(obj as View)
                }
            }
            viewPager.adapter = pagerAdapter

            // A single page hides the indicator instead of binding it to the pager.
            if (list.size == 1) {
                indicator.visibility = View.GONE
            } else {
                indicator.setViewPager(viewPager)
            }

            // Set after the adapter is attached, so the dialog opens on the tapped medal's page.
            viewPager.currentItem = currentItem

            dialogBuilder.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a changed display selection from the manage screen triggers a refresh, and only the
        // three header slots are reloaded.
        if (requestCode == CODE_TO_MANAGE && resultCode == DISPLAY_CHANGED) {
            // 重新刷新已选择勋章
            mPresenter.getDisplayedMedals()
        }
    }

    /**
     * Filled in initViews with the header's three medal views; onGetDisplayedMedalsSuccess writes
     * to them by index.
     */
    private var mDisplayedMedalViews = ArrayList<ImageView>()

    /**
     * Implemented per claim inside the detail dialog and run once the awards request succeeds.
     */
    interface OnMedalClaimListener {
        fun onSuccess()
    }
}
