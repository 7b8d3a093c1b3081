/*
 * Shows a full-height bottom sheet of hot meme groups and lets the user add single meme images to
 * their stickers. The fragment is the view for a HotMemePresenter. loadData asks for the first
 * page, the adapter's load-more listener asks for later pages, and image taps call addSticker.
 * Results come back through the onFetch, onLoadMore and onAddSticker callbacks. A status layout
 * manager wraps the list to switch between loading, error and content. memeDataChanged links a
 * successful add to the UserService.fetchStickers call made when the sheet is cancelled.
 */
package com.torvenia.eric.main.common.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.base.fragment.BaseBottomSheetDialogFragment
import com.torvenia.eric.main.common.adapter.HotMemeAdapter
import com.torvenia.eric.main.common.bean.HotMemeBean
import com.torvenia.eric.main.common.presenter.HotMemePresenter
import com.torvenia.eric.main.info.ui.activity.WikiDetailActivity
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.rxmethod.UserService
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.toast.ToastUtils

class MemeSheetDialogFragment : BaseBottomSheetDialogFragment(), HotMemePresenter.IView {

    /**
     * Set through setOnDismissListener and called only from onCancel, so a dismiss that does not
     * go through onCancel does not notify it.
     */
    private var mOnDismissListener: OnDismissListener? = null

    /**
     * Set to true by onAddStickerSuccess and never reset in this class; onCancel reads it to
     * decide whether stickers are fetched again.
     */
    private var memeDataChanged = false

    /**
     * Assigned in onCreateView. The lazy mStatusManager reads it, so nothing may touch the status
     * manager before inflation.
     */
    private lateinit var mView: View

    private val mPresenter by lazy { HotMemePresenter(this) }

    private val mAdapter by lazy { HotMemeAdapter() }

    /**
     * Built on first use, which is the loadData call in onCreateView after mView is inflated. Both
     * the empty and the error retry run loadData again, which shows loading and refetches the
     * first page.
     */
    private val mStatusManager by lazy {
        StatusLayoutManager.Builder(mView.findViewById<RecyclerView>(R.id.recyclerView))
            .setLoadingLayout(R.layout.layout_ip_fragment_loading)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    loadData()
                }

                override fun onErrorChildClick(view: View?) {
                    loadData()
                }

