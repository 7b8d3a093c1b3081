/*
 * Maps integer game-type codes to display titles, icon resource ids and request parameter strings,
 * and maps parameter strings back to codes, all through stateless static switches. Two parameter
 * vocabularies coexist: getGameParam and getGameTypeWithGameTypeStr use the GAME_PARAM_*
 * constants, while getBetGameParam returns its own literals such as "kg", "ml" and "rb6". Titles
 * come from fixed constants in getGameTitle, while getBetGameTitle reads localized string
 * resources for some codes. Unmatched values fall back to a per-method default rather than
 * throwing.
 */
package com.torvenia.eric.utils;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.torvenia.eric.R;

public class GameTypeUtils {
    /**
     * Codes are used as switch case labels, so each must stay unique, because a duplicate label is
     * a compile error. Game codes sit at 1–6 and 8–10, while the grouping codes ALL (101), SPORTS
     * (102) and DIB (200) lie outside that range.
     */
    public static final int GAME_TYPE_ALL = 101;
    public static final int GAME_TYPE_SPORTS = 102;
    public static final int GAME_TYPE_DOTA = 1;
    public static final int GAME_TYPE_LOL = 2;
    public static final int GAME_TYPE_OW = 3;
    public static final int GAME_TYPE_KING = 4;
    public static final int GAME_TYPE_PUBG = 5;
    public static final int GAME_TYPE_CSGO = 6;
    public static final int GAME_TYPE_ARTIFACT = 8;
    public static final int GAME_TYPE_MLBB = 9;
    public static final int GAME_TYPE_KOG = 10;
    public static final int GAME_TYPE_DIB = 200;
    /**
     * GAME_PARAM_KING and GAME_PARAM_KOG share the value "kog", so only one of them can label a
     * case in a String switch. getGameTypeWithGameTypeStr uses GAME_PARAM_KOG and maps it to
     * GAME_TYPE_KING.
     */
    public static final String GAME_PARAM_DOTA = "dota";
    public static final String GAME_PARAM_LOL = "lol";
    public static final String GAME_PARAM_CSGO = "csgo";
    public static final String GAME_PARAM_OW = "ow";
    public static final String GAME_PARAM_KOG = "kog";
    public static final String GAME_PARAM_KING = "kog";
    public static final String GAME_PARAM_PUBG = "pubg";
    public static final String GAME_PARAM_ARTIFACT = "artifact";
    public static final String GAME_PARAM_MLBB = "mlbb";
    public static final String GAME_PARAM_OTHER = "other";
    /**
     * GAME_TITLE_KING and GAME_TITLE_KOG are both "KOG", so codes 4 and 10 get the same title from
     * getGameTitle.
     */
    public static final String GAME_TITLE_DOTA = "DOTA2";
    public static final String GAME_TITLE_LOL = "LOL";
    public static final String GAME_TITLE_CSGO = "CS:GO";
    public static final String GAME_TITLE_ARTIFACT = "Artifact";
    public static final String GAME_TITLE_MLBB = "MLBB";
    public static final String GAME_TITLE_OW = "OW";
    public static final String GAME_TITLE_PUBG = "PUBG";
    public static final String GAME_TITLE_OTHER = "Other";
    public static final String GAME_TITLE_KING = "KOG";
    public static final String GAME_TITLE_KOG = "KOG";


    /**
     * Returns a title constant for LOL, DOTA, CSGO, OW, PUBG and ARTIFACT, and the literal "DIB"
     * for code 200. ALL, SPORTS, KING, MLBB, KOG and unknown codes get localized resource strings,
     * and only these branches dereference context. Example: code 9 reads
     * competition_title_type_ml, while code 7 falls to the default and reads
     * fragment_main_prediction.
     */
    public static String getBetGameTitle(Context context, int gameType) {
        switch (gameType) {
            case GAME_TYPE_LOL:
                return GAME_TITLE_LOL;
            case GAME_TYPE_DOTA:
                return GAME_TITLE_DOTA;
            case GAME_TYPE_CSGO:
                return GAME_TITLE_CSGO;
            case GAME_TYPE_OW:
                return GAME_TITLE_OW;
            case GAME_TYPE_PUBG:
                return GAME_TITLE_PUBG;
            case GAME_TYPE_ALL:
                return context.getString(R.string.competition_title_type_all);
            case GAME_TYPE_SPORTS:
                return context.getString(R.string.competition_title_type_others);
            case GAME_TYPE_DIB:
                return "DIB";
            case GAME_TYPE_KING:
                return context.getString(R.string.competition_title_type_kg);
            case GAME_TYPE_ARTIFACT:
                return GAME_TITLE_ARTIFACT;
            case GAME_TYPE_MLBB:
                return context.getString(R.string.competition_title_type_ml);
            case GAME_TYPE_KOG:
                return context.getString(R.string.competition_title_type_rb6);

            default:
                return context.getString(R.string.fragment_main_prediction);
        }
    }

