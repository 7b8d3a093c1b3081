/*
 * Stand-in for the ImagePicker library (com.lcw.library:imagepicker), which no registry serves:
 * the image-loader interface the app implements.
 */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    /** Grid thumbnail. */
    void loadImage(ImageView imageView, String imagePath);

    /** Full-size preview. */
    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
