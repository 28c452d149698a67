/*
 * Declares the Retrofit endpoints for families and companion skills. They cover joining or leaving
 * a family, submitting and reading skill certifications, editing profile and question-answer data,
 * and the full companion order flow from creation through payment, acceptance, service start and
 * confirmation. Most order actions are form POSTs that take only an orderId and return a bare
 * ResultEntity. The list queries page with pageIndex and filter with nullable Integer statuses. A
 * few methods use api-app/v1/user paths rather than family paths.
 */
package app.api;

import cn.calrorix.hh.base.net.model.AddOrderEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PlayTopEntity;
import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.SkillFamilyDetailEntity;
import cn.calrorix.hh.base.net.model.SkillFamilyEntity;
import cn.calrorix.hh.base.net.model.SkillOrderEntity;
import cn.calrorix.hh.base.net.model.SkillSettingEntity;
import cn.calrorix.hh.base.net.model.SkillUserEntity;
import cn.calrorix.hh.base.net.model.UserDataEntity;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

public interface FamilyService {


    /**
     * 取消支付
     */
    @FormUrlEncoded
    @POST("api-app/v1/family/cancelPay")
    Observable<ResultEntity> cancelPay(@Field("orderId") String orderId);


    /**
     * 编辑用户信息
     */
    @FormUrlEncoded
    @POST("api-app/v1/user/editUserNew")
    Observable<ResultEntity> editUser(@FieldMap Map<String, String> map);

    /**
     * 强制退出家族
     */
    @FormUrlEncoded
    @POST("api-app/v1/family/forceLeave")
    Observable<ResultEntity> forceLeave(@Field("applyMsg") String applyMsg);


    /***
     * 取消加入申请
     */
    @POST("api-app/v1/family/cancelApply")
    Observable<ResultEntity> cancelApply();


    /**
     * 获取技能认证含银币手
     */
    @GET("api-app/v1/family/getSkillsAuthIgnoreVoiceMatch")
    Observable<ResultEntity<ListEntity<SkillAuthEntity>>> getSkillsAuthIgnoreVoiceMatch(@Query("userId") String userId);

    /**
     * 获取家族详情
     */
    @GET("api-app/v1/family/getFamilyDetail")
    Observable<ResultEntity<SkillFamilyDetailEntity>> getFamilyDetail(@Query("familyId") String familyId);


    /**
     * 家族用户加入
     */
    @FormUrlEncoded
    @POST("api-app/v1/family/addFamilyAudit")
    Observable<ResultEntity> addFamilyAudit(@Field("familyId") String familyId, @Field("applyType") int applyType, @Field("applyMsg") String applyMsg);

    /**
     * 获取推荐的技能用户列表
     */
    @GET("api-app/v1/family/getRecommendSkillUserList")
    Observable<ResultEntity<ListEntity<SkillUserEntity>>> getRecommendSkillUserList(@Query("pageIndex") int pageIndex);


    /**
     * 获取家族
     */
    @GET("api-app/v1/family/getFamily")
    Observable<ResultEntity<SkillFamilyEntity>> getFamily();

    /**
     * 陪玩开始服务
     */
    @FormUrlEncoded
    @POST("api-app/v1/family/startService")
    Observable<ResultEntity> startService(@Field("orderId") String orderId);


    /**
     * 删除问题答案
     */
    @FormUrlEncoded
    @POST("api-app/v1/user/delQuestionAnswer")
    Observable<ResultEntity> delQuestionAnswer(@Field("questionId") String questionId);

    /**
     * 获取语音词信息
     */
    @GET("api-app/v1/family/getSkill")
    Observable<ResultEntity<SkillSettingEntity>> getSkill(@Query("skillId") String id);

    /**
     * 获取用户详细信息
     */
    @GET("api-app/v1/user/getProfileNew")
    Observable<ResultEntity<UserDataEntity>> getProfile(@Query("userId") String userId);

    /**
     * 添加陪玩资料修改
     */
    @FormUrlEncoded
    @POST("api-app/v1/family/addSkillAudit")
    Observable<ResultEntity> addSkillAudit(@Field("skillId") String skillId, @Field("skillTagId") String skillTagId, @Field("skillIntro") String skillIntro,
                                    @Field("images") String images, @Field("voice") String voice, @Field("duration") Integer duration, @Field("familyId") String familyId);


