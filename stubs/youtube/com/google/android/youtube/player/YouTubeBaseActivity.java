/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
 * registry serves. Base activity for screens holding a YouTubePlayerView; adds nothing here.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The library's YouTubeBaseActivity drives its player views' lifecycle; this adds nothing.
 */
public class YouTubeBaseActivity extends Activity {
}
