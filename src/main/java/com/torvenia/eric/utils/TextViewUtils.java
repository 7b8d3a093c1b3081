/*
 * Fits text to pixel widths measured with a TextPaint or a view's Paint. ellipsize cuts text at a
 * line limit, leaving room for an ellipsis of a given width, and isEllipsized reports whether that
 * cut would happen. adaptiveText and getChatRoomLongNickNameText insert a line break wherever a
 * run of characters exceeds the width.
 */
package com.torvenia.eric.utils;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {
    public static CharSequence ellipsize(CharSequence text,
                                         TextPaint paint, int maxLine, int width, int ellipsisWidth) {

        // Lays the text out at full width to count lines. maxLine - 1 is the zero-based index of
        // the last allowed line, so maxLine must be at least 1.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        int lineCount = layout.getLineCount();
        if (lineCount == maxLine) {
            int startIndex = layout.getLineStart(maxLine - 1);
            int endIndex = text.length();
            // The one-element array lets the anonymous callback store the ellipsis start, which is
            // relative to the substring. It stays 0 when the callback reports 0 or never fires,
            // and 0 is treated as no cut.
            final int[] resIndex = {0};
            TextUtils.ellipsize(text.subSequence(startIndex, endIndex), paint, width - ellipsisWidth, TextUtils.TruncateAt.END, false, new TextUtils.EllipsizeCallback() {
                @Override
                public void ellipsized(int start, int end) {
                    resIndex[0] = start;
                }
            });
            // With exactly maxLine lines, the last line is re-fitted into width minus
            // ellipsisWidth and cut one character before the reported start. If it fits, the text
            // is returned whole.
            if (resIndex[0] > 0) {
                return text.subSequence(0, startIndex + resIndex[0] - 1) + "...";
            } else {
                return text;
            }
        } else if (lineCount > maxLine) {
            int startIndex = layout.getLineStart(maxLine - 1);
            int endIndex = layout.getLineEnd(maxLine - 1);
            final int[] resIndex = {0};
            TextUtils.ellipsize(text.subSequence(startIndex, endIndex), paint, width - ellipsisWidth, TextUtils.TruncateAt.END, false, new TextUtils.EllipsizeCallback() {
                @Override
                public void ellipsized(int start, int end) {
                    resIndex[0] = start;
                }
            });
            // With more lines than allowed, only the last allowed line is re-fitted. If it already
            // fits, one character is dropped from its end before "..." is added.
            if (resIndex[0] > 0) {
                return text.subSequence(0, startIndex + resIndex[0]) + "...";
            } else {
                return text.subSequence(0, endIndex - 1) + "...";
            }
        } else {
            return text;
        }
    }

    public static boolean isEllipsized(CharSequence text, TextPaint paint,
                                       int maxLine, int width, int ellipsisWidth) {
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        int lineCount = layout.getLineCount();
        if (lineCount == maxLine) {
            int startIndex = layout.getLineStart(maxLine - 1);
            int endIndex = text.length();
            final int[] resIndex = {0};
            TextUtils.ellipsize(text.subSequence(startIndex, endIndex), paint, width - ellipsisWidth, TextUtils.TruncateAt.END, false, new TextUtils.EllipsizeCallback() {
                @Override
                public void ellipsized(int start, int end) {
                    resIndex[0] = start;
                }
            });
            // Mirrors ellipsize's decision: true for more than maxLine lines, or for exactly
            // maxLine when the last line would not fit beside the ellipsis.
            return resIndex[0] > 0;
        } else {
            return lineCount > maxLine;
        }
    }

    /**
     * 自动折行的算法
     * @param view
     * @param str
     * @param maxWidth
     * @return
     */
    public static String adaptiveText(TextView view,String str,int maxWidth){
        Paint paint = view.getPaint();
        // Carriage returns are removed before splitting, so \r\n and \n both break lines; split
        // drops trailing empty lines.
        String str2 = str.replaceAll("\r", "");
        String[] arrStr = str2.split("\n");
        StringBuilder tvStr = new StringBuilder();
        for (String s : arrStr) {
            if (tvStr.length() > 0) {
                tvStr.append("\n");
            }
            if (paint.measureText(s) <= maxWidth) {
                tvStr.append(s);
            } else {
                int pos = 0;
                for (int i = 0; i < s.length(); i ++) {
                    // Measures from pos to i inclusive. On overflow, characters pos to i-1 become
                    // a line and i starts the next; at the last index the remainder is appended.
                    // If maxWidth fits three characters, "abcdefg" becomes "abc\ndef\ng".
                    if (paint.measureText(s, pos, i + 1) > maxWidth) {
                        tvStr.append(s.substring(pos, i) + "\n");
                        pos = i;
                    }
                    if (i == (s.length() - 1)) {
                        tvStr.append(s.substring(pos));
                    }
                }
            }
        }

        return tvStr.toString();
    }

    /**
     * 聊天室中处理长昵称问题
     * @param view
     * @param str
     * @param maxWidth
     * @return
     */
    public static String getChatRoomLongNickNameText(TextView view, String str, int maxWidth) {
        Paint paint = view.getPaint();
        StringBuilder tvStr = new StringBuilder();

        // Same wrapping as adaptiveText for a single string. Existing newlines are not split first
        // and are measured as ordinary characters.
        if (paint.measureText(str) <= maxWidth) {
            tvStr = new StringBuilder(str);
        } else {
            int pos = 0;
            for (int i = 0; i < str.length(); i++) {
                if (paint.measureText(str, pos, i + 1) > maxWidth) {
                    tvStr.append(str.substring(pos, i));
                    tvStr.append("\n");
                    pos = i;
                }
                if (i == (str.length() - 1)) {
                    tvStr.append(str.substring(pos));
                }
            }
        }
        return tvStr.toString();
    }
}
