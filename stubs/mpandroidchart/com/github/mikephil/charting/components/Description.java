/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry the build uses
 * serves (it is published on JitPack only). Plain stand-in with the members the app calls: the
 * chart keeps its data and settings and draws nothing.
 */
package com.github.mikephil.charting.components;

/** The chart's description text. */
public class Description extends ComponentBase {
}
