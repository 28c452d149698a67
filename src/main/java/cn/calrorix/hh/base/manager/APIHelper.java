/*
 * Wraps three network calls (profile edit, gift fetch and nickname change) behind a Builder that
 * carries the request fields, a ResultCallback and a progress flag. A caller gets a Builder from
 * newBuilder, fills it, calls build, then invokes one request method. Each method reads the
 * builder's fields when it runs, so the builder is state shared between setup and the asynchronous
 * response. After a successful profile or nickname response, the User stored through
 * GreenDaoManager is updated and saved, a MODIFY_INFO event is posted on the default EventBus, and
 * then the callback is told. Throwables delivered to a listener's error method are forwarded to
 * the callback when one is set.
 */
package cn.calrorix.hh.base.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.GiftEntity;

import app.api.GiftApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;
import app.api.UserApi;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

import org.greenrobot.eventbus.EventBus;

public class APIHelper {
    public Context context;
    /**
     * Read whenever a request runs or a response arrives, not copied, so changes made to the
     * builder after build still affect later calls.
     */
    public Builder builder;

    public APIHelper(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    /**
     * The context given here is the one that build later passes to the helper.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Nickname, sex and age left empty on the builder are filled from the stored User first, so
     * the edit request resends their current values instead of blanks. These fills are written
     * into the builder itself and stay there if it is reused. Example: a builder with only avatar
     * set sends the stored nickname, sex and age along with the new avatar.
     */
    public void modifyUserInfo() {
        final User user = GreenDaoManager.getInstance().getUserDao();
        if (TextUtils.isEmpty(builder.getNickName())) {
            builder.setNickName(user.getNickName());
        }
        if (TextUtils.isEmpty(builder.getSex())) {
            builder.setSex(String.valueOf(user.getSex()));
        }
        if (TextUtils.isEmpty(builder.getAge())) {
            builder.setAge(String.valueOf(user.getAge()));
        }
        // Fields without setters, such as country, area, cover, tags, hobby and height, are public
        // and are sent as they stand, null included. The builder's showProgress flag is handed to
        // ProgressSubscriber as the last argument.
        RequestHelper.request(context, RetrofitClient.createService(UserApi.class).editProfile(builder.getSex(), builder.getAvatar(), builder.getAge(), builder.getCountryId(), builder.getAreaId(), builder.getIntro(), builder.getUserCover(), builder.getNickName(), builder.getUserTags(), builder.getUserHobby(), builder.getUserMarriage(), builder.markingFriends, builder.userHeight, builder.userWeight, builder.userIncome, builder.constellation)).subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    // The User is fetched again here rather than reusing the one read before the
                    // request, so the saved record reflects what is stored when the response
                    // arrives.
                    User user = GreenDaoManager.getInstance().getUserDao();
                    // Sex and age are checked with isEmpty, while the later fields are only
                    // checked for null, so an empty intro, for example, is copied into the record
                    // as an empty string. Integer.valueOf requires sex and age to hold decimal
                    // integers, otherwise it throws NumberFormatException.
                    if (!TextUtils.isEmpty(builder.getSex())) {
                        user.setSex(Integer.valueOf(builder.getSex()));
                    }
                    if (!TextUtils.isEmpty(builder.getAvatar())) {
                        user.setAvatar(builder.getAvatar());
                    }
                    if (!TextUtils.isEmpty(builder.getAge())) {
                        user.setAge(Integer.valueOf(builder.getAge()));
                    }
                    if (builder.getCountryId() != null) {
                        user.setCountryId(builder.getCountryId());
                    }
                    if (builder.getAreaId() != null) {
                        user.setAreaId(builder.getAreaId());
                    }
                    if (builder.getIntro() != null) {
                        user.setIntro(builder.getIntro());
                    }
                    if (builder.getNickName() != null) {
                        user.setNickName(builder.getNickName());
                    }
                    if (builder.getUserCover() != null) {
                        user.setUserCover(builder.getUserCover());
                    }
                    if (builder.getUserIncome() != null) {
                        user.setUserIncome(builder.userIncome);
                    }
                    if (builder.getUserWeight() != null) {
                        user.setUserWeight(builder.userWeight);
                    }
                    if (builder.getUserHeight() != null) {
                        user.setUserHeight(builder.userHeight);
                    }
                    if (builder.getUserMarkingFriends() != null) {
                        user.setUserMarkingFriends(builder.markingFriends);
                    }
                    if (builder.getUserMarriage() != null) {
                        user.setUserMarriage(builder.marriage);
                    }
                    if (builder.getUserHobby() != null) {
                        user.setUserHobby(builder.hobby);
                    }
                    if (builder.getUserTags() != null) {
                        user.setUserTags(builder.userTags);
                    }
                    if (builder.getConstellation() != null) {
                        user.setConstellation(builder.getConstellation());
                    }
                    // Saving comes before the event post and the callback, so listeners reacting
                    // to MODIFY_INFO read the updated record.
                    GreenDaoManager.getInstance().updateUser(user);
                    EventBus.getDefault().post(new XEvent("MODIFY_INFO", null));
                    if (builder.getCallback() != null) {
                        builder.getCallback().onNext(entity);
                    }
                } else {
                    // A server-side failure shows the message and calls error with a null
                    // Throwable, so callbacks must not assume the argument is non-null.
                    XToast.showToast(entity.getMsg());
                    if (builder.getCallback() != null) {
                        builder.getCallback().error(null);
                    }
                }
            }

