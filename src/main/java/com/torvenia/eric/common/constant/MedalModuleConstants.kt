/*
 * Pairs each medal module type code, 1 to 4, with its display name, and offers a lookup from a
 * stored code to that name.
 */
package com.torvenia.eric.common.constant

class MedalModuleConstants {
    companion object {
        /**
         * 资讯社区模块
         */
        const val MODULE_NEWS_AND_COMMUNITY_TYPE = 1

        /**
         * 预测模块
         */
        const val MODULE_PREDICTION_TYPE = 2

        /**
         * 签到模块
         */
        const val MODULE_SIGN_IN_TYPE = 3

        /**
         * 其他
         */
        const val MODULE_OTHER_TYPE = 4


        /**
         * 资讯社区模块
         */
        const val MODULE_NEWS_AND_COMMUNITY_NAME = "资讯社区"

        /**
         * 预测模块
         */
        const val MODULE_PREDICTION_NAME = "预测"

        /**
         * 签到模块
         */
        const val MODULE_SIGN_IN_NAME = "签到"

        /**
         * 其他
         */
        const val MODULE_OTHER_NAME = "其他"


        /**
         * 根据type获取名字
         */
        fun getNameByType(type: Int): String {
            // Codes 1 to 3 get their own names; anything else, including 4, 0 or a negative value,
            // falls to the other label, so the lookup never throws.
            return when (type) {
                MODULE_NEWS_AND_COMMUNITY_TYPE -> MODULE_NEWS_AND_COMMUNITY_NAME
                MODULE_PREDICTION_TYPE -> MODULE_PREDICTION_NAME
                MODULE_SIGN_IN_TYPE -> MODULE_SIGN_IN_NAME
                else -> MODULE_OTHER_NAME
            }
        }
    }
}
