// Stand-in for SVGAPlayer (animation renderer, not served): an ImageView that takes a movie, draws nothing, and on startAnimation reports each repeat and the end after its loops (loops <= 0: runs until stopped).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private boolean animating;
    private SVGACallback callback;

    /**
     * This stub fires every repeat and then the finish in one main-thread pass with no delay, and
     * it never calls onStep. SVGAPlayer spreads the loops over the movie's running time and
     * reports onStep as frames go by. For example, loops = 3 gives two onRepeat calls and then
     * onFinished, all at once.
     */
    private final Runnable playThrough = new Runnable() {
        @Override
        public void run() {
            for (int loop = 1; loop < loops && animating; loop++) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }
            if (animating) {
                finish(clearsAfterStop);
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Plays the movie of the SVGADrawable shown; does nothing without one. */
    public void startAnimation() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        main.removeCallbacks(playThrough);
        drawable.setCleared(false);
        animating = true;
        if (loops > 0) {
            main.post(playThrough);
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** Ends a running animation at once (reporting onFinished); clear hides the movie. */
    public void stopAnimation(boolean clear) {
        if (animating) {
            finish(clear);
        } else if (clear && svgaDrawable() != null) {
            svgaDrawable().setCleared(true);
        }
    }

    /** Holds the movie at a frame: a running animation pauses (reporting onPause), or plays on from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        // The frame here, and the percentage in stepToPercentage, are ignored in this stub,
        // whereas SVGAPlayer moves the movie to the position asked for.
        hold(andPlay);
    }

    public void stepToPercentage(double percentage, boolean andPlay) {
        hold(andPlay);
    }

    /** Stops without a report and lets the movie go. */
    public void clear() {
        animating = false;
        main.removeCallbacks(playThrough);
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.setCleared(true);
        }
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation(clearsAfterDetached);
        super.onDetachedFromWindow();
    }

    private void hold(boolean andPlay) {
        if (animating && !andPlay) {
            animating = false;
            main.removeCallbacks(playThrough);
            if (callback != null) {
                callback.onPause();
            }
        }
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.setCleared(false);
        }
        if (andPlay) {
            startAnimation();
        }
    }

    private void finish(boolean clear) {
        animating = false;
        main.removeCallbacks(playThrough);
        SVGADrawable drawable = svgaDrawable();
        if (clear && drawable != null) {
            drawable.setCleared(true);
        }
        if (callback != null) {
            callback.onFinished();
        }
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }
}
