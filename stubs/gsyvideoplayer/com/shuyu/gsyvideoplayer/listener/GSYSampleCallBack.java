/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry the build uses
 * serves. Plain stand-in with the members the app calls: the player views show their layout
 * and play nothing.
 */
package com.shuyu.gsyvideoplayer.listener;

/** VideoAllCallBack with empty methods, for callers that override a few. */
public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
    }
}
