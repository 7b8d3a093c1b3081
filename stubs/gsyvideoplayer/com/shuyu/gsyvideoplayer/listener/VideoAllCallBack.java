/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry the build uses
 * serves. Plain stand-in with the members the app calls: the player views show their layout
 * and play nothing.
 */
package com.shuyu.gsyvideoplayer.listener;

/** Player event callbacks (the ones the app uses). */
public interface VideoAllCallBack {
    void onClickStartIcon(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onClickStartThumb(String url, Object... objects);
}
