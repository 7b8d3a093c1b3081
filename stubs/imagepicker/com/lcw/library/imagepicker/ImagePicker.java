/*
 * Stand-in for the ImagePicker library (com.lcw.library:imagepicker), which no registry serves:
 * own code with the members the app calls. Holds the picker options that ImagePickerActivity reads.
 */
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

public class ImagePicker {

    /** Result extra: ArrayList&lt;String&gt; of the chosen file paths. */
    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    private static volatile ImagePicker sInstance;

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean filterGif;
    private boolean singleType;
    private int maxCount = 1;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (sInstance == null) {
            synchronized (ImagePicker.class) {
                if (sInstance == null) {
                    sInstance = new ImagePicker();
                }
            }
        }
        return sInstance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    /** true: GIF files are left out of the list. */
    public ImagePicker filterGif(boolean filterGif) {
        this.filterGif = filterGif;
        return this;
    }

    /** true: images and videos cannot be chosen together. */
    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
        return this;
    }

    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths != null ? imagePaths : new ArrayList<String>();
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isFilterGif() {
        return filterGif;
    }

    public boolean isSingleType() {
        return singleType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
