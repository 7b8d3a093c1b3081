/*
 * Replaces a run of text with a rounded rectangle in bgColor and redraws the text over it in
 * textColor. Draw fills the width that getSize reserves and starts the text 5.22dp in, half of the
 * extra 10.44dp, so the padding is equal on both sides. The two-argument constructor gives a box
 * from 3dp below the line top to 2dp below the baseline. The four-argument one fills the whole
 * line height and uses its own radius and text size.
 */
package com.torvenia.eric.main.widget.textview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import com.torvenia.eric.utils.DensityUtil;

/**
 * @Description 设置TextView的可变span达到可变背景效果
 */
public class BackgroundDrawableSpan extends ReplacementSpan {

    private int bgColor;       //Span的背景色
    private int textColor;      //Span的字体色
    /**
     * Zero unless given. Draw then copies the paint's size once and reuses it on later draws.
     */
    private float textSize;     //字体的大小
    private int radius;         //边角半径
    /**
     * 背景样式：
     * 0: 默认
     * 1： 背景占满整行高度
     * */
    private int borderStyle;

    public BackgroundDrawableSpan(int bgColor, int textColor){
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
        radius = DensityUtil.dpToPx(2.32f);
    }

    public BackgroundDrawableSpan(int bgColor, int textColor, int radius, float textSize){
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.textSize = textSize;
        borderStyle = 1;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the span keeps the line height of the surrounding text. The
        // width covers the text plus the 10.44dp by which draw widens the background.
        return (int) (paint.measureText(text, start, end) + DensityUtil.dpToPx(10.44f));
    }

    /**
     * 文字可在canvas.drawText里面第四个参数x和第五个参数y调节
     */
    @Override
    public void draw(final Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        RectF rect;
        if (borderStyle == 1) {
            rect = new RectF(x, top, x + (int) paint.measureText(text, start, end) + DensityUtil.dpToPx(10.44f), bottom);
        } else {
            //这边加2.0f是调节文字的位置使文字居中
            rect = new RectF(x, top + DensityUtil.dpToPx(3.0f), x + (int) paint.measureText(text, start, end) + DensityUtil.dpToPx(10.44f), y + DensityUtil.dpToPx(2.0f));
        }

        // The paint passed in belongs to the line, and its colour and typeface are changed here.
        paint.setColor(bgColor);   //设置背景矩形颜色
        canvas.drawRoundRect(rect, radius, radius, paint);  //绘制圆角矩形，第二个参数是x半径，第三个参数是y半径
        paint.setColor(textColor);

        // 计算矩形框中间的文字竖直偏移量
        if (textSize == 0) {
            textSize = paint.getTextSize();
        }
        // Centres the text height in the box: a 30px box with 20px text gives an offset of 5.
        float offsetVertical = (rect.bottom - rect.top - textSize) / 2;

        Typeface typeface = Typeface.DEFAULT;
        paint.setTypeface(typeface);
        float textY = y - offsetVertical;

        // Full-height boxes measure from the line bottom instead, raised a further 1.5dp.
        if (borderStyle == 1) {
            textY = bottom - offsetVertical - DensityUtil.dpToPx(1.5f);
        }

        canvas.drawText(text, start, end, x + DensityUtil.dpToPx(5.22f), textY, paint);
    }
}
