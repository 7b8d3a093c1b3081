/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry the build uses
 * serves (it is published on JitPack only). Plain stand-in with the members the app calls: the
 * chart keeps its data and settings and draws nothing.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The points of one line with its drawing settings. */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> mValues;
    private final String mLabel;
    private float mLineWidth = 1f;
    private boolean mDrawCircles = true;
    private boolean mDrawValues = true;
    private int mColor = Color.rgb(140, 234, 255);
    private float mValueTextSize = 17f;
    private Typeface mValueTypeface;
    private IValueFormatter mValueFormatter;
    private List<Integer> mValueColors = new ArrayList<>();
    private List<Integer> mCircleColors = new ArrayList<>();

    public LineDataSet(List<Entry> yVals, String label) {
        mValues = yVals == null ? new ArrayList<Entry>() : yVals;
        mLabel = label;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setValueTypeface(Typeface tf) {
        mValueTypeface = tf;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColors(List<Integer> colors) {
        mValueColors = colors;
    }

    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    public void setCircleColors(List<Integer> colors) {
        mCircleColors = colors;
    }
}
