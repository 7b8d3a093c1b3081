/*
 * Extends the GSY standard player for one page of the paged video list. By default it pauses right
 * after preparing, so a page can prepare its video without playing it; setStartAfterPrepared(true)
 * lets it play. A PlayerControllerListener hears when the playing controls appear and when the
 * device orientation changes. Each call passes 2 for full screen or landscape and 0 otherwise.
 */
package com.torvenia.eric.main.news.ui.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of one page of the video list: it can start by itself once prepared, and tells a
 * listener when its controls show and when it changes between portrait and full screen.
 */
public class PlayListGSYVideoPlayer extends StandardGSYVideoPlayer {

    /** screen is 2 in full screen (landscape), 0 otherwise. */
    public interface PlayerControllerListener {
        void onControllerShow(int screen);

        void onScreenChanged(int screen);
    }

    /**
     * False until set, so a new player pauses after preparing.
     */
    private boolean startAfterPrepared;
    /**
     * Only stored and read back; nothing in this class acts on it.
     */
    private boolean landscape;
    private PlayerControllerListener controllerListener;

    public PlayListGSYVideoPlayer(Context context) {
        super(context);
    }

    public PlayListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
    }

    public void setPlayerControllerListener(PlayerControllerListener listener) {
        this.controllerListener = listener;
    }

    /** Whether the page is laid out for landscape; kept for the controls. */
    public void setScreenOrientation(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isLandscape() {
        return landscape;
    }

    /** The thin progress line shown while the controls are hidden. */
    public ProgressBar getBottomProgress() {
        return mBottomProgressBar;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controllerListener != null) {
            // Example: rotating to landscape reports 2, while portrait or an undefined orientation
            // reports 0.
            controllerListener.onScreenChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 0);
        }
    }

    @Override
    public void startDismissControlViewTimer() {
        // Adds no behaviour; because it is public here, it can be called on this type from any
        // package.
        super.startDismissControlViewTimer();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (!startAfterPrepared) {
            // Pausing right after preparation leaves the video waiting at its start until it is
            // played.
            onVideoPause();
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (controllerListener != null) {
            // This value comes from whether the player is the full-screen one, unlike
            // onScreenChanged, which uses the device orientation.
            controllerListener.onControllerShow(isIfCurrentIsFullscreen() ? 2 : 0);
        }
    }
}
