/*
 * Wraps the two face-verification calls of UserApi for callers that consume Flow<State<T>>. Each
 * method builds a one-off anonymous HttpRepository whose fetchFromRemote override holds the
 * Retrofit call with the captured arguments, then returns that object's asFlow().
 */
package cn.calrorix.hh.base.net.user

import cn.calrorix.hh.base.BaseModel
import cn.calrorix.hh.base.net.HttpRepository
import cn.calrorix.hh.base.net.RetrofitManager
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.FaceResultModel
import cn.calrorix.hh.base.net.model.FaceTokenModel

import kotlinx.coroutines.flow.Flow

import retrofit2.Response

/**
 *  用户 仓库层
 */
class UserRepository {
    /**
     * One Retrofit proxy per repository instance, shared by both methods.
     */
    private val api = RetrofitManager.retrofit.create(UserApi::class.java)

    /**
     * 获取token
     */
    suspend fun getFacebodyGenRealToken(
        realName: String?,
        idCard: String?, metaInfo: String
    ): Flow<State<FaceTokenModel>> {
        return object : HttpRepository<FaceTokenModel>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<FaceTokenModel>> = api.getFacebodyGenRealToken(realName,idCard,metaInfo)
        }.asFlow()
    }

    /**
     * verificationToken is not checked here; it is sent exactly as given.
     */
    suspend fun getFacebodyGenRealResult(verificationToken: String):  Flow<State<FaceResultModel>>{
        return object : HttpRepository<FaceResultModel>() {
            override suspend fun fetchFromRemote(): Response<BaseModel<FaceResultModel>> = api.getFacebodyGenRealResult(verificationToken)
        }.asFlow()
    }



}
