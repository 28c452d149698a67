/*
 * Builds one Retrofit instance for a given base URL on an OkHttp client with 20-second connect,
 * read and write timeouts. Every request passes through publicIntercept, which a subclass
 * supplies. When XLog reports that logs are shown, a body-level logging interceptor runs before
 * publicIntercept. The toSubscribe overloads move subscription and unsubscription to the io
 * scheduler and deliver results on the Android main thread, optionally bound to an activity or
 * fragment lifecycle. Each call also sets the tag the HTTP logger writes under, so logs use
 * whichever tag was set last.
 */
package x.lib.retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import x.lib.base.activity.XBaseActivity;
import x.lib.base.activity.XBaseFragment;
import x.lib.utils.XLog;

public abstract class BaseApiManager {
    /**
     * Called for every request through the client's last interceptor, and the Response it returns
     * is what the request finally receives.
     */
    public abstract Response publicIntercept(Interceptor.Chain chain) throws IOException ;
    protected Retrofit retrofit;
    private static final int DEFAULT_TIMEOUT = 20;
    /**
     * Shared by all requests of this manager and overwritten by each toSubscribe call, so it is
     * read at log time, not at request time.
     */
    private String TAG = "retrofit";
    public BaseApiManager(String url) {
        // getClient runs inside the constructor, so publicIntercept is already wired in before a
        // subclass constructor body runs. Scalars is registered before Gson so that String and
        // primitive bodies are taken as raw text rather than parsed as JSON.
        retrofit = new Retrofit.Builder()
                .client(getClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())//转换器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }
    private OkHttpClient getClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // BODY level logs whole request and response bodies, so it is added only when XLog has
        // logging on.
        if(XLog.isLogShow()){
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(logger());
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        // Added after the logger, so the logger sees requests before publicIntercept does.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return publicIntercept(chain);
            }
        });
        return builder.build();
    }
    public Observable toSubscribe(Observable o, String TAG) {
        this.TAG = TAG;
        return o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The lifecycle binding is composed before observeOn, so the stream is cut when the activity's
     * lifecycle ends it.
     */
    public Observable toSubscribe(XBaseActivity activity, Observable o, String TAG) {
        this.TAG = TAG;
        return o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same chain as the activity overload, but bound to the fragment's lifecycle.
     */
    public Observable toSubscribe(XBaseFragment fragment, Observable o, String TAG) {
        this.TAG = TAG;
        return o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(fragment.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Sends each HTTP log line to XLog.d under the current TAG value.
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
