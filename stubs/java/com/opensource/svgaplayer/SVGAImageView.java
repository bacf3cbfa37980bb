// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): only the members this app calls. It renders no animation.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for {@link SVGADrawable}s. startAnimation plays nothing: it reports, from the main
 * looper, one finished pass to the callback.
 */
public class SVGAImageView extends ImageView {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private SVGACallback mCallback;

    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            if (mCallback != null) {
                mCallback.onStep(0, 1.0);
                mCallback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public void startAnimation() {
        mMainHandler.removeCallbacks(mFinish);
        mMainHandler.post(mFinish);
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    /** Stops; with clear, the drawable is removed too. */
    public void stopAnimation(boolean clear) {
        mMainHandler.removeCallbacks(mFinish);
        if (clear) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mMainHandler.removeCallbacks(mFinish);
        super.onDetachedFromWindow();
    }
}
