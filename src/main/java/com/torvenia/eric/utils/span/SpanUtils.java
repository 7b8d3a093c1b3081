/*
 * Builds styled comment and message-center text for Android TextViews as SpannableStringBuilder
 * values: bold shortened nicknames, a grey reply connector taken from resources, smaller coloured
 * comment and reply text, and an inline picture icon followed by a tappable tail that opens the
 * comment image. Most builders append segments in order and then set spans on index ranges
 * computed from the lengths of the segments already appended, so any change to an append must be
 * matched in the offset arithmetic. Icons are VerticalImageSpan placed over a space character, and
 * taps are TextClickSpan carrying the image URL. The append helpers extend and return a builder
 * the caller passes in.
 */
package com.torvenia.eric.utils.span;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

import com.torvenia.eric.R;
import com.torvenia.eric.main.news.bean.CommentImgBean;

import java.util.List;

public class SpanUtils {

	/**
	 * @Title: makeReplayNikeName
	 * @Description: 拼接nikename， 主评论中处理nikename
	 */
	public static SpannableStringBuilder makeReplayNikeName(String nikeNameStr) {
		// Names longer than 7 characters keep their first 7 plus "..." and then a colon, so
		// "abcdefghij" becomes "abcdefg...:" and "abc" becomes "abc:"; the whole result is bold,
		// and a null name throws on length().
		String name = nikeNameStr.length() > 7 ? nikeNameStr.substring(0, 7) + "..." + ":" : nikeNameStr + ":";
		SpannableStringBuilder title = new SpannableStringBuilder(name);
		title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return title;
	}

