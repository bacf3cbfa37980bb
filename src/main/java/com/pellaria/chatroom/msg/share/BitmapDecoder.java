/*
 * Decodes image files into bitmaps at reduced size. Both sampled decoders first read the
 * dimensions through decodeBound and pick a power-of-two sample size from them. They then decode
 * once through decodeFile, which turns an out-of-memory failure into null. decodeSampledForDisplay
 * targets the screen size, using the NimUIKit context; decodeSampled targets a given longest edge.
 */
package com.pellaria.chatroom.msg.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 图片解码：只读尺寸，或按屏幕大小采样解码
 */
public class BitmapDecoder {

    /**
     * 单边最大像素：超过它的图片画不出来
     */
    private static final int MAX_TEXTURE_SIZE = 4096;

    /**
     * 只读图片宽高 {width, height}，读不出来返回 null
     */
    public static int[] decodeBound(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels; a file that
        // cannot be decoded leaves them non-positive, which the next check turns into null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    public static Bitmap decodeSampledForDisplay(String pathName) {
        return decodeSampledForDisplay(pathName, true);
    }

    /**
     * 按屏幕大小采样解码；withTextureLimit 时再保证单边不超过 4096
     */
    public static Bitmap decodeSampledForDisplay(String pathName, boolean withTextureLimit) {
        int[] bound = decodeBound(new File(pathName));
        if (bound == null) {
            return null;
        }
        int reqWidth = MAX_TEXTURE_SIZE;
        int reqHeight = MAX_TEXTURE_SIZE;
        // Without a global context the target stays at 4096 on both edges instead of the screen
        // size.
        Context context = NimUIKit.getContext();
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            reqWidth = dm.widthPixels;
            reqHeight = dm.heightPixels;
        }
        int sampleSize = 1;
        // Doubles the sample size while the next halving would still reach the screen size on
        // either edge. A 4000x3000 photo on a 1080x1920 screen stops at 2: 2000 is at least 1080,
        // but at 4 the edges 1000 and 750 fall below both targets. It decodes to 2000x1500.
        while (bound[0] / (sampleSize * 2) >= reqWidth || bound[1] / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        if (withTextureLimit) {
            // With the limit on, keeps halving until both decoded edges are at most 4096, even if
            // that drops below the screen size.
            while (bound[0] / sampleSize > MAX_TEXTURE_SIZE || bound[1] / sampleSize > MAX_TEXTURE_SIZE) {
                sampleSize *= 2;
            }
        }
        return decodeFile(pathName, sampleSize);
    }

    /**
     * 采样到不小于 maxEdge 的最小倍数，用于压缩和缩略图
     */
    static Bitmap decodeSampled(String pathName, int maxEdge) {
        int[] bound = decodeBound(new File(pathName));
        if (bound == null) {
            return null;
        }
        int sampleSize = 1;
        // Looks only at the longest edge. For a 4000x3000 image and maxEdge 1280 the result is 2,
        // since 2000 reaches 1280 but 1000 does not. The decoded image can be up to about twice
        // maxEdge, and callers scale the rest.
        while (Math.max(bound[0], bound[1]) / (sampleSize * 2) >= maxEdge) {
            sampleSize *= 2;
        }
        return decodeFile(pathName, sampleSize);
    }

    /**
     * 按 sampleSize 解码，内存不够时返回 null
     */
    private static Bitmap decodeFile(String pathName, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
