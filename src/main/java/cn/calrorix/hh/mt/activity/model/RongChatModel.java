/*
 * Runs the profile, follow and blacklist requests for one target user id and reports each success
 * to the Callback passed in. Follow and blacklist changes share change, which toasts the outcome
 * and runs the success step only when the server reports success. Follow changes also post an
 * EventBus event carrying the target id.
 */
package cn.calrorix.hh.mt.activity.model;

import android.content.Context;

import api.BlackListApi;

import app.api.FollowApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import cn.calrorix.hh.base.net.model.UserEntity;

import com.csh.chat.app.R;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * The other party of a private chat ("targetId"): profile, follow and blacklist, reported to the
 * chat screen through Callback.
 */
public class RongChatModel {

    /**
     * Each method is called only after the matching request succeeds.
     */
    public interface Callback {
        void onTagerUser(UserEntity user);

        void setFocusStat(boolean isFocus);

        void setIsBlack(boolean isBlack);
    }

    private final Context mContext;
    private final String mTargetId;
    private final Callback mCallback;

    public RongChatModel(Context context, String targetId, Callback callback) {
        mContext = context;
        mTargetId = targetId;
        mCallback = callback;
    }

    /**
     * On success the profile data goes to onTagerUser exactly as returned, which may be null. A
     * refused request only shows the server's message.
     */
    public void getProfile() {
        RequestHelper.request(mContext, RetrofitClient.createService(UserApi.class).getProfile(mTargetId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserEntity> result) {
                        if (result.isSuccess()) {
                            mCallback.onTagerUser(result.getData());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }, false));
    }

    public void followUser() {
        change(RetrofitClient.createService(FollowApi.class).follow(mTargetId), R.string.focus_success, () -> {
            // EventBus subscribers receive "FOLLOW_USER" with the target id as payload, and the
            // callback is told right after.
            EventBus.getDefault().post(new XEvent("FOLLOW_USER", mTargetId));
            mCallback.setFocusStat(true);
        });
    }

    public void unFollowUser() {
        change(RetrofitClient.createService(FollowApi.class).unfollow(mTargetId), R.string.cancel_focus_success, () -> {
            // Works the same way as following, but posts "UN_FOLLOW_USER" and reports false.
            EventBus.getDefault().post(new XEvent("UN_FOLLOW_USER", mTargetId));
            mCallback.setFocusStat(false);
        });
    }

    public void addBlack() {
        // Blacklist changes post no event and only update the callback.
        change(RetrofitClient.createService(BlackListApi.class).addBlack(mTargetId), R.string.operation_success,
                () -> mCallback.setIsBlack(true));
    }

    public void delBlack() {
        change(RetrofitClient.createService(BlackListApi.class).removeBlack(mTargetId), R.string.put_out_black_success,
                () -> mCallback.setIsBlack(false));
    }

    /**
     * call is the request, successText is a string resource shown on success, and done is the
     * follow-up that runs only then. A refused change shows the server's message and leaves the
     * callback untouched.
     */
    private void change(Observable<ResultEntity> call, int successText, Runnable done) {
        RequestHelper.request(mContext, call)
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            XToast.showToast(successText);
                            done.run();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
