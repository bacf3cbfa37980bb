// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): only the members this app calls. It renders no animation.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Answers every decode through its completion on the main thread with an empty
 * {@link SVGAVideoEntity}; an assets name that cannot be opened answers onError.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        mContext = context;
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        deliver(url != null, callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        boolean found = false;
        if (name != null && mContext != null) {
            InputStream in = null;
            try {
                in = mContext.getAssets().open(name);
                found = true;
            } catch (IOException e) {
                found = false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        deliver(found, callback);
    }

    private void deliver(final boolean ok, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onComplete(new SVGAVideoEntity());
                } else {
                    callback.onError();
                }
            }
        });
    }
}
