/*
 * Shows one image fitted into the view and lets the user zoom and pan it. Three matrices share the
 * work. The base matrix fits the drawable to the view, the supplementary matrix holds the user's
 * zoom and pan, and applyMatrix joins them into the display matrix and pulls the image back into
 * view. Every touch goes to both detectors: the scale detector changes zoom, and the gesture
 * detector handles taps, panning and flings.
 */
package com.pellaria.chatroom.msg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.pellaria.chatroom.msg.inter.ImageGestureListener;

/**
 * 可缩放的大图：双指缩放、双击放大/还原、放大后拖动。
 * 单击、长按和未放大时向下快速滑动交给 ImageGestureListener。
 */
public class MultiTouchZoomableImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    /**
     * 向下滑动速度超过它才算关闭手势（像素/秒）
     */
    private static final float FLING_DOWN_VELOCITY = 1000f;

    /**
     * Fit-to-view transform, rebuilt when the bitmap or view size changes.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan on top of the fit; its x scale is the zoom level, where 1 means fitted.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private final RectF mRect = new RectF();

    private ImageGestureListener mImageGestureListener;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public MultiTouchZoomableImageView(Context context) {
        this(context, null);
    }

    public MultiTouchZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting zoom, not the step. At zoom 3.5 with factor 1.5 the target
                // is capped at 4, so the applied factor becomes 4 / 3.5, about 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report taps, scrolls and
                // flings for the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mImageGestureListener != null) {
                    mImageGestureListener.onImageGestureSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The small margin above 1 absorbs float error after zooming back out. Reset
                // returns to the plain fit; at fit, a double tap zooms 2x around the tapped point.
                if (getScale() > 1.01f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mImageGestureListener != null) {
                    mImageGestureListener.onImageGestureLongPress();
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only while zoomed and not during a pinch; at fit, scrolls are consumed and
                // ignored.
                if (getScale() > 1.01f && !mScaleDetector.isInProgress()) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Positive velocityY is downward. The fling must exceed 1000 px/s, be more
                // vertical than horizontal, and happen at fit zoom.
                if (getScale() <= 1.01f && velocityY > FLING_DOWN_VELOCITY
                        && Math.abs(velocityY) > Math.abs(velocityX)) {
                    if (mImageGestureListener != null) {
                        mImageGestureListener.onImageGestureFlingDown();
                    }
                }
                return true;
            }
        });
    }

    public void setImageGestureListener(ImageGestureListener listener) {
        mImageGestureListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new bitmap drops the previous zoom and pan.
        mSuppMatrix.reset();
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 底图：完整显示在控件中央
     */
    private void fitCenter() {
        Drawable d = getDrawable();
        // Before layout, or without a usable drawable, there is nothing to fit; onSizeChanged runs
        // this again once the size is known.
        if (d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Reading only the x scale works because the supplementary matrix only ever gets scales,
        // translations and resets.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 合成显示矩阵，并把图片拉回可视区：比控件小的一边居中，大的一边不露出空白
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDisplayMatrix.mapRect(mRect);
        float dx = 0;
        float dy = 0;
        int width = getWidth();
        int height = getHeight();
        if (mRect.width() <= width) {
            // An edge that fits is centered, and an edge larger than the view is pushed so no gap
            // shows. A 2160-wide image with left at 100 in a 1080 view gets dx -100.
            dx = (width - mRect.width()) / 2 - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < width) {
            dx = width - mRect.right;
        }
        if (mRect.height() <= height) {
            dy = (height - mRect.height()) / 2 - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < height) {
            dy = height - mRect.bottom;
        }
        // The correction goes into the supplementary matrix, so later gestures start from the
        // corrected position. The display matrix is then rebuilt to include it.
        if (dx != 0 || dy != 0) {
            mSuppMatrix.postTranslate(dx, dy);
            mDisplayMatrix.set(mBaseMatrix);
            mDisplayMatrix.postConcat(mSuppMatrix);
        }
        setImageMatrix(mDisplayMatrix);
    }
}