    /**
     * Ids are matched as exact strings, so "570" matches but " 570" or "0570" get the placeholder
     * icon. A null appId throws NullPointerException from the String switch.
     */
    public static int getBetGameIconWithAppId(String appId) {
        switch (appId) {
            case "570":
                return R.mipmap.menu_dota_sel;
            case "730":
                return R.mipmap.menu_csgo_sel;
            case "65033":
                return R.mipmap.menu_dib_sel;

            default:
                return R.mipmap.ic_def_holder;
        }
    }

    /**
     * Starts from the placeholder and overwrites it only for matched codes, so ARTIFACT (8), which
     * has no case, gets ic_def_holder like any unknown code.
     */
    public static int getBetGameIcon(int gameType) {
        int smallIcon = R.mipmap.ic_def_holder;
        switch (gameType) {
            case GAME_TYPE_DOTA:
                smallIcon = R.mipmap.menu_dota_sel;
                break;
            case GAME_TYPE_LOL:
                smallIcon = R.mipmap.menu_lol_sel;
                break;
            case GAME_TYPE_OW:
                smallIcon = R.mipmap.menu_ow_sel;
                break;
            case GAME_TYPE_KING:
                smallIcon = R.mipmap.menu_king_sel;
                break;
            case GAME_TYPE_PUBG:
                smallIcon = R.mipmap.menu_pubg_sel;
                break;
            case GAME_TYPE_CSGO:
                smallIcon = R.mipmap.menu_csgo_sel;
                break;
            case GAME_TYPE_ALL:
                smallIcon = R.mipmap.ic_tab_all;
                break;
            case GAME_TYPE_SPORTS:
                smallIcon = R.mipmap.menu_sport_sel;
                break;
            case GAME_TYPE_DIB:
                smallIcon = R.mipmap.menu_dib_sel;
                break;
            case GAME_TYPE_MLBB:
                smallIcon = R.mipmap.menu_ml_sel;
                break;
            case GAME_TYPE_KOG:
                smallIcon = R.mipmap.menu_rb6_sel;
                break;
        }
        return smallIcon;
    }

    /**
     * The initial "dota" is also the default: DOTA, DIB and unknown codes have no case and return
     * it. Some results differ from getGameParam for the same code, for example KING gives "kg"
     * here but "kog" there, and MLBB gives "ml" here but "mlbb" there.
     */
    public static String getBetGameParam(int gameType) {
        String param = GAME_PARAM_DOTA;
        switch (gameType) {
            case GAME_TYPE_LOL:
                param = GAME_PARAM_LOL;
                break;
            case GAME_TYPE_CSGO:
                param = GAME_PARAM_CSGO;
                break;
            case GAME_TYPE_ALL:
                // ALL maps to an empty string, which differs from every other result of this
                // method.
                param = "";
                break;
            case GAME_TYPE_KING:
                param = "kg";
                break;
            case GAME_TYPE_OW:
                param = GAME_PARAM_OW;
                break;
            case GAME_TYPE_PUBG:
                param = "pubg";
                break;
            case GAME_TYPE_SPORTS:
                param = "sports";
                break;
            case GAME_TYPE_ARTIFACT:
                param = "artifact";
                break;
            case GAME_TYPE_MLBB:
                param = "ml";
                break;
            case GAME_TYPE_KOG:
                param = "rb6";
                break;
        }
        return param;
    }

    /**
     * LOL, DOTA and CSGO reuse their menu icons, KING maps to a football icon, PUBG to a
     * basketball icon, and every other code gets the placeholder. The default branch is what makes
     * the local definitely assigned before the return.
     */
    public static int getOpnionSportsGameIcon(int gameType) {
        int smallIcon;
        switch (gameType) {
            case GAME_TYPE_LOL:
                smallIcon = R.mipmap.menu_lol_sel;
                break;
            case GAME_TYPE_DOTA:
                smallIcon = R.mipmap.menu_dota_sel;
                break;
            case GAME_TYPE_KING:
                smallIcon = R.mipmap.opinion_sports_football;
                break;
            case GAME_TYPE_CSGO:
                smallIcon = R.mipmap.menu_csgo_sel;
                break;
            case GAME_TYPE_PUBG:
                smallIcon = R.mipmap.opinion_sports_basketball;
                break;
            default:
                smallIcon = R.mipmap.ic_def_holder;
                break;
        }
        return smallIcon;
    }