	/**
	 * @Title: makeReplyCommentNameSpan
	 * @Description: 拼接回复其他用户的nikename，回复消息中处理nikename
	 */
	public static SpannableStringBuilder makeReplyCommentNameSpan(Context context, String name, String parentName) {
		// If either name is missing, the result is an empty builder rather than a partial title.
		if(TextUtils.isEmpty(name) || TextUtils.isEmpty(parentName)){
			return new SpannableStringBuilder();
		}
		int colorGray = Color.argb(0xFF, 0xA0, 0xA0, 0xA0);
		// Only parentName gets the colon; name is shortened the same way but stays bare because
		// the connector follows it.
		name = name.length() > 7 ? name.substring(0, 7) + "..." : name;
		parentName = parentName.length() > 7 ? parentName.substring(0, 7) + "..." + ":" : parentName + ":";
		// The connector is the localized reply word with one space on each side, and its length
		// varies by locale, so every later offset uses replyConnector.length() instead of a
		// constant.
		String replyConnector = " " + context.getResources().getString(R.string.message_center_title_replay_to_other) + " ";
		SpannableStringBuilder title = new SpannableStringBuilder();
		title.append(name);
		title.append(replyConnector);
		title.append(parentName);

		// Three ranges: bold [0, name), grey connector [name, name+replyConnector), bold parentName
		// with its colon up to the end.
		int nameIndex = name.length();
		title.setSpan(new StyleSpan(Typeface.BOLD), 0, nameIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		title.setSpan(new ForegroundColorSpan(colorGray), nameIndex, nameIndex + replyConnector.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		title.setSpan(new StyleSpan(Typeface.BOLD), nameIndex + replyConnector.length(), title.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

		return title;
	}

	/**
	 * @Description: 主评论被回复存在图片/GIF,标题处理
	 */
	public static SpannableStringBuilder makeReplyPicCommentSpan(Context context, String replayMsg, String imgUrl, String nickname) {
		// The suffix here is ": " (colon and space), so the bold prefix is two characters longer
		// than the kept name.
		String newreplacenickname = (nickname.length() > 7 ? nickname.substring(0, 7) + "..." : nickname) + ": ";
		SpannableStringBuilder content = new SpannableStringBuilder();
		content.append(newreplacenickname);
		content.setSpan(new StyleSpan(Typeface.BOLD), 0, newreplacenickname.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		// An empty or null reply is skipped, which shifts every later offset, so the branches
		// below repeat this check.
		if (!TextUtils.isEmpty(replayMsg)) {
			content.append(replayMsg);
		}
		// The tail is two spaces, the localized image label, a space and ">". With prefix "Ann: "
		// (5) and reply "hi" (2), the first tail space sits at index 7.
		content.append("  " + context.getString(R.string.msg_center_image_comment) + " " + ">");

		Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_comment_pic);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
		// The icon covers the first tail space, which is index 7 in that example, and is drawn in
		// place of it; without a reply it lands at the prefix length.
		if (!TextUtils.isEmpty(replayMsg)) {
			int indexOfImageMark = newreplacenickname.length() + replayMsg.length();
			content.setSpan(imageSpan, indexOfImageMark, indexOfImageMark + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			content.setSpan(imageSpan, newreplacenickname.length(), newreplacenickname.length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		Drawable arrowdrawable = ContextCompat.getDrawable(context, R.mipmap.arrow_comment_pic);
		arrowdrawable.setBounds(0, 0, arrowdrawable.getIntrinsicWidth(), arrowdrawable.getIntrinsicHeight());
		VerticalImageSpan arrowImageSpan = new VerticalImageSpan(arrowdrawable);

		// The ">" is always the last character, so the arrow icon replaces it.
		content.setSpan(arrowImageSpan, content.length() - 1, content.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The click range starts one past the icon, at the second tail space (index 8 in the
		// example), and runs to the end, so the label and arrow respond to taps but the icon
		// character does not.
		if (!TextUtils.isEmpty(replayMsg)) {
			content.setSpan(new TextClickSpan(context, imgUrl), newreplacenickname.length() + replayMsg.length() + 1,
					content.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			content.setSpan(new TextClickSpan(context, imgUrl), newreplacenickname.length() + 1, content.length(),
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return content;
	}

	/**
	 * @Description: 主评论被回复不存在图片/GIF,标题处理
	 */
	public static SpannableStringBuilder makeReplyNoPicCommentSpan(Context context, String commentMsg, String replayMsg, String nickname) {
		String newreplacenickname = (nickname != null && nickname.length() > 7 ? nickname.substring(0, 7) + "..." : nickname) + ": ";
		SpannableStringBuilder title = new SpannableStringBuilder();
		title.append(newreplacenickname);
		title.setSpan(new StyleSpan(Typeface.BOLD), 0, newreplacenickname.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

		// commentMsg.length() is used in the offsets below, so a null comment fails.
		title.append(commentMsg);
		ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_3c3c3c));
		// The colour and the 11dp size cover only the comment text: they start after the prefix
		// and end at the current length, and because they are exclusive at both ends they do not
		// grow over the reply appended next.
		title.setSpan(span, newreplacenickname.length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan subTitleSpan = new AbsoluteSizeSpan(11, true);
		title.setSpan(subTitleSpan, newreplacenickname.length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The reply gets a leading space, and its grey 9dp range starts at prefix plus comment
		// length, so it includes that space; with prefix 5 and comment "nice" (4), the reply range
		// begins at 9.
		title.append(" " + replayMsg);
		title.setSpan(new ForegroundColorSpan(Color.argb(0xFF, 0xA0, 0xA0, 0xA0)), newreplacenickname.length() + commentMsg.length(), title.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan tipTitleSpan = new AbsoluteSizeSpan(9, true);
		title.setSpan(tipTitleSpan, newreplacenickname.length() + commentMsg.length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return title;
	}

	/**
	 * Like makeReplyPicCommentSpan, but the title names both people: a bold nickname, the grey
	 * connector and a bold name with ": ", followed by the optional reply and the image tail with
	 * icon, arrow and tap area.
	 */
	public static SpannableStringBuilder makeReplyPicCommentSpan2(Context context, String replayMsg, String imgUrl, String nickname, String name) {
		// The nickname gets "..." without a colon; the name gets the ": " suffix because it ends
		// the title.
		nickname = nickname.length() > 7 ? nickname.substring(0, 7) + "..." : nickname;
		name = name.length() > 7 ? name.substring(0, 7) + "..." + ": " : name + ": ";
		int colorGray = Color.argb(0xFF, 0xA0, 0xA0, 0xA0);
		String newreplacenickname = name;
		String replyConnector = " " + context.getResources().getString(R.string.message_center_title_replay_to_other) + " ";
		SpannableStringBuilder content = new SpannableStringBuilder();
		content.append(nickname);
		content.setSpan(new StyleSpan(Typeface.BOLD), 0, nickname.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.append(replyConnector);
		content.setSpan(new ForegroundColorSpan(colorGray), nickname.length(), content.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.append(newreplacenickname);
		content.setSpan(new StyleSpan(Typeface.BOLD), nickname.length() + replyConnector.length(), content.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (!TextUtils.isEmpty(replayMsg)) {
			content.append(replayMsg);
		}
		content.append("  " + context.getString(R.string.msg_center_image_comment) + " " + ">");
		Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_comment_pic);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
		// indexOfImageMark is the title length plus one, so it points at the second of the two
		// tail spaces. With nickname "Bo" (2), a 6-character connector and name "Al: " (4), the
		// title ends at 12 and the icon goes at 13, plus the reply length if there is one.
		int indexOfImageMark = nickname.length() + replyConnector.length() + newreplacenickname.length() + 1;// 图片占位的空格位置
		if (!TextUtils.isEmpty(replayMsg)) {
			content.setSpan(imageSpan, indexOfImageMark + replayMsg.length(), indexOfImageMark + replayMsg.length() + 1,
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			content.setSpan(imageSpan, indexOfImageMark, indexOfImageMark + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		Drawable arrowdrawable = ContextCompat.getDrawable(context, R.mipmap.arrow_comment_pic);
		arrowdrawable.setBounds(0, 0, arrowdrawable.getIntrinsicWidth(), arrowdrawable.getIntrinsicHeight());
		VerticalImageSpan arrowImageSpan = new VerticalImageSpan(arrowdrawable);
		content.setSpan(arrowImageSpan, content.length() - 1, content.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (!TextUtils.isEmpty(replayMsg)) {
			// Here the tap range starts at the icon character itself, so the icon responds to taps
			// along with the label and arrow.
			content.setSpan(new TextClickSpan(context, imgUrl), indexOfImageMark + replayMsg.length(), content.length(),
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			content.setSpan(new TextClickSpan(context, imgUrl), indexOfImageMark, content.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return content;
	}

	/**
	 * @Title: makeReplyNoPicCommentSpan2
	 * @Description: 互相回复均不存在图片/GIF，标签处理， 不带下划线
	 */
	public static SpannableStringBuilder makeReplyNoPicCommentSpan2(Context context, String commentMsg, String replayMsg, String nickname,
			String name) {
		nickname = nickname.length() > 7 ? nickname.substring(0, 7) + "..." : nickname;
		// The name carries ": ", so nameSegmentLength in the offsets below includes those two
		// characters.
		name = name.length() > 7 ? name.substring(0, 7) + "..." + ": " : name + ": ";
		int colorGray = Color.argb(0xFF, 0xA0, 0xA0, 0xA0);
		String newreplacenickname = name;
		String replyConnector = " " + context.getResources().getString(R.string.message_center_title_replay_to_other) + " ";
		SpannableStringBuilder title = new SpannableStringBuilder();
		int nicknameIndex = nickname.length();
		title.append(nickname);
		title.setSpan(new StyleSpan(Typeface.BOLD), 0, nicknameIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		title.append(replyConnector);
		title.setSpan(new ForegroundColorSpan(colorGray), nicknameIndex, nicknameIndex + replyConnector.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The name segment length counts the trailing ": ".
		int nameSegmentLength = newreplacenickname.length();
		title.append(newreplacenickname);
		title.setSpan(new StyleSpan(Typeface.BOLD), nicknameIndex + replyConnector.length(), title.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

		title.append(commentMsg);
		ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_3c3c3c));
		// The comment text starts at nickname plus connector plus name segment; with the lengths
		// 2, 6 and 4 it starts at 12.
		title.setSpan(span, nicknameIndex + replyConnector.length() + nameSegmentLength, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan subTitleSpan = new AbsoluteSizeSpan(11, true);
		title.setSpan(subTitleSpan, nicknameIndex + replyConnector.length() + nameSegmentLength, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		title.append(" " + replayMsg);
		// The reply range starts at 12 plus the comment length and covers the leading space; it is
		// grey at 9dp, against the dark 11dp comment.
		title.setSpan(new ForegroundColorSpan(colorGray), nicknameIndex + replyConnector.length() + nameSegmentLength + commentMsg.length(),
				title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan tipTitleSpan = new AbsoluteSizeSpan(9, true);
		title.setSpan(tipTitleSpan, nicknameIndex + replyConnector.length() + nameSegmentLength + commentMsg.length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return title;
	}

	/**
	 * @Title: makeMsgPicCommentSpan
	 * @Description: 添加图片/GIF, 设置标签样式
	 */
	public static SpannableStringBuilder makeMsgPicCommentSpan(Context context, String msg, String url) {
		// The message is followed by four spaces in all, and the icon replaces the third, which is
		// the first character of extendText. For msg "ok", appendText has length 4, so the icon
		// sits at 4 and the tap range runs from 4 to the end.
		String appendText = msg + "  ";
		String extendText = "  " + context.getString(R.string.msg_center_image_comment);
		SpannableStringBuilder span = new SpannableStringBuilder(appendText);
		span.append(extendText);
		Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_comment_pic);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		span.setSpan(new VerticalImageSpan(drawable), appendText.length(), appendText.length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new TextClickSpan(context, url), appendText.length(), span.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * 评论，添加图片/GIF，内容大于15字，加...，
	 */
	public static SpannableStringBuilder makeMsgPicContentSpan(Context context, String msg, String url) {
		// Messages over 15 characters keep the first 15 and gain "..." plus two spaces, then
		// appendText adds two more spaces; a 20-character message becomes 22 characters before the
		// tail, so the icon sits at 22.
		if (msg.length() > 15) {
			msg = msg.substring(0, 15);
			msg += "..." + "  ";
		}

		String appendText = msg + "  ";
		String extendText = "  " + context.getString(R.string.msg_center_image_comment);
		SpannableStringBuilder span = new SpannableStringBuilder(appendText);
		span.append(extendText);
		Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_comment_pic);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		span.setSpan(new VerticalImageSpan(drawable), appendText.length(), appendText.length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new TextClickSpan(context, url), appendText.length(), span.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

		return span;
	}

	/**
	 * Uses the same shortening as makeMsgPicContentSpan, but null or empty content is allowed and
	 * becomes just two spaces. Type 5 appends the GIF label with no icon or tap, any type below 5
	 * appends the image label with an icon and a tap on its URL, and a null image or any other
	 * type leaves only the text and spaces.
	 */
	public static SpannableStringBuilder makePicOrGifContentSpan(Context context, String content, CommentImgBean commentImg) {
		if (!TextUtils.isEmpty(content) && content.length() > 15) {
			content = content.substring(0, 15);
			content += "..." + "  ";
		}

		String appendText = (content == null ? "" : content) + "  ";
		SpannableStringBuilder span = new SpannableStringBuilder(appendText);
		if (commentImg != null && commentImg.getType() == 5) {
			span.append(context.getString(R.string.msg_center_gif_comment));
		} else if (commentImg != null && commentImg.getType() < 5) {
			String extendText = "  " + context.getString(R.string.msg_center_image_comment);
			span.append(extendText);
			Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_comment_pic);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			span.setSpan(new VerticalImageSpan(drawable), appendText.length(), appendText.length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new TextClickSpan(context, commentImg.getImg()), appendText.length(), span.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * 消息，添加图片/GIF，不进行截取。
	 */
	public static SpannableStringBuilder makeMsgPicOrGifContentSpan(Context context, String msg, CommentImgBean commentImg) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// Type 5 gets the message, one space and the GIF label, with no spans.
		if (commentImg != null && commentImg.getType() == 5) {
			builder.append(msg);
			builder.append(" ");
			builder.append(context.getString(R.string.msg_center_gif_comment));
		} else if (commentImg != null && commentImg.getType() < 5) {
			String appendText = msg + "  ";
			String extendText = "  " + context.getString(R.string.msg_center_image_comment);
			// The image branch replaces the builder with a new one seeded from appendText, using
			// the same four-space layout as makeMsgPicCommentSpan.
			builder = new SpannableStringBuilder(appendText);
			builder.append(extendText);
			Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_comment_pic);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			builder.setSpan(new VerticalImageSpan(drawable), appendText.length(), appendText.length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new TextClickSpan(context, commentImg.getImg()), appendText.length(), builder.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			// A null image or a type above 5 leaves the message unstyled.
			builder.append(msg);
		}

		return builder;
	}

	/**
	 * @Title: appendPicOrGifContentSpan
	 * @Description: 添加图片/GIF
	 */
	public static SpannableStringBuilder appendPicOrGifContentSpan(Context context, SpannableStringBuilder builder, CommentImgBean commentImg) {

		// Mutates and returns the caller's builder; the two spaces are appended in every case,
		// even when commentImg is null.
		String appendText = "  ";
		builder.append(appendText);
		// currLength is taken after those spaces, so the icon lands on the first space of
		// extendText; the GIF branch does not use it.
		int currLength = builder.length();
		if (commentImg != null && commentImg.getType() == 5) {
			String extendText = context.getString(R.string.msg_center_gif_comment);
			builder.append(extendText);
		} else if (commentImg != null && commentImg.getType() < 5) {
			String extendText = "  " + context.getString(R.string.msg_center_image_comment);
			builder.append(extendText);
			Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_comment_pic);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			builder.setSpan(new VerticalImageSpan(drawable), currLength, currLength + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The tap range runs from the icon to the end of the label; spans set earlier on the
			// builder are left untouched.
			builder.setSpan(new TextClickSpan(context, commentImg.getImg()), currLength, builder.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return builder;
	}

	/**
	 * @Title: appendMsgPicContentSpan
	 * @Description: 添加图片
	 */
	public static SpannableStringBuilder appendMsgPicContentSpan(Context context, SpannableStringBuilder builder, String url) {

		// Works like the image branch of appendPicOrGifContentSpan but runs unconditionally, with
		// the URL given directly.
		String appendText = "  ";
		builder.append(appendText);
		int currLength = builder.length();
		String extendText = "  " + context.getString(R.string.msg_center_image_comment);
		builder.append(extendText);
		Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_comment_pic);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		builder.setSpan(new VerticalImageSpan(drawable), currLength, currLength + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new TextClickSpan(context, url), currLength, builder.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * 获取图片评论的后缀
	 */
	public static String getCommentSuffix(List<CommentImgBean> imgUrls, Context context) {

		// A null or empty list gives "", otherwise one fixed resource string whatever the number
		// of images.
		if (imgUrls != null && !imgUrls.isEmpty()) {
			return context.getString(R.string.image_remark_text);
		} else {
			return "";
		}
	}

	/**
	 * 查看回复
	 * */
	public static SpannableStringBuilder makeMoreAnswerText(String color) {
		// The argument is used as the text itself, and all of it is underlined.
		SpannableStringBuilder content = new SpannableStringBuilder(color);
		UnderlineSpan span = new UnderlineSpan();
		content.setSpan(span, 0, color.length(), 0);
		return content;
	}

}
