package x.lib.retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import k9.h_2;

import l9.a_2;

import m9.k_2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import x.lib.base.activity.XBaseActivity;
import x.lib.base.activity.XBaseFragment;
import x.lib.utils.XLog;

/**
 * Builds one Retrofit instance per subclass against a base URL; subclasses supply the per-request
 * interceptor logic.
 */
public abstract class BaseApiManager {
    public abstract Response publicIntercept(Interceptor.Chain chain) throws IOException ;
    protected Retrofit retrofit;
    private static final int DEFAULT_TIMEOUT = 20;
    private String TAG = "retrofit";
    public BaseApiManager(String url) {
        // getClient() runs inside the constructor, so publicIntercept may be invoked on a subclass
        // before its own fields are initialised.
        retrofit = new Retrofit.Builder()
                .client(getClient())
                .addConverterFactory(k_2.a())
                .addConverterFactory(a_2.a())//转换器
                .addCallAdapterFactory(h_2.d())
                .baseUrl(url)
                .build();
    }
    /**
     * Connect, read and write each time out after 20 seconds, so a slow request can exceed 20
     * seconds in total.
     */
    private OkHttpClient getClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Body-level logging is added only when XLog output is enabled; it is added before the
        // custom interceptor, so it runs first.
        if(XLog.isLogShow()){
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(logger());
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        // Registered last, so publicIntercept sees the request after the logging interceptor has
        // passed it on.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return publicIntercept(chain);
            }
        });
        return builder.build();
    }
    /**
     * Each overload overwrites the shared TAG, so concurrent requests log under whichever tag was
     * set most recently.
     */
    public o7.h_2 toSubscribe(o7.h_2 o, String TAG) {
        this.TAG = TAG;
        return config.X(h8.a_2.b())
                .d0(h8.a_2.b())
                .K(q7.a_2.a());
    }
    public o7.h_2 toSubscribe(XBaseActivity activity, o7.h_2 o, String TAG) {
        this.TAG = TAG;
        return config.X(h8.a_2.b())
                .d0(h8.a_2.b())
                .h(activity.bindToLifecycle())
                .K(q7.a_2.a());
    }

    public o7.h_2 toSubscribe(XBaseFragment fragment, o7.h_2 o, String TAG) {
        this.TAG = TAG;
        return config.X(h8.a_2.b())
                .d0(h8.a_2.b())
                .h(fragment.bindToLifecycle())
                .K(q7.a_2.a());
    }
    /**
     * Reads TAG at log time, not at creation, so messages follow the latest toSubscribe call.
     */
    private HttpLoggingInterceptor.Logger logger(){
        return new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                XLog.d(TAG,message);
            }
        };
    }
}
