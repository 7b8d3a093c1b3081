/*
 * CommonNavigator sends each tab its selection state from init and onPageSelected. It sends enter
 * or leave progress from init and from onPageScrolled, and the latter only when that tab's
 * progress changes.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab of a CommonNavigator. enterPercent / leavePercent go from 0 to 1 while the page
 * scrolls towards / away from this tab.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
