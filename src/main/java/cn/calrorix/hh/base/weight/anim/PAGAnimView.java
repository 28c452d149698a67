package cn.calrorix.hh.base.weight.anim;

import android.content.Context;
import android.util.AttributeSet;

import org.libpag.PAGView;

/**
 * A PAG player view that fetches its own file from a URL; once the file is set, the callback decides
 * when to play (PAGListener plays it in a loop).
 */
public class PAGAnimView extends PAGView {

    /** Told when the fetched file is set on the view. */
    public interface DecodeCallback {
        void onDecoded(java.io.File file);
    }

    public PAGAnimView(Context context) {
        super(context);
    }

    public PAGAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void decodeFromURL(String url, DecodeCallback callback) {
        AnimDownloader.fetch(getContext(), url, file -> {
            if (setPath(file.getAbsolutePath())) {
                callback.onDecoded(file);
            }
        });
    }
}
