/*
 * Builds a full-screen overlay whose only content is a Cancel bar pinned to the bottom of a
 * translucent backdrop. Tapping the bar or anywhere on the backdrop closes the overlay. The result
 * bean is given in the constructor and the PlatformActionListener later through setListener; both
 * are only stored here.
 */
package com.torvenia.eric.main.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.active.bean.TreasureHuntResultBean;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Full-screen share sheet for a treasure-hunt result. The share listener is kept for the share
 * actions; the sheet itself only offers Cancel, which closes it.
 */
public class TreasureHuntResultSharePopupWindow extends PopupWindow {
    /**
     * The result this sheet was opened for; it is fixed for the life of the sheet.
     */
    private final TreasureHuntResultBean resultBean;
    /**
     * May stay null if setListener is never called.
     */
    private PlatformActionListener listener;

    public TreasureHuntResultSharePopupWindow(Activity activity, TreasureHuntResultBean resultBean) {
        super(activity);
        this.resultBean = resultBean;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity on the full-height column pushes the Cancel bar to the bottom edge of the
        // screen.
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(Color.parseColor("#99000000"));
        TextView cancel = new TextView(activity);
        cancel.setText(R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setTextColor(Color.parseColor("#3C3C3C"));
        cancel.setBackgroundColor(Color.WHITE);
        // The Cancel bar is 50dp tall in pixels for this screen.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        cancel.setOnClickListener(v -> dismiss());
        // The backdrop takes clicks too, so a tap above the bar also closes the sheet.
        root.setOnClickListener(v -> dismiss());
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Filling both dimensions makes the backdrop cover the whole window under the anchor
        // point.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the back key dismiss the sheet.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(PlatformActionListener listener) {
        this.listener = listener;
    }
}
