package com.pellaria.chatroom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 显示网络图片的 ImageSpan。图片下载完成前占位透明，完成后重绘 TextView。
 */
public class UrlImageSpan extends ImageSpan {

    private final LevelListDrawable mDrawable;
    private final TextView mTextView;

    /**
     * @param width  drawn width in px
     * @param height drawn height in px
     */
    public UrlImageSpan(final Context context, String url, TextView textView, int width, int height) {
        super(newDrawable(width, height));
        mDrawable = (LevelListDrawable) getDrawable();
        mTextView = textView;
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                mDrawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), resource));
                mDrawable.setLevel(1);
                // The span keeps its width x height, so a redraw is enough.
                mTextView.invalidate();
            }
        });
    }

    /**
     * Level 0 is a transparent placeholder of the final size; the loaded image goes in at level 1.
     */
    private static LevelListDrawable newDrawable(int width, int height) {
        LevelListDrawable drawable = new LevelListDrawable();
        drawable.addLevel(0, 0, new ColorDrawable(Color.TRANSPARENT));
        drawable.setBounds(0, 0, width, height);
        drawable.setLevel(0);
        return drawable;
    }
}
