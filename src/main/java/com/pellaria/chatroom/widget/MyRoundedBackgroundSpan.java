package com.pellaria.chatroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 房间消息里的粉丝牌：圆角色块，左边是牌子图标。
 * The span takes the place of the hidden tag token and is as wide as the icon; its colour block
 * reaches on under the brand name that follows it in the text (drawn at 10dp, as the room message
 * sizes it), so the name shows on the badge. The icon loads by URL and the TextView is redrawn then.
 */
public class MyRoundedBackgroundSpan extends ReplacementSpan {

    private final int mColor;
    private final String mText;
    private final int mIconWidth;
    private final int mIconHeight;
    private final int mPadding;
    private final float mTextWidth;
    private Bitmap mIcon;

    /**
     * @param color      badge colour
     * @param text       the brand name that follows the span in the text
     * @param iconWidth  icon width in px
     * @param iconHeight icon height in px, also the badge height
     */
    public MyRoundedBackgroundSpan(Context context, String iconUrl, final TextView textView, int color, String text, int iconWidth, int iconHeight) {
        mColor = color;
        mText = text == null ? "" : text;
        mIconWidth = iconWidth;
        mIconHeight = iconHeight;
        mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        mTextWidth = textPaint.measureText(mText);
        Glide.with(context).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>(iconWidth, iconHeight) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                mIcon = resource;
                textView.invalidate();
            }
        });
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        return mPadding + mIconWidth + mPadding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        float centerY = (top + bottom) / 2f;
        float badgeTop = centerY - mIconHeight / 2f;
        RectF rect = new RectF(x, badgeTop, x + getSize(paint, text, start, end, null) + mTextWidth + mPadding * 2, badgeTop + mIconHeight);
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rect, mIconHeight / 2f, mIconHeight / 2f, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
        if (mIcon != null) {
            canvas.drawBitmap(mIcon, null, new RectF(x + mPadding, badgeTop, x + mPadding + mIconWidth, badgeTop + mIconHeight), null);
        }
    }
}
