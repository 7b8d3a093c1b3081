/*
 * Integer codes for share types; one constant is defined, with value 1.
 */
package com.torvenia.eric.utils.share;

public class ShareTypeConstants {

    public static final int LOTTERY_INVITE_SHARE = 1;
}
