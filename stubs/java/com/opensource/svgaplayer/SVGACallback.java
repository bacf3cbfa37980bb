// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): only the members this app calls. It renders no animation.
package com.opensource.svgaplayer;

/** Playback events of an {@link SVGAImageView}. */
public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
