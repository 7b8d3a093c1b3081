/*
 * Returns the image_comment string when at least one entry in a comment's image list has a
 * non-empty URL and a positive width and height, and an empty string otherwise, including for a
 * null or empty list.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torvenia.eric.R;
import com.torvenia.eric.main.news.bean.CommentImgBean;

import java.util.List;

public class CommentModelUtils {
    public static String getCommentSuffix(List<CommentImgBean> imgBeanList, Context app) {
        if (imgBeanList == null || imgBeanList.isEmpty()){
            return "";
        }
        for (CommentImgBean bean : imgBeanList) {
            if (!TextUtils.isEmpty(bean.getImg()) && bean.getImg_w() > 0 && bean.getImg_h() > 0) {
                return app.getString(R.string.image_comment);
            }
        }
        return "";
    }
}
