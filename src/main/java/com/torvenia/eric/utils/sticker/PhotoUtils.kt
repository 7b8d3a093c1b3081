/*
 * Lets the user pick one still image or take a photo, and delivers its path to an Observer. The
 * shared ImagePicker instance is configured before the picker activity is launched through
 * AvoidOnResult. The result is mapped to the first selected path, or to null when the picker was
 * not confirmed. That value reaches the callback on the main thread.
 */
package com.torvenia.eric.utils.sticker

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lcw.library.imagepicker.activity.ImagePickerActivity
import com.lcw.library.imagepicker.ImagePicker
import com.torvenia.eric.utils.sticker.result.ActivityResultInfo
import com.torvenia.eric.utils.sticker.result.AvoidOnResult
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
class PhotoUtils {
    companion object {
        fun doSelectPhotoOrCamera(context: Context, callback: Observer<String?>) {
            ImagePicker.getInstance()
                .setSingleType(true) //设置是否单选
                .showCamera(true) //设置是否显示拍照按钮
                .showVideo(false) //设置是否显示图片文件夹
                .setMaxCount(1) //设置最多选择几张
                .filterGif(true) //设置是否包含GIF图片
                .setImageLoader(GlideLoader()) //设置自定义图片加载器
            // The context is cast to Activity, so a non-Activity context throws ClassCastException
            // here.
            AvoidOnResult(context as Activity)
                .startForResult(
                    Intent(
                        context,
                        ImagePickerActivity::class.java
                    )
                )
                .map(fun(activityResultInfo: ActivityResultInfo): String? {
                    // On RESULT_OK, the intent data and a non-empty "selectItems" list are
                    // assumed. With max count 1, index 0 is the only pick; any other result code
                    // sends null to onNext.
                    return if (activityResultInfo.resultCode == Activity.RESULT_OK) {
                        val selectItems: ArrayList<String> =
                            activityResultInfo.data!!.getStringArrayListExtra("selectItems")
                        selectItems[0]
                    } else null
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback)
        }
    }
}
