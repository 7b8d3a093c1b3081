/*
 * A compact centred TextView badge. Each setLevel call builds a new rounded GradientDrawable whose
 * colour comes from a tier table indexed by level / 10. Style 1 gives a transparent fill with a
 * coloured stroke and coloured text; any other style gives a coloured fill with white text.
 * setLevel(level) keeps the last style used.
 */
package com.torvenia.eric.main.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The user level badge: "Lv N" on a rounded background whose colour rises with the level tier.
 * Style 0 is filled; style 1 is outlined (for dark headers).
 */
public class LevelTextView extends AppCompatTextView {
    private static final int[] TIER_COLORS = {
            Color.parseColor("#9EA7B3"), // 0-9
            Color.parseColor("#4CAF7D"), // 10-19
            Color.parseColor("#3D8BFD"), // 20-29
            Color.parseColor("#8E5CF7"), // 30-39
            Color.parseColor("#FF8A00"), // 40-49
            Color.parseColor("#FF4D4F")  // 50+
    };

    private int level;
    /**
     * 0 until a style is given, so the filled look is used by default.
     */
    private int style;

    public LevelTextView(Context context) {
        this(context, null);
    }

    public LevelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        // 4dp of horizontal padding and none vertically; with font padding off, the badge height
        // follows the 9sp text closely.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(h, 0, h, 0);
        setIncludeFontPadding(false);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        setLevel(level, style);
    }

    public void setLevel(int level, int style) {
        this.level = level;
        this.style = style;
        // The tier is level / 10 clamped to the table: 37 gives 3, 75 gives 7 and is clamped to 5,
        // -15 gives -1 and is clamped to 0.
        int color = TIER_COLORS[Math.max(0, Math.min(TIER_COLORS.length - 1, level / 10))];
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        if (style == 1) {
            background.setColor(Color.TRANSPARENT);
            // The 0.5dp stroke is at least 1px; at density 1 it would round down to 0, so 1 is
            // used.
            background.setStroke(Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics())), color);
            setTextColor(color);
        } else {
            background.setColor(color);
            setTextColor(Color.WHITE);
        }
        setBackground(background);
        // No space between prefix and number, e.g. "Lv37".
        setText("Lv" + level);
    }
}
