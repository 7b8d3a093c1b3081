/*
 * Contract between MagicIndicator and the view it hosts: attach and detach hooks around
 * setNavigator, plus the three ViewPager callbacks it passes on.
 */
package com.torvenia.eric.main.widget.magicindicator.abs;

/**
 * What a MagicIndicator shows: it is attached to the indicator and told about page scrolls.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** Rebuilds the navigator from its adapter. */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
