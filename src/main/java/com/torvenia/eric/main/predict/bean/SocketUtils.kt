/*
 * Converts socket JSON that uses numeric object keys into JSON with named keys, and declares
 * wrappers that each hold one parsed data payload. replaceNumberKey reads the keys list from the
 * same message and swaps each numeric key for the name at that index.
 */
package com.torvenia.eric.main.predict.bean

import com.torvenia.eric.utils.GsonUtils

/**********************************Socket解析帮助类**********************************
 * WebSocket数据解析
 *
 */
class SocketUtils {

    /**
     * 数字键值对替换
     */
    companion object {
        fun replaceNumberKey(source: String): String {
            var s = source
            // If parsing yields null, the text is returned unchanged.
            val key = GsonUtils.fromJson<SocketKey>(source, SocketKey::class.java) ?: return s
            if (key.keys != null && key.keys!!.size > 1) {
                // Index 0 is skipped; with keys ["a","b"], {1: becomes {"b":.
                for (i in 1 until key.keys!!.size) {
                    val locatorKey = String.format("{%d:", i)
                    val tempKey = String.format("{\"%s\":", key.keys!![i])
                    s = s.replace(locatorKey, tempKey, false)

                    // Numeric keys that follow a comma get the same rewrite.
                    val locatorVal = String.format(",%d:", i)
                    val tempVal = String.format(",\"%s\":", key.keys!![i])
                    s = s.replace(locatorVal, tempVal, false)
                }
            }
            return s
        }
    }

    class SocketKey {
        var keys: List<String>? = null
            private set
    }

    class SocketB64Type {
        var data: BetSocketType? = null
            private set
    }

    class SocketB64Count {
        var data: BetSocketCount? = null
            private set
    }

    class SocketB64Orders {
        var data: BetSocketOrders? = null
            private set
    }

    class SocketB64Fixed {
        var data: BetFixedListEntity? = null
            private set
    }
}
