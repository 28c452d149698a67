/*
 * Builds the OkHttp client and the Retrofit singleton from which the service interfaces are
 * created. Server certificate and hostname checks are delegated to the platform defaults. The
 * intercept method is registered as an application interceptor that adds signing and device
 * headers to every request, tags login requests with a device id, and moves /api-app/ calls from
 * port 8092 to 8091. getRetrofit lazily builds one shared instance and createService makes proxies
 * from it. newRetrofitBuilder and createNoLogClient give separate clients for other base URLs or
 * for uses without logging.
 */
package app.api;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.manager.FraudManager;

import com.laylib.security.lib.SecurityLib;

import config.ServerConfig;

import io.rong.imlib.MD5;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import config.AppStateHolder;

import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;

public class RetrofitClient {

    /**
     * This is the method reference to intercept. Only createOkHttpClient installs it;
     * createNoLogClient does not.
     */
    public static Interceptor headerInterceptor = RetrofitClient::intercept;

    /**
     * The same instance is passed to the SSLContext and to OkHttp, so the socket factory and
     * OkHttp's certificate handling use one trust manager.
     */
    public static X509TrustManager trustManager = new DefaultTrustManager();

    /**
     * Builds a new TLS context on every call. It passes null key managers, so no client
     * certificate is offered.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssf = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            ssf = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssf;
    }


    public static Retrofit retrofitInstance;

    /**
     * 创建Okhttp实例
     */
    public static OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间，读取、连接、写入
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        //信任证书
        builder.sslSocketFactory(createSslSocketFactory(), trustManager);
        builder.hostnameVerifier(new DefaultHostnameVerifier());
        // Application interceptors run in the order they are added. Because the header interceptor
        // comes first, the logging interceptor sees the request with its added headers and any
        // rewritten port.
        builder.addInterceptor(headerInterceptor);
        if (XLog.isLogShow()) {
            // BODY level logs full request and response bodies, but only when XLog.isLogShow() is
            // true.
            builder.addInterceptor(new LoggingInterceptor(createLogger()).setLevel(LoggingInterceptor.Level.BODY));
        }
        return builder.build();
    }

    /**
     * 无日志拦截器
     *
     * @return okhttpClient
     */
    public static OkHttpClient createNoLogClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.sslSocketFactory(createSslSocketFactory(), trustManager);
        builder.hostnameVerifier(new DefaultHostnameVerifier());
        // No interceptors are added, so requests through this client carry none of the pkg, imei,
        // lang, tse or rdid headers and skip the port rewrite.
        return builder.build();
    }

    public static class DefaultTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // A fresh platform trust manager is built on each check, so a server chain is accepted
            // exactly when the system trust store accepts it.
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the system default trust anchors.
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            // This is reached only when the factory returns no X509 trust manager at all.
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

    public static class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Hostname matching is handed entirely to OkHttp's own verifier.
            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
        }

    }

    /**
     * 获取retrofit单例
     */
    public static Retrofit getRetrofit() {
        // Double-checked locking: only the first caller to pass both null checks builds the
        // instance, and every later call returns that same object.
        if (retrofitInstance == null) {
            synchronized (RetrofitClient.class) {
                if (retrofitInstance == null) {
                    retrofitInstance = new Retrofit.Builder()
                            .baseUrl(ServerConfig.serverUrl)
                            .client(createOkHttpClient())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(XJSONUtils.gson))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofitInstance;
    }

    /**
     * 新建一个自定义baseurl的retrofit
     *
     * @return retrofit builder
     */
    public static Retrofit.Builder newRetrofitBuilder() {
        // No base URL is set, so the caller must add one before build(), or Retrofit throws
        // IllegalStateException. This builder uses a default Gson rather than XJSONUtils.gson, so
        // settings on that instance do not apply here.
        return new Retrofit.Builder()
                .client(createOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    public static Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            MediaType mediaType = request.body().contentType();
            if (mediaType != null) {
                try {
                    // Retrofit form bodies report this type. The code changes the private string
                    // inside the MediaType object itself, so every body that shares that object
                    // then reports the charset=utf-8 form.
                    if (mediaType.toString().contains("application/x-www-form-urlencoded")) {
                        Field field = MediaType.class.getDeclaredField("mediaType");
                        field.setAccessible(true);
                        field.set(mediaType, "application/x-www-form-urlencoded; charset=utf-8");
                    }
                } catch (Exception e) {
                    // If reflection fails, the trace is printed and the request continues with its
                    // original content type.
                    e.printStackTrace();
                }
            }
        }

        String pkg = SecurityLib.instance.getHeaderPackage(BaseApp.getInstance());
        if (pkg == null) {
            // A null package value becomes empty so that the header is still added.
            pkg = "";
        }
        Long ts = System.currentTimeMillis();
        // The tse header becomes the timestamp, a dash and the MD5 of the timestamp joined to a
        // fixed suffix. For example, ts=1234 gives "1234-" followed by the hash of "1234" plus
        // that suffix, which lets the server tie the signature to the request time.
        String tse = ts + "SIGN_SALT_PLACEHOLDER";
        Request.Builder builder = request.newBuilder();
        //数据相关转8091端口
        if (request.url().toString().contains("/api-app/") && request.url().port() == 8092) {
            builder.url(request.url().newBuilder().port(8091).build());
        }
        // Line breaks and four-space runs are stripped from the package value because OkHttp
        // throws IllegalArgumentException on header values that contain line breaks. The imei is
        // lowercased, or sent empty when it is null.
        builder.addHeader("pkg", pkg.replaceAll("\n", "").replaceAll("    ", ""))
                .addHeader("imei", AppStateHolder.imei != null ? AppStateHolder.imei.toLowerCase() : "")
                .addHeader("lang", "zh_CN")
                .addHeader("tse", ts + "-" + MD5.encrypt(tse, true));

        // The rdid header is added only for the activation and login URLs, such as
        // UserAuthService.loginByPassword and loginByOneKey. Other calls, such as setPassword or
        // sendSmsCode, never carry it.
        if (request.url().toString().endsWith("/v1/login/activation") ||
                request.url().toString().endsWith("/api-common/v1/login/byThirdPartyOAuth") ||
                request.url().toString().endsWith("/api-common/v1/login/bySmsCode") ||
                request.url().toString().endsWith("/api-common/v1/login/byOneKey") ||
                request.url().toString().endsWith("/api-common/v1/login/byPassword")) {
            builder.addHeader("rdid", FraudManager.getInstance().getDeviceId());
        }

        // Hands the rebuilt request on to the next interceptor, or to the network.
        return chain.proceed(builder.build());
    }

    public static <T> T createService(Class<T> tClass) {
        // Each call creates a new proxy, but all proxies share the single Retrofit instance and
        // its OkHttp client.
        return getRetrofit().create(tClass);
    }

    public static LoggingInterceptor.Logger createLogger() {
        // Forwards each logging line to XLog.d as a message and content pair.
        return new LoggingInterceptor.Logger() {
            @Override
            public void log(String message, String content) {
                XLog.d(message, content);
            }
        };
    }
}
