/*
 * Declares the wallet and second-password endpoints as suspend Retrofit calls. Each returns the
 * raw Response around a BaseModel, so the caller can read both the HTTP status and the body.
 */
package cn.calrorix.hh.base.net.wallet

import cn.calrorix.hh.base.BaseModel
import cn.calrorix.hh.base.net.model.AuthInfoModel
import cn.calrorix.hh.base.net.model.CodeModel
import cn.calrorix.hh.base.net.model.SecondPwdStatusModel

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface WalletApi {

    /**
     * 获取身份信息
     */
    @GET("api-app/v1/wallet/getAuthInfo")
    suspend fun getAuthInfo(): Response<BaseModel<AuthInfoModel>>

    /**
     * 提现检查实名
     */
    @GET("api-app/v1/wallet/getWithdrawalAuthInfo")
    suspend fun getWithdrawalAuthInfo(): Response<BaseModel<AuthInfoModel>>

    /**
     * Form-encoded, so timestamp goes in the POST body as a field, not in the URL.
     */
    @FormUrlEncoded
    @POST("api-app/v1/2ndPwd/sendSmsCode")
    suspend fun sendSmsCode(@Field("timestamp")timestamp: Long): Response<BaseModel<CodeModel>>

    /**
     * Typed as BaseModel<Any>, so no specific payload is parsed.
     */
    @FormUrlEncoded
    @POST("api-app/v1/2ndPwd/setPwd")
    suspend fun setSecondPwd(@Field("pwd") pwd:String,@Field("code") code:String): Response<BaseModel<Any>>

    @GET("api-app/v1/2ndPwd/settingStatus")
    suspend fun settingStatus(): Response<BaseModel<SecondPwdStatusModel>>

}
