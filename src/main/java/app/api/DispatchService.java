/*
 * Declares the Retrofit endpoints for dispatch orders in RTC rooms: counting, listing, creating,
 * closing and finishing orders, and listing the users who can serve one. Orders are addressed by
 * an orderId string, and room-scoped calls also take a roomId. Paged calls send their page index
 * and size as query values, but the argument order differs between methods, so callers must match
 * each signature.
 */
package app.api;

import cn.calrorix.hh.base.net.model.DisSkillEntity;
import cn.calrorix.hh.base.net.model.DispactchCountEntity;
import cn.calrorix.hh.base.net.model.DispatchOrderEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SkillEntity;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * All paths start with api-app/, so when the base URL uses port 8092, RetrofitClient.intercept
 * sends these calls to port 8091.
 */
public interface DispatchService {
    /***
     * 获取订单数量
     */
    @GET("api-app/v1/rtc/paidan/getOrderListCount")
    Observable<ResultEntity<DispactchCountEntity>> getOrderListCount();

    /***
     * 获取技能关键词
     */
    @GET("api-app/v1/rtc/paidan/getSkills")
    Observable<ResultEntity<ListEntity<SkillEntity>>> getSkills();


    /**
     * 关闭订单
     */
    @FormUrlEncoded
    @POST("api-app/v1/rtc/paidan/closeOrder")
    Observable<ResultEntity> closeOrder(@Field("orderId") String orderId);


    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("api-app/v1/rtc/paidan/addOrder")
    Observable<ResultEntity> addOrder(@Field("skillId") String skillId, @Field("gender") int gender,
                               @Field("price") String price, @Field("desc") String desc,
                               @Field("bossUserId") String bossUserId, @Field("quantity") int quantity,
                               @Field("roomId") String roomId);

    /**
     * 获取用户订单记录
     */
    @GET("api-app/v1/rtc/paidan/getHistoryList")
    Observable<ResultEntity<ListEntity<DispatchOrderEntity>>> getHistoryList(@Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 根据房间Id 和接单表id获取可服务用户列表
     */
    @GET("api-app/v1/rtc/paidan/getServiceUserList")
    Observable<ResultEntity<List<DisSkillEntity>>> getServiceUserList(@Query("roomId") String roomId, @Query("orderId") String orderId);

    /***
     * 获取订单详情
     */
    @GET("api-app/v1/rtc/paidan/getOrderDetails")
    Observable<ResultEntity<DispatchOrderEntity>> getOrderDetails(@Query("orderId") String orderId);

    /**
     * 设置订单完成状态
     */
    @FormUrlEncoded
    @POST("api-app/v1/rtc/paidan/finishOrder")
    Observable<ResultEntity> finishOrder(@Field("orderId") String orderId, @Field("serviceUserId") String serviceUserId);


    /**
     * 获取订单列表
     */
    @GET("api-app/v1/rtc/paidan/getOrderList")
    Observable<ResultEntity<ListEntity<DispatchOrderEntity>>> getOrderList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取房间内接单历史
     */
    @GET("api-app/v1/rtc/paidan/getHistoryListInRoom")
    Observable<ResultEntity<ListEntity<DispatchOrderEntity>>> getHistoryListInRoom(@Query("roomId") String roomId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);


    /**
     * 获取房间内订单列表
     */
    @GET("api-app/v1/rtc/paidan/getOrderListInRoom")
    Observable<ResultEntity<ListEntity<DispatchOrderEntity>>> getOrderListInRoom(@Query("roomId") String roomId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);


}
