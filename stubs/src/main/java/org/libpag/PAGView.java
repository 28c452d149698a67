// Stand-in for libpag's PAGView (native animation renderer, not served): takes a .pag file path, draws nothing, and on play reports start, each repeat and the end to its listeners on the main thread (repeat count <= 0: runs until stopped, which reports cancel).
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PAGView extends TextureView {
    private static final String ASSETS = "assets://";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<PAGViewListener> listeners = new ArrayList<>();
    private String path;
    private int repeatCount = 1;
    private int played;
    private boolean playing;

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    /**
     * Each round is one main-thread message with one update call and no drawing, so a play of n
     * rounds ends within n messages. Libpag renders frames over the file's duration and reports an
     * update for each frame.
     */
    private final Runnable playOnce = new Runnable() {
        @Override
        public void run() {
            if (played == 0) {
                for (PAGViewListener listener : listeners()) {
                    listener.onAnimationStart(PAGView.this);
                }
            }
            for (PAGViewListener listener : listeners()) {
                listener.onAnimationUpdate(PAGView.this);
            }
            played++;
            if (!playing || repeatCount <= 0) {
                return;
            }
            if (played < repeatCount) {
                for (PAGViewListener listener : listeners()) {
                    listener.onAnimationRepeat(PAGView.this);
                }
                main.post(this);
            } else {
                playing = false;
                for (PAGViewListener listener : listeners()) {
                    listener.onAnimationEnd(PAGView.this);
                }
            }
        }
    };

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(PAGViewListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(PAGViewListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** How many times play runs the animation; 0 or less: until stopped. */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /** Takes a local file or an "assets://" name; false (and no file) when it cannot be opened. */
    public boolean setPath(String path) {
        // Only checks that the file exists; libpag also loads it as a PAG file and returns false
        // when that fails.
        boolean found = path != null && exists(path);
        this.path = found ? path : null;
        return found;
    }

    public String getPath() {
        return path;
    }

    /** Starts the animation of the file set; does nothing without one or while playing. */
    public void play() {
        main.post(() -> {
            if (playing || path == null) {
                return;
            }
            playing = true;
            played = 0;
            main.post(playOnce);
        });
    }

    public void stop() {
        main.post(() -> {
            if (!playing) {
                return;
            }
            playing = false;
            main.removeCallbacks(playOnce);
            for (PAGViewListener listener : listeners()) {
                listener.onAnimationCancel(this);
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    private List<PAGViewListener> listeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    private boolean exists(String path) {
        if (!path.startsWith(ASSETS)) {
            return new File(path).isFile();
        }
        try (InputStream in = getContext().getAssets().open(path.substring(ASSETS.length()))) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