    /**
     * Covers only some of the strings getGameParam produces. "kog" yields GAME_TYPE_KING, never
     * GAME_TYPE_KOG. "dota", "mlbb", "other" and any unrecognized string all fall through to
     * GAME_TYPE_DOTA. Null throws NullPointerException.
     */
    public static int getGameTypeWithGameTypeStr(String gameType) {
        switch (gameType) {
            case GAME_PARAM_LOL:
                return GAME_TYPE_LOL;
            case GAME_PARAM_CSGO:
                return GAME_TYPE_CSGO;
            case GAME_PARAM_KOG:
                return GAME_TYPE_KING;
            case GAME_PARAM_OW:
                return GAME_TYPE_OW;
            case GAME_PARAM_PUBG:
                return GAME_TYPE_PUBG;
            case GAME_PARAM_ARTIFACT:
                return GAME_TYPE_ARTIFACT;
        }
        return GAME_TYPE_DOTA;
    }

    /**
     * The initial GAME_PARAM_KING survives only for KING and KOG, whose shared case just breaks.
     * Every other unmatched code, including ALL, SPORTS and DIB, hits the default. Example: 10
     * gives "kog", 101 gives "other".
     */
    public static String getGameParam(int gameType) {
        String param = GAME_PARAM_KING;
        switch (gameType) {
            case GAME_TYPE_LOL:
                param = GAME_PARAM_LOL;
                break;
            case GAME_TYPE_DOTA:
                param = GAME_PARAM_DOTA;
                break;
            case GAME_TYPE_CSGO:
                param = GAME_PARAM_CSGO;
                break;
            case GAME_TYPE_ARTIFACT:
                param = GAME_PARAM_ARTIFACT;
                break;
            case GAME_TYPE_KING:
            case GAME_TYPE_KOG:
                break;
            case GAME_TYPE_PUBG:
                param = GAME_PARAM_PUBG;
                break;
            case GAME_TYPE_OW:
                param = GAME_PARAM_OW;
                break;
            case GAME_TYPE_MLBB:
                param = GAME_PARAM_MLBB;
                break;
            default:
                param = GAME_PARAM_OTHER;
                break;
        }
        return param;
    }

    /**
     * Compares the argument against the GAME_TYPE_* codes. PUBG reuses its menu icon, and
     * ARTIFACT, MLBB, KOG and the grouping codes keep the placeholder.
     */
    public static int getGameSmallIcon(@DrawableRes int gameType) {
        int smallIcon = R.mipmap.ic_def_holder;
        switch (gameType) {
            case GAME_TYPE_DOTA:
                smallIcon = R.mipmap.ic_game_dota2_small;
                break;
            case GAME_TYPE_KING:
                smallIcon = R.mipmap.ic_game_king_small;
                break;
            case GAME_TYPE_LOL:
                smallIcon = R.mipmap.ic_game_lol_small;
                break;
            case GAME_TYPE_CSGO:
                smallIcon = R.mipmap.ic_game_csgo_small;
                break;
            case GAME_TYPE_OW:
                smallIcon = R.mipmap.ic_game_ow_small;
                break;
            case GAME_TYPE_PUBG:
                smallIcon = R.mipmap.menu_pubg_sel;
                break;
        }
        return smallIcon;
    }


    /**
     * Every branch, including the default, assigns the title, so unknown codes return "Other".
     */
    public static String getGameTitle(int gameType) {
        String title = GAME_TITLE_KING;
        switch (gameType) {
            case GAME_TYPE_LOL:
                title = GAME_TITLE_LOL;
                break;
            case GAME_TYPE_DOTA:
                title = GAME_TITLE_DOTA;
                break;
            case GAME_TYPE_CSGO:
                title = GAME_TITLE_CSGO;
                break;
            case GAME_TYPE_KING:
                title = GAME_TITLE_KING;
                break;
            case GAME_TYPE_OW:
                title = GAME_TITLE_OW;
                break;
            case GAME_TYPE_PUBG:
                title = GAME_TITLE_PUBG;
                break;
            case GAME_TYPE_ARTIFACT:
                title = GAME_TITLE_ARTIFACT;
                break;
            case GAME_TYPE_KOG:
                title = GAME_TITLE_KOG;
                break;
            case GAME_TYPE_MLBB:
                title = GAME_TITLE_MLBB;
                break;
            default:
                title = GAME_TITLE_OTHER;
                break;
        }
        return title;
    }
}
