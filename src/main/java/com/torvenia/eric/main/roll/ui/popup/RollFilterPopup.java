/*
 * Shows a small dropdown with one text option that switches the roll search mode. The label
 * depends on byNickname, and tapping it reports the opposite flag to the listener and then closes
 * the popup; with byNickname true the label is roll_filter_nikename and onSelected receives false.
 */
package com.torvenia.eric.main.roll.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvenia.eric.R;

public class RollFilterPopup extends PopupWindow {

    private FilterListener listener;
    private Context context;

    public RollFilterPopup(Context context, final boolean byNickname) {
        super(context);
        this.context = context;

        View view = LayoutInflater.from(this.context).inflate(R.layout.pop_roll_filter, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvFilterText = (TextView) view.findViewById(R.id.tv_room_name);

        tvFilterText.setText(byNickname ? context.getString(R.string.roll_filter_nikename) : context.getString(R.string.roll_filter_roomname));
        tvFilterText.setOnClickListener(view1 -> {
            // The listener is read at tap time, so setListener may come after construction; with
            // no listener set, the tap only closes the popup.
            if (listener != null) {
                listener.onSelected(!byNickname);
            }
            dismiss();
        });


        setBackgroundDrawable(new ColorDrawable()); // 设置背景透明
        setFocusable(true); // 设置可获取焦点
        setOutsideTouchable(true); // 设置点击PopupWindow外部可取消
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public interface FilterListener {

        void onSelected(boolean byRoomId);

    }
}
