/*
 * A ClickableSpan for the inline image markers built in SpanUtils: it draws its text grey with a
 * transparent background and no underline, and a tap reports the click to the instrumentation
 * agent and then opens ShowImageActivity, passing a one-item list holding the span's URL as well
 * as the URL itself.
 */
package com.torvenia.eric.utils.span;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.news.ui.activity.ShowImageActivity;

import java.util.ArrayList;

public class TextClickSpan extends ClickableSpan {
	private Context mContext;
	private String imgUrl;
	private ArrayList<String> imgUrls;
	public TextClickSpan(Context context, String imgUrl){
		this.mContext=context;
		this.imgUrl = imgUrl;

		// The viewer takes a list, so the single URL is wrapped once here rather than on each
		// click.
		imgUrls = new ArrayList<>();
		imgUrls.add(imgUrl);
	}
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.bgColor = Color.TRANSPARENT;
		ds.setColor(ContextCompat.getColor(mContext,R.color.color_a0a0a0 ));
		ds.setUnderlineText(false);
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		ShowImageActivity.startActivity(mContext, imgUrls,imgUrl,false);
	}

}
