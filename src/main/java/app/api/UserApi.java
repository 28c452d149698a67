/*
 * Groups calls by server area: user, watch, marry, mission, social, chat, game and activity. Every
 * path sits under api-app/v1 except verifySmsCode, which uses api-common/v1. Writes use
 * form-encoded POST bodies and most reads use GET query parameters, but several watch reads, such
 * as getUserWatchRelation, getIntimacyRank and getMarryList, are form POSTs too. Paging uses a
 * primitive int pageIndex, usually paired with pageSize, so it is always sent; a null String or
 * boxed argument is dropped by Retrofit. applyLogout, cancelLogout and getGameIncome are POSTs
 * with no fields, and Retrofit rejects a form-encoded method that has no Field.
 */
package app.api;

import cn.calrorix.hh.base.msg.EarningsMsg;
import cn.calrorix.hh.base.net.model.AlipayAuthEntity;
import cn.calrorix.hh.base.net.model.AlipayEntity;
import cn.calrorix.hh.base.net.model.AlipayParamEntity;
import cn.calrorix.hh.base.net.model.BingAccountInfo;
import cn.calrorix.hh.base.net.model.CancellationVerityEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftPavilionEntity;
import cn.calrorix.hh.base.net.model.GiftRankEntity;
import cn.calrorix.hh.base.net.model.GiftWallStarEntity;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.GuardSuccessEntity;
import cn.calrorix.hh.base.net.model.HourRankBEntity;
import cn.calrorix.hh.base.net.model.IntimacEntity;
import cn.calrorix.hh.base.net.model.InviteRecordEntity;
import cn.calrorix.hh.base.net.model.LastWatchWallEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PhoneEntity;
import cn.calrorix.hh.base.net.model.PrivacyContentEntity;
import cn.calrorix.hh.base.net.model.PrivateChatInfo;
import cn.calrorix.hh.base.net.model.ScoreLevelInfo;
import cn.calrorix.hh.base.net.model.TaskEntity;
import cn.calrorix.hh.base.net.model.UserCoupleEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.UserInRoomStatus;
import cn.calrorix.hh.base.net.model.UserIntimacyEntity;
import cn.calrorix.hh.base.net.model.UserMarryRelation;
import cn.calrorix.hh.base.net.model.UserSimpleInfo;
import cn.calrorix.hh.base.net.model.UserSimpleMap;
import cn.calrorix.hh.base.net.model.UserSwitchEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoint declarations for user profile, relations, privacy, binding and account
 * lifecycle calls. Each method returns an Observable wrapping a ResultEntity; a bare ResultEntity is used
 * where the caller reads only the status, not a payload. Paths without a leading slash resolve
 * against the base URL's path, while the few starting with "/" resolve from the host root instead.
 */
public interface UserApi {

