/*
 * CommonNavigator copies these four values into PositionData as the content bounds; tabs without
 * this interface use their full bounds instead.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab that can tell where its content (e.g. its text) sits inside it, so an indicator can
 * match the content's width.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
