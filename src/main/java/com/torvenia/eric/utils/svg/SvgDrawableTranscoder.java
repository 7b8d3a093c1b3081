/*
 * Second stage of the SVG pipeline: takes the SVG from SvgDecoder and records it into an
 * android.graphics.Picture. The Picture is wrapped in a PictureDrawable so an ImageView can show
 * it.
 */
package com.torvenia.eric.utils.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Glide transcoder: renders a decoded SVG into a PictureDrawable.
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Nullable
    @Override
    public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
        SVG svg = toTranscode.get();
        // renderToPicture records the drawing at the document size, which SvgDecoder may have set
        // to the requested width and height.
        Picture picture = svg.renderToPicture();
        return new SimpleResource<>(new PictureDrawable(picture));
    }
}
