/*
 * Shows one image full screen and lets the user save it to the gallery. The companion
 * startActivity puts the URL and adapter position in the intent, then opens the screen with a fade
 * for URLs containing "gif" or with a shared-element transition keyed by the URL. initViews loads
 * the compressed webp form of the URL through Glide into a PinchImageView. A ProgressInterceptor
 * listener registered under the same URL drives the progress bar until the load succeeds or fails.
 * Tapping the image or the back icon, or sliding the layout closed, finishes the screen; long
 * press opens a save dialog, and both it and the download button go through the write-storage
 * permission check before downloadImage.
 */
package com.torvenia.eric.main.news.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lcw.library.imagepicker.view.PinchImageView
import com.torvenia.eric.R
import com.torvenia.eric.common.ktextend.setOnClickSingleListener
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.progressbar.CircleProgressBar
import com.torvenia.eric.main.widget.viewgroup.SlideCloseLayout
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.ScannerUtils
import com.torvenia.eric.utils.glide.ProgressInterceptor
import com.torvenia.eric.utils.toast.ToastUtils
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class ImageFeaturedActivity : BaseActivity() {

    companion object {
        private const val TAG = "ImageFeaturedActivity"

        private const val REQUEST_EXTERNAL_STORAGE = 1000
        /**
         * Both permissions are requested together, but onRequestPermissionsResult only looks at
         * the first entry of the results, which belongs to the read permission.
         */
        private val PERMISSIONS_STORAGE = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

        fun startActivity(activity: Activity, url: String, adapterPosition: Int, transitionView: View) {
            val intent = Intent(activity, ImageFeaturedActivity::class.java).apply {
                putExtra("arg_param_item_url", url)
                putExtra("arg_param_item_position", adapterPosition)
            }
            // The test is a case-insensitive substring match anywhere in the URL, so
            // "x/GIFS/a.png" also takes the fade branch and skips the shared-element transition.
            if (url.contains(other = "gif", ignoreCase = true)) {
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
            } else {
                // After 500 ms the source view's alpha is set to 1, whatever it was before.
                transitionView.postDelayed({ transitionView.alpha = 1f }, 500L)
                // The URL is the transition name; initViews gives the PinchImageView the same
                // name, and the transition depends on the two matching.
                val option = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        transitionView, url)
                ActivityCompat.startActivity(activity, intent, option.toBundle())
            }
        }
    }

    /**
     * Read from the intent on first access; the declared type is non-null, so the extra must be
     * present before url is first used.
     */
    private val url: String by lazy { intent.getStringExtra("arg_param_item_url") }
    /**
     * -1 when the caller gave no position; the value is handed back unchanged in
     * finishAfterTransition.
     */
    private val adapterPosition: Int by lazy { intent.getIntExtra("arg_param_item_position", -1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        setThemeRes(R.style.TransparentTheme)
        super.onCreate(savedInstanceState)
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_image_featured
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener{
            finish()
        }
        findViewById<PinchImageView>(R.id.piv).setOnClickListener {
            finish()
        }

        findViewById<PinchImageView>(R.id.piv).setOnLongClickListener {
            showSaveDialog()
            true
        }

        // The listener key must be the exact string passed to Glide below and to removeListener in
        // both callbacks, or progress is not reported or the listener is never removed.
        ProgressInterceptor.addListener(ImageUtils.getCompressWebpUrl(url), ProgressInterceptor.ProgressListener {
            findViewById<CircleProgressBar>(R.id.pbLoading).progress = it
        })

        ViewCompat.setTransitionName(findViewById(R.id.piv), url)

        // DiskCacheStrategy.DATA keeps the fetched source bytes on disk, not the decoded result.
        Glide.with(this).load(ImageUtils.getCompressWebpUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.mipmap.img_placeholder_wide)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {

                        ProgressInterceptor.removeListener(ImageUtils.getCompressWebpUrl(url))
                        findViewById<CircleProgressBar>(R.id.pbLoading).visibility = View.GONE

                        findViewById<PinchImageView>(R.id.piv).setImageDrawable(resource)

                        // An animated drawable delivered to a CustomTarget does not play by
                        // itself, so it is started here after being set on the view.
                        if (resource is Animatable) {
                            Log.d(TAG, "start")
                            (resource as Animatable).start()
                        }
                    }

                    // errorDrawable is the img_placeholder_wide set by error() above; the progress
                    // bar is hidden as on success.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        ProgressInterceptor.removeListener(ImageUtils.getCompressWebpUrl(url))
                        findViewById<PinchImageView>(R.id.piv).setImageDrawable(errorDrawable)
                        findViewById<CircleProgressBar>(R.id.pbLoading).visibility = View.GONE
                    }

                    // Nothing is cleared here, so the view keeps showing the last drawable.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

        findViewById<SlideCloseLayout>(R.id.slideCloseLayout).setLayoutScrollListener(object : SlideCloseLayout.LayoutScrollListener {
            override fun onLayoutClosed() {
                finish()
            }
        })
        // Same permission branch as the dialog's save entry: request storage permissions if write
        // is not granted, otherwise download straight away.
        findViewById<LinearLayout>(R.id.llDownload).setOnClickSingleListener(1000){
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                )
            }else {
                downloadImage()
            }
        }

    }

    private fun showSaveDialog() {
        // Inflated with a null parent; the dialog builder takes the view as its custom content.
        val view = LayoutInflater.from(this).inflate(R.layout.common_bottom_list_dialog, null)
        val dialog = VPUnityDialog.Builder(this).apply {
            customView(view)
            hasLayout(true)
            gravity(Gravity.BOTTOM)
        }.build()

        // The "save image" row is added in code to the dialog's content container, 52.2 dp tall
        // and full width.
        view.findViewById<LinearLayout>(com.torvenia.esports.R.id.llContent).run {
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = context.getText(R.string.save_image)
                setTextColor(ContextCompat.getColor(this@ImageFeaturedActivity, R.color.color_1e1e1e))
                textSize = 13.9f
                setOnClickSingleListener(1000L) {
                    // The dialog is dismissed first, so it is closed whether the download starts
                    // or the permission prompt appears.
                    dialog.dismiss()
                    if (ActivityCompat.checkSelfPermission(this@ImageFeaturedActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                this@ImageFeaturedActivity,
                                PERMISSIONS_STORAGE,
                                REQUEST_EXTERNAL_STORAGE
                        )
                    } else {
                        downloadImage()
                    }
                }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(52.2f)))
        }

        view.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel).setOnClickListener { dialog.dismiss() }

        dialog.show()
    }


    /**
     * showLoading here is paired with hideLoading in the subscriber, which runs only when the save
     * listener emits a success or failure message.
     */
    private fun downloadImage() {
        showLoading()
        Observable.create(object : Observable.OnSubscribe<String> {
            override fun call(subscriber: Subscriber<in String>) {
                // The save runs on an io scheduler thread; onFinished maps its boolean to the
                // matching string and emits it as the only item.
                ScannerUtils.saveImageToGallery(this@ImageFeaturedActivity, url, object : ScannerUtils.ImageSaveListener {
                    override fun onFinished(saved: Boolean) {
                        if (saved) {
                            subscriber.onNext(getString(R.string.image_save_success))
                        } else {
                            subscriber.onNext(getString(R.string.image_save_failed))
                        }
                    }
                })
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<String> {
                    override fun call(t: String?) {
                        hideLoading()
                        ToastUtils.showToast(this@ImageFeaturedActivity, t)
                    }
                })
    }

    /**
     * Only REQUEST_EXTERNAL_STORAGE is handled; an empty result (cancelled request) does nothing,
     * with no download and no toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_EXTERNAL_STORAGE -> {
                if (grantResults.isEmpty()) {
                    // If user interaction was interrupted, the permission request is cancelled and you
                    // receive empty arrays.
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted. Continue the action or workflow
                    // in your app.
                    downloadImage()
                } else {
                    // Shown when the first permission, read storage, was denied.
                    ToastUtils.showToast(this, getString(R.string.function_storage_properly))
                }
                return
            }
        }
    }


    /**
     * The position is returned under the same key it arrived with, and setResult is called before
     * super.finishAfterTransition so the result is attached before the activity closes.
     */
    override fun finishAfterTransition() {
        Intent().apply {
            putExtra("arg_param_item_position", adapterPosition)
        }.run {
            setResult(Activity.RESULT_OK, this)
        }
        super.finishAfterTransition()
    }

    override fun finish() {
        super.finish()
        // Placed after super.finish so the fade replaces the exit animation, mirroring the gif
        // branch in startActivity.
        if (url.contains(other = "gif", ignoreCase = true)) {
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
        }
    }
}
