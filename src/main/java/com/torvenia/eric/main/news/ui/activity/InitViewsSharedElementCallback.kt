/*
 * Shared-element transition callback that makes the element fully opaque before its snapshot is
 * captured, then uses the default snapshot.
 */
package com.torvenia.eric.main.news.ui.activity

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcelable
import android.view.View

import androidx.core.app.SharedElementCallback

class InitViewsSharedElementCallback : SharedElementCallback() {

    override fun onCaptureSharedElementSnapshot(sharedElement: View?, viewToGlobalMatrix: Matrix?, screenBounds: RectF?): Parcelable {
        // Set before super so the snapshot shows the element at alpha 1 even if it was faded; a
        // null element is skipped.
        sharedElement?.alpha = 1f // 共享元素可见
        return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds)
    }
}
