/*
 * Shares one SVGAParser, built from the application context in init, to decode SVGA animations
 * from a URL or an asset path. init must be called first, because parser is null until then.
 */
package cn.calrorix.hh.base.manager;

import android.content.Context;

import com.opensource.svgaplayer.SVGAParser;

import java.net.MalformedURLException;
import java.net.URL;

public class SvgaLoader {
    public SVGAParser parser;

    public static SvgaLoader instance = new SvgaLoader();

    public void init(Context context) {
        parser = new SVGAParser(context.getApplicationContext());
    }

    public void loadFromUrl(String url, SVGAParser.ParseCompletion callback) {
        try {
            parser.decodeFromURL(new URL(url), callback, null);
        } catch (MalformedURLException e) {
            callback.onError();
            e.printStackTrace();
        }

    }

    public void loadFromAssets(String filePath, SVGAParser.ParseCompletion callback) {
        parser.decodeFromAssets(filePath, callback, null);
    }

}
