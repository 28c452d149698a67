/*
 * Each public call builds a Retrofit service call and hands it to load, which runs it through
 * RequestHelper under a ProgressSubscriber. On success the call's own callback reaches the view;
 * on failure the server's message is shown as a toast and the view hears nothing.
 */
package presenter;

import android.content.Context;

import com.csh.chat.app.R;

import app.api.FollowApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import api.BlackListApi;

import io.reactivex.Observable;

import x.lib.base.activity.XPresenter;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

import org.greenrobot.eventbus.EventBus;

/**
 * Requests of the profile screen: the user's profile, guards and switches, follow and blacklist.
 */
public class UserPresenter extends XPresenter<UserView> {

    public UserPresenter(Context context, UserView view) {
        super(context, view);
    }

    public void loadUserInfo(String userId) {
        load(RetrofitClient.createService(UserApi.class).getProfile(userId), result -> mView.setUserInfo(result.getData()));
    }

    public void loadGuards(String userId, int pageIndex, int pageSize) {
        // A null data body reaches the view as a null list, not an empty one.
        load(RetrofitClient.createService(UserApi.class).getUserWatchRelation(userId, pageIndex, pageSize),
                result -> mView.setGuardList(result.getData() == null ? null : result.getData().getList()));
    }

    public void loadSwitches(String userId) {
        load(RetrofitClient.createService(UserApi.class).getSwitchList(userId),
                result -> mView.setSwitchList(result.getData() == null ? null : result.getData().getList()));
    }

    public void requestFollow(String userId) {
        load(RetrofitClient.createService(FollowApi.class).follow(userId), result -> {
            // The event is posted before the view is told. XEvent subscribers therefore learn of
            // the follow first, with the user id as payload.
            EventBus.getDefault().post(new XEvent("FOLLOW_USER", userId));
            mView.followUser();
        });
    }

    public void requestBlack(String userId) {
        load(RetrofitClient.createService(BlackListApi.class).addBlack(userId), result -> {
            XToast.showToast(R.string.operation_success);
            mView.bye();
        });
    }

    /**
     * Here R is a type parameter, not the resource class R, and it is the same inside load.
     */
    private interface OnSuccess<R> {
        void onSuccess(R result);
    }

    private <R extends ResultEntity> void load(Observable<R> call, OnSuccess<R> onSuccess) {
        RequestHelper.request(mContext, call)
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<R>() {
                    @Override
                    public void onNext(R result) {
                        // Every request's success path runs through this check, so changing it
                        // changes all five calls.
                        if (result.isSuccess()) {
                            onSuccess.onSuccess(result);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                }));
    }
}
