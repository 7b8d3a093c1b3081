/*
 * Hides the title text and the back button of the standard GSY player right after construction.
 * Both constructors run init, so the two views stay hidden whether the player is built in code or
 * inflated from a layout.
 */
package com.torvenia.eric.main.community.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The preview player of the video post editor: the standard player without a title bar.
 */
public class SimpleGSYVideoPlayer extends StandardGSYVideoPlayer {

    public SimpleGSYVideoPlayer(Context context) {
        super(context);
        init();
    }

    public SimpleGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getTitleTextView().setVisibility(GONE);
        getBackButton().setVisibility(GONE);
    }
}
