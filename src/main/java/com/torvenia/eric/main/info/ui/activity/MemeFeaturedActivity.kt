/*
 * Shows a full-screen pager over a list of meme images passed in through intent extras. From it
 * the user can add the current image as a sticker, share it, or save it to the gallery. The
 * companion's startActivity packs the list and the start index, which the lazy list and initViews
 * read back. curPosition tracks the visible page, and every action reads list[curPosition].
 * Sticker adds go through MemeFeaturedPresenter, which answers through onAddStickerSuccess or
 * onAddStickerFail, while gallery saves run on an RxJava IO thread and report back on the main
 * thread.
 */
package com.torvenia.eric.main.info.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.entity.CommentOperateBean
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.info.adapter.MemeBrowserAdapter
import com.torvenia.eric.main.info.bean.FunPictureBean
import com.torvenia.eric.main.info.ipnews.MemeFeaturedPresenter
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.viewgroup.SlideCloseLayout
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ScannerUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_meme_featured.*
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class MemeFeaturedActivity : BaseActivity(), MemeFeaturedPresenter.IView {
    /**
     * Images to page through, read once on first access from the extra written by startActivity;
     * the key here must match the one used there.
     */
    private val list by lazy {
        intent.getParcelableArrayListExtra<FunPictureBean>("arg_param_item")
    }

    /**
     * Created on first use with this activity as its view; initViews registers it through
     * setPresenter before any click can reach it.
     */
    private val mPresenter by lazy {
        MemeFeaturedPresenter(this)
    }

    /**
     * Pager adapter whose close callback routes to finish and whose operate callback opens the
     * bottom action sheet.
     */
    private val mAdapter by lazy {
        MemeBrowserAdapter(this, list, object : MemeBrowserAdapter.Callback {
            override fun onClose() {
                finish()
            }

            override fun onOperate() {
                showMemeOperateDialog()
            }
        })
    }

    /**
     * Index of the page on screen; it starts from the intent extra, follows onPageSelected, and
     * picks the image for each add, share or save action.
     */
    private var curPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setThemeRes(R.style.TransparentTheme)
        super.onCreate(savedInstanceState)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_meme_featured
    }

    override fun initViews() {
        setPresenter(mPresenter)
        // Falls back to the first page when the extra is absent.
        curPosition = intent.getIntExtra("arg_param_item_position", 0)
        ivBack.setOnClickListener { finish() }

        // The label is set here as well as in onPageSelected because assigning currentItem to the
        // page already showing fires no selection; for example, position 2 in a list of 5 shows "3
        // / 5".
        tvIndication.text = "${(curPosition + 1)} / ${list.size}"
        viewPager.adapter = mAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                curPosition = position
                tvIndication.text = "${(curPosition + 1)} / ${list.size}"
            }

        })
        // Set after the listener is attached, so a jump to a non-zero start page also updates
        // curPosition and the label through onPageSelected.
        viewPager.currentItem = curPosition

        // Swiping the layout closed ends the activity the same way as the back icon.
        slideCloseLayout.setLayoutScrollListener(object : SlideCloseLayout.LayoutScrollListener {
            override fun onLayoutClosed() {
                finish()
            }
        })

        ivMemeAdd.setOnClickListener(object : DebounceClickListener(1000L) {
            override fun performClickEvent(v: View) {
                // The loader stays up until the presenter calls onAddStickerSuccess or
                // onAddStickerFail, both of which hide it.
                showLoading()
                // The false flag marks a first attempt; the confirm dialog in onAddStickerFail
                // repeats the call with true.
                mPresenter.addSticker(false, list[curPosition].img)
            }

        })

        // Sharing is offered only in production builds; elsewhere the icon is removed from the
        // layout, matching the share rows left out of the action sheet.
        if (AppApplication.isProduction()) {
            ivWechat.setOnClickListener(object : DebounceClickListener(1000L) {
                override fun performClickEvent(v: View) {
                    // A null image URL is passed on as an empty string.
                    ImageShareCache.saveImageShare(this@MemeFeaturedActivity, list[curPosition].img ?: "")
                }

            })
        } else {
            ivWechat.visibility = View.GONE
        }

        ivDownload.setOnClickListener(object : DebounceClickListener(1000L) {
            override fun performClickEvent(v: View) {
                // Storage permission is checked at runtime only on API 23 and above; older
                // releases grant it at install time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val hasPermission = ContextCompat.checkSelfPermission(
                            this@MemeFeaturedActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    if (!hasPermission) {
                        // When the permission is missing, the request is made and this tap ends
                        // without saving, so downloadImage runs only from a tap that finds the
                        // permission already held.
                        ActivityCompat.requestPermissions(this@MemeFeaturedActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE)
                        return
                    }
                }
                downloadImage()
            }

        })
    }

    override fun onAddStickerSuccess() {
        hideLoading()
        ToastUtils.showToast(this, getString(R.string.meme_add_success))
    }

    /**
     * Called by the presenter when an add fails; url is the image it reports back, and the retry
     * reuses it.
     */
    override fun onAddStickerFail(errCode: String, errMsg: String, url: String?) {
        hideLoading()
        // Only this error code opens the confirm dialog, titled with errMsg; any other code shows
        // errMsg as a toast.
        if (errCode == "211110001") {
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_normal_confirm, null)
            val tvTitle = dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvTitle)
            val tvContent = dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvContent)
            tvTitle.visibility = View.VISIBLE
            tvContent.visibility = View.VISIBLE
            tvContent.setTextColor(ContextCompat.getColor(this, R.color.color_3c3c3c))
            tvTitle.text = errMsg
            tvContent.setText(R.string.meme_add_beyond_limit_tips)
            // The dialog is 80% of the screen width, for example 864 px on a screen 1080 px wide.
            val dialog = VPUnityDialog.Builder(this)
                    .customView(dialogView)
                    .hasLayout(true)
                    .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                    .build()
            val tvCancel = dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel)
            val tvSure = dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
            tvSure.setText(R.string.meme_add)
            tvCancel.setOnClickListener(object : DebounceClickListener(1000L) {
                override fun performClickEvent(v: View) {
                    dialog.dismiss()
                }

            })
            // Confirming dismisses the dialog, shows the loader again and retries with the flag
            // set to true, so the result comes back through these same two callbacks.
            tvSure.setOnClickListener(object : DebounceClickListener(1000L) {
                override fun performClickEvent(v: View) {
                    showLoading()
                    dialog.dismiss()
                    mPresenter.addSticker(true, url ?: "")
                }

            })
            dialog.show()
        } else {
            ToastUtils.showToast(this, errMsg)
        }
    }

    /**
     * Every exit here, whether from the back icon, the swipe layout or the adapter, passes through
     * this fade-out.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
    }

    /**
     * Builds a bottom sheet whose rows are created in code from a list of typed entries; on tap,
     * the type number, not the row index, decides the action.
     */
    private fun showMemeOperateDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.common_bottom_list_dialog, null)
        val dialog = VPUnityDialog.Builder(this)
                .customView(dialogView)
                .hasLayout(true)
                .gravity(Gravity.BOTTOM)
                .build()

        val llContent = dialogView.findViewById<LinearLayout>(com.torvenia.esports.R.id.llContent)
        val operateList = ArrayList<CommentOperateBean>()
        var bean = CommentOperateBean()
        bean.name = getString(R.string.add_into_vp_meme_package)
        // Types: 10 adds, 11 and 12 share, 13 saves; the when block below must use the same
        // numbers.
        bean.type = 10
        operateList.add(bean)
        // Share rows are added only in production, giving four rows there and two elsewhere.
        if (AppApplication.isProduction()) {
            bean = CommentOperateBean()
            bean.name = getString(R.string.share_to_wechat_friend)
            bean.type = 11
            operateList.add(bean)

            bean = CommentOperateBean()
            bean.name = getString(R.string.share_to_qq_friend)
            bean.type = 12
            operateList.add(bean)
        }
        bean = CommentOperateBean()
        bean.name = getString(R.string.save_to_gallery)
        bean.type = 13
        operateList.add(bean)

        operateList.forEach {
            // thin divider between two entries
            if (llContent.childCount != 0) {
                // When the container starts empty, a divider goes before every row except the
                // first, so four rows get three dividers and two rows get one.
                val view = View(llContent.context)
                view.setBackgroundResource(R.color.color_eeefef)
                llContent.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.9f)))
            }
            val textView = TextView(llContent.context)
            textView.gravity = Gravity.CENTER
            textView.text = it.name
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_1e1e1e))
            textView.textSize = 13.9f
            llContent.addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(52.2f)))
            textView.setOnClickListener(object : DebounceClickListener(1000L) {
                override fun performClickEvent(v: View) {
                    // The sheet is closed first, whichever row was picked.
                    dialog.dismiss()
                    when (it.type) {
                        10 -> {
                            showLoading()
                            mPresenter.addSticker(false, list[curPosition].img)
                        }
                        11 -> {
                            ImageShareCache.saveImageShare(this@MemeFeaturedActivity, list[curPosition].img ?: "")
                        }
                        12 -> {
                            ImageShareCache.saveImageShare(this@MemeFeaturedActivity, list[curPosition].img ?: "")
                        }
                        13 -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                val hasPermission = ContextCompat.checkSelfPermission(
                                        this@MemeFeaturedActivity,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                if (!hasPermission) {
                                    ActivityCompat.requestPermissions(this@MemeFeaturedActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE)
                                    // This returns from the click handler only, leaving the save
                                    // for a later tap made while the permission is held.
                                    return
                                }
                            }
                            downloadImage()
                        }
                    }
                }

            })
        }

        // The layout's own cancel view only dismisses the sheet.
        dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel).setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Saves the current page's image to the gallery off the main thread and shows the outcome as a
     * toast.
     */
    private fun downloadImage() {
        showLoading()
        // The save listener's boolean becomes a single string emission carrying either the success
        // text or the failure text.
        Observable.create(object : Observable.OnSubscribe<String> {
            override fun call(subscriber: Subscriber<in String>) {
                ScannerUtils.saveImageToGallery(this@MemeFeaturedActivity, list[curPosition].img, object : ScannerUtils.ImageSaveListener {
                    override fun onFinished(result: Boolean) {
                        if (result) {
                            subscriber.onNext(getString(R.string.image_save_success))
                        } else {
                            subscriber.onNext(getString(R.string.image_save_failed))
                        }
                    }
                })
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 {
                    // Runs on the main thread because of observeOn, where the loader and toast
                    // calls belong.
                    hideLoading()
                    ToastUtils.showToast(this, it)
                })
    }

    companion object {
        /**
         * Request code sent with the storage permission request.
         */
        private const val REQUEST_EXTERNAL_STORAGE = 1000
        private val PERMISSIONS_STORAGE = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /**
         * Entry point for callers; the extra keys written here must match those read by list and
         * initViews, and the caller gets the same fade as finish.
         */
        fun startActivity(activity: Activity, list: ArrayList<FunPictureBean>, position: Int) {
            val intent = Intent(activity, MemeFeaturedActivity::class.java)
            intent.putParcelableArrayListExtra("arg_param_item", list)
            intent.putExtra("arg_param_item_position", position)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
        }
    }

}
