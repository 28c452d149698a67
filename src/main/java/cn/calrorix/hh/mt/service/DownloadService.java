/*
 * Starting the service with a url spawns one worker thread that calls fetch, which writes the
 * response to update.apk and reports whole percents as they change. The results land in
 * UpdateHelper's static fields as well as on the event bus, so a screen opened mid-download can
 * read the current state. fetch is package-visible and also used by DownloadMusicService.
 */
package cn.calrorix.hh.mt.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import cn.calrorix.hh.mt.helper.UpdateHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.utils.XLog;

/**
 * Downloads the new app version ("key_url") in the background: the progress goes to
 * UpdateHelper.downloadProgress and XEvent "DOWNLOAD_PROGRESS" (percent), the finished file to
 * UpdateHelper.downloadedFile and XEvent "EVENT_INSTALL".
 */
public class DownloadService extends Service {

    interface ProgressListener {
        void onProgress(int percent);
    }

    /**
     * Set while a download thread runs; a second start in that time is ignored rather than writing
     * the same file twice.
     */
    private boolean mRunning;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("key_url");
        if (TextUtils.isEmpty(url) || mRunning) {
            return START_NOT_STICKY;
        }
        mRunning = true;
        // Always the same file name, so each update download replaces the previous one.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        new Thread(() -> {
            try {
                fetch(url, file, percent -> {
                    UpdateHelper.downloadProgress = percent;
                    EventBus.getDefault().post(new XEvent("DOWNLOAD_PROGRESS", percent));
                });
                // Set explicitly because the listener runs only when the length is known.
                UpdateHelper.downloadProgress = 100;
                UpdateHelper.downloadedFile = file;
                EventBus.getDefault().post(new XEvent("EVENT_INSTALL", file));
            } catch (IOException e) {
                XLog.e("DownloadService", "download failed: " + e.getMessage());
                // A failure resets the progress and never posts EVENT_INSTALL.
                UpdateHelper.downloadProgress = 0;
            }
            mRunning = false;
            // stopSelf without an id ends the service whatever starts came in meanwhile.
            stopSelf();
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * Copies the body of url into out, reporting each new whole percent when the size is known.
     */
    static void fetch(String url, File out, ProgressListener listener) throws IOException {
        File parent = out.getParentFile();
        // The parent folder is created on demand; if that fails, the call aborts before any
        // network request.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            // The response is closed before throwing so its connection is not held; a null body
            // counts as a failure too.
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        // OkHttp gives -1 when the length is unknown, and then no progress is reported at all.
        long total = body.contentLength();
        long done = 0;
        int last = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // Example: 4096 of 10000 bytes gives 40; done * 100 is computed as a long, so
                    // large files do not overflow.
                    int percent = (int) (done * 100 / total);
                    // Each percent is reported once, however many 8 KB reads fall inside it.
                    if (percent != last) {
                        last = percent;
                        listener.onProgress(percent);
                    }
                }
            }
        } finally {
            // Closes the response even when a write fails; the try block has already closed the
            // streams.
            response.close();
        }
    }
}
