/*
 * Builds the pages of a ViewPager image viewer, one page per URL, loading each image with Glide
 * and passing taps and long presses to an OnImageActionListener. Each page holds two image views.
 * Images under 4096 pixels on both sides go straight into a PinchImageView. Larger ones are shown
 * through SubsamplingScaleImageView from a disk-cached file that is fetched on a worker thread.
 * Download progress reaches the page's CircleProgressBar through a ProgressInterceptor listener
 * keyed by URL, which is removed once the image is ready or the load fails. OnPageLoadListener is
 * told only about animated images.
 */
package com.torvenia.eric.main.news.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.utils.ThreadUtils;
import com.lcw.library.imagepicker.view.PinchImageView;
import com.torvenia.eric.R;
import com.torvenia.eric.main.widget.progressbar.CircleProgressBar;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.glide.ProgressInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>图片浏览页面的适配器</p>
 */
public class ImageBrowserAdapter extends PagerAdapter {
    private static final int MAX_ZOOM_LEVEL = 5;
    /**
     * Compared with each intrinsic side; an image at or above this size on either side takes the
     * tiled subsampling path.
     */
    private static final int MAX_IMAGE_SIZE = 4096;
    private Context context;
    /**
     * One page per entry; getCount reads its size, so it must be non-null.
     */
    private List<String> imageUrls;
    private OnImageActionListener actionListener;
    private OnPageLoadListener loadListener;

    public ImageBrowserAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public void setActionListener(OnImageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLoadListener(OnPageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public int getCount() {
        return this.imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself, so the page key and the view are the same
        // instance.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return createPage(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Inflates the page, tags it with its position and adds it to the container before returning
     * it, which is why destroyItem simply removes that view.
     */
    public View createPage(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_image_browser, null);
        view.setTag(position);

        SubsamplingScaleImageView imageView = view.findViewById(R.id.siv);
        PinchImageView pinchImageView = view.findViewById(com.torvenia.esports.R.id.piv);
        CircleProgressBar progressBar = view.findViewById(com.torvenia.esports.R.id.pbLoading);

        // Both image views forward taps and long presses the same way, since either one may end up
        // visible. The long-press handlers return true, consuming the event even when no listener
        // is set.
        imageView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (actionListener != null) {
                actionListener.onClick();
            }
        });
        imageView.setOnLongClickListener(v -> {
            if (actionListener != null) {
                actionListener.onLongClick();
            }
            return true;
        });

        pinchImageView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (actionListener != null) {
                actionListener.onClick();
            }
        });


        pinchImageView.setOnLongClickListener(v -> {
            if (actionListener != null) {
                actionListener.onLongClick();
            }
            return true;
        });


        String url = imageUrls.get(position);
        // The transition name starts on the pinch view and is later moved to whichever view ends
        // up showing the image.
        ViewCompat.setTransitionName(pinchImageView, url);


        // Registers a progress callback for this URL so the bar fills while Glide downloads;
        // showDrawable and onLoadFailed remove it.
        ProgressInterceptor.addListener(url, progress -> updateProgress(progressBar, progress));
        // The error drawable set here is what onLoadFailed receives and places in the pinch view.
        Glide.with(context)
                .load(url)
                .error(R.mipmap.img_placeholder_wide)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        showDrawable(resource, transition);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    // Chooses a viewer based on the decoded drawable's intrinsic size.
                    public void showDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ProgressInterceptor.removeListener(url);
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        // Below 0.4, the image is more than 2.5 times taller than it is wide.
                        float ratio = width * 1.0f / height;
                        // 宽或高超过上限的大图交给 SubsamplingScaleImageView 分块显示
                        if (width >= MAX_IMAGE_SIZE || height >= MAX_IMAGE_SIZE) {
                            // A tall strip such as 1000x5000 (ratio 0.2) is pinned to its start
                            // and scaled to the screen width. On a 1080-pixel-wide screen this
                            // gives a minimum scale of 1.08 and a maximum of 4.32. Other large
                            // images are fitted centred inside the view.
                            if (ratio < 0.4f) {
                                imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
                                float scale = DensityUtil.getScreenWidth() * 1.0f / width;
                                imageView.setMinScale(scale);
                                imageView.setMaxScale(scale * 4.0f);
                            } else {
                                imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                            }
                            imageView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility((View) imageView, View.VISIBLE);
                            pinchImageView.setVisibility(View.GONE);
                            ViewCompat.setTransitionName(imageView, url);
                            // The progress bar stays visible on this path until showFile or
                            // showPlaceholder hides it. The file fetch blocks, so it runs off the
                            // main thread.
                            new Thread(() -> loadAndShowFile(url, progressBar, imageView, resource, position)).start();
                        } else {
                            imageView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) imageView, View.GONE);
                            pinchImageView.setVisibility(View.VISIBLE);
                            ViewCompat.setTransitionName(pinchImageView, url);
                            progressBar.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) progressBar, View.GONE);
                            // Animated drawables need start() to play, and only they trigger
                            // onPageLoaded.
                            if (resource instanceof Animatable) {
                                ((Animatable) resource).start();
                                if (loadListener != null) {
                                    loadListener.onPageLoaded(position);
                                }
                            }
                            pinchImageView.setImageDrawable(resource);
                        }
                    }

                    // Runs on the worker thread. submit().get() blocks until Glide returns the
                    // file, cached with DATA so the source bytes are kept on disk. Both outcomes
                    // are posted back to the UI thread, because views may only be changed there.
                    private void loadAndShowFile(String url, CircleProgressBar progressBar, SubsamplingScaleImageView imageView, Drawable drawable, int position) {
                        try {
                            File file = Glide.with(context)
                                    .asFile()
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .load(url)
                                    .submit()
                                    .get();
                            ThreadUtils.runOnUiThread(() -> showFile(progressBar, imageView, file, drawable, position));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ThreadUtils.runOnUiThread(() -> showPlaceholder(progressBar, imageView));
                        }
                    }

                    private void showFile(CircleProgressBar progressBar, SubsamplingScaleImageView imageView, File file, Drawable drawable, int position) {
                        progressBar.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility((View) progressBar, View.GONE);
                        // The subsampling view decodes tiles from the file path. The already
                        // decoded drawable is only checked for being animated.
                        imageView.setImage(ImageSource.uri(file.getPath()));
                        if (drawable instanceof Animatable) {
                            if (loadListener != null) {
                                loadListener.onPageLoaded(position);
                            }
                        }
                    }

                    private void showPlaceholder(CircleProgressBar progressBar, SubsamplingScaleImageView imageView) {
                        progressBar.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility((View) progressBar, View.GONE);
                        // After a failed file fetch, the placeholder appears in the large-image
                        // view, which showDrawable has already made visible.
                        imageView.setImage(ImageSource.resource(R.mipmap.img_placeholder_wide));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ProgressInterceptor.removeListener(url);
                        imageView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility((View) imageView, View.GONE);
                        pinchImageView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility((View) progressBar, View.GONE);
                        pinchImageView.setImageDrawable(errorDrawable);
                    }
                });

        container.addView(view);
        return view;
    }


    public interface OnImageActionListener {
        /**
         * 图片单击事件
         */
        void onClick();

        /**
         * 图片长按事件
         */
        void onLongClick();
    }

    public interface OnPageLoadListener {
        void onPageLoaded(int position);
    }


    private static void updateProgress(CircleProgressBar progressBar, int progress) {
        progressBar.setProgress(progress);
    }

}