                override fun onCustomerChildClick(view: View?) {
                    //unused
                }
            }).build()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.window?.run {
                // Clears the sheet container's background so only the inflated layout's own
                // background is drawn.
                val view = findViewById<View>(R.id.design_bottom_sheet)
                view?.setBackgroundResource(R.color.transparent)
            }
            val d = dialog as BottomSheetDialog
            val bottomSheet =
                d.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
                // Height and peek height are both screen height minus status bar height. For
                // example, with a 2400 px screen and an 80 px status bar, both are 2320, so the
                // sheet opens fully and has no shorter resting height.
                layoutParams.height =
                    DensityUtil.getScreenHeight() - DensityUtil.calcStatusBarHeight(context)
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.peekHeight =
                    DensityUtil.getScreenHeight() - DensityUtil.calcStatusBarHeight(context)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            // The window is not resized or panned when the soft keyboard appears.
            d.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_meme_sheet_dialog, container, false)
        // initView runs before loadData so the presenter and adapter are in place before any
        // result can arrive.
        initView()
        loadData()
        return mView
    }

    private fun initView() {
        // Hands the presenter to the base class's setPresenter before any request is made.
        setPresenter(mPresenter)
        mView.findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = mAdapter
        }
        mAdapter.run {
            setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    mPresenter.loadMoreHotMeme()
                }
            }, this@MemeSheetDialogFragment.view?.findViewById<RecyclerView>(R.id.recyclerView))
            // Every child tap first checks login, and the tap is dropped if DialogUtils says login
            // is needed.
            setOnItemChildClickListener { _, view, position ->
                val context = this@MemeSheetDialogFragment.context
                if (DialogUtils.isNeedGoLogin(context)) return@setOnItemChildClickListener
                // position is the adapter position, used to read the tapped group back from the
                // adapter's data.
                val item = mAdapter.data[position] as HotMemeBean
                when (view.id) {
                    // characterId falls back to an empty string when null.
                    R.id.tvMoreMeme -> {
                        //tvMoreMeme 查看更多表情
                        WikiDetailActivity.startActivity(this@MemeSheetDialogFragment.context!!, item.characterId ?: "")
                    }
                    // Each of the four image views maps to the same index in imgList (ivImg1 to 0,
                    // up to ivImg4 to 3). An image already marked have only shows a toast.
                    // Otherwise loading is shown and addSticker gets false, the url, the position
                    // and the slot index, which come back in onAddStickerSuccess or
                    // onAddStickerFail.
                    R.id.ivImg1 -> {
                        //添加第一张
                        item.imgList?.let {
                            val memeImg = it[0]
                            if (memeImg != null) {
                                if (memeImg.have) {
                                    ToastUtils.showToast(context, getString(R.string.has_added))
                                } else {
                                    showLoading()
                                    mPresenter.addSticker(false, memeImg.url, position, 0)
                                }
                            }
                        }

                    }
                    R.id.ivImg2 -> {
                        //添加第二张
                        item.imgList?.let {
                            val memeImg = it[1]
                            if (memeImg != null) {
                                if (memeImg.have) {
                                    ToastUtils.showToast(context, getString(R.string.has_added))
                                } else {
                                    showLoading()
                                    mPresenter.addSticker(false, memeImg.url, position, 1)
                                }
                            }
                        }
                    }
                    R.id.ivImg3 -> {
                        //添加第三张
                        item.imgList?.let {
                            val memeImg = it[2]
                            if (memeImg != null) {
                                if (memeImg.have) {
                                    ToastUtils.showToast(context, getString(R.string.has_added))
                                } else {
                                    showLoading()
                                    mPresenter.addSticker(false, memeImg.url, position, 2)
                                }
                            }
                        }
                    }
                    R.id.ivImg4 -> {
                        //添加第四张
                        item.imgList?.let {
                            val memeImg = it[3]
                            if (memeImg != null) {
                                if (memeImg.have) {
                                    ToastUtils.showToast(context, getString(R.string.has_added))
                                } else {
                                    showLoading()
                                    mPresenter.addSticker(false, memeImg.url, position, 3)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun loadData() {
        mStatusManager.showLoadingLayout()
        mPresenter.fetchHotMeme()
    }


    /**
     * setNewData replaces the whole list. If canLoadMore is true, load more is enabled. An empty
     * or null list disables it. Otherwise loadMoreEnd marks the end; for example, 10 items with
     * canLoadMore false shows the end state.
     */
    override fun onFetchHotMemeSuccess(list: List<HotMemeBean>?, canLoadMore: Boolean) {
        mStatusManager.showSuccessLayout()
        mAdapter.run {
            setNewData(list)
            when {
                canLoadMore -> {
                    setEnableLoadMore(canLoadMore)
                }
                list.isNullOrEmpty() -> {
                    setEnableLoadMore(false)
                }
                else -> {
                    loadMoreEnd()
                }
            }
        }
    }

    override fun onFetchHotMemeFail(errMsg: String) {
        // The error layout is shown only when nothing is loaded yet; a failed refresh leaves
        // earlier content visible.
        if (mAdapter.data.isEmpty()) {
            mStatusManager.showErrorLayout()
        } else {
            mStatusManager.showSuccessLayout()
        }
    }

    /**
     * New items are appended. The footer is then either reset for the next page or marked as
     * ended.
     */
    override fun onLoadMoreSuccess(list: List<HotMemeBean>?, canLoadMore: Boolean) {
        list?.run {
            mAdapter.addData(this)
        }

        mAdapter.run {
            if (canLoadMore) {
                loadMoreComplete()
            } else {
                loadMoreEnd()
            }
        }
    }

    override fun onLoadMoreFail(errMsg: String) {
        // Marks the current load-more attempt as failed in the adapter.
        mAdapter.loadMoreFail()
    }

    /**
     * Marks the image at index as have, so a second tap shows the already-added toast. Only that
     * row is redrawn, and memeDataChanged is set so onCancel fetches stickers again.
     */
    override fun onAddStickerSuccess(position: Int, index: Int) {
        goneLoading()
        ToastUtils.showToast(context, getString(R.string.meme_add_success))
        val item = mAdapter.data[position] as HotMemeBean
        item.imgList?.let {
            it[index]?.run {
                have = true
            }
        }
        mAdapter.notifyItemChanged(position)
        memeDataChanged = true
    }

    override fun onAddStickerFail(errCode: String, errMsg: String, url: String?, position: Int, index: Int) {
        goneLoading()
        //表情达到上限
        if (errCode == "211110001") {
            // The confirm dialog uses the server message as title and a fixed tip as content. Its
            // width is 80% of the screen, for example 1080 px gives 864.
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm, null)
            val titleTv = dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvTitle)
            val tvContent = dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvContent)
            titleTv.visibility = View.VISIBLE
            tvContent.visibility = View.VISIBLE
            tvContent.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.color_3c3c3c
                )
            )
            titleTv.text = errMsg
            tvContent.setText(R.string.meme_add_beyond_limit_tips)
            val screenWidth = DensityUtil.getScreenWidth() * 0.8

            val dialog = VPUnityDialog.Builder(context)
                .customView(dialogView)
                .hasLayout(true)
                .width(screenWidth.toInt())
                .build()

            val tvCancel = dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel)
            val tvSure = dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
            tvSure.setText(R.string.meme_add)

            // Both buttons ignore repeat clicks within 1000 ms of the last recorded click on that
            // button.
            tvCancel.setOnClickListener(CancelClickListener(tvCancel, 1000, dialog))
            tvSure.setOnClickListener(AddStickerClickListener(tvSure, 1000, this, dialog, url, position, index))

            dialog.show()

        } else {
            // Any other error code only shows the server message.
            ToastUtils.showToast(context, errMsg)
        }
    }

    /**
     * Accepts a click only if more than interval ms have passed since the last click time stored
     * on target, or if target is Checkable. For example, with a 1000 ms interval and the last
     * click at 5000, a click at 5600 is ignored and one at 6100 dismisses the dialog.
     */
    class CancelClickListener(private var target: View, private var interval: Long, private var dialog: VPUnityDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - target.getLastClickTime() > interval) or (target is Checkable)) {
                target.setLastClickTime(currentTimeMillis)
                dialog.dismiss()
            }
        }
    }

    /**
     * Uses the same debounce rule as CancelClickListener. It then dismisses the dialog and calls
     * addSticker again with true and the same url, position and index, so the outcome arrives
     * through the fragment's onAddStickerSuccess or onAddStickerFail. As a nested class it can
     * reach the fragment's private mPresenter.
     */
    class AddStickerClickListener(
        private var target: View,
        private var interval: Long,
        private var fragment: MemeSheetDialogFragment,
        private var dialog: VPUnityDialog,
        private var url: String?,
        private var position: Int,
        private var index: Int
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - target.getLastClickTime() > interval) or (target is Checkable)) {
                target.setLastClickTime(currentTimeMillis)
                dialog.dismiss()
                fragment.run {
                    showLoading()
                    mPresenter.addSticker(true, url, position, index)
                }
            }
        }
    }

    /**
     * Notifies the listener first, then calls UserService.fetchStickers only if at least one add
     * succeeded while the sheet was open.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        mOnDismissListener?.onDismiss()
        if (memeDataChanged) {
            UserService.fetchStickers()
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnDismissListener(listener: OnDismissListener) {
        mOnDismissListener = listener
    }

    interface OnDismissListener {
        fun onDismiss()
    }
}
