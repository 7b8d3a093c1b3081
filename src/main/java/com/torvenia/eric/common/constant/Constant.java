package com.torvenia.eric.common.constant;

/**
 * Shared UI constants.
 */
public class Constant {

    /**
     * game type of the match data page being viewed (GameTypeUtils codes)
     */
    public static int GEME_TYPE = 0;

    /**
     * state of a collapsing toolbar, tracked from the AppBarLayout offset
     */
    public enum CollapsingToolbarLayoutState {EXPANDED, COLLAPSED, INTERNEDIATE}
}
