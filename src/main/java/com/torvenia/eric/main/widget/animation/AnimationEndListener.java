/*
 * Callback for when an animation ends, receiving that animation's AnimationFrame.
 */
package com.torvenia.eric.main.widget.animation;

import com.torvenia.eric.main.widget.animation.superlike.AnimationFrame;

public interface AnimationEndListener {
    void onAnimationEnd(AnimationFrame animationFrame);
}
