// Stand-in for Tencent's VAP animation player (not served here; a video renderer): accepts the file to
// play and keeps the playing state, draws nothing.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

public class AnimView extends FrameLayout {
    private File file;
    private boolean running;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPlay(File file) {
        this.file = file;
        // Stays true until stopPlay; in VAP the player stops running when the animation finishes.
        running = file != null && file.exists();
    }

    public void stopPlay() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public File getFile() {
        return file;
    }
}
