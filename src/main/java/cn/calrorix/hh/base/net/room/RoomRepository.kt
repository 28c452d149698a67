package cn.calrorix.hh.base.net.room

import cn.calrorix.hh.base.BaseListModel
import cn.calrorix.hh.base.BaseModel
import cn.calrorix.hh.base.net.HttpRepository
import cn.calrorix.hh.base.net.RetrofitManager
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.RoomModel
import cn.calrorix.hh.base.net.model.RoomRankModel
import cn.calrorix.hh.base.net.model.ZegoAuthModel
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

/**
 * 直播房间网络数据仓库
 *
 * 封装 [RoomApi] 的远程数据请求，向上层暴露 [Flow] 形式的 [State] 状态流。
 *
 * @see RoomApi 直播类网络接口定义
 * @see RoomModel 房间详情响应模型
 * @see ZegoAuthModel Zego 鉴权响应模型
 * @see RoomRankModel 排行榜响应模型
 */
class RoomRepository {

    /** 直播类 Retrofit 接口实例，负责发起实际的网络请求 */
    private val api: RoomApi =
        RetrofitManager.retrofit.create(RoomApi::class.java)

    /**
     * 获取房间详情
     *
     * 对应接口：GET api-app/v1/rtc/getRoomInfo。
     *
     * @param roomId 房间编号。
     * @param pass 房间密码，选填。
     * @return `Flow<State<RoomModel>>`，成功时 `State.Success.data` 为 [RoomModel]。
     */
    suspend fun getRoomInfo(
        roomId: String?,
        pass: String? = null
    ): Flow<State<RoomModel>> {
        // pass defaults to null. Retrofit omits null Query values, so a room without a password
        // sends only roomId.
        return object : HttpRepository<RoomModel>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<RoomModel>> {
                // roomId and pass are captured by the anonymous object and read when
                // fetchFromRemote runs, not when getRoomInfo is called.
                return api.getRoomInfo(roomId, pass)
            }
        }.asFlow()
    }

    /**
     * 加入房间
     *
     * 对应接口：POST api-app/v1/rtc/enterRoom。
     *
     * @param roomId 房间编号。
     */
    suspend fun enterRoom(
        roomId: String?,
    ): Flow<State<Any>> {
        return object : HttpRepository<Any>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<Any>> {
                return api.enterRoom(roomId)
            }
        }.asFlow()
    }

    /**
     * 结束直播
     *
     * 对应接口：POST api-app/v1/rtc/single/stopLive。
     *
     * @param roomId 房间编号。
     * @param showToast 是否弹出 Toast。
     */
    suspend fun stopLive(
        roomId: String?,
        showToast: Boolean = true
    ): Flow<State<Any>> {
        // Unlike most methods here, stopLive forwards showToast to the base class. Callers that
        // stop the live silently, for example while leaving, can pass false. Other methods keep
        // the HttpRepository default.
        return object : HttpRepository<Any>(
            showToast = showToast,
        ) {
            override suspend fun fetchFromRemote(): Response<BaseModel<Any>> {
                // A null roomId is dropped from the form body by Retrofit rather than sent as an
                // empty value. The server then sees no roomId at all.
                return api.stopLive(roomId)
            }
        }.asFlow()
    }

    /**
     * 刷新 Zego 鉴权信息
     *
     * 对应接口：POST api-app/v1/rtc/getRefreshToken。
     *
     * @param roomId 房间编号。
     * @return `Flow<State<ZegoAuthModel>>`，成功时 `State.Success.data` 为 [ZegoAuthModel]。
     */
    suspend fun getRefreshToken(
        roomId: String?,
    ): Flow<State<ZegoAuthModel>> {
        // Returns a ZegoAuthModel payload. Only the type parameter and the API method differ from
        // the other wrappers, and both must name the same model.
        return object : HttpRepository<ZegoAuthModel>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<ZegoAuthModel>> {
                return api.getRefreshToken(roomId)
            }
        }.asFlow()
    }
    /**
     * 添加房间收藏
     *
     * 对应接口：POST api-app/v1/rtc/addRoomFav。
     *
     * @param roomId 房间ID。
     */
    suspend fun addRoomFav(
        roomId: String?,
    ): Flow<State<Any>> {
        // addRoomFav and removeRoomFav are separate endpoints rather than one toggle, so the
        // caller must choose which to call from its own favourite state.
        return object : HttpRepository<Any>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<Any>> {
                return api.addRoomFav(roomId)
            }
        }.asFlow()
    }
    /**
     * 删除房间收藏
     *
     * 对应接口：POST api-app/v1/rtc/removeRoomFav。
     *
     * @param roomId 房间ID。
     */
    suspend fun removeRoomFav(
        roomId: String?,
    ): Flow<State<Any>> {
        return object : HttpRepository<Any>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<Any>> {
                return api.removeRoomFav(roomId)
            }
        }.asFlow()
    }

    /**
     * 撤销排队
     *
     * 对应接口：POST api-app/v1/rtc/leaveQueue。
     *
     * @param roomId 房间编号。
     * @param showToast 是否弹出 Toast。
     */
    suspend fun leaveQueue(
        roomId: String?,
        showToast: Boolean = true
    ): Flow<State<Any>> {
        // leaveQueue and leaveSeat forward showToast the same way stopLive does, defaulting to
        // true.
        return object : HttpRepository<Any>(
            showToast = showToast,
        ) {
            override suspend fun fetchFromRemote(): Response<BaseModel<Any>> {
                return api.leaveQueue(roomId)
            }
        }.asFlow()
    }

    /**
     * 离开麦位
     *
     * 对应接口：POST api-app/v1/rtc/leaveSeat。
     *
     * @param roomId 房间编号。
     * @param showToast 是否弹出 Toast。
     */
    suspend fun leaveSeat(
        roomId: String?,
        showToast: Boolean = true
    ): Flow<State<Any>> {
        // Keep showToast as a named constructor argument so that adding parameters to
        // HttpRepository does not shift it.
        return object : HttpRepository<Any>(
            showToast = showToast,
        ) {
            override suspend fun fetchFromRemote(): Response<BaseModel<Any>> {
                return api.leaveSeat(roomId)
            }
        }.asFlow()
    }
    /**
     * 获取房间周钻石排行榜
     *
     * 对应接口：GET api-app/v1/rtc/getDiamondRankWeek。
     *
     * @param roomId 房间ID。
     * @return `Flow<State<BaseListModel<RoomRankModel>>>`，成功时 `State.Success.data.list`
     *         为 [RoomRankModel] 列表。
     */
    suspend fun getDiamondRankWeek(
        roomId: String?
    ): Flow<State<BaseListModel<RoomRankModel>>> {
        // On success the ranking entries are in data.list of the BaseListModel. An empty ranking
        // should come back as an empty list inside a successful State.
        return object : HttpRepository<BaseListModel<RoomRankModel>>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<BaseListModel<RoomRankModel>>> {
                return api.getDiamondRankWeek(roomId)
            }
        }.asFlow()
    }
}
