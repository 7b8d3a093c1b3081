/*
 * Formats chart values for MPAndroidChart by rounding half up to two decimal places and printing
 * the resulting float, so 3.14159 shows as 3.14.
 */
package com.torvenia.eric.main.predict.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;

public class DecimalValueFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        BigDecimal bg = new BigDecimal(value);
        bg = bg.setScale(2, BigDecimal.ROUND_HALF_UP);
        // Float text drops trailing zeros, so 2.50 prints as 2.5.
        return (bg.floatValue() + "");
    }
}
