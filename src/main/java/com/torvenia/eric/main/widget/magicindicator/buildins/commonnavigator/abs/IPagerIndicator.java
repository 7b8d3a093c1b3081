/*
 * Receives the navigator's page callbacks plus the tab bounds after each layout.
 * onPositionDataProvide comes before the reselect that calls onPageSelected and onPageScrolled, so
 * the bounds exist before the first placement.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs;

import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under (or over) the selected tab of a CommonNavigator.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The tab bounds, in the navigator's coordinates, after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
