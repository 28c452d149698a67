/*
 * Adjusts every outgoing request: form bodies get a charset through reflection, then package,
 * language and signed timestamp headers are added, and five login endpoints also get a device id
 * header.
 */
package cn.calrorix.hh.base.net

import cn.calrorix.hh.base.BaseApp
import cn.calrorix.hh.base.manager.FraudManager
import com.laylib.security.lib.SecurityLib
import io.rong.imlib.MD5
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class AccessTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val body: RequestBody? = request.body()

        if (null != body) {
            val type: MediaType? = body.contentType()
            if (null != type) {
                try {
                    // Force an explicit utf-8 charset on form bodies
                    if (type.toString().contains("application/x-www-form-urlencoded")) {
                        // Reflection overwrites the private mediaType string inside the existing
                        // MediaType object, so no new body is built; any failure is only printed
                        // and the request still proceeds.
                        val field = type::class.java.getDeclaredField("mediaType")
                        field.isAccessible = true
                        field.set(type, "application/x-www-form-urlencoded; charset=utf-8")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val pkg = SecurityLib.instance.getHeaderPackage(BaseApp.getInstance()) ?: ""
        var timestamp = System.currentTimeMillis()
        // The signature hashes the millisecond timestamp followed by the salt, and the header
        // sends the timestamp, a dash, then that hash, so both parts travel together.
        var tse = "${timestamp}${"YOUR_TSE_SALT"}"

        val builder = request.newBuilder()
            .addHeader("pkg", pkg)
            .addHeader("imei", "")
            .addHeader("lang", "zh_CN")
            .addHeader("tse", "${timestamp}-${MD5.encrypt(tse, true)}")

        // Matching is by URL suffix, so a query string on one of these URLs would stop the match.
        if (request.url().toString().endsWith("/v1/login/activation") ||
            request.url().toString().endsWith("/api-common/v1/login/byThirdPartyOAuth") ||
            request.url().toString().endsWith("/api-common/v1/login/bySmsCode") ||
            request.url().toString().endsWith("/api-common/v1/login/byOneKey") ||
            request.url().toString().endsWith("/api-common/v1/login/byPassword")
        ) {
            var rdid = FraudManager.getInstance().deviceId
            builder.addHeader("rdid", rdid)
        }
        return chain.proceed(builder.build())
    }
}
