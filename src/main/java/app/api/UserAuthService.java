/*
 * Declares the Retrofit endpoints for account access and upload setup. They cover SMS, password,
 * one-key and third-party login, account activation, SMS codes, password setting and phone
 * rebinding, plus the server-side settings needed before uploading avatars, feeds, reports, skills
 * and room covers. Login and activation URLs match the list in RetrofitClient.intercept, so those
 * calls also carry the rdid device header. Most paths start with api-common/ and are never moved
 * to port 8091. changeBindPhone and verifyBindNext use api-app/ and are moved.
 */
package app.api;

import cn.calrorix.hh.base.net.model.AreaCodeENtity;
import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.net.model.ImageUploadEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.LoginEntity;
import cn.calrorix.hh.base.net.model.SuggestTypeEntity;
import cn.calrorix.hh.base.net.model.VersionEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

public interface UserAuthService {
    /**
     * 获取用户真实信息图片上传配置信息
     */
    @GET("api-common/v1/data/getUserAuthUploadConfig")
    Observable<ResultEntity<ImageUploadEntity>> getUserAuthUploadConfig();

    /**
     * 获取app版本信息
     */
    @GET("api-common/v1/data/getAppVersionNew")
    Observable<ResultEntity<VersionEntity>> getAppVersion(@Query("versionNum") int versionNum);

    /**
     * 激活用户账号
     */
    @POST("api-common/v1/login/activation")
    Observable<ResultEntity> activateAccount();


    /**
     * 发送手机短信验证码
     */
    @FormUrlEncoded
    @POST("api-common/v1/login/sendSmsCode")
    Observable<ResultEntity<CodeEntity>> sendSmsCode(@Field("phone") String phone, @Field("codeType") int codeType, @Field("isDevSend") boolean isDevSend
            , @Field("countryId") String countryId, @Field("sessionId") String sessionId, @Field("sig") String sig, @Field("token") String token, @Field("scene") String scene);

    /**
     * 获取动态上传图片配置信息
     */
    @GET("api-common/v1/data/getFeedImageUploadConfig")
    Observable<ResultEntity<ImageUploadEntity>> getFeedImageUploadConfig();


    /**
     * 获取举报图片上传配置信息
     */
    @GET("api-common/v1/data/getReportUploadConfig")
    Observable<ResultEntity<ImageUploadEntity>> getReportUploadConfig(@Query("userId") String userId);

    /**
     * 获取国家电话区号接口
     */
    @GET("api-common/v1/data/getCountryPhoneCode")
    Observable<ResultEntity<ListEntity<AreaCodeENtity>>> getCountryPhoneCodes();


    /**
     * 获取用户图片资源上传配置信息
     */
    @GET("api-common/v1/data/getUserAvatarUploadConfig")
    Observable<ResultEntity<ImageUploadEntity>> getUserAvatarUploadConfig(@Query("isGif") int isGif);

    /**
     * 使用验证码登录
     */
    @FormUrlEncoded
    @POST("api-common/v1/login/bySmsCode")
    Observable<ResultEntity<LoginEntity>> loginBySmsCode(@Field("phone") String phone, @Field("code") String code, @Field("inviteCode") String inviteCode, @Field("refreshToken") String refreshToken, @Field("countryId") String countryId);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("api-common/v1/login/byThirdPartyOAuth")
    Observable<ResultEntity<LoginEntity>> loginByThirdParty(@Field("type") int type, @Field("code") String code, @Field("inviteCode") String inviteCode);


    /**
     * 获取房间背景图上传配置
     */
    @GET("api-common/v1/data/getRtcRoomCoverUploadConfig")
    Observable<ResultEntity<ImageUploadEntity>> getRtcRoomCoverUploadConfig();

    /***
     * 获取建议反馈图片上传配置
     */
    @GET("api-common/v1/data/getSuggestUploadConfig")
    Observable<ResultEntity<ImageUploadEntity>> getSuggestUploadConfig();

    /**
     * 更换绑定手机号
     */
    @FormUrlEncoded
    @POST("api-app/v1/user/changeBindPhone")
    Observable<ResultEntity> changeBindPhone(@Field("newPhone") String newPhone, @Field("code") String code, @Field("countryId") String countryId);

    /***
     * 获取rtmToken
     */
    @GET("api-common/v1/login/getRtmToken")
    Observable<ResultEntity<String>> getRtmToken();


    /**
     * 获取动态视频上传配置信息
     */
    @GET("api-common/v1/data/getFeedVideoUploadConfig")
    Observable<ResultEntity<ImageUploadEntity>> getFeedVideoUploadConfig();

    /***
     * 获取技能语音上传配置
     */
    @GET("api-common/v1/data/getSkillVoiceUploadConfig")
    Observable<ResultEntity<ImageUploadEntity>> getSkillVoiceUploadConfig();


    /**
     * 验证验证码通过
     */
    @FormUrlEncoded
    @POST("api-app/v1/user/verifyBindNext")
    Observable<ResultEntity> verifyBindNext(@Field("code") String code, @Field("countryId") String countryId);


    /**
     * 密码登陆
     */
    @FormUrlEncoded
    @POST("api-common/v1/login/byPassword")
    Observable<ResultEntity<LoginEntity>> loginByPassword(@Field("phone") String phone, @Field("password") String password, @Field("countryId") String countryId);

    /**
     * 获取技能图片上传配置信息
     */
    @GET("api-common/v1/data/getSkillImagePhotoUploadConfig")
    Observable<ResultEntity<ImageUploadEntity>> getSkillImagePhotoUploadConfig();

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("api-common/v1/login/setPassword")
    Observable<ResultEntity<LoginEntity>> setPassword(@Field("password") String password);


    /**
     * 获取动态视频封面上传配置信息
     */
    @GET("api-common/v1/data/getFeedVideoCoverUploadConfig")
    Observable<ResultEntity<ImageUploadEntity>> getFeedVideoCoverUploadConfig();

    /**
     * 获取所有可选的反馈类型
     */
    @GET("api-common/v1/data/getSuggestTypeList")
    Observable<ResultEntity<ListEntity<SuggestTypeEntity>>> getSuggestTypeList();


    /**
     * 一键登录
     */
    @FormUrlEncoded
    @POST("api-common/v1/login/byOneKey")
    Observable<ResultEntity<LoginEntity>> loginByOneKey(@Field("cert") String cert, @Field("inviteCode") String inviteCode);
}
