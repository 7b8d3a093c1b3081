/*
 * Names the edges and centres a BadgeRule can align a badge to; BadgePagerTitleView maps each one
 * to a coordinate.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * The edge of a tab (or of its content) a badge is placed against.
 */
public enum BadgeAnchor {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CONTENT_LEFT,
    CONTENT_TOP,
    CONTENT_RIGHT,
    CONTENT_BOTTOM,
    CENTER_X,
    CENTER_Y
}
