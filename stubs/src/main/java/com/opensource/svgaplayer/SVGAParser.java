// Stand-in for SVGAPlayer (animation renderer, not served): reads a movie from the assets or a URL off the main thread and answers on the main thread (onError when it cannot be read or is empty).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    private static final ExecutorService READER = Executors.newCachedThreadPool();

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Told of the audio a movie carries; no audio is played here. */
    public interface PlayCallback {
    }

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        READER.execute(() -> {
            byte[] movie = null;
            try (InputStream in = context.getAssets().open(name)) {
                movie = readAll(in);
            } catch (IOException e) {
                // answered below as an error
            }
            answer(movie, callback);
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        READER.execute(() -> {
            byte[] movie = null;
            try (InputStream in = url.openStream()) {
                movie = readAll(in);
            } catch (IOException e) {
                // answered below as an error
            }
            answer(movie, callback);
        });
    }

    private void answer(byte[] movie, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        main.post(() -> {
            // Any non-empty bytes count as a movie in this stub, whereas SVGAPlayer decodes the
            // SVGA format and reports onError for data it cannot decode.
            if (movie != null && movie.length > 0) {
                callback.onComplete(new SVGAVideoEntity(movie));
            } else {
                callback.onError();
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
