/*
 * Shows a small copy button near a given point. Tapping it runs the registered OnCopyListener, if
 * any, dismisses the popup and shows a copied-text toast. showPopupWindow toggles: if the popup is
 * already shown, it dismisses it instead.
 */
package com.torvenia.eric.main.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.utils.DensityUtil;

public class CustomCopyPopupWindow extends PopupWindow {

    private View conentView;
    private int mWidth;

    private OnCopyListener listener;

    public CustomCopyPopupWindow(Context mContext) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.copy_popup_dialog, null);
        // Screen width is read once here, so a later rotation keeps the old value for positioning.
        mWidth = DensityUtil.getScreenWidth();
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);

        this.setAnimationStyle(R.style.PopupAnimation);
        TextView tvCopy = conentView.findViewById(R.id.tv_copy);
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is optional; the toast shows even when none is set.
                if (listener != null) listener.onCopyClick();
                CustomCopyPopupWindow.this.dismiss();
                Toast toast = Toast.makeText(mContext, mContext.getResources().getString(R.string.vp_dynamic_txt_copyed), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });


    }

    public void setCopyListener(OnCopyListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow(View anchor, int[] location) {

        if (!this.isShowing()) {

            int offX = 0;
            // 判断 点击view 在中间偏左还是右
            if (location[0] < mWidth / 2) {
                offX = location[0] + mWidth / 6;

            } else {
                offX = location[0] - mWidth / 3;
            }

            // Lifts the popup 150 px above the given y; location is read as x at index 0 and y at
            // index 1.
            int offY = location[1] - 150;
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, offX, offY);
            VdsAgent.showAtLocation(this, anchor, Gravity.NO_GRAVITY, offX, offY);
        } else {
            this.dismiss();
        }
    }


    public interface OnCopyListener {
        void onCopyClick();

    }
}
