/*
 * Forces every text it receives into a spannable buffer, so styled titles keep their spans.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A text tab for styled (spanned) titles: the text is kept as given, spans included.
 */
public class SimplePagerRichTitleView extends SimplePagerTitleView {

    public SimplePagerRichTitleView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's one-argument setText also comes through here, so every call uses
        // BufferType.SPANNABLE whatever type was asked for.
        super.setText(text, BufferType.SPANNABLE);
    }
}
