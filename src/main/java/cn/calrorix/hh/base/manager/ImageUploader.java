/*
 * Sends one file as a multipart part named file, wrapped in a body that counts bytes as the HTTP
 * client writes them. upload checks the path, picks a content type and starts the request.
 * ProgressBody posts each written chunk's share to the main looper. The response listener turns
 * the server's answer into complete or failed.
 */
package cn.calrorix.hh.base.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.utils.MimeTypeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UploadApi;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/**
 * Uploads a local picture to the server and reports, on the main thread, the share sent so far,
 * then the local path with the address the server gave it, or the reason it failed.
 */
public class ImageUploader {

    /**
     * progress receives the fraction of the file sent, up to 1, not a value out of 100.
     */
    public interface ImageUploadListener {
        void progress(double percent);

        void complete(String localPath, String remoteUrl);

        void failed(String err);
    }

    public static void upload(Context context, String path, ImageUploadListener listener) {
        File file = new File(path);
        // A missing path or a directory fails at once, on the caller's thread, before any request
        // is made.
        if (!file.isFile()) {
            listener.failed("file not found: " + path);
            return;
        }
        String mimeType = MimeTypeUtils.getMimeType(path);
        // An unknown type falls back to a generic binary type, so MediaType.parse always gets a
        // valid string.
        RequestBody body = new ProgressBody(file, MediaType.parse(mimeType == null ? "application/octet-stream" : mimeType), listener);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        RequestHelper.request(context, RetrofitClient.createService(UploadApi.class).uploadImage(part))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<String>>() {
                    @Override
                    public void onNext(ResultEntity<String> result) {
                        // A success without an address counts as a failure and passes on the
                        // server's message, which may be null.
                        if (result.isSuccess() && result.getData() != null) {
                            listener.complete(path, result.getData());
                        } else {
                            listener.failed(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        listener.failed(e.getMessage());
                    }
                }, false));
    }

    /**
     * The file as a request body that reports each written chunk's progress.
     */
    private static class ProgressBody extends RequestBody {
        private final File file;
        private final MediaType type;
        private final ImageUploadListener listener;
        /**
         * Bound to the main looper, so progress callbacks run on the UI thread whichever thread
         * writes the body.
         */
        private final Handler main = new Handler(Looper.getMainLooper());

        ProgressBody(File file, MediaType type, ImageUploadListener listener) {
            this.file = file;
            this.type = type;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    sent += read;
                    // Example: a 20000-byte file read in 8192-byte chunks reports 0.4096, 0.8192,
                    // then 1.0; when total is 0 the share counts as complete instead of dividing
                    // by zero.
                    double percent = total == 0 ? 1 : (double) sent / total;
                    // percent is a fresh local for each chunk, so each posted lambda reports its
                    // own value even if it runs after later chunks are written.
                    main.post(() -> listener.progress(percent));
                }
            }
        }
    }
}
