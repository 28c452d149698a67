/*
 * Turns one Retrofit call, supplied by a subclass through fetchFromRemote, into a cold Flow that
 * emits a single State: Success with the body's data, or Error for business failures, non-2xx
 * responses and thrown exceptions. Messages are shown as toasts, and a TOKEN_INVALID code triggers
 * a re-login first.
 */
package cn.calrorix.hh.base.net

import android.util.Log
import cn.calrorix.hh.base.BaseApp
import cn.calrorix.hh.base.BaseModel
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import x.lib.utils.XJSONUtils

/**
 * 网络请求基类
 */
abstract class HttpRepository<T>(
    /**
     * Toast提示
     */
    private val showToast: Boolean = true
) {

    /**
     * Each collection calls fetchFromRemote again, since the flow builder runs its block anew for
     * every collector.
     */
    fun asFlow(): Flow<State<T>> {
        return flow {
            val response = fetchFromRemote()
            val body = response.body()
            // Success needs both an HTTP 2xx status and a non-null parsed body; body.success then
            // separates business success from a server-reported failure.
            if (response.isSuccessful && null != body) {
                if (body.success) {
                    val data = body.data
                    val success = State.Success(data)
                    if (showToast && body.msg.isNotEmpty()) {
                        ToastUtils.showShort(body.msg)
                    }
                    emit(success)
                } else {
                    if ("TOKEN_INVALID" == body?.code) {
                        BaseApp.getInstance().reLogin()
                    }
                    if (showToast && body.msg.isNotEmpty()) {
                        ToastUtils.showShort(body.msg)
                    }
                    val error = State.Error(ApiException(body.code, body.msg))
                    emit(error)
                }
            } else {
                // This error is emitted, not thrown, so the catch block below never sees it and no
                // toast is shown.
                val error = State.Error(HttpException(response))
                emit(error)
            }
        }.onStart {
        }.catch {
            it.printStackTrace()
            emit(State.Error(Exception(it)))
            // Only exceptions thrown upstream reach here; the error state is emitted first, then a
            // toast is chosen regardless of showToast.
            var errMsg = "网络中断，请检查您的网络状态"
            if (it is HttpException) {
                var errorMsg: BaseModel<*>? = null
                try {
                    val errorBody: ResponseBody? = it.response()?.errorBody()
                    if (null != errorBody) {
                        val body = errorBody.string()
                        Log.e("HttpException", body)
                        // Parses the error body as a BaseModel so its msg can replace the generic
                        // text; a parse failure leaves errorMsg null and the generic message is
                        // shown.
                        errorMsg = XJSONUtils.fromJson(body, object : TypeToken<BaseModel<Any>>() {}.type) as BaseModel<*>?
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ToastUtils.showShort(errorMsg?.msg ?: errMsg)
            } else {
                if (it is SocketTimeoutException
                    || it is ConnectException
                    || it is UnknownHostException
                    || it is UnknownServiceException
                ) {
                    ToastUtils.showShort(errMsg)
                } else {
                    ToastUtils.showShort(it.message)
                }
            }
        }.onCompletion {
        }
    }

    abstract suspend fun fetchFromRemote(): Response<BaseModel<T>>
}
