/*
 * Each start reads the track's url and naming extras and picks the file extension. It then copies
 * the body on a new thread through DownloadService.fetch, without progress. Success posts the
 * event and a toast, and failure logs and toasts; either way this start id is stopped on the main
 * thread afterwards.
 */
package cn.calrorix.hh.mt.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.toast.XToast;
import x.lib.utils.XLog;

/**
 * Downloads a music track ("musicUrl") into the app's music folder. The file is named from the
 * "musicName" extra ("name##singer##") and the "musicId" extra, so the local list can read name,
 * singer and id back from it; a finished track is posted as XEvent "MUSIC_DOWNLOADED" (the file).
 */
public class DownloadMusicService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("musicUrl");
        if (TextUtils.isEmpty(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The extension comes from the url only when its last dot follows its last slash:
        // "a/song.m4a" gives ".m4a", while "host.com/a/song" has its dot in the host and gets
        // ".mp3".
        String extension = url.lastIndexOf('.') > url.lastIndexOf('/') ? url.substring(url.lastIndexOf('.')) : ".mp3";
        File file = new File(getExternalFilesDir("music"),
                intent.getStringExtra("musicName") + intent.getStringExtra("musicId") + extension);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                DownloadService.fetch(url, file, percent -> {
                });
                EventBus.getDefault().post(new XEvent("MUSIC_DOWNLOADED", file));
                main.post(() -> XToast.showToast("下载完成"));
            } catch (IOException e) {
                XLog.e("DownloadMusicService", "download failed: " + e.getMessage());
                main.post(() -> XToast.showToast("下载失败"));
            }
            // stopSelf(startId) stops the service only if no later start has arrived, so a
            // download started after this one is not cut off.
            main.post(() -> stopSelf(startId));
        }).start();
        return START_NOT_STICKY;
    }
}
