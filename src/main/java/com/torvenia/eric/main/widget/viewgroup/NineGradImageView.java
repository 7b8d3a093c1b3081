/*
 * Lays out a list of image URLs as a vertical grid of thumbnails. setList stores the list and
 * rebuilds all child views through initView, which picks one of three layouts by count: one image
 * gets a single wide crop, two share one horizontal row, and three or more are split into
 * horizontal rows of up to three. Each thumbnail loads a compressed WebP URL through Glide with a
 * placeholder. Each thumbnail also gets a click listener that carries the whole list and that
 * thumbnail's index, and opens ShowImageActivity at that image.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.news.ui.activity.ShowImageActivity;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class NineGradImageView extends LinearLayout {

    /**
     * Held so initView can rebuild from it; it is replaced on every setList call.
     */
    private List<String> imagesList;
    private LinearLayout.LayoutParams lp, rowPara;
    private int width;
    /**
     * Gap in pixels placed to the right of each thumbnail, and below each row in the multi-row
     * layout.
     */
    private int pxImagePadding = DensityUtil.dpToPx(8.7f);
    private final int MAX_PER_ROW_COUNT = 3; //  每行显示的最大图片数

    public NineGradImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public NineGradImageView(Context context) {
        this(context, null);
    }

    /**
     * Rebuilds at once, so later changes to the list's contents show only after another setList
     * call.
     */
    public void setList(List<String> imagesList){
        this.imagesList = imagesList;
        initView();
    }

    private void initView() {
        // Clears the views from the previous list first, so a null or empty list leaves this view
        // blank.
        removeAllViews();
        if(imagesList == null || imagesList.size() == 0)
            return;

        // 图片宽度
        width = DensityUtil.getScreenWidth() - DensityUtil.dpToPx(70f);
        lp = new LinearLayout.LayoutParams(width, width);

        if(imagesList.size() == 1){    // 如果只有一张图片
            for (String item: imagesList){
                ImageView image = new ImageView(getContext());
                image.setId(item.hashCode());
                // For a single image, the width loses another 70dp and the height is two thirds of
                // that width, divided before multiplying. For example, a width of 300 gives a
                // height of 300/3*2 = 200.
                lp.width = width-DensityUtil.dpToPx(70f);
                lp.height = lp.width / 3 * 2;
                image.setLayoutParams(lp);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext())
                        .load(ImageUtils.getCompressWebpUrl(item))
                        .dontAnimate()
                        .placeholder(R.mipmap.default_vp_logo)
                        .into(image);
                image.setOnClickListener(new ViewOnClickListener(imagesList, 0));
                addView(image);
            }

        }else if(imagesList.size() == 2){   // 如果有 2 张图片

            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rowLayout.setLayoutParams(rowPara);

            for (int i=0; i < imagesList.size(); i++){
                String item = imagesList.get(i);
                ImageView image = new ImageView(getContext());
                image.setId(item.hashCode());
                // Two equal squares share one 8.7dp gap. For example, a base of 600px and a gap of
                // 26px give (600-26)/2 = 287px each.
                lp.width = (width - DensityUtil.dpToPx(8.7f)) / 2;
                lp.height = lp.width;
                // The right margin makes the gap between the two squares.
                lp.setMargins(0, 0, pxImagePadding, 0);
                image.setLayoutParams(lp);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext())
                        .load(ImageUtils.getCompressWebpUrl(item))
                        .dontAnimate()
                        .placeholder(R.mipmap.default_vp_logo)
                        .into(image);

                image.setOnClickListener(new ViewOnClickListener(imagesList, i));
                rowLayout.addView(image);
            }
            addView(rowLayout);

        }else {   // 超过两张图片的情况

            int imagesSize = imagesList.size();
            rowPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rowPara.setMargins(0, 0, 0, pxImagePadding);
            // Three equal squares per row, with two gaps taken out of the base width.
            lp.width = (width - DensityUtil.dpToPx(8.7f) * 2) / 3;
            lp.height = lp.width;

            // 要根据总数判断行数，如果有余数就在原本的行数上加 1
            int lackImages = imagesSize % MAX_PER_ROW_COUNT;    // 不满三张图片的数目
            // Rounds up the division. Seven images give lackImages 1 and rows 2+1 = 3, while six
            // give rows 2 with no remainder.
            int rows = imagesSize / MAX_PER_ROW_COUNT + (lackImages > 0? 1:0);

            // 每一行图片放在一个横向 layout 中
            for (int i = 0; i < rows; i++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(rowPara);

                // 只有是最后一行，并且在图片数不是三的倍数的情况下才改变
                int itemSizePerRow = (lackImages == 0 || i != rows - 1)? MAX_PER_ROW_COUNT : lackImages;
                addView(rowLayout);

                int rowOffset = i * MAX_PER_ROW_COUNT;  // 行偏移量
                for (int j = 0; j < itemSizePerRow; j++) {  // 每一行要显示的图片数量
                    // Absolute index into imagesList, so row 2, column 0 maps to position 6. This
                    // is the index the click listener opens.
                    final int position = j + rowOffset;
                    String item = imagesList.get(position);
                    ImageView image = new ImageView(getContext());
                    image.setId(item.hashCode());
                    lp.setMargins(0, 0, pxImagePadding, 0);
                    image.setLayoutParams(lp);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(getContext())
                            .load(ImageUtils.getCompressWebpUrl(item))
                            .dontAnimate()
                            .placeholder(R.mipmap.default_vp_logo)
                            .into(image);

                    image.setOnClickListener(new ViewOnClickListener(imagesList, position));
                    rowLayout.addView(image);
                }
            }
        }
    }

    
    /**
     * Keeps the full list and one index per thumbnail, so the viewer can open on the tapped image
     * and page through the rest.
     */
    class ViewOnClickListener implements OnClickListener {

        private List<String> imagesList;
        private int position;

        public ViewOnClickListener(List<String> imagesList, int position){
            this.imagesList = imagesList;
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the analytics instrumentation before handling it.
            VdsAgent.onClick(this, v);
            // Passes the whole list and the tapped URL looked up by position; the false flag is
            // handed through unchanged.
            ShowImageActivity.startActivity(getContext(),
                    (ArrayList<String>) imagesList, imagesList.get(position), false);
        }
    }
    
}
