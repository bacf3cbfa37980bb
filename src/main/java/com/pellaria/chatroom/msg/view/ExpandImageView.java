/*
 * Loads a local file or a resource through Glide. When a mask drawable is set, it shows only the
 * part of the image that falls inside the mask's shape. Each load sets the mask first. onDraw then
 * composites the image into the mask with SRC_IN, or draws normally when the mask id was 0.
 */
package com.pellaria.chatroom.msg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.pellaria.chatroom.msg.share.FileUtil;

import java.io.File;

/**
 * 聊天图片：按气泡形状（mask）裁剪显示，gif 按动图加载
 */
public class ExpandImageView extends AppCompatImageView {

    private Drawable mMask;
    private final Paint mSrcInPaint = new Paint();

    public ExpandImageView(Context context) {
        this(context, null);
    }

    public ExpandImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSrcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * 加载本地图片，解码不超过 width x height；extension 为 gif 时按动图加载
     */
    public void loadAsPath(String path, int width, int height, int maskId, String extension) {
        setMask(maskId);
        if (FileUtil.isGif(extension)) {
            // override makes Glide decode at most this size instead of the full image.
            Glide.with(getContext()).load(new File(path)).asGif().override(width, height).into(this);
        } else {
            Glide.with(getContext()).load(new File(path)).override(width, height).into(this);
        }
    }

    public void loadAsResource(int resId, int maskId) {
        setMask(maskId);
        Glide.with(getContext()).load(resId).into(this);
    }

    private void setMask(int maskId) {
        // Id 0 clears the mask, and invalidate redraws with or without it.
        mMask = maskId != 0 ? getResources().getDrawable(maskId) : null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMask == null) {
            super.onDraw(canvas);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // 先画气泡形状，再以 SRC_IN 画图片，只留下气泡里的部分
        int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        mMask.setBounds(0, 0, width, height);
        mMask.draw(canvas);
        // This second layer is drawn back onto the mask layer with SRC_IN, so image pixels survive
        // only where the mask is opaque.
        canvas.saveLayer(0, 0, width, height, mSrcInPaint, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // Restoring to the first save count pops both layers at once, compositing the image into
        // the mask and the result onto the canvas.
        canvas.restoreToCount(saveCount);
    }
}
