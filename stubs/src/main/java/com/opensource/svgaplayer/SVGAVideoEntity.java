// Stand-in for SVGAPlayer (animation renderer, not served): a parsed movie; holds the bytes read until cleared.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private byte[] movie;

    SVGAVideoEntity(byte[] movie) {
        this.movie = movie;
    }

    /** Releases what was read. */
    public void clear() {
        movie = null;
    }
}
