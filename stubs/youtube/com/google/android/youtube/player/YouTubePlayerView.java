/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
 * registry serves. An empty view; initialize() always reports SERVICE_MISSING.
 */
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * developerKey is ignored here, unlike the library, which sends it to the YouTube service.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (listener == null) {
            return;
        }
        // Reported later on the main thread, as the library delivers its results.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFailure(YouTubePlayerView.this, YouTubeInitializationResult.SERVICE_MISSING);
            }
        });
    }
}
