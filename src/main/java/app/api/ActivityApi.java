/*
 * Declares Retrofit calls for room activities and the headline feature. Each returns a cold
 * Observable that sends its request only on subscription and emits a ResultEntity-wrapped payload.
 */
package app.api;

import cn.calrorix.hh.base.net.model.ActivityEntity;
import cn.calrorix.hh.base.net.model.GrabHeadLineConfigModel;
import cn.calrorix.hh.base.net.model.GrabHeadLineModel;
import cn.calrorix.hh.base.net.model.HeadlineLotteryEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

public interface ActivityApi {


    /**
     * This is a form POST. amount is a String, so the caller formats the number. The reply uses
     * the same GrabHeadLineModel type as getHeadLineDetail.
     */
    @POST("api-app/v1/activity/grabHeadLine")
    @FormUrlEncoded
    Observable<ResultEntity<GrabHeadLineModel>> grabHeadLine(
            @Field("roomId") String roomId
            , @Field("content") String content
            , @Field("amount") String amount);


    /**
     * If roomId is null, Retrofit leaves it out of the query string instead of sending an empty
     * value.
     */
    @GET("api-app/v1/activity/getRtcActivities")
    Observable<ResultEntity<ListEntity<ActivityEntity>>> getRtcActivities(@Query("roomId") String roomId);

    @GET("api-app/v1/activity/getGrabHeadLineInfo")
    Observable<ResultEntity<GrabHeadLineConfigModel>> getGrabHeadLineInfo();

    // 头条摇奖
    @GET("api-app/v1/activity/getHeadlineLotteryActivity")
    Observable<ResultEntity<HeadlineLotteryEntity>> getHeadlineLotteryActivity(@Query("configId") String configId, @Query("periodId") String periodId);
    // 头条详情
    @GET("api-app/v1/activity/getHeadLineDetail")
    Observable<ResultEntity<GrabHeadLineModel>> getHeadLineDetail();

}
