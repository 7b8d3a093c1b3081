/*
 * Static helpers that round doubles, check whether a string is a plain decimal number, and map
 * item rarity and quality codes to display colors or labels. The class keeps no state, so methods
 * can be called in any order from any thread. Most color methods choose an R.color id with a
 * switch and then resolve it through the given Context into a packed color value;
 * getRarityLineColor instead returns the resource id itself. Every method that switches on a
 * String throws NullPointerException for null, except getRarityLineColor, which checks for null
 * first.
 */
package com.torvenia.eric.utils;

import android.content.Context;

import com.torvenia.eric.R;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class MathUtil {
    /**
     * 将double或者float最终结果保留三位小数
     */
    public static double doubleResultTo3Decimal(double doubleValue) {
        // new BigDecimal(double) keeps the exact binary value of the double, not its shortest
        // decimal text, so a value that prints with a trailing 5 may sit slightly above or below
        // the halfway point and round by that hidden part. NaN or an infinity makes this
        // constructor throw NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(doubleValue);
        // HALF_DOWN sends an exact tie toward zero: 0.0625, which a double holds exactly, becomes
        // 0.062, and -0.0625 becomes -0.062, while 0.0626 becomes 0.063.
        bigDecimal = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_DOWN);
        return bigDecimal.doubleValue();
    }

    /**
     * 将double或者float最终结果保留两位小数
     */
    public static double doubleResultTo2Decimal(double doubleValue) {
        BigDecimal bigDecimal = new BigDecimal(doubleValue);
        // Same tie rule at two places: 0.125 is exact in binary and becomes 0.12, while 0.126
        // becomes 0.13.
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
        return bigDecimal.doubleValue();
    }

    /**
     * 将double或者float最终结果保留一位小数
     */
    public static double doubleResultTo1Decimal(double doubleValue) {
        BigDecimal bigDecimal = new BigDecimal(doubleValue);
        // At one place, 0.25 and 0.75 are exact ties and become 0.2 and 0.7.
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_DOWN);
        return bigDecimal.doubleValue();
    }

    /**
     * 判断是否是Double或是float
     */
    public static boolean isDoubleOrFloat(String s) {
        // An optional leading + or -, then digits with at most one dot and at least one digit.
        // A string with several dots, such as "1.2.3", does not match. Exponent
        // forms such as "1e5" and surrounding spaces do not match. The pattern is compiled on
        // every call, and null throws NullPointerException.
        Pattern pattern = Pattern.compile("^[-\\+]?(\\d+\\.?\\d*|\\.\\d+)$");
        // matches() must cover the whole string, so "5." and ".5" pass, while "", ".", "-" and "+"
        // fail.
        return pattern.matcher(s).matches();
    }

    /**
     * Maps the wear keys WearCategory0 to WearCategory4 to vp colors 1 to 5 and WearCategoryNA to
     * color 6. Matching is case-sensitive, and any other key falls to the default resource
     * color_999999.
     */
    public static int matchCsgoVpInventoryRarityColor(Context context, String rarity) {
        // The initial 0 is never used, because every branch, default included, assigns a resource
        // id.
        int color = 0;
        switch (rarity) {
            case "WearCategory0":
                color = R.color.inventory_csgo_rarity_vp_color_1;
                break;
            case "WearCategory1":
                color = R.color.inventory_csgo_rarity_vp_color_2;
                break;
            case "WearCategory2":
                color = R.color.inventory_csgo_rarity_vp_color_3;
                break;
            case "WearCategory3":
                color = R.color.inventory_csgo_rarity_vp_color_4;
                break;
            case "WearCategory4":
                color = R.color.inventory_csgo_rarity_vp_color_5;
                break;
            case "WearCategoryNA":
                color = R.color.inventory_csgo_rarity_vp_color_6;
                break;
            default:
                color = R.color.color_999999;
        }
        // getColor resolves the id to an ARGB int, so callers get a color value, not a resource
        // id.
        return context.getResources().getColor(color);
    }

    /**
     * The numbering runs against the list: legend is 1, epic 2, rare 3, excellent 4, normal 5,
     * rough 6. An unknown or differently cased key such as "Normal" falls to the default, which is
     * the same color 5 as "normal".
     */
    public static int matchDibColor(Context context, String rarity) {
        int color = 0;
        switch (rarity) {
            case "normal":
                color = R.color.market_dib_color_5;
                break;
            case "excellent":
                color = R.color.market_dib_color_4;
                break;
            case "rough":
                color = R.color.market_dib_color_6;
                break;
            case "rare":
                color = R.color.market_dib_color_3;
                break;
            case "epic":
                color = R.color.market_dib_color_2;
                break;
            case "legend":
                color = R.color.market_dib_color_1;
                break;
            default:
                color = R.color.market_dib_color_5;
                break;
        }
        return context.getResources().getColor(color);
    }

    /**
     * Codes 1 to 10 map to the matching numbered color, and any other code, including 0 and
     * negatives, falls back to color 1. The order of the case labels has no effect on the result.
     */
    public static int matchInvsRarityColor(Context context, int rarity) {
        int rarityColor = 0;
        switch (rarity) {
            case 2:
                rarityColor = R.color.inventory_rarity_color_2;
                break;
            case 1:
                rarityColor = R.color.inventory_rarity_color_1;
                break;
            case 3:
                rarityColor = R.color.inventory_rarity_color_3;
                break;
            case 4:
                rarityColor = R.color.inventory_rarity_color_4;
                break;
            case 5:
                rarityColor = R.color.inventory_rarity_color_5;
                break;
            case 6:
                rarityColor = R.color.inventory_rarity_color_6;
                break;
            case 7:
                rarityColor = R.color.inventory_rarity_color_7;
                break;
            case 8:
                rarityColor = R.color.inventory_rarity_color_8;
                break;
            case 9:
                rarityColor = R.color.inventory_rarity_color_9;
                break;
            case 10:
                rarityColor = R.color.inventory_rarity_color_10;
                break;
            default:
                rarityColor = R.color.inventory_rarity_color_1;
                break;
        }
        return context.getResources().getColor(rarityColor);
    }

    /**
     * Maps a lowercase English quality key to its Chinese label. There is no default branch, so an
     * unknown key returns the initial "不限". The key "developer" returns the Latin text "Value"
     * rather than a Chinese label.
     */
    public static String matchWithQualityEn(String qualityEn) {
        // Returned unchanged whenever no case matches.
        String qualityCn = "不限";
        switch (qualityEn) {
            case "normal":// 基础
                qualityCn = "基础";
                break;
            case "genuine":// 纯正
                qualityCn = "纯正";
                break;
            case "vintage":// 上古
                qualityCn = "上古";
                break;
            case "unusual":// 独特
                qualityCn = "独特";
                break;
            case "unique":// 标准
                qualityCn = "标准";
                break;
            case "community":// 社区
                qualityCn = "社区";
                break;
            case "developer":// Value
                qualityCn = "Value";
                break;
            case "selfmade":// 自制
                qualityCn = "自制";
                break;
            case "customized":// 自定义
                qualityCn = "自定义";
                break;
            case "strange":// 铭刻
                qualityCn = "铭刻";
                break;
            case "completed":// 完整
                qualityCn = "完整";
                break;
            case "haunted":// 凶煞
                qualityCn = "凶煞";
                break;
            case "tournament":// 英雄传世
                qualityCn = "英雄传世";
                break;
            case "favored":// 青睐
                qualityCn = "青睐";
                break;
            case "ascendant":// 传奇
                qualityCn = "传奇";
                break;
            case "autographed":// 亲笔签名
                qualityCn = "亲笔签名";
                break;
            case "legacy":// 绝版
                qualityCn = "绝版";
                break;
            case "exalted":// 尊享
                qualityCn = "尊享";
                break;
            case "frozen":// 冻人
                qualityCn = "冻人";
                break;
            case "corrupted":// 冥灵
                qualityCn = "冥灵";
                break;
            case "lucky":// 吉祥
                qualityCn = "吉祥";
                break;
            case "infused":// 融合
                qualityCn = "融合";
                break;
            case "treasure":// 珍藏
                qualityCn = "珍藏";
                break;
        }
        return qualityCn;
    }

    /**
     * Despite the parameter name, the switch accepts the same lowercase English keys as
     * matchWithQualityEn and returns an English display name. Most results are capitalized, but
     * "unusual" returns lowercase "unusual", and any unknown key returns lowercase "normal" from
     * the default branch.
     */
    public static String getQualityEnWithQualityEn(String qualityZh) {
        // Every branch, default included, reassigns this, so the initial value is never returned.
        String qualityEn = "unusual";
        switch (qualityZh) {
            case "normal":// 基础
                qualityEn = "Normal";
                break;
            case "genuine":// 纯正
                qualityEn = "Genuine";
                break;
            case "vintage":// 上古
                qualityEn = "Elder";
                break;
            case "unusual":// 独特
                qualityEn = "unusual";
                break;
            case "unique":// 标准
                qualityEn = "Standard";
                break;
            case "community":// 社区
                qualityEn = "Community";
                break;
            case "developer":// Value
                qualityEn = "Value";
                break;
            case "selfmade":// 自制
                qualityEn = "Self-Made";
                break;
            case "customized":// 自定义
                qualityEn = "Customized";
                break;
            case "strange":// 铭刻
                qualityEn = "Inscribed";
                break;
            case "completed":// 完整
                qualityEn = "Completed";
                break;
            case "haunted":// 凶煞
                qualityEn = "Cursed";
                break;
            case "tournament":// 英雄传世
                qualityEn = "Heroic";
                break;
            case "favored":// 青睐
                qualityEn = "Favored";
                break;
            case "ascendant":// 传奇
                qualityEn = "Ascendant";
                break;
            case "autographed":// 亲笔签名
                qualityEn = "Autographed";
                break;
            case "legacy":// 绝版
                qualityEn = "Legacy";
                break;
            case "exalted":// 尊享
                qualityEn = "Exalted";
                break;
            case "frozen":// 冻人
                qualityEn = "Frozen";
                break;
            case "corrupted":// 冥灵
                qualityEn = "Corrupted";
                break;
            case "lucky":// 吉祥
                qualityEn = "Auspicious";
                break;
            case "infused":// 融合
                qualityEn = "Infused";
                break;
            case "treasure":// 珍藏
                qualityEn = "Treasure";
                break;
            // Reached for any unmatched key, including the empty string and any capitalized key
            // such as "Normal".
            default:
                qualityEn = "normal";
                break;
        }
        return qualityEn;
    }

    /**
     * Codes 0 to 23 map to the matching numbered quality color, and anything outside that range
     * maps to color 0. The string keys in getColorWithQualityEn use the same numbering, so code 10
     * and the key "strange" give the same color.
     */
    public static int matchInvsQualityColor(Context context, int quality) {
        int qualityColor = 0;
        switch (quality) {
            case 0:
                qualityColor = R.color.inventory_quality_color_0;
                break;
            case 1:
                qualityColor = R.color.inventory_quality_color_1;
                break;
            case 2:
                qualityColor = R.color.inventory_quality_color_2;
                break;
            case 3:
                qualityColor = R.color.inventory_quality_color_3;
                break;
            case 4:
                qualityColor = R.color.inventory_quality_color_4;
                break;
            case 5:
                qualityColor = R.color.inventory_quality_color_5;
                break;
            case 6:
                qualityColor = R.color.inventory_quality_color_6;
                break;
            case 7:
                qualityColor = R.color.inventory_quality_color_7;
                break;
            case 8:
                qualityColor = R.color.inventory_quality_color_8;
                break;
            case 9:
                qualityColor = R.color.inventory_quality_color_9;
                break;
            case 10:
                qualityColor = R.color.inventory_quality_color_10;
                break;
            case 11:
                qualityColor = R.color.inventory_quality_color_11;
                break;
            case 12:
                qualityColor = R.color.inventory_quality_color_12;
                break;
            case 13:
                qualityColor = R.color.inventory_quality_color_13;
                break;
            case 14:
                qualityColor = R.color.inventory_quality_color_14;
                break;
            case 15:
                qualityColor = R.color.inventory_quality_color_15;
                break;
            case 16:
                qualityColor = R.color.inventory_quality_color_16;
                break;
            case 17:
                qualityColor = R.color.inventory_quality_color_17;
                break;
            case 18:
                qualityColor = R.color.inventory_quality_color_18;
                break;
            case 19:
                qualityColor = R.color.inventory_quality_color_19;
                break;
            case 20:
                qualityColor = R.color.inventory_quality_color_20;
                break;
            case 21:
                qualityColor = R.color.inventory_quality_color_21;
                break;
            case 22:
                qualityColor = R.color.inventory_quality_color_22;
                break;
            case 23:
                qualityColor = R.color.inventory_quality_color_23;
                break;
            default:
                qualityColor = R.color.inventory_quality_color_0;
                break;
        }

        return context.getResources().getColor(qualityColor);
    }

    /**
     * Returns true only for the exact keys "normal" and "unique". Any other string, including a
     * different case, returns false, and null throws.
     */
    public static boolean isNeedHideQualityTv(String quality) {
        switch (quality) {
            case "normal":
            case "unique":
                return true;
        }
        return false;
    }

    /**
     * Keys are numbered 1 to 23 in the same order as the cases of matchWithQualityEn, so "normal"
     * gives color 1 and "treasure" gives color 23. Any unlisted key gets color 0, which no listed
     * key uses.
     */
    public static int getColorWithQualityEn(Context context, String qualityEn) {
        int qualityColor = 0;
        switch (qualityEn) {
            case "normal":
                qualityColor = R.color.inventory_quality_color_1;
                break;
            case "genuine":
                qualityColor = R.color.inventory_quality_color_2;
                break;
            case "vintage":
                qualityColor = R.color.inventory_quality_color_3;
                break;
            case "unusual":
                qualityColor = R.color.inventory_quality_color_4;
                break;
            case "unique":
                qualityColor = R.color.inventory_quality_color_5;
                break;
            case "community":
                qualityColor = R.color.inventory_quality_color_6;
                break;
            case "developer":
                qualityColor = R.color.inventory_quality_color_7;
                break;
            case "selfmade":
                qualityColor = R.color.inventory_quality_color_8;
                break;
            case "customized":
                qualityColor = R.color.inventory_quality_color_9;
                break;
            case "strange":
                qualityColor = R.color.inventory_quality_color_10;
                break;
            case "completed":
                qualityColor = R.color.inventory_quality_color_11;
                break;
            case "haunted":
                qualityColor = R.color.inventory_quality_color_12;
                break;
            case "tournament":
                qualityColor = R.color.inventory_quality_color_13;
                break;
            case "favored":
                qualityColor = R.color.inventory_quality_color_14;
                break;
            case "ascendant":
                qualityColor = R.color.inventory_quality_color_15;
                break;
            case "autographed":
                qualityColor = R.color.inventory_quality_color_16;
                break;
            case "legacy":
                qualityColor = R.color.inventory_quality_color_17;
                break;
            case "exalted":
                qualityColor = R.color.inventory_quality_color_18;
                break;
            case "frozen":
                qualityColor = R.color.inventory_quality_color_19;
                break;
            case "corrupted":
                qualityColor = R.color.inventory_quality_color_20;
                break;
            case "lucky":
                qualityColor = R.color.inventory_quality_color_21;
                break;
            case "infused":
                qualityColor = R.color.inventory_quality_color_22;
                break;
            case "treasure":
                qualityColor = R.color.inventory_quality_color_23;
                break;
            default:
                qualityColor = R.color.inventory_quality_color_0;
                break;
        }

        return context.getResources().getColor(qualityColor);
    }

    /**
     * Codes 1 to 12 map to the matching numbered rarity color, and 0, negatives or anything above
     * 12 fall back to color 1.
     */
    public static int matchInvsCSGORarityColor(Context context, int rarity) {
        int rarityColor = 0;
        switch (rarity) {
            case 1:
                rarityColor = R.color.inventory_csgo_rarity_color_1;
                break;

            case 2:
                rarityColor = R.color.inventory_csgo_rarity_color_2;
                break;

            case 3:
                rarityColor = R.color.inventory_csgo_rarity_color_3;
                break;

            case 4:
                rarityColor = R.color.inventory_csgo_rarity_color_4;
                break;

            case 5:
                rarityColor = R.color.inventory_csgo_rarity_color_5;
                break;

            case 6:
                rarityColor = R.color.inventory_csgo_rarity_color_6;
                break;

            case 7:
                rarityColor = R.color.inventory_csgo_rarity_color_7;
                break;

            case 8:
                rarityColor = R.color.inventory_csgo_rarity_color_8;
                break;

            case 9:
                rarityColor = R.color.inventory_csgo_rarity_color_9;
                break;

            case 10:
                rarityColor = R.color.inventory_csgo_rarity_color_10;
                break;

            case 11:
                rarityColor = R.color.inventory_csgo_rarity_color_11;
                break;

            case 12:
                rarityColor = R.color.inventory_csgo_rarity_color_12;
                break;

            default:
                rarityColor = R.color.inventory_csgo_rarity_color_1;
                break;
        }

        return context.getResources().getColor(rarityColor);
    }

    /**
     * 返回稀有度对应的颜色资源id，空值时为白色
     */
    public static int getRarityLineColor(String entityRarity) {
        // Unlike the other color helpers, this one needs no Context and returns the R.color id
        // unresolved, so the caller must resolve it itself or pass it to an API that takes
        // resource ids.
        int rarityColor = 0;
        // This check must come before the switch, because switching on a null String throws
        // NullPointerException. Null and "" both give the white id.
        if (entityRarity == null || entityRarity.isEmpty()) {
            return R.color.white;
        }

        // Several keys share a color: "common" and "common_weapon" share one, as do "rare" and
        // "rare_weapon", "remarkable" and "mythical_weapon", and "ancient" and "ancient_weapon".
        // "legendary" and "legendary_weapon" get different colors.
        switch (entityRarity) {
            case "common":
            case "common_weapon":
                rarityColor = R.color.color_b4c3db;
                break;

            case "rare":
            case "rare_weapon":
                rarityColor = R.color.color_4b69ff;
                break;

            case "remarkable":
            case "mythical_weapon":
                rarityColor = R.color.color_8847ff;
                break;

            case "legendary_weapon":
                rarityColor = R.color.color_d32ce6;
                break;

            case "ancient":
            case "ancient_weapon":
                rarityColor = R.color.color_eb4b4b;
                break;

            case "legendary":
                rarityColor = R.color.color_dc4710;
                break;

            case "uncommon_weapon":
                rarityColor = R.color.color_5e98d9;
                break;

            case "contraband":
                rarityColor = R.color.color_e4ae39;
                break;
            // Any unlisted key, including a key in different case, gets the color_999999 id.
            default:
                rarityColor = R.color.color_999999;
        }

        return rarityColor;
    }


    /**
     * Returns true when the two ints have opposite signs, with zero counted as non-negative. XOR
     * sets bit 31 only when the sign bits differ, and the arithmetic shift by 31 then gives -1
     * instead of 0. For example, -2 ^ 7 is negative, so the result is true, while (5, 3) and (0,
     * 0) give false and (0, -1) gives true.
     */
    public static boolean isContrary(int number1, int number2) {
        return (number1 ^ number2) >> 31 == -1;
    }

    /**
     * Unlike isNeedHideQualityTv, this takes a numeric code and returns true only for 0 and 4.
     */
    public static boolean isNeedHideQualityTvForDota2Steam(int quality) {
        return quality == 0 || quality == 4;
    }
}
