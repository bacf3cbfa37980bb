// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): only the members this app calls. It renders no animation.
package com.opensource.svgaplayer;

/** A parsed animation. This stand-in holds no frames. */
public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
