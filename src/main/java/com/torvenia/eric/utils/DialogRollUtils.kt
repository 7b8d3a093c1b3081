/*
 * Shows the roll explanation dialog. One call builds a VPUnityDialog with a title, a body text and
 * a single acknowledgement button, all from string resources, and shows it at once.
 */
package com.torvenia.eric.utils

import android.content.Context
import com.torvenia.eric.R
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

/**
 * Roll 相关弹窗
 */
class DialogRollUtils {
    companion object {
        /**
         * How the roll (giveaway) works.
         */
        @JvmStatic
        fun showRollPlayIntroduceDialog(context: Context) {
            VPUnityDialog.Builder(context).apply {
                title(context.getString(R.string.roll_play_introduce_title))
                subTitle(context.getString(R.string.roll_play_introduce_content))
                mainButton(context.getString(R.string.utils_dialog_got_it))
                show()
            }
        }
    }
}
