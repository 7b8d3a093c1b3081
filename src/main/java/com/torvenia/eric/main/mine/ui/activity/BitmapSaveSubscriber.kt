/*
 * Saves the activity's cached share bitmap as a PNG and emits its path. ShareButtonListener
 * subscribes to it on an IO thread.
 */
package com.torvenia.eric.main.mine.ui.activity

import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.utils.BitmapUtil
import com.torvenia.eric.utils.FileUtils
import rx.Observable
import rx.Subscriber

class BitmapSaveSubscriber(internal val listener: ShareButtonListener) : Observable.OnSubscribe<String> {
    override fun call(subscriber: Subscriber<in String>) {
        saveBitmapToFile(subscriber)
    }

    private fun saveBitmapToFile(subscriber: Subscriber<in String>) {
        // The cached bitmap keeps the same hash, so repeat shares write to the same file name.
        val filePath = FileUtils.getFilePath(AppApplication.getAppContext()) + "/" +
                listener.adapter.activity.mBitmap.hashCode() + ".png"
        if (BitmapUtil.saveBitmapAsPNG(listener.adapter.activity.mBitmap, filePath)) {
            subscriber.onNext(filePath)
        } else {
            // Nothing is emitted when the save fails, so no share starts.
            subscriber.onCompleted()
        }
    }
}
