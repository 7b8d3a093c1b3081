/*
 * Shows a full-screen Dialog as soon as it is constructed, with the screenshot file at path and a
 * 4-column grid of ShareSDK platforms. Which platforms appear depends on AppApplication.language:
 * "zh_CN" keeps those with id up to 5, and any other language keeps only id 7. Tapping a platform
 * closes the dialog and passes that platform, title, content, path and the caller's listener to
 * DialogUtils.shareToPlatformWithLink; cancel only closes it. SpaceItemDecoration moves each grid
 * cell right according to its column.
 */
package com.torvenia.eric.main.widget.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mob.tools.utils.ResHelper;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;

public class ScreenShotShareDialog {


    public ScreenShotShareDialog(Context context, String title, String content, String path, PlatformActionListener platformActionListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_screen_shot_share_layout, null);

        Dialog dialog = new Dialog(context, R.style.ScreenShotDialog);
        dialog.setContentView(view);
        dialog.show();
        VdsAgent.showDialog(dialog);

        // The window is set to fill the screen once show() has been called on the dialog.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView image = (ImageView) view.findViewById(R.id.iv_long_news);

        RecyclerView rv = view.findViewById(com.torvenia.esports.R.id.rv);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);



        image.setVisibility(View.VISIBLE);

        // The screenshot is decoded from the file at path through a file Uri.
        image.setImageURI(Uri.fromFile(new File(path)));


        ArrayList<Object> platforms = new ArrayList<>();

        for (Platform platform : ShareSDK.getPlatformList()) {
            if(AppApplication.language.equalsIgnoreCase("zh_CN")) {
                if(platform.getId() <= 5) {
                    platforms.add(platform);
                }
            }else{
                if(platform.getId() == 7) {
                    platforms.add(platform);
                }
            }

        }

        rv.setLayoutManager(new GridLayoutManager(context, 4));

        // Gap unit = (screen width − 2 × 30dp − 40dp × platform count) ÷ 12 with integer division;
        // for example a 1080px width, 30dp = 90px, 40dp = 120px and 5 platforms give (1080 − 180 −
        // 600) ÷ 12 = 25px.
        int maxSpace = (DensityUtil.getScreenWidth() - (DensityUtil.dip2px(context, 30f) * 2) - (DensityUtil.dip2px(context, 40) * platforms.size())) / ((4 - 1) * 4);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(maxSpace, 4);
        rv.addItemDecoration(spaceItemDecoration);
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_show_screen_shot_share_item, platforms) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {

                ImageView imageView = helper.getView(R.id.iv_share);

                TextView tv = helper.getView(R.id.view11);

                Platform platform11 = (Platform)item;

                // The lowercased platform name builds the resource names that ResHelper looks up
                // for the icon and the label.
                String shareName = platform11.getName().toLowerCase();

                imageView.setImageResource(ResHelper.getBitmapRes(imageView.getContext(), "ssdk_oks_classic_" + shareName));

                tv.setText(ResHelper.getStringRes(tv.getContext(), "ssdk_" + shareName));

                helper.itemView.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    // The dialog closes before the share call, so it is gone whatever the share
                    // does next.
                    dialog.dismiss();
                    DialogUtils.shareToPlatformWithLink(platform11, title, content, path, path, platformActionListener);
                });
            }


        };

        rv.setAdapter(baseQuickAdapter);

        tv_cancel.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);

            dialog.dismiss();

        });

    }


    /**
     * Adds a left offset of space × column index, so with space 25px the four columns shift by 0,
     * 25, 50 and 75 px.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;
        private final int column;

        public SpaceItemDecoration(int space, int column) {
            this.space = space;
            this.column = column;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int postion = parent.getChildAdapterPosition(view);
            // The adapter position modulo the column count gives the column, assuming the grid
            // fills row by row; position 6 in 4 columns is column 2.
            int postionAndColumn = postion % column;
            outRect.left = space * postionAndColumn;
        }
    }

}
