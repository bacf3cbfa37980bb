/*
 * Wraps Glide calls for pages and adapters: plain loads, loads with one drawable used as both
 * placeholder and error image, circle crops through CircleTransform, and rounded corners through
 * GlideRoundTransform. Each request is tied to the given context through Glide.with.
 */
package com.pellaria.chatroom.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.utils.glide.GlideRoundTransform;

/**
 * 页面与适配器共用的图片加载（Glide 3）
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        // While a URL is still loading, or if it fails, the default user image is shown; the
        // resource overload sets no placeholder.
        Glide.with(context).load(url).placeholder(R.mipmap.ic_default_user).error(R.mipmap.ic_default_user)
                .transform(new CircleTransform(context)).into(imageView);
    }

    public static void loadCircle(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).transform(new CircleTransform(context)).into(imageView);
    }

    public static void loadRound(Context context, String url, ImageView imageView, int radiusDp) {
        Glide.with(context).load(url).transform(new GlideRoundTransform(context, radiusDp)).into(imageView);
    }

    /**
     * 裁成圆形
     */
    static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Centre-crops to a square on the shorter side: a 300×200 source gives size 200, x 50
            // and y 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // Reuses a pooled bitmap of that size when Glide has one and otherwise allocates a new
            // one; the output is size×size from the source, not outWidth×outHeight.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader starts at the square's origin, so the source pixels are painted inside
            // the circle, and the corners outside it are not drawn.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide 3 keys cached transformed images by this id; one fixed id fits because the
            // output does not depend on the constructor's context.
            return getClass().getName();
        }
    }
}
