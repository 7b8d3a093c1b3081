/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry the build uses
 * serves. Plain stand-in with the members the app calls: the player views show their layout
 * and play nothing.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;

/** Adds the fullscreen copy: a second player of the same class over the Activity's content. */
public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {

    protected boolean mShowFullAnimation = true;
    protected boolean mAutoFullWithSize = false;
    private GSYBaseVideoPlayer mFullPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.mShowFullAnimation = showFullAnimation;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.mAutoFullWithSize = autoFullWithSize;
    }

    /**
     * True when fullscreen follows the video size and the video is taller than wide. Nothing is
     * decoded here, so the video size is never known and this stays false.
     */
    public boolean isVerticalFullByVideoSize() {
        return false;
    }

    /** The fullscreen copy when one is shown, else this player. */
    public GSYVideoPlayer getCurrentPlayer() {
        return (GSYVideoPlayer) (mFullPlayer != null ? mFullPlayer : this);
    }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mOriginUrl = from.mOriginUrl;
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mMapHeadData.putAll(from.mMapHeadData);
        to.mLooping = from.mLooping;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mCurrentState = from.mCurrentState;
    }

    /** Shows a fullscreen copy of this player over the Activity's content and returns it. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Context activity = getActivityContext();
        if (!(activity instanceof Activity)) {
            return this;
        }
        ViewGroup content = ((Activity) activity).findViewById(android.R.id.content);
        try {
            Constructor<? extends GSYBaseVideoPlayer> constructor = getClass().getConstructor(Context.class, Boolean.class);
            GSYBaseVideoPlayer full = constructor.newInstance(activity, true);
            cloneParams(this, full);
            content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFullPlayer = full;
            return full;
        } catch (ReflectiveOperationException e) {
            return this;
        }
    }

    /** Removes the fullscreen copy again. */
    protected void clearFullscreenLayout() {
        if (mFullPlayer != null && mFullPlayer.getParent() instanceof ViewGroup) {
            resolveNormalVideoShow(mFullPlayer, (ViewGroup) mFullPlayer.getParent(), (GSYVideoPlayer) mFullPlayer);
        }
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null && gsyVideoPlayer != this) {
            cloneParams(gsyVideoPlayer, this);
        }
        mFullPlayer = null;
    }
}
