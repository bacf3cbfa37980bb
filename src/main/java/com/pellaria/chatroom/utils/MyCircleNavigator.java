/*
 * Draws page-indicator dots for a pager. The pager callbacks store the current page and scroll
 * fraction and request a redraw. onDraw paints every dot in the unselected colour, then paints one
 * dot in the selected colour at a position interpolated between two pages. Radius and spacing
 * start as dp values converted at construction, and the setters that change geometry also request
 * a new layout.
 */
package com.pellaria.chatroom.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for a MagicIndicator: one filled circle per page, the current page's in the circle
 * colour and the others in the "no select" colour. The highlighted dot slides while the pager
 * scrolls.
 */
public class MyCircleNavigator extends View implements IPagerNavigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int circleColor = 0xFFFFFFFF;
    private int circleNoSelectColor = 0xFF888888;
    private int radius;
    private int circleSpacing;
    private int currentIndex;
    private float currentOffset;

    public MyCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 3 dp is
        // 8.25 and becomes 8 px, and 8 dp becomes 22 px.
        radius = (int) (3 * density + 0.5f);
        circleSpacing = (int) (8 * density + 0.5f);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        // Keeps the selected index inside the new range when the count shrinks; a count of 0 sets
        // it to 0.
        if (currentIndex >= circleCount) {
            currentIndex = Math.max(0, circleCount - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleNoSelectColor(int circleNoSelectColor) {
        this.circleNoSelectColor = circleNoSelectColor;
        invalidate();
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        requestLayout();
        invalidate();
    }

    private int contentWidth() {
        // Width of the whole strip of dots: 5 dots of radius 8 with spacing 22 need 5*16 + 4*22 =
        // 168 px.
        return circleCount <= 0 ? 0 : circleCount * radius * 2 + (circleCount - 1) * circleSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(contentWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(radius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount <= 0) {
            return;
        }
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the strip inside the padding. startX is the centre of the first dot, which is
        // why the radius is added.
        float startX = getPaddingLeft() + (innerWidth - contentWidth()) / 2f + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float step = radius * 2 + circleSpacing;

        paint.setColor(circleNoSelectColor);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(startX + i * step, cy, radius, paint);
        }
        // On page 1 with a scroll fraction of 0.5 and a 38 px step, the selected dot sits 57 px to
        // the right of the first dot.
        float selectedX = startX + (currentIndex + currentOffset) * step;
        paint.setColor(circleColor);
        canvas.drawCircle(selectedX, cy, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (circleCount <= 0) {
            return;
        }
        currentIndex = Math.min(position, circleCount - 1);
        // On the last page the fraction is forced to 0, so the selected dot cannot slide past the
        // final circle.
        currentOffset = currentIndex < circleCount - 1 ? positionOffset : 0f;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (circleCount <= 0) {
            return;
        }
        // Also clamps negative positions to 0, which onPageScrolled does not do.
        currentIndex = Math.max(0, Math.min(position, circleCount - 1));
        currentOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
