/*
 * Each public action builds its request and a confirmation question around the user's name, then
 * passes both to confirm. The request object exists before the dialog appears, but nothing is sent
 * until the dialog is accepted; cancelling drops it. Success shows a fixed success string, and a
 * refusal shows the server's message.
 */
package cn.calrorix.hh.base.manager;

import android.content.Context;

import cn.calrorix.hh.base.utils.ResourceUtils;

import com.csh.chat.app.R;

import app.api.OfficialApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import io.reactivex.Observable;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * The official account's moderation of a user: each action is confirmed in a dialog naming the
 * user, then sent; the outcome is shown as a toast.
 */
public class OfficialManager {

    private final Context context;

    private OfficialManager(Context context) {
        this.context = context;
    }

    /**
     * A manager acting for the given screen (its dialogs and progress).
     */
    public static OfficialManager getInstance(Context context) {
        // A new manager on every call; it holds the Context strongly for as long as the returned
        // object is kept.
        return new OfficialManager(context);
    }

    public void banUser(String userId, String avatar, String userName) {
        confirm("封禁用户「" + userName + "」？", api().banUser(userId));
    }

    public void resetUser(String userId, String userName) {
        confirm("重置「" + userName + "」的昵称？", api().resetUser(userId));
    }

    public void resetAvatar(String userId, String userName) {
        confirm("重置「" + userName + "」的头像？", api().resetAvatar(userId));
    }

    public void resetSign(String userId, String userName) {
        confirm("重置「" + userName + "」的签名？", api().resetSign(userId));
    }

    private OfficialApi api() {
        return RetrofitClient.createService(OfficialApi.class);
    }

    private void confirm(String message, Observable<ResultEntity> request) {
        DialogHelper.showConfirmDialog(context, ResourceUtils.getString(R.string.hint), message, dialog -> {
            // Dismissed before the request is subscribed to, so the dialog does not stay open
            // while the request runs.
            dialog.dismiss();
            // Subscribing is what sends the request, so it goes out only from this confirm
            // listener and once per accepted dialog.
            RequestHelper.request(context, request).subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity>() {
                @Override
                public void onNext(ResultEntity result) {
                    XToast.showToast(result.isSuccess() ? ResourceUtils.getString(R.string.operation_success) : result.getMsg());
                }
            }));
        });
    }
}
