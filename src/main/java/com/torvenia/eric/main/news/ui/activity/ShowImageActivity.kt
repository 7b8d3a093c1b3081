/*
 * Shows a full-screen, swipeable gallery of image URLs passed through the intent, starting at the
 * page whose URL matches the given one, with an "n / total" indicator. The companion's
 * startActivity writes three extras, and the lazy fields read them back by the same keys.
 * initViews wires the pager, a slide-to-close layout and the download button, and a long press on
 * an image opens a bottom dialog with a save entry. currentPosition is the shared state: it is set
 * from the start URL, updated on every page change, and read by downloadImage to pick which URL to
 * save.
 */
package com.torvenia.eric.main.news.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.growingio.android.sdk.autoburry.VdsAgent
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.ActivityManager
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.news.adapter.ImageBrowserAdapter
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.viewgroup.SlideCloseLayout
import com.torvenia.eric.main.widget.viewpager.PhotoViewViewPager
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ScannerUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.toast.ToastUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * @ Description: 查看图片
 */

class ShowImageActivity : BaseActivity() {


    /** ---------------------------------------------------------------------------------------------
     * params
     * ----------------------------------------------------------------------------------------------
     */

    companion object {

        /**
         * Request code that SingleClickListener uses when it asks for storage permission;
         * onRequestPermissionsResult only acts on results that carry this code.
         */
        internal const val STORAGE_REQUEST_CODE = 1000

        /**
         * Both storage permissions are requested together, but onRequestPermissionsResult only
         * checks the first grant result, which is for the read permission.
         */
        internal val storagePermissions = arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE"
                , "android.permission.WRITE_EXTERNAL_STORAGE")

