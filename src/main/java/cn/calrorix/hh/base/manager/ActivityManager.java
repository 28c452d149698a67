/*
 * Sends one feed deletion through the shared request helper and reports the server's answer. It
 * needs only a Context. Success goes to the optional callback, and a refused deletion is shown to
 * the user instead.
 */
package cn.calrorix.hh.base.manager;

import android.content.Context;

import app.api.ActivityApiService;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import callback.DataCallback;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Feed actions taken without a confirmation step (the official account's moderation).
 */
public class ActivityManager {

    private final Context context;

    private ActivityManager(Context context) {
        this.context = context;
    }

    /**
     * A manager acting for the given screen (its progress dialog and lifecycle).
     */
    public static ActivityManager getInstance(Context context) {
        // Not a singleton: every call builds a new manager bound to the Context passed in.
        return new ActivityManager(context);
    }

    /**
     * Deletes the feed; the callback gets the feed id once the server has deleted it, and a
     * refusal is shown as a toast.
     */
    public void deleteFeed(String feedId, DataCallback<String> callback) {
        RequestHelper.request(context, RetrofitClient.createService(ActivityApiService.class).deleteFeed(feedId))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        // The callback is called only on success; on a refusal it hears nothing,
                        // so callers must not rely on it to clean up.
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.data(feedId);
                            }
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
