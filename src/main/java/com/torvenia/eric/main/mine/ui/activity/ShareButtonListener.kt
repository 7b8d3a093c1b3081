/*
 * Handles a tap on a share platform. It renders the share image once, saves it on an IO thread and
 * hands the path to ShareLinkAction on the main thread.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import com.torvenia.eric.utils.BitmapUtil
import kotlinx.android.synthetic.main.activity_medal_share.*
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ShareButtonListener(val adapter: ShareTargetAdapter, val obj: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The image is rendered only on the first tap, so later taps reuse it.
        if (adapter.activity.mBitmap == null) {
            adapter.activity.mBitmap = BitmapUtil.convertBitmap(adapter.activity.clContent)
        }
        Observable.create(BitmapSaveSubscriber(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareLinkAction(this))
    }

}
