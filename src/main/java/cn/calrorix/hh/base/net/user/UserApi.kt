package cn.calrorix.hh.base.net.user

import cn.calrorix.hh.base.BaseModel
import cn.calrorix.hh.base.net.model.FaceResultModel
import cn.calrorix.hh.base.net.model.FaceTokenModel

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 用户api
 */
interface UserApi {
    /**
     * 获取人脸核身认证token
     */
    @FormUrlEncoded
    @POST("api-app/v1/user/getFacebodyGenRealToken")
    suspend fun getFacebodyGenRealToken(
        @Field("realName") realName: String?,
        @Field("idCard") idCard: String?, @Field("metaInfo") metaInfo: String
    ): Response<BaseModel<FaceTokenModel>>

    /**
     * 获取人脸核身认证核身结果
     */
    @FormUrlEncoded
    @POST("api-app/v1/user/getFacebodyGenRealResult")
    suspend fun getFacebodyGenRealResult(
        @Field("verificationToken") verificationToken: String
    ): Response<BaseModel<FaceResultModel>>

}
