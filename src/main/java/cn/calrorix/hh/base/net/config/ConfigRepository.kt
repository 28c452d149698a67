package cn.calrorix.hh.base.net.config

import cn.calrorix.hh.base.BaseListModel
import cn.calrorix.hh.base.BaseModel
import cn.calrorix.hh.base.net.HttpRepository
import cn.calrorix.hh.base.net.RetrofitManager
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.ReportReasonModel
import cn.calrorix.hh.base.net.model.WebTokenModel
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

/**
 * 配置相关网络数据仓库
 *
 * 封装 [ConfigApi] 的远程数据请求，向上层暴露 [Flow] 形式的 [State] 状态流。
 *
 * @see ConfigApi 配置类网络接口定义
 * @see WebTokenModel Web Token 响应模型
 * @see ReportReasonModel 举报原因列表项模型
 */
class ConfigRepository {

    /** 配置类 Retrofit 接口实例，负责发起实际的网络请求 */
    private val api: ConfigApi =
        RetrofitManager.retrofit.create(ConfigApi::class.java)

    /**
     * 获取打开 Web 页面所需的 Token。
     *
     * @return [Flow]，发射 [State]，成功时数据为 [WebTokenModel]。
     *
     * @see WebTokenModel
     */
    suspend fun getWebToken(): Flow<State<WebTokenModel>> {
        // A new anonymous HttpRepository is built on every call. The request only depends on what
        // fetchFromRemote returns, and the shared handling lives in the base class.
        return object : HttpRepository<WebTokenModel>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<WebTokenModel>> {
                // Hand back the raw Response untouched, so status and body checks stay in
                // HttpRepository and stay the same for every endpoint.
                return api.getWebToken()
            }
        }.asFlow()
    }

    /**
     * 获取举报原因列表。
     *
     * @return [Flow]，发射 [State]，成功时数据为
     * [BaseListModel]&lt;[ReportReasonModel]&gt;。
     *
     * @see ReportReasonModel
     */
    suspend fun getReportReasons(): Flow<State<BaseListModel<ReportReasonModel>>> {
        // The type parameter must match the BaseModel payload type of the API method, here
        // BaseListModel of ReportReasonModel, or fetchFromRemote will not override.
        return object : HttpRepository<BaseListModel<ReportReasonModel>>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<BaseListModel<ReportReasonModel>>> {
                return api.getReportReasons()
            }
        }.asFlow()
    }

    /**
     * 提交举报请求。
     *
     * @param userId 被举报用户 ID。
     * @param reasonId 举报原因 ID。
     * @param remarks 举报描述。
     * @param images 举报截图。
     * @param roomId 房间 ID。
     * @return [Flow]，发射 [State]（实体类型为 [Any]）。
     *
     * @see ConfigApi.report 接口定义
     */
    suspend fun report(
        userId: String?,
        reasonId: String?,
        remarks: String?,
        images: String?,
        roomId: String?
    ): Flow<State<Any>> {
        // Any is used because the report endpoint's payload is not read here. Callers should rely
        // on the State, not on the data.
        return object : HttpRepository<Any>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<Any>> {
                // Arguments are forwarded in the order of ConfigApi.report. All five are Strings,
                // so swapping two of them still compiles but sends wrong fields.
                return api.report(
                    userId,
                    reasonId,
                    remarks,
                    images,
                    roomId
                )
            }
        }.asFlow()
    }
}
