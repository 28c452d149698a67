package cn.calrorix.hh.base.weight;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import cn.calrorix.hh.base.weight.anim.SVGAAnimView;

/**
 * Plays a decoded SVGA item in a loop (avatar frames and headwear); a failed decode leaves the view
 * empty.
 */
public class SVGAListener implements SVGAParser.ParseCompletion {
    private final SVGAAnimView view;

    public SVGAListener(SVGAAnimView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.setLoops(0);
        view.setVideoItem(videoItem);
        view.startAnimation();
    }

    @Override
    public void onError() {
    }
}
