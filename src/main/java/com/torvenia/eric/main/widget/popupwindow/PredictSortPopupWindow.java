/*
 * Filter panel with two 3-column grids: game categories that can each be toggled by key, and tags
 * that toggle an expert flag ("Opinion") or a rating flag. The selection lives in
 * currentCategorys, isExpert and isRating, which both adapters and the buttons share; every change
 * reports the number of active filters through onHighlight. The confirm button posts a
 * BetFilterEvent with that state on the app event bus and closes the panel, and the clear button
 * resets everything. dismiss is overridden to play a closing animation and calls the real dismiss
 * only when the animation ends, while dismissPopup closes at once.
 */
package com.torvenia.eric.main.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.predict.bean.PredictGames;
import com.torvenia.eric.main.predict.event.BetFilterEvent;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.anima.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class PredictSortPopupWindow extends PopupWindow {

    /**
     * The panel's own list, filled by copying the caller's list in the constructor, so toggling
     * categories does not change the caller's list.
     */
    private ArrayList<String> currentCategorys = new ArrayList<>();

    /**
     * Toggled by the tag whose key equals "Opinion" (ignoring case).
     */
    private boolean isExpert;
    /**
     * Toggled by every tag whose key is not "Opinion".
     */
    private boolean isRating;
    /**
     * rootView and listLl are handed to AnimationUtils for both the opening and closing
     * animations.
     */
    private LinearLayout rootView;

    private LinearLayout listLl;

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public PredictSortPopupWindow(Context context, List<PredictGames.Data> games, List<PredictGames.Data> tits, List<String> currentCategorys, boolean isExpert, boolean isRating, final OnSortListener listener) {
        this.currentCategorys.clear();
        this.currentCategorys.addAll(currentCategorys);
        this.isExpert = isExpert;
        this.isRating = isRating;

        Logger.d("TAG", "PredictSortPopupWindow.PredictGames.isSelected = " + currentCategorys);

        init(context, games, tits, listener);
        // Reports the starting filter count once init is done: each selected category counts 1,
        // plus 1 for each true flag; for example 2 categories with rating on and expert off give
        // 3.
        if (listener != null) {
            listener.onHighlight(this.currentCategorys.size() + (isRating ? 1 : 0) + (isExpert ? 1 : 0));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void init(Context context, List<PredictGames.Data> games, List<PredictGames.Data> tits, final OnSortListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_sort_predict_game, null);

        rootView = view.findViewById(com.torvenia.esports.R.id.llContent);
        listLl = view.findViewById(R.id.listLl);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PredictPopWindowAnimation);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        RecyclerView recyclerView1 = (RecyclerView) view.findViewById(R.id.rv_game);

        recyclerView1.setHasFixedSize(true);
        recyclerView1.setLayoutManager(new GridLayoutManager(context, 3));
        // Game grid: a game counts as selected when its key is in currentCategorys, and a selected
        // game shows its hover icon and selected state.
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<PredictGames.Data, BaseViewHolder>(R.layout.item_sort_predict_pop, games) {
            @Override
            protected void convert(BaseViewHolder helper, PredictGames.Data item) {

                // dontAnimate turns off Glide's transition, so the icon change after a tap shows
                // at once when the grid rebinds.
                Glide.with(helper.itemView.getContext())
                        .load(currentCategorys.contains(item.getKey()) ? item.getIcon_hover() : item.getIcon())
                        .dontAnimate().into((ImageView) helper.getView(R.id.iv_logo));
                helper.setText(R.id.tv_game, item.getName());
                helper.getView(R.id.tv_game).setSelected(currentCategorys.contains(item.getKey()));
                helper.getView(R.id.ll_bg).setSelected(currentCategorys.contains(item.getKey()));


                // A tap adds the key if absent and removes it if present, so the list never holds
                // the same key twice; the count is then reported and the whole grid rebinds.
                helper.getView(R.id.ll_bg).setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);

                    if (currentCategorys.contains(item.getKey())) {
                        currentCategorys.remove(item.getKey());
                    } else {
                        currentCategorys.add(item.getKey());
                    }

                    if (listener != null) {
                        listener.onHighlight(currentCategorys.size() + (isRating ? 1 : 0) + (isExpert ? 1 : 0));
                    }

                    notifyDataSetChanged();
                });
            }


        };

        recyclerView1.setAdapter(baseQuickAdapter);



        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_tag);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Tag grid: a key of "Opinion" in any case maps to isExpert and any other key maps to
        // isRating, so several non-Opinion tags would all share the rating flag.
        BaseQuickAdapter baseQuickAdapter2 = new BaseQuickAdapter<PredictGames.Data, BaseViewHolder>(R.layout.item_sort_predict_pop_tag, tits) {
            @Override
            protected void convert(BaseViewHolder helper, PredictGames.Data item) {

                helper.setText(R.id.tv_game, item.getName());
                helper.getView(R.id.tv_game).setSelected(item.getKey().equalsIgnoreCase("Opinion") ? isExpert : isRating);
                helper.getView(R.id.ll_bg).setSelected(item.getKey().equalsIgnoreCase("Opinion") ? isExpert : isRating);


                // A tap flips the matching flag, reports the new count and rebinds the tag grid.
                helper.getView(R.id.ll_bg).setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);

                    if (item.getKey().equalsIgnoreCase("Opinion")) {
                        isExpert = !isExpert;
                    } else {
                        isRating = !isRating;
                    }

                    if (listener != null) {
                        listener.onHighlight(currentCategorys.size() + (isRating ? 1 : 0) + (isExpert ? 1 : 0));
                    }

                    notifyDataSetChanged();
                });
            }


        };

        recyclerView.setAdapter(baseQuickAdapter2);


        ImageView imgBottomShadow = (ImageView) view.findViewById(R.id.bottom_shadow);


        // Tapping the shadow below the panel closes it through the animated dismiss and posts
        // nothing.
        imgBottomShadow.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });

        TextView tv_next = view.findViewById(com.torvenia.esports.R.id.tv_next);

        TextView tv_del = (TextView) view.findViewById(R.id.tv_del);

        // Clears every category and both flags, rebinds both grids so no item stays selected, and
        // reports a count of 0; the panel stays open.
        tv_del.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            currentCategorys.clear();
            isExpert = false;
            isRating = false;

            baseQuickAdapter.notifyDataSetChanged();
            baseQuickAdapter2.notifyDataSetChanged();
            if (listener != null) {
                listener.onHighlight(currentCategorys.size() + (isRating ? 1 : 0) + (isExpert ? 1 : 0));
            }
        });

        // Posts the current selection, passing the panel's own category list by reference, and
        // then closes the panel with the animation.
        tv_next.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            ApiManager.getEventBus().post(new BetFilterEvent(currentCategorys, isExpert, isRating));
            dismiss();
        });
    }

    /**
     * When opening, the drop-down is shown first and the opening animation is started on the
     * now-attached views; when already open it closes through dismissPopup, which skips the
     * animation.
     */
    public void showPopupWindow(View view) {

        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(view, 0, 0);
            VdsAgent.showAsDropDown(this, view, 0, 0);

            AnimationUtils.createAnimation(true, rootView, listLl, null);
        } else {
            dismissPopup();
        }
    }

    public interface OnSortListener {

        void onSortClick(int type);

        /**
         * Receives the number of active filters: selected categories plus one for each true flag.
         */
        void onHighlight(int count);
    }


    /**
     * Closes the window at once through PopupWindow.dismiss, skipping the closing animation.
     */
    public void dismissPopup() {
        super.dismiss();
    }

    /**
     * PopupWindow's own outside-touch handling also calls dismiss, so those closings play the
     * animation too; the window is removed only when animEnd runs.
     */
    @Override
    public void dismiss() {

        AnimationUtils.createAnimation(false, rootView, listLl, new AnimationUtils.AnimInterface() {
            @Override
            public void animEnd() {
                dismissPopup();
            }
        });
    }
}
