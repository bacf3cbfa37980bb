// Stand-in for SmartRefreshLayout 1.x (SmartRefreshHeader, not served here): only the members this app calls.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Material-style refresh header: a white disc with a coloured arc that grows while pulled and
 * spins while refreshing. It is drawn over the content near the bottom of the header area.
 */
public class MaterialHeader extends View implements RefreshHeader {

    private static final int HEIGHT_DP = 64;
    private static final int DISC_RADIUS_DP = 20;
    /**
     * The arc is drawn in this one colour throughout, while the library's MaterialHeader cycles
     * its progress arc through a scheme of colours as it spins.
     */
    private static final int ARC_COLOR = 0xFF2196F3;

    private final float density;
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private float progress;
    private boolean spinning;
    private long spinStart;

    public MaterialHeader(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        discPaint.setColor(Color.WHITE);
        discPaint.setShadowLayer(2 * density, 0, density, 0x40000000);
        arcPaint.setColor(ARC_COLOR);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        setLayerType(LAYER_TYPE_SOFTWARE, discPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (HEIGHT_DP * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public void onPulling(int offset, int triggerOffset) {
        progress = triggerOffset <= 0 ? 0 : Math.min(1f, offset / (float) triggerOffset);
        invalidate();
    }

    @Override
    public void onRefreshStarted() {
        progress = 1f;
        spinning = true;
        spinStart = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public void onFinished() {
        spinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress <= 0 && !spinning) {
            return;
        }
        float radius = DISC_RADIUS_DP * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() - radius - 8 * density;
        canvas.drawCircle(cx, cy, radius, discPaint);

        float arcRadius = radius * 0.55f;
        arcBounds.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        float start;
        float sweep;
        if (spinning) {
            long elapsed = SystemClock.uptimeMillis() - spinStart;
            start = (elapsed % 1000) * 360f / 1000f;
            sweep = 60f + 200f * (float) Math.abs(Math.sin(elapsed / 600.0));
        } else {
            start = -90f + 180f * progress;
            sweep = 270f * progress;
        }
        arcPaint.setAlpha((int) (255 * Math.max(0.3f, progress)));
        canvas.drawArc(arcBounds, start, sweep, false, arcPaint);
        if (spinning) {
            postInvalidateOnAnimation();
        }
    }
}
