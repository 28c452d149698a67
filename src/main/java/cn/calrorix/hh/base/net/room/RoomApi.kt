package cn.calrorix.hh.base.net.room

import cn.calrorix.hh.base.BaseListModel
import cn.calrorix.hh.base.BaseModel
import cn.calrorix.hh.base.net.model.RoomModel
import cn.calrorix.hh.base.net.model.RoomRankModel
import cn.calrorix.hh.base.net.model.ZegoAuthModel
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 直播相关
 */
interface RoomApi {

        /**
         * 获取房间详情
         *
         * @param roomId 房间编号
         * @param pass 房间密码（选填）
         */
        @GET("api-app/v1/rtc/getRoomInfo")
        suspend fun getRoomInfo(
                @Query("roomId") roomId: String?,
                @Query("pass") pass: String?
        ): Response<BaseModel<RoomModel>>

        /**
         * 加入房间
         *
         * @param roomId 房间编号
         */
        @FormUrlEncoded
        @POST("api-app/v1/rtc/enterRoom")
        suspend fun enterRoom(
                @Field("roomId") roomId: String?
        ): Response<BaseModel<Any>>

        /**
         * 结束直播
         *
         * @param roomId 房间编号
         */
        @FormUrlEncoded
        @POST("api-app/v1/rtc/single/stopLive")
        suspend fun stopLive(
                @Field("roomId") roomId: String?
        ): Response<BaseModel<Any>>

        /**
         * 刷新 Zego 鉴权信息
         *
         * @param roomId 房间编号
         */
        @FormUrlEncoded
        @POST("api-app/v1/rtc/getRefreshToken")
        suspend fun getRefreshToken(
                @Field("roomId") roomId: String?
        ): Response<BaseModel<ZegoAuthModel>>

    /** 收藏房间 */
    @FormUrlEncoded
    @POST("api-app/v1/rtc/addRoomFav")
    suspend fun addRoomFav(
        @Field("roomId") roomId: String?
    ): Response<BaseModel<Any>>

    /** 取消收藏房间 */
    @FormUrlEncoded
    @POST("api-app/v1/rtc/removeRoomFav")
    suspend fun removeRoomFav(
        @Field("roomId") roomId: String?
    ): Response<BaseModel<Any>>

        /**
         * 撤销排麦
         *
         * @param roomId 房间编号
         */
        @FormUrlEncoded
        @POST("api-app/v1/rtc/leaveQueue")
        suspend fun leaveQueue(
                @Field("roomId") roomId: String?
        ): Response<BaseModel<Any>>

        /**
         * 离开麦位
         *
         * @param roomId 房间编号
         */
        @FormUrlEncoded
        @POST("api-app/v1/rtc/leaveSeat")
        suspend fun leaveSeat(
                @Field("roomId") roomId: String?
        ): Response<BaseModel<Any>>

    /** 获取房间周钻石排行榜 */
    @GET("api-app/v1/rtc/getDiamondRankWeek")
    suspend fun getDiamondRankWeek(
        @Query("roomId") roomId: String?
    ): Response<BaseModel<BaseListModel<RoomRankModel>>>
}
