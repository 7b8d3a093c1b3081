/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry the build uses
 * serves (it is published on JitPack only). Plain stand-in with the members the app calls: the
 * chart keeps its data and settings and draws nothing.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
