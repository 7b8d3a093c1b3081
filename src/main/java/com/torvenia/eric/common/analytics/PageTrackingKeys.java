/*
 * Holds string key constants, each a compile-time literal with no methods or state. PRE_PAGE has
 * the same value as TrackingKeys.PRE_PAGE but is a separate field, and each APP_YC_* value repeats
 * its constant name exactly.
 */
package com.torvenia.eric.common.analytics;

/**
 * Page Tracking keys
 */
public class PageTrackingKeys {

    public static final String PRE_PAGE = "Pre_page";

    public static final String PRE_BUTTON = "Pre_button";


    public static final String APP_YC_GPXQ_LL = "APP_YC_GPXQ_LL";

    public static final String APP_YC_PHXQ_LIVE_LL = "APP_YC_PHXQ_LIVE_LL";

    public static final String APP_YC_PHXQ_LIVE_DJ = "APP_YC_PHXQ_LIVE_DJ";

    public static final String APP_YC_BSXQ_SPZB_BG = "APP_YC_BSXQ_SPZB_BG";

    public static final String APP_YC_BSXQ_SPZB_DJ = "APP_YC_BSXQ_SPZB_DJ";
}