    //  获取守护
    @POST("api-app/v1/watch/getUserWatchRelation")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<GuardEntity>>> getUserWatchRelation(@Field("targetUserId") String targetUserId, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    // 绑定第三方
    @FormUrlEncoded
    @POST("api-app/v1/user/bindOauth")
    Observable<ResultEntity> bindOauth(@Field("oauthType") String oauthType, @Field("code") String code);


    // 验证注销短信
    @FormUrlEncoded
    @POST("api-common/v1/login/verifySmsCode")
    Observable<ResultEntity<CancellationVerityEntity>> verifySmsCode(@Field("codeType") Integer codeType,
                                                                   @Field("phone") String phone, @Field("smsCode") String smsCode, @Field("countryId") String countryId);



    // 申请结婚
    @POST("api-app/v1/marry/applyMarry")
    @FormUrlEncoded
    Observable<ResultEntity> applyMarry(@Field("targetUserId") String targetUserId, @Field("ringId") String ringId);

    // 注销账号
    @POST("api-app/v1/user/applyLogout")
    Observable<ResultEntity> applyLogout();

    // 游戏收益
    @POST("api-app/v1/game/getGameIncome")
    Observable<ResultEntity<EarningsMsg>> getGameIncome();

    // 个人主页礼物墙统计
    @GET("api-app/v1/user/getGiftWallStat")
    Observable<ResultEntity<GiftWallStarEntity>> getGiftWallStat(@Query("userId") String userId);
    // 个人主页 每周礼物墙
    @GET("api-app/v1/user/getWeekGiftWallList")
    Observable<ResultEntity<ListEntity<GiftEntity>>> getWeekGiftWallList(@Query("userId") String userId);

    // 获取资料完整度
    @GET("api-app/v1/user/getProfileScore")
    Observable<ResultEntity<Integer>> getProfileScore(@Query("userId") String userId);




    // 钻石开通守护
    @POST("api-app/v1/watch/newWatchRelationByDiamond")
    @FormUrlEncoded
    Observable<ResultEntity<GuardSuccessEntity>> newWatchRelationByDiamond(@Field("targetId") String targetId, @Field("watchConfigId") String watchConfigId);



    // 功能开关列表
    @GET("api-app/v1/user/getSwitchList")
    Observable<ResultEntity<ListEntity<UserSwitchEntity>>> getSwitchList(@Query("userId") String userId);

    // 活动用户排行榜
    @GET("/api-app/v1/activity/getUserRankList")
    Observable<ResultEntity<GiftRankEntity>> getUserRankList(@Query("targetUserId") String targetUserId, @Query("giftId") String giftId);

    // 主页查询配对关系信息
    @GET("api-app/v1/marry/getBaseCoupleHomeUserMarryRelationVO")
    Observable<ResultEntity<UserCoupleEntity>> getCoupleHomeMarryRelation(@Query("userId") String userId);

    // 绑定支付宝
    @POST("api-app/v1/user/bindAlipay")
    @FormUrlEncoded
    Observable<ResultEntity> bindAlipay(@Field("code") String code, @Field("alipayAccount") String alipayAccount);


    // 面试未读消息数
    @GET("api-app/v1/social/getIntervieweeUnReadMsgCount")
    Observable<ResultEntity<String>> getIntervieweeUnReadMsgCount();

    // 举报
    @POST("api-app/v1/user/report")
    @FormUrlEncoded
    Observable<ResultEntity> reportUser(@Field("userId") String mUserId, @Field("reasonId") String reasonId,
                                     @Field("remarks") String remarks, @Field("images") String images, @Field("roomId") String roomId);
    /**
     * All requested ids travel in one userIds query value, so the caller must join them into a
     * single string first. A null string drops the parameter entirely rather than sending it
     * empty.
     */
    @GET("api-app/v1/user/getSimpleInfo")
    Observable<ResultEntity<UserSimpleMap>> getSimpleInfo(@Query("userIds") String userIds);
    /**
     * A GET with no arguments that returns a bare ResultEntity, so callers can only read the
     * response status, not a payload. It sits beside getCurrentPrivacyPolicy and
     * verifySignPrivacyPolicy, which both return PrivacyContentEntity.
     */
    @GET("api-app/v1/user/agreePrivacyPolicy")
    Observable<ResultEntity> agreePrivacyPolicy();
    // 获取简单用户Im服务信息
    @GET("api-app/v1/user/getImInfo")
    Observable<ResultEntity<UserSimpleInfo>> getImInfo(@Query("userId") String userId);

    /**
     * A null userName is omitted from the form body rather than sent as an empty value. The POST
     * then goes out with no fields, and the reply carries only a status.
     */
    @FormUrlEncoded
    @POST("api-app/v1/user/setName")
    Observable<ResultEntity> setName(@Field("userName") String userName);

    /**
     * Takes no user id, unlike getImInfo or getProfile. The caller therefore cannot name which
     * user's room status to fetch; the request carries only what the shared client adds.
     */
    @GET("api-app/v1/user/getUserInRtcRoomStatus")
    Observable<ResultEntity<UserInRoomStatus>> getUserInRtcRoomStatus();

    /**
     * Returns the same PrivacyContentEntity type as verifySignPrivacyPolicy, so one handler can
     * process both responses.
     */
    @GET("api-app/v1/user/getCurrentPrivacyPolicy")
    Observable<ResultEntity<PrivacyContentEntity>> getCurrentPrivacyPolicy();


    /**
     * 设置邀请码
     *
     * @param inviteCode 邀请码
     */
    @POST("api-app/v1/user/setInviteMarket")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setInviteMarket(@Field("inviteCode") String inviteCode);

    /**
     * 功能开关
     */
    @POST("api-app/v1/user/setSwitch")
    @FormUrlEncoded
    Observable<ResultEntity> setSwitch(@Field("type") int type, @Field("switchStatus") int switchstatus, @Field("itemId") String itemId);


    // 任务列表
    @GET("api-app/v1/mission/getMissionList")
    Observable<ResultEntity<ListEntity<TaskEntity>>> getMissionList();

    // 领取任务奖励
    @POST("api-app/v1/mission/getRewards")
    @FormUrlEncoded
    Observable<ResultEntity> getRewards(@Field("hisId") String hisId);



    // 发起聊天
    @POST("api-app/v1/chat/buildUserRelation")
    @FormUrlEncoded
    Observable<ResultEntity<PrivateChatInfo>> buildUserRelation(@Field("targetUserId") String targetUserId);

    // 礼物展馆
    @GET("/api-app/v1/activity/getUserExhibition")
    Observable<ResultEntity<GiftPavilionEntity>> getUserExhibition(@Query("targetUserId") String targetUserId);

    // 是否绑定了支付宝
    @GET("api-app/v1/user/getAlipay")
    Observable<ResultEntity<AlipayEntity>> getAlipay();

    // 用户间亲密度
    @POST("api-app/v1/watch/getUserIntimacy")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<UserIntimacyEntity>>> getUserIntimacy(@Field("targetUserId") String targetUserId, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    //游戏绑定推荐人
    @POST("api-app/v1/game/bindAgent")
    @FormUrlEncoded
    Observable<ResultEntity<String>> bindAgent(@Field("anentId") String anentId);

    // 获取支付宝绑定参数
    @GET("api-app/v1/user/getAlipayBindParam")
    Observable<ResultEntity<AlipayParamEntity>> getAlipayBindParam();

    // 礼品馆展示
    @GET("/api-app/v1/activity/getUserExhibitionProfile")
    Observable<ResultEntity<GiftPavilionEntity>> getUserExhibitionProfile(@Query("targetUserId") String targetUserId);

    // 获取用户开关
    @GET("api-app/v1/user/getUserSwitch")
    Observable<ResultEntity<ListEntity<UserSwitchEntity>>> getUserSwitch();
    // 我的守护
    @POST("api-app/v1/watch/getMyWatchRelation")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<GuardEntity>>> getMyWatchRelation(@Field("expire") boolean expire, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);




    /**
     * Like verifySmsCode, it pairs a phone number with a code and a countryId. All three are
     * Strings, so any that is null is dropped from the form body instead of being sent empty.
     */
    @POST("api-app/v1/user/bindPhone")
    @FormUrlEncoded
    Observable<ResultEntity> bindPhone(@Field("userPhone") String userPhone, @Field("code") String code, @Field("countryId") String countryId);

    // 单聊
    @FormUrlEncoded
    @POST("api-app/v1/social/singleChat")
    Observable<ResultEntity> singleChat(@Field("targetUserId") String targetUserId);

    // 结婚资格验证
    @FormUrlEncoded
    @POST("api-app/v1/marry/userMarryCheck")
    Observable<ResultEntity> userMarryCheck(@Field("targetUserId") String targetUserId);

    // 最近守护墙记录
    @GET("api-app/v1/watch/getLastWatchWallRecord")
    Observable<ResultEntity<LastWatchWallEntity>> getLastWatchWallRecord();

    // 校验是否签署隐私协议

    @GET("api-app/v1/user/verifySignPrivacyPolicy")
    Observable<ResultEntity<PrivacyContentEntity>> verifySignPrivacyPolicy();

    // 结婚证操作
    @FormUrlEncoded
    @POST("api-app/v1/marry/loveBookOperation")
    Observable<ResultEntity> loveBookOperation(@Field("marryRelationId") String marryRelationId, @Field("operation") int operation);

    //获取结婚证信息列表
    @GET("api-app/v1/marry/getLoveBook")
    Observable<ResultEntity<ListEntity<UserMarryRelation>>> getLoveBook(@Query("model") int model, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    // 获取绑定账号信息
    @GET("api-app/v1/user/getBingAccount")
    Observable<ResultEntity<BingAccountInfo>> getBingAccount();


    /**
     * The real name and id card number go in the form-encoded POST body, not the URL. The reply
     * shares the AlipayAuthEntity type with alipayCertVerify, which takes userCertVerifyId,
     * authCode and verifyId.
     */
    @FormUrlEncoded
    @POST("api-app/v1/user/alipayPreCertVerify")
    Observable<ResultEntity<AlipayAuthEntity>> alipayPreCertVerify(@Field("realName") String realName,
                                                           @Field("idCard") String idCard);
    /**
     * Unlike getUserWatchRelation and getMyWatchRelation, the reply is a bare List of GuardEntity
     * rather than a ListEntity, and no paging fields are sent. Code written for the ListEntity
     * wrapper cannot read this response as is.
     */
    @POST("api-app/v1/watch/getWatchConfigWithRelation")
    @FormUrlEncoded
    Observable<ResultEntity<List<GuardEntity>>> getWatchConfigWithRelation(@Field("targetId") String targetId);

    // 查看用户当前等级信息
    @GET("api-app/v1/user/getScoreLevelInfo")
    Observable<ResultEntity<ScoreLevelInfo>> getScoreLevelInfo(@Query("scoreType") int scoreType);


    /**
     * A form POST with one field. getUserIntimacy returns a paged ListEntity of
     * UserIntimacyEntity; this call returns a single IntimacEntity and takes no pageIndex or
     * pageSize.
     */
    @FormUrlEncoded
    @POST("api-app/v1/watch/getIntimacyRank")
    Observable<ResultEntity<IntimacEntity>> getIntimacyRank(@Field("targetUserId") String targetUserId);
    // 取消注销账号
    @POST("api-app/v1/user/cancelLogout")
    Observable<ResultEntity> cancelLogout();

    /**
     * All three values are Strings sent as form fields. If one is null, Retrofit omits it, so the
     * server sees that field as missing rather than empty.
     */
    @FormUrlEncoded
    @POST("api-app/v1/user/alipayCertVerify")
    Observable<ResultEntity<AlipayAuthEntity>> alipayCertVerify(@Field("userCertVerifyId") String userCertVerifyId,
                                                             @Field("authCode") String authCode,
                                                             @Field("verifyId") String verifyId);

    // 邀请记录
    @GET("api-app/v1/user/getInviteList")
    Observable<ResultEntity<ListEntity<InviteRecordEntity>>> getInviteList(@Query("pageIndex") int pageIndex,
                                                                        @Query("hasRecharged") Integer hasRecharged);

    //提交意见反馈
    @FormUrlEncoded
    @POST("api-app/v1/user/submitSuggest")
    Observable<ResultEntity> submitSuggest(@Field("suggest") String suggest, @Field("imgUrl") String imgUrl, @Field("feedType") int feedType, @Field("contactNumber") String contactNumber);

    // 修改资料
    @POST("api-app/v1/user/editProfile")
    @FormUrlEncoded
    Observable<ResultEntity> editProfile(@Field("userSex") String userSex, @Field("userAvatar") String userAvatar, @Field("userAge") String userAge,
                                      @Field("countryId") String countryId,@Field("areaId") String areaId,
                                      @Field("userSign") String userSign, @Field("userCover") String userCover,
                                      @Field("userName") String userName, @Field("userTags") String userTags, @Field("userHobby") String userHobby, @Field("userMarriage") String userMarriage,
                                      @Field("userMarkingFriends") String userMarkingFriends, @Field("userHeight") String userHeight, @Field("userWeight") String userWeight,
                                      @Field("userIncome") String userIncome, @Field("userConstellation") String userConstellation);

    //获取资料(个人，他人)
    @GET("api-app/v1/user/getProfile")
    Observable<ResultEntity<UserEntity>> getProfile(@Query("userId") String userId);


    /**
     * Lives under the watch path, not marry, and returns the same UserIntimacyEntity list type as
     * getUserIntimacy. Both paging values are primitive ints and always sent; for example,
     * pageIndex 0 goes out as "0" alongside the given pageSize.
     */
    @FormUrlEncoded
    @POST("api-app/v1/watch/getMarryList")
    Observable<ResultEntity<ListEntity<UserIntimacyEntity>>> getMarryList(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    // 获取绑定手机号
    @GET("api-app/v1/user/getPhone")
    Observable<ResultEntity<PhoneEntity>> getPhone();

    /**
     * The hourly rank shown in rooms.
     */
    @GET("api-app/v1/user/getHourRank")
    Observable<ResultEntity<HourRankBEntity>> getHourRank();

}
