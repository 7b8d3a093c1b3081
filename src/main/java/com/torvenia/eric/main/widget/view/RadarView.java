/*
 * Draws a radar chart with concentric rings, one axis per title from a string-array resource, a
 * label and value text at each axis tip, and a filled polygon for the data. Styling comes from XML
 * attributes in the constructor. Titles and placeholder values are prepared in init, and addData
 * later replaces the data and value texts. Drawing needs the centre point from onSizeChanged, then
 * onDraw reapplies paints, works out the radius, and draws the rings, axes, text and data polygon
 * in that order.
 */
package com.torvenia.eric.main.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.torvenia.eric.R;
import com.torvenia.eric.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RadarView extends View {

    // 半径
    private float mRadius;
    // 圆心坐标
    private PointF mPointCenter;
    // 文本字段
    private List<String> mTitleTexts;
    //图层数量
    private int mLayer;
    // 该图中两条相邻数据之间的间距角度
    private double mAngle;
    // 最大数据
    private float mMaxValue;
    //最大项数
    private int mMaxTitleNum;
    //最长项标题
    private String mMaxLengthTitleText;
    // 各维度分值
    private List<Float> mDatas;
    //各维度值
    private List<String> mValueTexts;
    // 雷达区域画笔、雷达区域路径、
    private Paint mRadarLinePaint, mDataPaint;
    private Path mRadarPath;
    // 雷达线颜色、填充区域路径颜色
    private int mRadarLineColor, mDataPathColor;
    private float mRadarLineWidth;
    // 文本画笔、文本颜色、文本大小、文本与顶点的垂直距离
    private TextPaint mTitleTextPaint;
    private int mTitleTextColor;
    private float mTitleTextSize;
    private TextPaint mValueTextPaint;
    private float mValueTextSize;
    private int mValueTextColor;
    private float mTitleTextOffset;

    private Context mContext;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // 关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initAttrs(attrs);
        init();
    }

    // 按 R.styleable.RadarView 中的属性下标读取
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.RadarView);
        mLayer = typedArray.getInt(R.styleable.RadarView_rv_c_layer, 4);
        // The default of 0 means no fixed maximum, so addData derives one from the first data set.
        mMaxValue = typedArray.getFloat(R.styleable.RadarView_rv_b_max_value, 0);
        mRadarLineColor = typedArray.getColor(R.styleable.RadarView_rv_d_radar_line_color, Color.parseColor("#eeefef"));
        mRadarLineWidth = typedArray.getDimension(R.styleable.RadarView_rv_e_radar_line_width, 1);
        mTitleTextColor = typedArray.getColor(R.styleable.RadarView_rv_f_text_color, Color.parseColor("#A0A0A0"));
        mTitleTextSize = typedArray.getDimension(R.styleable.RadarView_rv_h_text_size, dp2px(10));
        // This reads the same attribute as the title color, so only the default differs when the
        // attribute is unset.
        mValueTextColor = typedArray.getColor(R.styleable.RadarView_rv_f_text_color, 0xff3c3c3c);
        mDataPathColor = typedArray.getColor(R.styleable.RadarView_rv_a_data_path_color, 0xe6ff513a);
        // This shares rv_h_text_size with the title size, so only the default differs.
        mValueTextSize = typedArray.getDimension(R.styleable.RadarView_rv_h_text_size, dp2px(12));
        mTitleTextOffset = typedArray.getDimension(R.styleable.RadarView_rv_g_title_text_offset, dp2px(20));
        typedArray.recycle();
    }

    private void init() {
        mRadarPath = new Path();
        // 抗锯齿
        mRadarLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDataPaint = new Paint();
        mTitleTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mValueTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitleTexts = new ArrayList<>();
        mDatas = new ArrayList<>();
        String[] vertexs = getResources().getStringArray(R.array.text_persanal_data_radarview);
        Collections.addAll(mTitleTexts, vertexs);
        initVertexText();
        initValueText();
        // This resets the software layer set by the constructor, so the view ends construction
        // with no layer.
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public void setLayer(int layer) {
        mLayer = layer;
        invalidate(); // 刷新视图
    }

    /**
     * Keeps the caller's list itself as mDatas, not a copy. Null or empty input changes nothing.
     * The maximum is replaced by 1.25 × the data maximum only when unset or below it: for {2, 4,
     * 8} with mMaxValue 0 it becomes 10, while an existing 12 is kept.
     */
    public void addData(List<Float> list) {
        if (list != null && list.size() > 0) {
            mValueTexts.clear();
            mDatas = list;

            float tempMax = 5 * Collections.max(list) / 4;
            float tempMax2 = Collections.max(list);

            if (mMaxValue == 0 || mMaxValue < tempMax2) {
                mMaxValue = tempMax;
            }

            for (int i = 0; i < list.size(); i++) {
                mValueTexts.add(NumberUtils.keepOne45(list.get(i)));
            }

            // Pads the value texts with placeholders when there are fewer data points than titles,
            // so drawVertexText can index every axis.
            initValueText();
            invalidate(); // 刷新视图
        }
    }

    //初始化顶点文本
    private void initVertexText() {
        mMaxTitleNum = mTitleTexts.size();
        // The axes are evenly spaced around the circle: six titles give π/3, or 60°.
        mAngle = Math.PI * 2 / mMaxTitleNum;
        // The longest title is chosen by character count, not pixel width, and calcRadius then
        // measures it to reserve horizontal room.
        mMaxLengthTitleText = Collections.max(mTitleTexts, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.length() - rhs.length();
            }
        });
    }

    /**
     * Makes the value list at least as long as the title list: a null or empty list becomes all "
     * - -", and a short list is padded at the end. Extra entries stay but are never drawn.
     */
    private void initValueText() {
        if (mValueTexts == null || mValueTexts.size() == 0) {
            mValueTexts = new ArrayList<>();
            for (int i = 0; i < mMaxTitleNum; i++) {
                mValueTexts.add(" - -");
            }
        } else if (mValueTexts.size() < mMaxTitleNum) {
            int tempItemCount = mMaxTitleNum - mValueTexts.size();
            for (int i = 0; i < tempItemCount; i++) {
                mValueTexts.add(" - -");
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // calcRadius must come after initPaint because it measures text with the title paint. It
        // also reads mPointCenter, which exists only after onSizeChanged.
        initPaint();
        calcRadius();
        drawRadar(canvas);
        drawData(canvas);
    }

    private void initPaint() {
        mRadarLinePaint.setStrokeWidth(mRadarLineWidth);
        mRadarLinePaint.setColor(mRadarLineColor);
        mRadarLinePaint.setStyle(Paint.Style.STROKE);
        mRadarLinePaint.setAntiAlias(true);

        mTitleTextPaint.setColor(mTitleTextColor);
        mTitleTextPaint.setTextSize(mTitleTextSize);

        mValueTextPaint.setTextSize(mValueTextSize);
        mValueTextPaint.setColor(mValueTextColor);
        mValueTextPaint.setFakeBoldText(true);

        mDataPaint.setAntiAlias(true);
        mDataPaint.setColor(mDataPathColor);

    }

    // 绘制雷达区域
    private void drawRadar(Canvas canvas) {
        drawCircle(canvas);
        drawRadarLine(canvas);
    }

    // 根据层数绘制同心圆
    private void drawCircle(Canvas canvas) {
        // Rings go from outermost to innermost at equal steps: with 4 layers and radius 100 they
        // are 100, 75, 50 and 25. The outer ring gets a 2 px stroke and the others 1 px. A layer
        // count of 0 draws no rings.
        float r = 0;
        // 半径除以层级
        for (int i = mLayer; i >= 1; i--) {
            // 计算每一层的半径
            r = mRadius / mLayer * i;
            if (i == mLayer) {
                mRadarLinePaint.setStrokeWidth(2);
            } else {
                mRadarLinePaint.setStrokeWidth(1);
            }
            canvas.drawCircle(mPointCenter.x, mPointCenter.y, r, mRadarLinePaint);
        }
    }

    // 绘制文本和雷达区域的线
    private void drawRadarLine(Canvas canvas) {
        // One Path is reused for every axis, and drawLines resets it each time.
        Path tempPath = new Path();
        for (int i = 0; i < mMaxTitleNum; i++) {
            drawVertexText(canvas, i);
            // 文本和坐标轴每一个维度的线就是相同角度
            drawLines(canvas, i, tempPath);
        }
    }

    //文本
    private void drawVertexText(Canvas canvas, int coord) {

        float titleTextHeight, valueTextHeight, startX, startY, valueStartY, textWidth, valueTextWidth, tempValue;

        Paint.FontMetrics fontMetrics = mTitleTextPaint.getFontMetrics();
        // Line height is descent minus ascent, and it is used both to push the label past the axis
        // tip and to space the value under it.
        titleTextHeight = fontMetrics.descent - fontMetrics.ascent;

        String title = mTitleTexts.get(coord);
        String value = mValueTexts.get(coord);

        Paint.FontMetrics valueFontMetrics = mValueTextPaint.getFontMetrics();
        valueTextHeight = valueFontMetrics.descent - valueFontMetrics.ascent;

        float[] widths = new float[title.length()];
        mTitleTextPaint.getTextWidths(title, widths);

        textWidth = 0;
        for (float w : widths) {
            textWidth += w;
        }
        tempValue = textWidth;
        float[] valueWidths = new float[value.length()];
        mValueTextPaint.getTextWidths(value, valueWidths);
        valueTextWidth = 0;
        for (float w : valueWidths) {
            valueTextWidth += w;
        }
        // 标题与数值的宽度差，用于数值居中
        tempValue = tempValue - valueTextWidth;

        // The label anchor sits half a line height beyond the ring. Angle 0 points right, and
        // angles grow clockwise on screen because y grows downward.
        startX = (float) (mPointCenter.x + (mRadius + titleTextHeight / 2) * Math.cos(mAngle * coord));

        // Each index has its own vertical offset. With six titles, indexes 0 and 3 lie on the
        // horizontal axis and sit just above the centre line. Indexes 1 and 2 drop the value 10 px
        // below the title. Index 4 and above lift the title by the value height plus 15 px, so
        // both texts stack above the tip.
        if (coord == 0) {
            startY = mPointCenter.y - 5;
            valueStartY = startY + 5 + titleTextHeight;
        } else if (coord == 1) {
            startY = (float) (mPointCenter.y + (mRadius + titleTextHeight / 2) * Math.sin(mAngle * coord));
            valueStartY = startY + 10 + titleTextHeight;
        } else if (coord == 2) {
            startY = (float) (mPointCenter.y + (mRadius + titleTextHeight / 2) * Math.sin(mAngle * coord));
            valueStartY = startY + 10 + titleTextHeight;
        } else if (coord == 3) {
            startY = mPointCenter.y - 5;
            valueStartY = startY + 5 + titleTextHeight;
        } else if (coord == 4) {
            startY = (float) (mPointCenter.y + (mRadius + titleTextHeight / 2) * Math.sin(mAngle * coord));
            startY = startY - valueTextHeight - 10 - 5;
            valueStartY = startY + 5 + valueTextHeight;
        } else {
            startY = (float) (mPointCenter.y + (mRadius + titleTextHeight / 2) * Math.sin(mAngle * coord));
            startY = startY - valueTextHeight - 10 - 5;
            valueStartY = startY + 5 + valueTextHeight;
        }

        float textWidth2 = mTitleTextPaint.measureText(title);
        // For angles strictly between 0 and π the tip is below the centre on screen, so the text
        // is centred on startX and moved down one line.
        if (mAngle * coord > 0 && mAngle * coord < Math.PI) {// 第1、2象限
            canvas.drawText(title, startX - textWidth2 / 2, startY + titleTextHeight, mTitleTextPaint);
            canvas.drawText(value, startX - textWidth2 / 2 + tempValue / 2, valueStartY + titleTextHeight, mValueTextPaint);
        } else if (mAngle * coord >= Math.PI && mAngle * coord < Math.PI * 3 / 2) {// 第3象限
            canvas.drawText(title, startX - textWidth2, startY, mTitleTextPaint);
            canvas.drawText(value, startX - textWidth2 + tempValue / 2, valueStartY, mValueTextPaint);
        } else {// 第4象限或者坐标轴上、原点
            canvas.drawText(title, startX, startY, mTitleTextPaint);
            canvas.drawText(value, startX + tempValue / 2, valueStartY, mValueTextPaint);
        }

    }

    private void drawLines(Canvas canvas, int currentPosition, Path path) {
        path.reset();
        path.moveTo(mPointCenter.x, mPointCenter.y);
        path.lineTo(
                (float) (mPointCenter.x + mRadius * Math.cos(mAngle * currentPosition)),
                (float) (mPointCenter.y + mRadius * Math.sin(mAngle * currentPosition))
        );
        // Axis lines always use a 2 px stroke, no matter which ring width drawCircle set last.
        mRadarLinePaint.setStrokeWidth(2);
        canvas.drawPath(path, mRadarLinePaint);
    }

    // 绘制数据区域
    private void drawData(Canvas canvas) {
        if (mDatas != null && mDatas.size() > 0) {
            mRadarPath.reset();
            for (int i = 0; i < mDatas.size(); i++) {
                // Each point lies along its axis at data divided by maximum: a value of 8 with
                // maximum 10 and radius 100 is placed 80 px from the centre.
                float currentDistance = mDatas.get(i) / mMaxValue;// 当前数据占最大值的比例
                float currentX = (float) (mPointCenter.x + mRadius * Math.cos(mAngle * i) * currentDistance);
                float currentY = (float) (mPointCenter.y + mRadius * Math.sin(mAngle * i) * currentDistance);
                if (i == 0) {// 如果当前是第0个
                    // The first point uses the centre y directly, which matches its computed y
                    // because sin(0) is 0.
                    mRadarPath.moveTo(currentX, mPointCenter.y);
                } else {
                    mRadarPath.lineTo(currentX, currentY);
                }
            }
            mRadarPath.close();// 闭合
            // Set after initPaint's setColor, so this alpha replaces the alpha of the configured
            // data colour on every draw.
            mDataPaint.setAlpha(220);
            mDataPaint.setStyle(Paint.Style.FILL);

            // Casts a blurred shadow 20 px right and 20 px down from the filled polygon.
            mDataPaint.setShadowLayer(20, 20, 20, 0x33D44937);

            canvas.drawPath(mRadarPath, mDataPaint);
        }
    }

    // 根据文本区域计算半径
    private void calcRadius() {
        if (mTitleTexts == null || mTitleTexts.size() == 0) {
            // With no titles, the radius is the shorter half-dimension minus the offset.
            mRadius = Math.min(mPointCenter.x, mPointCenter.y) - mTitleTextOffset;
        } else {
            float titleTextWidth = mTitleTextPaint.measureText(mMaxLengthTitleText);
            if (mTitleTextOffset == 0) {
                Paint.FontMetrics fontMetrics = mTitleTextPaint.getFontMetrics();
                float titleTextHeight = fontMetrics.descent - fontMetrics.ascent;
                // The integer cast applies before the division by 2, so this is integer division:
                // a diagonal of 125.3 gives 125, then 62. Results under 15 dp are raised to 15 dp.
                // The value is stored, so this runs only while the offset is 0.
                mTitleTextOffset = (int) Math.sqrt(Math.pow(titleTextWidth, 2) + Math.pow(titleTextHeight, 2)) / 2;
                if (mTitleTextOffset < dp2px(15)) {
                    mTitleTextOffset = dp2px(15);
                }
            }
            // Leaves room for the longest title at the sides and twice the offset at the top and
            // bottom: centre (540, 400), title width 120 and offset 60 give min(420, 280) = 280.
            mRadius = Math.min(mPointCenter.x - titleTextWidth, mPointCenter.y - mTitleTextOffset * 2);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // w / 2 and h / 2 are integer divisions, so an odd width such as 1081 gives a centre x of
        // 540.
        mPointCenter = new PointF(w / 2, h / 2);// 圆心坐标
    }

    private float dp2px(float dval) {
        // The 0.5 is added but never truncated, so at density 3, 10 dp returns 30.5.
        return dval * mContext.getResources().getDisplayMetrics().density + 0.5f;
    }
}
