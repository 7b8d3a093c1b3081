/*
 * Resolves the app's distribution channel name. getChannelFromWalle ignores its context and
 * returns a fixed value. getChannelFromApk reads a trailer appended to the installed APK: the last
 * two bytes give a little-endian length, and that many UTF-8 bytes just before them hold the name,
 * with stream2Short decoding the length.
 */
package com.torvenia.eric.utils;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChannelUtils {

    /**
     * 取得 channel（固定返回 play.google.com）。
     */
    public static String getChannelFromWalle(Context paramContext) {
        return "play.google.com";
    }

    /**
     * 取得 channel（从 APK 文件尾读取，读取失败或为空时返回 other）。
     */
    public static String getChannelFromApk(Context context) {

        RandomAccessFile r5 = null;
        // sourceDir is the path of the installed base APK, so the trailer is read from the package
        // file itself.
        File apk = new File(context.getApplicationInfo().sourceDir);
        String target;


        try {
            r5 = new RandomAccessFile(apk, "r");
            long index = r5.length();
            //文件最后2字节（little endian）为channel信息的长度
            byte[] buffer = new byte[2];
            // Example: for a 1000-byte file the length field is read from offsets 998 and 999; if
            // it decodes to 5, the name is read from offsets 993 to 997.
            index -= buffer.length;
            r5.seek(index);
            r5.readFully(buffer);


            //长度字段之前为channel信息（utf-8）
            int buffer_length = stream2Short(buffer, 0);
            byte[] information_length = new byte[buffer_length];
            index -= information_length.length;
            r5.seek(index);
            r5.readFully(information_length);
            String channelName = new String(information_length, "utf-8");
            // A zero length gives an empty string and so "other", the same result the IOException
            // handlers below return.
            if ("".equals(channelName)) {
                channelName = "other";
            }
            target = channelName;


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            target = "other";
        } catch (IOException e) {
            e.printStackTrace();
            target = "other";
        } finally {
            if (r5 != null) {
                try {
                    r5.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return target;
    }

    /**
     * Combines buffer[index] and buffer[index + 1] as a little-endian short, e.g. {0x34, 0x12}
     * gives 0x1234 (4660).
     */
    private static short stream2Short(byte[] buffer, int index) {
        short result = 0;
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(buffer[index]);
        bb.put(buffer[(index + 1)]);
        result = bb.getShort(0);
        return result;
    }
}
