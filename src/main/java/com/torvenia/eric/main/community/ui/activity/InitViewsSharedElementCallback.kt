/*
 * Makes shared-element snapshots capture the view fully opaque.
 */
package com.torvenia.eric.main.community.ui.activity

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcelable
import android.view.View
import androidx.core.app.SharedElementCallback

class InitViewsSharedElementCallback : SharedElementCallback() {
    override fun onCaptureSharedElementSnapshot(sharedElement: View?, viewToGlobalMatrix: Matrix?, screenBounds: RectF?): Parcelable {
        // Alpha is set before the superclass captures the view, so a faded or hidden element still
        // yields a visible snapshot.
        sharedElement?.alpha = 1f
        return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds)
    }
}
