/*
 * An immutable pair of the result code and data Intent from one finished activity, emitted by
 * AvoidOnResult as a single item. data can be null when the started screen set none.
 */
package com.torvenia.eric.utils.sticker.result;

import android.content.Intent;

/**
 * One onActivityResult call: its result code and data.
 */
public class ActivityResultInfo {

    private final int resultCode;
    private final Intent data;

    public ActivityResultInfo(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