        /**
         * urls may be null, and url need not be in urls; initViews falls back to the first page,
         * or hides the download button when there are no URLs. hideDownLoad defaults to false, so
         * callers that omit it keep the download button.
         */
        @JvmStatic
        fun startActivity(context: Context, urls: ArrayList<String>?, url: String?, hideDownLoad: Boolean = false) {
            val intent = Intent(context, ShowImageActivity::class.java)

            intent.putStringArrayListExtra("arg_param_item", urls)
            intent.putExtra("arg_param_url", url)
            intent.putExtra("arg_param_boolean", hideDownLoad)

            context.startActivity(intent)
            // The fade transition is applied through the activity that ActivityManager reports as
            // top, not through context, so context itself need not be an Activity.
            ActivityManager.getInstance().topActivity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
        }

    }

    /**
     * These lazy fields read the extras written by startActivity on first use, which happens in
     * initViews after the intent is available.
     */
    private val imgUrlsLazy: ArrayList<String>? by lazy { intent.getStringArrayListExtra("arg_param_item") }
    private val urlLazy: String? by lazy { intent.getStringExtra("arg_param_url") }
    private val hideDownLoadLazy: Boolean by lazy { intent.getBooleanExtra("arg_param_boolean", false) }
    private val adapterLazy: ImageBrowserAdapter by lazy {
        ImageBrowserAdapter(this, imgUrlsLazy)
    }

    /**
     * Index into imgUrlsLazy of the visible page; downloadImage saves the URL at this index, so it
     * must stay in step with the pager.
     */
    private var currentPosition: Int = 0


    /** ---------------------------------------------------------------------------------------------
     * basic views and events
     * ----------------------------------------------------------------------------------------------
     */
    override fun getContentViewId(): Int = R.layout.activity_show_image

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transparent fullscreen theme is applied before super.onCreate runs.
        setThemeRes(R.style.TransparentFullscreenTheme)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        // This branch does not return, so the gallery is still built and the long-press save
        // dialog still works; only the bottom download button is hidden.
        if (hideDownLoadLazy) {
            val llDownload = findViewById<LinearLayout>(R.id.llDownload)
            llDownload.visibility = View.GONE
            VdsAgent.onSetViewVisibility(llDownload, View.GONE)
        }

        // With no URLs there are no pages, so the download button is hidden and the pager,
        // indicator and listeners are never set up; the back icon still closes the screen.
        if (imgUrlsLazy.isNullOrEmpty()) {
            val llDownload = findViewById<LinearLayout>(R.id.llDownload)
            llDownload.visibility = View.GONE
            VdsAgent.onSetViewVisibility(llDownload, View.GONE)
            return
        }


        // indexOf returns -1 when urlLazy is null or not in the list, and that case is clamped to
        // the first page. Example: with urls [a, b, c] and url b, the index is 1 and the indicator
        // reads "2 / 3".
        currentPosition = imgUrlsLazy!!.indexOf(urlLazy)
        if (currentPosition < 0) {
            currentPosition = 0
        }
        findViewById<TextView>(R.id.tvIndication).text = "${currentPosition + 1} / ${imgUrlsLazy!!.size}"

        findViewById<PhotoViewViewPager>(R.id.viewPager).apply {
            // A single tap on an image closes the viewer, and a long press opens the save dialog.
            adapter = adapterLazy
            adapterLazy.setActionListener(object : ImageBrowserAdapter.OnImageActionListener {
                override fun onClick() {
                    finish()
                }

                override fun onLongClick() {
                    showSaveDialog()
                }
            })
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Updates currentPosition so the indicator and downloadImage both use the page the
                // user is now looking at.
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    this@ShowImageActivity.findViewById<TextView>(R.id.tvIndication).text = "${currentPosition + 1} / ${imgUrlsLazy!!.size}"
                }

            })
            // The jump to the start page happens after the page listener is attached, so if it
            // moves off page 0 the listener sets the same position and indicator text again.
            currentItem = currentPosition
        }

        findViewById<SlideCloseLayout>(R.id.slideCloseLayout).setLayoutScrollListener(object : SlideCloseLayout.LayoutScrollListener {
            // When the slide layout reports it was closed, the activity finishes, the same as
            // pressing the back icon.
            override fun onLayoutClosed() {
                finish()
            }
        })
        val llDownload: LinearLayout = findViewById(R.id.llDownload)
        // Download clicks are throttled to one per 1000 ms, and each accepted click checks storage
        // permission before saving.
        llDownload.setOnClickListener(SingleClickListener(llDownload, 1000L, this))
    }

    /**
     * Builds a bottom-aligned dialog from a shared list layout, adds one "save image" row 52.2 dp
     * tall, and wires the cancel button; the dialog is passed to both listeners.
     */
    private fun showSaveDialog() {

        val view = LayoutInflater.from(this).inflate(R.layout.common_bottom_list_dialog, null)
        val mDialog = VPUnityDialog.Builder(this)
                .customView(view)
                .hasLayout(true)
                .gravity(Gravity.BOTTOM)
                .build()

        view.findViewById<LinearLayout>(com.torvenia.esports.R.id.llContent).run {
            val saveView = TextView(context).apply {
                gravity = Gravity.CENTER
                text = getString(R.string.save_image)
                setTextColor(ContextCompat.getColor(this@ShowImageActivity, R.color.color_1e1e1e))
                textSize = 13.9f
            }
            addView(saveView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(52.2F)))
            // Like the download button, the save row accepts at most one click per 1000 ms.
            saveView.setOnClickListener(SaveDialogClickListener(saveView, 1000L, this@ShowImageActivity, mDialog))
        }
        view.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel).setOnClickListener(CancelDialogClickListener(mDialog))

        mDialog.show()
    }

    /**
     * Runs on the main thread, from a click listener or after a permission grant; the loading
     * indicator shown here stays up until the save callback reports a result.
     */
    internal fun downloadImage() {
        showLoading()

        // Subscribing on the io scheduler starts saveImageToGallery off the main thread, and
        // currentPosition is read at that moment; the message is then delivered on the main
        // thread, where the loading indicator is hidden and a toast is shown.
        Observable.create(Observable.OnSubscribe<String> { subscriber ->
            ScannerUtils.saveImageToGallery(this, imgUrlsLazy!![currentPosition], object : ScannerUtils.ImageSaveListener {

                // Each finished save becomes one message for the subscriber: the success string if
                // the image was saved, otherwise the failure string.
                override fun onFinished(isSave: Boolean) {
                    if (isSave) {
                        subscriber.onNext(getString(R.string.image_save_success))
                    } else {
                        subscriber.onNext(getString(R.string.image_save_failed))
                    }
                }
            })
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    hideLoading()
                    ToastUtils.showToast(this, it)
                }
    }




    /** ---------------------------------------------------------------------------------------------
     * system code
     * ----------------------------------------------------------------------------------------------
     */

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results for any other request code are ignored here.
        if (requestCode == STORAGE_REQUEST_CODE) {
            // An empty result array carries no decision, so nothing is saved and no message is
            // shown.
            if (grantResults.isEmpty()) {
                return
            }
            // Only the first result, for READ_EXTERNAL_STORAGE, decides whether to save; the write
            // permission's result is not checked.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadImage()
            } else {
                ToastUtils.showToast(this, getString(R.string.function_storage_properly))
            }
        }
    }

    override fun finish() {
        super.finish()
        // Every way of closing the screen (back icon, tap on an image, slide to close) ends here,
        // so each one gets the same fade animation used when the screen opens.
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
    }
}
