/*
 * Kotlin helpers for views. The ImageView extension loads a URL with Glide, bound to the view's
 * context, and applies any given transformations; the colour parser never throws.
 */
package com.torvenia.eric.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation

/**
 * Loads the url into this ImageView through Glide with the given bitmap transformations.
 */
fun ImageView.loadImage(url: String?, vararg transformations: Transformation<Bitmap>) {
    val request = Glide.with(context).load(url)
    // transform is only called when there is at least one transformation, so a call with none
    // loads the image untouched.
    if (transformations.isNotEmpty()) {
        request.transform(*transformations).into(this)
    } else {
        request.into(this)
    }
}

/**
 * Parses a colour string such as "#RRGGBB" or "RRGGBB" (a missing "#" is added); null, empty or
 * malformed strings give the fallback.
 */
fun parseColorCatchErr(color: String?, fallback: Int = Color.TRANSPARENT): Int {
    if (color.isNullOrBlank()) {
        return fallback
    }
    val value = color.trim()
    return try {
        // For example, "ff0000" becomes "#ff0000", which is red. "#fff" gives the fallback because
        // only 6 or 8 hex digits are accepted.
        Color.parseColor(if (value.startsWith("#")) value else "#$value")
    } catch (e: IllegalArgumentException) {
        fallback
    }
}
