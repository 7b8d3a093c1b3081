/*
 * Builds a localized reward description for a mission: a heading chosen by the source type,
 * followed by a summary of each reward kind present. buildRewardText simply joins getSourceHead
 * and buildRewardSummary.
 */
package com.torvenia.eric.main.mine.util;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.main.community.bean.MissionsAutoAlias;

public class MissionTexts {
    public static final String SOURCE_STEAM = "steam";
    public static final String SOURCE_EMAIL = "email";

    public static String buildRewardText(MissionsAutoAlias.DataEntity dataEntity, String sourceType, Context context) {
        String desc = "";
        String head = getSourceHead(sourceType, context);
        desc += head;
        desc += buildRewardSummary(dataEntity, context);
        return desc;
    }

    /**
     * Each reward kind present adds a count, a unit string, a title string and a full-width comma.
     * For example, gold 50, score 0 and two exchange entries give "50", unit, title, comma, then
     * "2", unit, title, comma, and the trailing comma is cut later. A null entity or no rewards
     * yields an empty string.
     */
    public static String buildRewardSummary(MissionsAutoAlias.DataEntity dataEntity, Context context) {
        String summary = "";
        if (dataEntity != null && dataEntity.getGold() > 0) {
            summary += dataEntity.getGold() + context.getString(R.string.social_v2_missions_snack_per) + context.getString(R.string.vp_mission_dialog_tip_title_p) + "，";
        }
        if (dataEntity != null && dataEntity.getScore() > 0) {
            summary += dataEntity.getScore() + context.getString(R.string.social_v2_missions_snack_per) + context.getString(R.string.vp_mission_dialog_tip_title_integral) + "，";
        }
        if (dataEntity != null && dataEntity.getExchange() != null && dataEntity.getExchange().size() > 0) {
            summary += dataEntity.getExchange().size() + context.getString(R.string.social_v2_missions_snack_per) + context.getString(R.string.vp_mission_dialog_tip_title_voucher) + "，";
        }
        if (dataEntity != null && dataEntity.getItem() != null && dataEntity.getItem().size() > 0) {
            summary += dataEntity.getItem().size() + context.getString(R.string.social_v2_missions_snack_per) + context.getString(R.string.vp_mission_dialog_tip_title_item) + "，";
        }
        // Experience shows the value of the first exp entry rather than the entry count, and uses
        // its own unit string.
        if (dataEntity != null && dataEntity.getExp() != null && dataEntity.getExp().size() > 0) {
            summary += dataEntity.getExp().get(0).getValue() + context.getString(R.string.social_v2_missions_snack_per_exp) + context.getString(R.string.vp_mission_dialog_tip_title_exp) + "，";
        }
        // With no segments the end stays 0, giving substring(0, 0) rather than an end of -1.
        int desEnd = summary.length() > 0 ? summary.length() - 1 : summary.length();
        summary = summary.substring(0, desEnd);
        return summary;
    }

    /**
     * sourceType must be non-null. Matching ignores case, so "EMAIL" picks the email heading and
     * any unknown value falls back to the generic one.
     */
    public static String getSourceHead(String sourceType, Context context) {
        if (sourceType.equalsIgnoreCase(SOURCE_EMAIL)) {
            return context.getString(R.string.social_v2_missions_snack_head_email);
        } else if (sourceType.equalsIgnoreCase(SOURCE_STEAM)) {
            return context.getString(R.string.social_v2_missions_snack_head_steam);
        } else {
            return context.getString(R.string.social_v2_missions_snack_head);
        }
    }
}
