/*
 * Lets the user crop the image whose Uri arrives as the intent data, then hands the crop back to
 * the caller as a JPEG file Uri. A caller launches it through the companion's
 * startActivityForResult, and initViews loads that Uri into clipViewLayout. Confirming runs
 * generateUriAndReturn, which clips, writes into cacheDir and finishes with RESULT_OK. Cancelling
 * finishes without setting a result.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_background_edit.*
import java.io.File
import java.io.IOException
import java.io.OutputStream

/**
 *@description：背景裁剪
 */
class BackgroundEditActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_background_edit

    override fun initViews() {
        tvCancel.setOnClickListener {
            finish()
        }
        tvSure.setOnClickListener {
            generateUriAndReturn()
        }

        clipViewLayout.setImageSrc(intent.data)
    }

    /**
     * 保存方法
     */
    private fun generateUriAndReturn() {
        // A null clip ends the method early, so the screen stays open and no result is set.
        val zoomedCropBitmap: Bitmap? = clipViewLayout.clip()

        if (zoomedCropBitmap == null) {
            Log.e(TAG, "zoomedCropBitmap == null")
            return
        }

        // The millisecond timestamp in the name gives each confirmed crop its own file in the app
        // cache.
        val mSaveUri: Uri? = Uri.fromFile(File(cacheDir, "cropped_" + System.currentTimeMillis() + ".jpg"))

        if (mSaveUri != null) {
            var outputStream: OutputStream? = null
            try {
                outputStream = contentResolver.openOutputStream(mSaveUri)
                if (outputStream != null) {
                    // Quality 90 sits on the 0–100 JPEG scale.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                }
            } catch (e: IOException) {
                Log.e(TAG, "Cannot open file: $mSaveUri", e)
            } finally {
                // Closing in finally releases the stream even when opening or compressing throws.
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // The file Uri goes back as intent data, the same way the source image came in.
            val intent = Intent()
            intent.data = mSaveUri
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    companion object {

        private const val TAG = "BackgroundEditActivity"

        fun startActivityForResult(activity: Activity, requestCode: Int, uri: Uri) {
            val intent = Intent(activity, BackgroundEditActivity::class.java)
            // initViews reads this Uri back from intent.data; the cropped result reaches the
            // calling activity's onActivityResult under requestCode.
            intent.data = uri
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
