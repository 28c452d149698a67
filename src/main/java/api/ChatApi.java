package api;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoint that reports the private chat send status.
 */
public interface ChatApi {

    @POST("api-app/v1/chat/sendStatus")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> sendStatus(@Field("sendStatus") String sendStatus);
}
