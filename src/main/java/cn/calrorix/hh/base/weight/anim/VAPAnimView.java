/*
 * Player view that can load its animation from a URL itself: decodeFromURL passes the view's
 * context and the URL to AnimDownloader and relays the fetched file to the caller's callback.
 */
package cn.calrorix.hh.base.weight.anim;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qgame.animplayer.AnimView;

/**
 * A VAP player view that fetches its own file from a URL and hands it to the callback (which usually
 * calls startPlay with it).
 */
public class VAPAnimView extends AnimView {

    /** Told when the fetched file is ready. */
    public interface DecodeCallback {
        void onDecoded(java.io.File file);
    }

    public VAPAnimView(Context context) {
        super(context);
    }

    public VAPAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void decodeFromURL(String url, DecodeCallback callback) {
        // The method reference is bound here, so a null callback throws NullPointerException at
        // once, before any fetch starts.
        AnimDownloader.fetch(getContext(), url, callback::onDecoded);
    }
}
