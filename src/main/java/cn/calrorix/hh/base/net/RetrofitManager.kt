/*
 * Keeps one shared Retrofit: an OkHttp client with 20-second connect, read and write timeouts and
 * an AccessTokenInterceptor on every call, decoding JSON through XJSONUtils.gson.
 */
package cn.calrorix.hh.base.net

import config.ServerConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import x.lib.utils.XJSONUtils
import java.util.concurrent.TimeUnit

/**
 * The Retrofit of the coroutine API interfaces (suspend functions answering Response<BaseModel<T>>),
 * on the same server as RetrofitClient; built on first use, after ServerConfig.init.
 */
object RetrofitManager {
    val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(AccessTokenInterceptor())
            .build()
        // serverUrl is read once, when the lazy block first runs, so later changes to it never
        // reach this instance.
        Retrofit.Builder()
            .baseUrl(ServerConfig.serverUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(XJSONUtils.gson))
            .build()
    }
}
