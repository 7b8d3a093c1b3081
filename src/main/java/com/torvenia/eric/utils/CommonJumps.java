/*
 * Builds, but does not start, the Intent for the post editor. AppApplication.isProduction() true
 * picks VideoPostEditCnActivity, otherwise VideoPostEditEnActivity, and the caller's from tag goes
 * along as the arg_param_from extra.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.content.Intent;

import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.community.ui.activity.VideoPostEditCnActivity;
import com.torvenia.eric.main.community.ui.activity.VideoPostEditEnActivity;

/**
 * Intents shared by several screens.
 */
public class CommonJumps {

    /**
     * The post editor (the production build has its own editor), marked with where it was opened
     * from.
     */
    public static Intent getFeedbackIntent(Context context, String from) {
        Intent intent = AppApplication.isProduction()
                ? new Intent(context, VideoPostEditCnActivity.class)
                : new Intent(context, VideoPostEditEnActivity.class);
        intent.putExtra("arg_param_from", from);
        return intent;
    }
}
