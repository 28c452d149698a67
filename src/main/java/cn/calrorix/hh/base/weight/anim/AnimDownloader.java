package cn.calrorix.hh.base.weight.anim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import x.lib.task.BackgroundTasks;
import x.lib.utils.XLog;

/**
 * Fetches an animation file once into the cache (cache/anim, named by the URL's hash) and hands the
 * local file to the main thread; a failed fetch hands nothing.
 */
final class AnimDownloader {
    interface Callback {
        void onFile(File file);
    }

    private AnimDownloader() {
    }

    static void fetch(Context context, String url, Callback callback) {
        File dir = new File(context.getCacheDir(), "anim");
        int dot = url.lastIndexOf('.');
        File file = new File(dir, Integer.toHexString(url.hashCode()) + (dot > url.lastIndexOf('/') ? url.substring(dot) : ""));
        Handler main = new Handler(Looper.getMainLooper());
        if (file.exists()) {
            main.post(() -> callback.onFile(file));
            return;
        }
        BackgroundTasks.getInstance().getWorkHandler().post(() -> {
            File part = new File(dir, file.getName() + ".part");
            try (InputStream in = new URL(url).openStream()) {
                dir.mkdirs();
                try (OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                if (part.renameTo(file)) {
                    main.post(() -> callback.onFile(file));
                }
            } catch (Exception e) {
                part.delete();
                XLog.w("AnimDownloader", url + ": " + e);
            }
        });
    }
}
