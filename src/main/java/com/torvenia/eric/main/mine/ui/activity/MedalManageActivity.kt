/*
 * Lets the user pick which medals, at most three, are shown on their medal wall, and save that
 * choice. On start a loading overlay appears, and loadData sends two presenter requests: the
 * grouped medal list and the medals currently displayed. The grouped list is flattened into a
 * three-column grid with full-width group title rows. The displayed medals fill the three header
 * slots. resultMedals keeps the saved selection and defaultDisplayMedals is the working copy that
 * grid taps and cancel buttons edit. Comparing their joined id strings decides whether leaving
 * just finishes, or needs a save through setDisplayMedals or a confirm dialog first.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.mine.adapter.MedalManageAdapter
import com.torvenia.eric.main.mine.bean.MedalWallBean
import com.torvenia.eric.main.mine.bean.MedalWallData
import com.torvenia.eric.main.mine.presenter.MedalManagePresenter
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.RequestStatusManager
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_medal_wall.*

class MedalManageActivity : BaseActivity(), MedalManagePresenter.IView {

    // Created on first use; initViews hands it to the base class through setPresenter before any
    // request is made.
    private val medalPresenter: MedalManagePresenter by lazy { MedalManagePresenter(this) }

    private val adapter: MedalManageAdapter by lazy {
        MedalManageAdapter()
    }

    // Inflated without a parent. It holds the avatar, the total count, the three display slots
    // with their cancel buttons and the manage button, all looked up by id later.
    private val headerView by lazy {
        layoutInflater.inflate(R.layout.medal_wall_header_view, null)
    }

    // Built on first access in initViews. An error or empty tap reruns both requests through
    // loadData, and a custom-child tap does nothing.
    private val statusManager: RequestStatusManager by lazy {
        RequestStatusManager.Builder(this)
                .setLayoutParams(FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    // Leaves room for a 50dp title bar, converted to pixels, plus the status bar
                    // height, so the overlay does not cover the top of the screen.
                    topMargin = DensityUtil.dpToPx(50f) + AppUtils.getStatusBarHeight(this@MedalManageActivity)
                })
                .setLoadingLayout(R.layout.layout_info_slogan_loading)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onErrorChildClick(view: View?) {
                        loadData()
                    }

                    override fun onCustomerChildClick(view: View?) {
                    }

                    override fun onEmptyChildClick(view: View?) {
                        loadData()
                    }

                }).build()
    }
    // Both lists are index-aligned: slot i shows defaultDisplayMedals[i], and cancelViews[i]
    // removes it.
    private lateinit var displayedMedalViews: ArrayList<ImageView>
    private lateinit var cancelViews: ArrayList<ImageView>
    // The order of entries matters, because joinIds compares the two lists position by position.
    private val resultMedals = ArrayList<MedalWallBean>()
    private val defaultDisplayMedals = arrayListOf<MedalWallBean>()

    override fun getContentViewId(): Int {
        return R.layout.activity_medal_wall
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.colorPrimary)
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            checkAndExitOnBack()
        }
        setPresenter(medalPresenter)
        recyclerView.apply {
            // Group title rows (itemType 1) take all three spans and medal rows take one, so
            // medals sit three to a row under their title.
            layoutManager = GridLayoutManager(this@MedalManageActivity, 3).apply {
                // 分组标题占满一行
                this@MedalManageActivity.adapter.setSpanSizeLookup { _, position ->
                    return@setSpanSizeLookup if (this@MedalManageActivity.adapter.data[position].itemType == 1) 3 else 1
                }
            }
        }
        adapter.apply {
            setHeaderView(headerView)
            // setHeaderAndEmpty(true) keeps the header visible while the empty view is shown.
            setEmptyView(R.layout.include_no_data, this@MedalManageActivity.recyclerView)
            emptyView.findViewById<FrameLayout>(com.torvenia.esports.R.id.rl_no_data).apply {
                setBackgroundResource(R.color.white)
            }
            setHeaderAndEmpty(true)

        }
        recyclerView.adapter = adapter
        // Only medal rows (itemType 0) respond. An unshown medal is added if fewer than three are
        // selected, and a shown one is removed from the selection.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.data[position].itemType == 0) {
                if (adapter.data[position].show_status == 0) {
                    // With three already selected, a fourth tap only shows the limit toast and
                    // changes nothing.
                    if (defaultDisplayMedals.size >= 3) {
                        ToastUtils.showToast(this, getString(R.string.medal_can_display_limit_tips))
                    } else {
                        adapter.data[position].show_status = 1
                        adapter.notifyDataSetChanged()
                        defaultDisplayMedals.add(adapter.data[position])
                        refreshDisplayedMedalViews()
                    }
                } else {
                    // Matches by id rather than by reference, because selection entries can come
                    // from the displayed-medals response rather than from the adapter's own rows.
                    // Only the first match is removed.
                    for (i in 0 until defaultDisplayMedals.size) {
                        if (adapter.data[position].id == defaultDisplayMedals[i].id) {
                            adapter.data[position].show_status = 0
                            adapter.notifyDataSetChanged()
                            defaultDisplayMedals.removeAt(i)
                            refreshDisplayedMedalViews()
                            break
                        }
                    }
                }
            }
        }
        displayedMedalViews = arrayListOf(headerView.findViewById(R.id.ivMedalDisplay1),
                headerView.findViewById(R.id.ivMedalDisplay2),
                headerView.findViewById(R.id.ivMedalDisplay3))
        cancelViews = arrayListOf(headerView.findViewById(R.id.ivCancel1),
                headerView.findViewById(R.id.ivCancel2),
                headerView.findViewById(R.id.ivCancel3))
        // Cancel i clears every grid row with the same id, then removes entry i, and the refresh
        // shifts later medals left. For example, with [A,B,C], tapping cancel 1 leaves [A,C] and
        // empties slot 3.
        cancelViews.forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                if (defaultDisplayMedals.size > index) {
                    for (i in 0 until adapter.data.size) {
                        if (defaultDisplayMedals[index].id == adapter.data[i].id) {
                            adapter.data[i].show_status = 0
                            adapter.notifyDataSetChanged()
                        }
                    }
                    defaultDisplayMedals.removeAt(index)
                    refreshDisplayedMedalViews()
                }
            }
        }
        // The avatar URL comes from the stored "avatar" preference, and default_avatar is shown if
        // loading fails.
        Glide.with(this).load(ImageUtils.getCompressWebpUrl(SPUtils.getString("avatar", ""))).error(R.mipmap.default_avatar).into(headerView.findViewById<CircleImageView>(R.id.ivAvatar))
        headerView.findViewById<TextView>(R.id.tvManageTips).setText(R.string.manage_tips)
        headerView.findViewById<TextView>(R.id.tvManage).setText(R.string.manage_confirm)
        headerView.findViewById<TextView>(R.id.tvCanClaim).visibility = View.GONE
        // Requests start only from the onNormal callback, after the loading layout is in place.
        statusManager.showLoadingLayout(object : RequestStatusManager.NetworkStatusListener {
            override fun onNormal() {
                loadData()
            }
        })
    }

    // Two independent requests whose callbacks may arrive in either order. Only the medal-list
    // callbacks switch the status overlay.
    override fun loadData() {
        medalPresenter.getMedalWallInfo()
        medalPresenter.getDisplayedMedals()
    }

    override fun onGetMedalWallInfoSuccess(data: MedalWallData) {
        statusManager.showSuccessLayout()
        // Shows the obtained count, or 0 when paging is null.
        headerView.findViewById<TextView>(R.id.tvTotal).text = String.format(getString(R.string.medal_total_text), data.paging?.obtained
                ?: 0)
        // Unchanged selection just closes. Otherwise a loading indicator is shown and the new id
        // list is saved, and onSetDisplayMedalsSuccess finishes the screen.
        headerView.findViewById<TextView>(R.id.tvManage).setOnClickListener {
            if (joinIds(resultMedals) == joinIds(defaultDisplayMedals)) {
                finish()
            } else {
                showLoading()
                medalPresenter.setDisplayMedals(joinIds(defaultDisplayMedals))
            }
        }
        // Each group with a non-empty list adds a title bean followed by its medals, and empty
        // groups are dropped. Groups of 2 and 0 medals give 3 rows. A null data list leaves the
        // adapter unchanged.
        data.data?.let {
            val totalData = arrayListOf<MedalWallBean>()
            it.forEachIndexed { _, listData ->
                if (!listData.list.isNullOrEmpty()) {
                    totalData.add(MedalWallBean().apply {
                        iType = 1
                        name = listData.type
                    })
                    totalData.addAll(listData.list!!)
                }
            }
            adapter.setNewData(totalData)
        }
    }

    override fun onGetMedalWallInfoFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
        statusManager.showErrorLayout()
    }

    // Both lists are rebuilt from the response, so the saved and working selections start out
    // equal. Entries past the third are ignored.
    override fun onGetDisplayedMedalsSuccess(list: List<MedalWallBean>) {
        resultMedals.clear()
        defaultDisplayMedals.clear()
        displayedMedalViews.forEachIndexed { index, imageView ->
            if (list.size > index) {
                // Copies icon into icon_b because refreshDisplayedMedalViews draws slots from
                // icon_b.
                list[index].icon_b = list[index].icon
                Glide.with(this).load(ImageUtils.getCompressWebpUrl(list[index].icon))
                        .into(displayedMedalViews[index])
                cancelViews[index].visibility = View.VISIBLE
                resultMedals.add(list[index])
                defaultDisplayMedals.add(list[index])
            } else {
                displayedMedalViews[index].setImageResource(R.mipmap.bg_medal)
                cancelViews[index].visibility = View.GONE
            }
        }
    }

    override fun onGetDisplayedMedalsFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)

    }

    // The result code tells the caller the displayed medals changed, so it can reload.
    override fun onSetDisplayMedalsSuccess() {
        hideLoading()
        setResult(MedalWallActivity.DISPLAY_CHANGED)
        finish()
    }

    override fun onSetDisplayMedalsFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    // Redraws all three slots from the working selection. Unused slots get the bg_medal
    // placeholder and a hidden cancel button.
    private fun refreshDisplayedMedalViews() {
        displayedMedalViews.forEachIndexed { index, imageView ->
            if (defaultDisplayMedals.size > index) {
                Glide.with(this).load(ImageUtils.getCompressWebpUrl(defaultDisplayMedals[index].icon_b))
                        .into(imageView)
                cancelViews[index].visibility = View.VISIBLE
            } else {
                imageView.setImageResource(R.mipmap.bg_medal)
                cancelViews[index].visibility = View.GONE
            }
        }
    }

    override fun onBackPressedSupport() {
        checkAndExitOnBack()
    }

    // Shared by the back arrow and the system back action. Finishes at once if nothing changed,
    // and otherwise asks whether to save.
    private fun checkAndExitOnBack() {
        if (joinIds(resultMedals) == joinIds(defaultDisplayMedals)) {
            finish()
        } else {
            showConfirmDialog()
        }
    }

    // Joins ids with commas in list order, so ids 4 then 9 give "4,9", and an empty list gives an
    // empty string. Reordering the same medals therefore counts as a change.
    private fun joinIds(mutableList: List<MedalWallBean>): String {
        return if (mutableList.isNotEmpty()) {
            var ids = ""
            for (item in mutableList) {
                ids = if (ids.isEmpty()) {
                    "${item.id}"
                } else {
                    "$ids,${item.id}"
                }
            }
            ids
        } else {
            ""
        }
    }

    // The dialog is 80% of the screen width. Close only dismisses it, cancel drops the changes and
    // finishes, and sure saves with a loading indicator. The dialog is left open while the save
    // runs.
    private fun showConfirmDialog() {
        val view = LayoutInflater.from(this@MedalManageActivity).inflate(R.layout.dialog_medal_manage, null)
        val width = DensityUtil.getScreenWidth()
        val dialog = VPUnityDialog.Builder(this@MedalManageActivity)
                .customView(view)
                .hasLayout(true)
                .width((width * 0.8).toInt()).show()
        val ivClose = view.findViewById<ImageView>(com.torvenia.esports.R.id.ivClose)
        val tvCancel = view.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel)
        val tvSure = view.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        tvCancel.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        tvSure.setOnClickListener {
            showLoading()
            medalPresenter.setDisplayMedals(joinIds(defaultDisplayMedals))
        }
        dialog.show()
    }

    companion object {
        /**
         * 需要在 onActivityResult 中接收处理
         * 展示勋章设置成功时 result 码为 1001
         */
        @JvmStatic
        fun startActivity(activity: Activity, requestCode: Int) {
            // The caller's request code is passed through, so the caller's onActivityResult can
            // match the result to this launch.
            val intent = Intent(activity, MedalManageActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

    }
}
