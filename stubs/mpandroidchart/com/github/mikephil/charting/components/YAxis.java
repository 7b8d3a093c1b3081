/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry the build uses
 * serves (it is published on JitPack only). Plain stand-in with the members the app calls: the
 * chart keeps its data and settings and draws nothing.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
