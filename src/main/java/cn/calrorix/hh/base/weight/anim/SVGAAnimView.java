package cn.calrorix.hh.base.weight.anim;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * An SVGA player view that decodes its own animation from a URL or an asset; the callback
 * decides what to do with the decoded item (usually setVideoItem and startAnimation).
 */
public class SVGAAnimView extends SVGAImageView {

    public SVGAAnimView(Context context) {
        super(context);
    }

    public SVGAAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void decodeFromURL(String url, SVGAParser.ParseCompletion callback) {
        try {
            new SVGAParser(getContext()).decodeFromURL(new URL(url), callback, null);
        } catch (MalformedURLException e) {
            callback.onError();
        }
    }

    public void decodeFromAssets(String name, SVGAParser.ParseCompletion callback) {
        new SVGAParser(getContext()).decodeFromAssets(name, callback, null);
    }
}