    /**
     * 获取技能认证
     */
    @GET("api-app/v1/family/getSkillsAuth")
    Observable<ResultEntity<ListEntity<SkillAuthEntity>>> getSkillsAuth(@Query("userId") String userId);

    /**
     * 获取发单陪玩订单列表
     */
    @GET("api-app/v1/family/getOrderPayList")
    Observable<ResultEntity<ListEntity<SkillOrderEntity>>> getOrderPayList(@Query("pageIndex") int pageIndex, @Query("orderStatus") Integer orderStatus, @Query("payStatus") Integer payStatus);

    /***
     * 获取陪玩榜单
     */
    @GET("api-app/v1/family/getPlayTop")
    Observable<ResultEntity<ListEntity<PlayTopEntity>>> getPlayTop();

    /**
     * 获取所有技能认证
     */
    @GET("api-app/v1/family/getSkillsSubmit")
    Observable<ResultEntity<ListEntity<SkillAuthEntity>>> getSkillsSubmit();

    /**
     * 接单
     */
    @FormUrlEncoded
    @POST("api-app/v1/family/receiveOrder")
    Observable<ResultEntity> receiveOrder(@Field("orderId") String orderId);


    /**
     * 获取技能认证用户详情
     */
    @GET("api-app/v1/family/getSkillUserDetail")
    Observable<ResultEntity<SkillUserEntity>> getSkillUserDetail(@Query("userId") String userId, @Query("skillId") String skillId);

    /**
     * 搜索家族列表
     */
    @GET("api-app/v1/family/getFamilyList")
    Observable<ResultEntity<ListEntity<SkillFamilyDetailEntity>>> getFamilyList(@Query("content") String keyword, @Query("pageIndex") int index);

    /**
     * This is paged by pageIndex and narrowed by skillId; a null skillId is omitted from the
     * query.
     */
    @GET("api-app/v1/family/getSkillUserList")
    Observable<ResultEntity<ListEntity<SkillUserEntity>>> getSkillUserList(@Query("pageIndex") int pageIndex, @Query("skillId") String skillId);


    /**
     * 拒绝先单
     */
    @FormUrlEncoded
    @POST("api-app/v1/family/rejectOrder")
    Observable<ResultEntity> rejectOrder(@Field("orderId") String orderId);

    /**
     * 服务完成
     */
    @FormUrlEncoded
    @POST("api-app/v1/family/confirmService")
    Observable<ResultEntity> confirmService(@Field("orderId") String orderId);


    /**
     * 获取订单详情
     */
    @GET("api-app/v1/family/getOrderDetail")
    Observable<ResultEntity<SkillOrderEntity>> getOrderDetail(@Query("orderId") String orderId);


    /**
     * 修改语音词
     */
    @FormUrlEncoded
    @POST("api-app/v1/family/setSkill")
    Observable<ResultEntity> setSkill(@Field("skillId") String skillId, @Field("orderPrice") String price, @Field("orderTime") String time, @Field("orderStatus") int orderStatus);


    /**
     * 获取接单陪玩陪玩订单列表
     */
    @GET("api-app/v1/family/getOrderReceiveList")
    Observable<ResultEntity<ListEntity<SkillOrderEntity>>> getOrderReceiveList(@Query("pageIndex") int pageIndex, @Query("orderStatus") Integer orderStatus, @Query("payStatus") Integer payStatus);


    /***
     * 创建订单
     */
    @FormUrlEncoded
    @POST("api-app/v1/family/addOrder")
    Observable<ResultEntity<AddOrderEntity>> addOrder(@Field("receiveUserId") String receiveUserId, @Field("skillId") String skillId, @Field("quantity") int quantity
            , @Field("remark") String remark, @Field("requireTime") long timestamp);


    /***
     * 设置问题
     */
    @FormUrlEncoded
    @POST("api-app/v1/user/setQuestionAnswer")
    Observable<ResultEntity> setQuestionAnswer(@Field("questionId") String questionId, @Field("moduleId") String moduleId, @Field("question") String question, @Field("answer") String answer);

    /**
     * 支付订单
     */
    @FormUrlEncoded
    @POST("api-app/v1/family/payOrder")
    Observable<ResultEntity> payOrder(@Field("orderId") String orderId);
}
