/*
 * Process-wide singleton that hands out one SharePreferencesUtils for the "_articles" preferences
 * file, building it on the first request.
 */
package com.torvenia.eric.utils.sp;

public class SPManager {

    private static final String SP_ARTICLES = "_articles";

    private static final SPManager ourInstance = new SPManager();

    public static SPManager getInstance() {
        return ourInstance;
    }

    private SPManager() {
    }

    private SharePreferencesUtils articlesSP;

    public SharePreferencesUtils getArticlesSP() {
        if (articlesSP == null) {
            synchronized (SPManager.class) {
                // The second check runs inside the class lock, so a caller that waited for the
                // lock reuses the instance the first caller built.
                if (articlesSP == null) {
                    articlesSP = new SharePreferencesUtils(SP_ARTICLES);
                }
            }
        }
        return articlesSP;
    }
}