            // This listener shows no toast itself; the Throwable is only forwarded.
            @Override
            public void error(Throwable e) {
                if (builder.getCallback() != null) {
                    builder.getCallback().error(e);
                }
            }
        }, builder.isShowProgress()));
    }

    /**
     * On success the gift data is handed to MedalManager before the callback runs. A server failure
     * shows a toast only when progress is shown, and it never reaches the callback.
     */
    public void getGift(String id) {
        RequestHelper.request(context, RetrofitClient.createService(GiftApi.class).getGift(id)).subscribe(
                new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<GiftEntity>>() {
                    @Override
                    public void onNext(ResultEntity<GiftEntity> entity) {
                        if (entity.isSuccess()) {
                            MedalManager.getInstance().setGiftData(entity.getData());
                            if (builder.getCallback() != null) {
                                // Unlike the profile calls, the callback receives the unwrapped
                                // GiftEntity rather than the whole ResultEntity.
                                builder.getCallback().onNext(entity.getData());
                            }
                        } else if (builder.isShowProgress()) {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        if (builder.getCallback() != null) {
                            builder.getCallback().error(e);
                        }
                    }
                }, builder.isShowProgress()));
    }

    /**
     * Sends only the nickname, and no showProgress flag is passed to ProgressSubscriber here, so
     * the builder's setting does not reach this call. A server failure shows a toast but, unlike
     * in modifyUserInfo, does not reach the callback.
     */
    public void modifyNickname() {
        RequestHelper.request(context, RetrofitClient.createService(UserApi.class).setName(builder.getNickName()))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            // 保存用户信息
                            User user = GreenDaoManager.getInstance().getUserDao();
                            // A null or empty nickname leaves the stored name untouched, but the
                            // record is still saved and the event still posted.
                            if (!TextUtils.isEmpty(builder.getNickName())) {
                                user.setNickName(builder.getNickName());
                            }
                            GreenDaoManager.getInstance().updateUser(user);
                            // 发送修改信息后的消息
                            EventBus.getDefault().post(new XEvent("MODIFY_INFO", null));
                            if (builder.getCallback() != null) {
                                builder.getCallback().onNext(entity);
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        if (builder.getCallback() != null) {
                            builder.getCallback().error(e);
                        }
                    }
                }));
    }

    /**
     * Holds the request fields as nullable strings. Numeric values such as sex and age are kept as
     * text and parsed only when they are written to the local User. showProgress defaults to true.
     */
    public static class Builder {
        public Context context;
        public ResultCallback callback;
        public String nickName;
        public String sex;
        public String avatar;
        public String age;
        public String countryId;
        public String areaId;
        public String intro;
        public boolean showProgress = true;
        // 背景图
        public String userCover;
        // 婚恋
        public String markingFriends;
        public String marriage, constellation;
        // 爱好
        public String hobby;
        // 标签
        public String userTags;
        // 身高
        public String userHeight;
        // 体重
        public String userWeight;
        // 收入
        public String userIncome;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallback(ResultCallback callback) {
            this.callback = callback;
            return this;
        }

        public String getNickName() {
            return nickName;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public String getSex() {
            return sex;
        }

        public Builder setSex(String sex) {
            this.sex = sex;
            return this;
        }

        public String getAvatar() {
            return avatar;
        }

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public String getAge() {
            return age;
        }

        public Builder setAge(String age) {
            this.age = age;
            return this;
        }

        public String getCountryId() {
            return countryId;
        }


        public String getAreaId() {
            return areaId;
        }

        public String getIntro() {
            return intro;
        }

        public Builder setIntro(String intro) {
            this.intro = intro;
            return this;
        }

        public String getUserCover() {
            return userCover;
        }

        public String getUserMarkingFriends() {
            return markingFriends;
        }

        public String getUserMarriage() {
            return marriage;
        }

        public String getUserHobby() {
            return hobby;
        }

        public String getUserTags() {
            return userTags;
        }

        public String getUserHeight() {
            return userHeight;
        }

        public String getUserWeight() {
            return userWeight;
        }

        public String getUserIncome() {
            return userIncome;
        }

        public String getConstellation() {
            return constellation;
        }

        public ResultCallback getCallback() {
            return callback;
        }

        public boolean isShowProgress() {
            return showProgress;
        }

        public Builder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        /**
         * The builder passes itself, not a copy, so the helper and any caller still holding the
         * builder share the same field values.
         */
        public APIHelper build() {
            return new APIHelper(context, this);
        }
    }

    /**
     * The helper uses T raw: the profile calls pass a ResultEntity to onNext, getGift passes a
     * GiftEntity, and error may receive null after a server-side failure.
     */
    public interface ResultCallback<T> {
        void onNext(T t);

        void error(Throwable e);
    }
}
