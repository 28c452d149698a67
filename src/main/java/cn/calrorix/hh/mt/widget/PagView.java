package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import cn.calrorix.hh.base.net.model.RoomNoticeInfo;

import org.libpag.PAGView;

import x.lib.task.BackgroundTasks;

/**
 * A PAG animation view that plays files from the network: the file is downloaded once into the
 * cache folder (pag/), then played with the repeat count set before.
 */
public class PagView extends PAGView {
    private String mUrl;
    private Runnable mOnLoadFailed;

    public PagView(Context context) {
        super(context);
    }

    public PagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startDowloadInternetAnimatoin(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            play(null);
            return;
        }
        mUrl = url;
        if (!url.startsWith("http")) {
            play(url);
            return;
        }
        File dir = new File(context.getCacheDir(), "pag");
        File file = new File(dir, Integer.toHexString(url.hashCode()) + ".pag");
        if (file.isFile()) {
            play(file.getPath());
            return;
        }
        BackgroundTasks.getInstance().getWorkHandler().post(() -> {
            boolean loaded = download(url, dir, file);
            BackgroundTasks.getInstance().runOnUiThread(() -> {
                if (url.equals(mUrl)) {
                    play(loaded ? file.getPath() : null);
                }
            });
        });
    }

    /**
     * The notice form: the notice's file is played; the notice itself carries the texts shown
     * around the animation by the caller.
     */
    public void startDowloadInternetAnimatoin(Context context, RoomNoticeInfo info, String url) {
        startDowloadInternetAnimatoin(context, url);
    }

    /**
     * Run when the file can't be had (no address, a failed download, a path that can't be opened): no
     * animation starts, so no end is reported.
     */
    public void setOnLoadFailed(Runnable onLoadFailed) {
        mOnLoadFailed = onLoadFailed;
    }

    private void play(String path) {
        if (path != null && setPath(path)) {
            play();
        } else if (mOnLoadFailed != null) {
            mOnLoadFailed.run();
        }
    }

    private static boolean download(String url, File dir, File file) {
        File part = new File(dir, file.getName() + ".part");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            part.delete();
            return false;
        }
        return part.renameTo(file);
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        stop();
    }

    public void onDestory() {
        mUrl = null;
        stop();
    }
}
