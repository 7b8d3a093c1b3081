/*
 * String keys, one per app section (news, community, league, prediction, activity, prediction
 * details), that name ad popovers.
 */
package com.torvenia.eric.main.common.base

const val AD_POPOVER_NEWS = "ad_popover_news"
const val AD_POPOVER_COMMUNITY = "ad_popover_community"
const val AD_POPOVER_LEAGUE = "ad_popover_league"
const val AD_POPOVER_PREDICTION = "ad_popover_prediction"
const val AD_POPOVER_ACTIVITY = "ad_popover_activity"
const val AD_POPOVER_PREDICTION_DETAILS = "ad_popover_prediction_details"
