/*
 * Adapts WalletApi to Flow<State<T>> for the identity-info and second-password features. Every
 * method wraps one API call in an anonymous HttpRepository, placing the call inside
 * fetchFromRemote and returning asFlow(). Only sendSmsCode supplies a value of its own, the
 * current time.
 */
package cn.calrorix.hh.base.net.wallet

import cn.calrorix.hh.base.BaseModel
import cn.calrorix.hh.base.net.HttpRepository
import cn.calrorix.hh.base.net.RetrofitManager
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.AuthInfoModel
import cn.calrorix.hh.base.net.model.CodeModel
import cn.calrorix.hh.base.net.model.SecondPwdStatusModel

import kotlinx.coroutines.flow.Flow

import retrofit2.Response

/**
 *  钱包 仓库层
 */
class WalletRepository {
    /**
     * A single WalletApi proxy, created from the shared Retrofit instance and reused by all five
     * methods.
     */
    private val api = RetrofitManager.retrofit.create(WalletApi::class.java)

    /**
     * 获取身份信息
     */
    suspend fun getAuthInfo(): Flow<State<AuthInfoModel>> {
        return object : HttpRepository<AuthInfoModel>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<AuthInfoModel>> = api.getAuthInfo()
        }.asFlow()
    }

    /**
     * 提现检查实名
     */
    suspend fun getWithdrawalAuthInfo(): Flow<State<AuthInfoModel>> {
        return object : HttpRepository<AuthInfoModel>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<AuthInfoModel>> = api.getWithdrawalAuthInfo()
        }.asFlow()
    }

    suspend fun sendSmsCode(): Flow<State<CodeModel>> {
        return object : HttpRepository<CodeModel>() {
            /**
             * currentTimeMillis is read each time fetchFromRemote runs, not when sendSmsCode is
             * called, so every request carries its own millisecond timestamp.
             */
            override suspend fun fetchFromRemote(): Response<BaseModel<CodeModel>> = api.sendSmsCode(System.currentTimeMillis())
        }.asFlow()
    }

    /**
     * pwd and code are passed through unchanged, and the result carries no typed payload.
     */
    suspend fun setSecondPwd(pwd:String, code:String): Flow<State<Any>> {
        return object : HttpRepository<Any>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<Any>> = api.setSecondPwd(pwd,code)
        }.asFlow()
    }

    suspend fun settingStatus(): Flow<State<SecondPwdStatusModel>> {
        return object : HttpRepository<SecondPwdStatusModel>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<SecondPwdStatusModel>> = api.settingStatus()
        }.asFlow()
    }



}
