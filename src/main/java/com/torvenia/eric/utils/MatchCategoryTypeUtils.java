/*
 * Maps an integer match star level to its localized name from string resources, using the
 * CATEGORY_TYPE constants from 1 to 5 as switch labels.
 */
package com.torvenia.eric.utils;

import android.content.Context;

import com.torvenia.eric.R;

/**
 * 赛事级别类别
 */


public class MatchCategoryTypeUtils {
    //一星级
    public static final int CATEGORY_TYPE_ONE_STAR = 1;
    //二星级
    public static final int CATEGORY_TYPE_TWO_STAR = 2;
    //三星级
    public static final int CATEGORY_TYPE_THREE_STAR = 3;
    //四星级
    public static final int CATEGORY_TYPE_FOUR_STAR = 4;
    //五星级
    public static final int CATEGORY_TYPE_FIVE_STAR = 5;

    /**
     * Needs a non-null Context to resolve the strings. The empty initial value is never returned,
     * because every case, including default, assigns a string.
     */
    public static String getMatchLevelName(Context context, int level) {
        String levelName = "";
        switch (level) {
            case CATEGORY_TYPE_ONE_STAR:
                levelName = context.getString(R.string.match_one_star_name);
                break;
            case CATEGORY_TYPE_TWO_STAR:
                levelName = context.getString(R.string.match_two_star_name);
                break;
            case CATEGORY_TYPE_THREE_STAR:
                levelName = context.getString(R.string.match_three_star_name);
                break;
            case CATEGORY_TYPE_FOUR_STAR:
                levelName = context.getString(R.string.match_four_star_name);
                break;
            case CATEGORY_TYPE_FIVE_STAR:
                levelName = context.getString(R.string.match_five_star_name);
                break;
            // Any level outside 1 to 5, such as 0 or 6, is shown with the five-star name.
            default:
                levelName = context.getString(R.string.match_five_star_name);
        }
        return levelName;
    }
}
