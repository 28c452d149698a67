/*
 * Declares the suspending Retrofit endpoints for config data: fetching a web token, listing report
 * reasons, and a form-encoded report submission. Each call returns the raw Response wrapping
 * BaseModel, and ConfigRepository wraps each call in HttpRepository to expose a Flow of State.
 */
package cn.calrorix.hh.base.net.config

import cn.calrorix.hh.base.BaseListModel
import cn.calrorix.hh.base.BaseModel
import cn.calrorix.hh.base.net.model.ReportReasonModel
import cn.calrorix.hh.base.net.model.WebTokenModel
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface ConfigApi {

    /**
     * 获取打开 Web 页面所需的 Token
     * 后端路由：GET /api-app/v1/config/toWeb
     */
    @GET("api-app/v1/config/toWeb")
    suspend fun getWebToken(): Response<BaseModel<WebTokenModel>>

    /**
     * 举报原因列表
     * 后端路由：GET /api-app/v1/config/getReportReasons
     */
    @GET("api-app/v1/config/getReportReasons")
    suspend fun getReportReasons(): Response<BaseModel<BaseListModel<ReportReasonModel>>>

    /**
     * 举报
     * 后端路由：POST /api-app/v1/user/report
     * 参数：userId、reasonId、remarks、images、roomId
     */
    @FormUrlEncoded
    @POST("api-app/v1/user/report")
    suspend fun report(
        @Field("userId") userId: String?,
        @Field("reasonId") reasonId: String?,
        @Field("remarks") remarks: String?,
        @Field("images") images: String?,
        @Field("roomId") roomId: String?
    ): Response<BaseModel<Any>>
}
