/*
 * Wraps the YouTube player fragment: initialization starts in onCreate, the player handed back on
 * success is kept, and load, play, pause and fullscreen calls go to it, doing nothing while it is
 * null. A video id given before the player exists is stored and cued once initialization succeeds.
 * The inner listener starts playback after loading and posts a VideoEndedEvent on the app event
 * bus when a video ends. The host must be a VideoPlayYouTubeListActivity, because it is cast to
 * that type and used as the fullscreen listener.
 */
package com.torvenia.eric.main.news.ui.fragment;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.community.event.VideoEndedEvent;
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeListActivity;
import com.torvenia.eric.utils.Logger;

public class VideoYouTubeFragment extends YouTubePlayerFragment implements YouTubePlayer.OnInitializedListener {

    public static final String DEVELOPER_KEY = "mineral-circlet-260809";

    private YouTubePlayer player;
    private PlayerListener playerListener;

    private String videoId;

    public static VideoYouTubeFragment newInstance() {
        return new VideoYouTubeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerListener = new PlayerListener();
        // initPlayer repeats this call, so a caller can start a new initialization after the
        // player has been cleared.
        initialize(DEVELOPER_KEY, this);
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
        Logger.d("VideoPlayYouTubeListActivity", "\u89c6\u9891\u5df2\u6682\u505c");
    }

    public void initPlayer() {
        initialize(DEVELOPER_KEY, this);
    }

    public void loadVideo(String videoid) {
        // A repeated id is ignored, so the video already stored is not cued again, and a null id
        // leaves the stored one unchanged.
        if (videoid != null && !videoid.equals(videoId)) {
            videoId = videoid;

            if (player != null) {
                player.cueVideo(videoId);
            }
        }
    }

    public void pausePlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    public void playPlayer() {
        if (player != null) {
            player.play();
        }
    }

    public void setFullscreen(boolean fullscreen) {
        if (player != null) {
            player.setFullscreen(fullscreen);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        this.player = player;

        player.setFullscreenControlFlags(12);

        player.setOnFullscreenListener((VideoPlayYouTubeListActivity) getActivity());
        player.setPlayerStateChangeListener(playerListener);

        // When wasRestored is true nothing is cued; otherwise an id stored by loadVideo before
        // initialization is cued now.
        if (!wasRestored && videoId != null) {
            player.cueVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        player = null;
    }

    private final class PlayerListener implements YouTubePlayer.PlayerStateChangeListener {

        String state = "UNINITIALIZED";

        @Override
        public void onLoading() {
            state = "LOADING";
            logState(state);
        }

        @Override
        public void onLoaded(String videoId) {
            state = String.format("LOADED %s", videoId);
            logState(state);

            // Cueing only loads a video, so playback starts here once loading ends, which means
            // every cued video begins playing.
            playPlayer();
        }

        @Override
        public void onAdStarted() {
            state = "AD_STARTED";
            logState(state);
        }

        @Override
        public void onVideoStarted() {
            state = "VIDEO_STARTED";
            logState(state);
        }

        @Override
        public void onVideoEnded() {
            state = "VIDEO_ENDED";
            logState(state);

            // videoId here is the fragment's field, not the onLoaded parameter, so the event
            // carries the id last stored by loadVideo.
            ApiManager.getEventBus().post(new VideoEndedEvent(videoId));
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
            state = "ERROR (" + reason + ")";
            // After a service disconnection the player is dropped, so later calls do nothing until
            // initPlayer succeeds; other errors keep it.
            if (reason == YouTubePlayer.ErrorReason.UNEXPECTED_SERVICE_DISCONNECTION) {
                player = null;
            }
            logState(state);
        }

        private void logState(String state) {
            Logger.d("VideoPlayYouTubeListActivity", state);
        }
    }
}
