/*
 * Stand-in for the app's customised material header of ultra-pull-to-refresh (in.srain.cube),
 * which the served ultra-ptr 1.0.11 does not contain. Own code written from the callers
 * (VPPtrFrameLayout, VPAutoPtrFrameLayout): a header View that implements PtrUIHandler, draws a
 * progress ring that grows with the pull and spins while refreshing, and, when data-refresh tips
 * are switched on, shows a short line of text once a refresh completes.
 */
package in.srain.cube.views.ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class CustomMaterialHeader extends View implements PtrUIHandler {

    private static final long SPIN_PERIOD_MS = 1000L;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private int[] colors = new int[]{0xFF2196F3};
    private PtrFrameLayout frameLayout;
    private float percent;
    private boolean refreshing;
    private long refreshStart;
    private boolean showDataRefreshTips;
    private boolean tipsVisible;
    private CharSequence dataRefreshTips = "Refreshed";

    public CustomMaterialHeader(Context context) {
        this(context, null);
    }

    public CustomMaterialHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMaterialHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(3 * density);
        tipsPaint.setTextAlign(Paint.Align.CENTER);
        tipsPaint.setTextSize(13 * density);
    }

    /** Prepares the data-refresh tips: hidden until a refresh completes with tips switched on. */
    public void initDataRefreshTips() {
        tipsVisible = false;
        tipsPaint.setColor(colors[0]);
        invalidate();
    }

    public void setShowDataRefreshTips(boolean show) {
        showDataRefreshTips = show;
        if (!show) {
            tipsVisible = false;
            invalidate();
        }
    }

    public void setDataRefreshTips(CharSequence tips) {
        dataRefreshTips = tips;
    }

    public void setPtrFrameLayout(PtrFrameLayout layout) {
        frameLayout = layout;
    }

    public void setColorSchemeColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            tipsPaint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ring = (int) (40 * getResources().getDisplayMetrics().density);
        int height = ring + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (tipsVisible && !refreshing) {
            Paint.FontMetrics fm = tipsPaint.getFontMetrics();
            canvas.drawText(dataRefreshTips.toString(), cx, cy - (fm.ascent + fm.descent) / 2f, tipsPaint);
            return;
        }
        if (percent <= 0f && !refreshing) {
            return;
        }
        float radius = 10 * getResources().getDisplayMetrics().density;
        ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float start;
        float sweep;
        if (refreshing) {
            long elapsed = System.currentTimeMillis() - refreshStart;
            start = (elapsed % SPIN_PERIOD_MS) * 360f / SPIN_PERIOD_MS;
            sweep = 270f;
            ringPaint.setColor(colors[(int) ((elapsed / SPIN_PERIOD_MS) % colors.length)]);
            postInvalidateOnAnimation();
        } else {
            start = -90f;
            sweep = Math.min(1f, percent) * 300f;
            ringPaint.setColor(colors[0]);
        }
        ringPaint.setAlpha((int) (255 * Math.min(1f, Math.max(0.3f, percent))));
        if (refreshing) {
            ringPaint.setAlpha(255);
        }
        canvas.drawArc(ringBounds, start, sweep, false, ringPaint);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        refreshing = false;
        percent = 0f;
        invalidate();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        tipsVisible = false;
        refreshing = false;
        invalidate();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshing = true;
        refreshStart = System.currentTimeMillis();
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshing = false;
        tipsVisible = showDataRefreshTips;
        invalidate();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        percent = Math.min(1f, ptrIndicator.getCurrentPercent());
        invalidate();
    }
}
