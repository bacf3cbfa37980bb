/*
 * Draws a filled circle as large as the view's shorter side allows, with optional text centered on
 * it. setText replaces the text and redraws.
 */
package com.pellaria.chatroom.msg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 未读数红点：红色圆底，白字居中
 */
public class DropFake extends View {

    private String mText = "";
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DropFake(Context context) {
        this(context, null);
    }

    public DropFake(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.parseColor("#FF3B30"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 11 scaled pixels, so the text follows the user's font-size setting.
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // On a non-square view the circle fits the shorter side, so a wide view shows a circle
        // rather than a pill.
        canvas.drawCircle(cx, cy, Math.min(cx, cy), mCirclePaint);
        if (mText.length() > 0) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Ascent is negative, so this puts the middle of the glyph box at cy. With ascent -12
            // and descent 3, the baseline sits 4.5 px below center.
            float baseline = cy - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mText, cx, baseline, mTextPaint);
        }
    }
}
