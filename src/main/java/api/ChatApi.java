/*
 * Two private-chat calls, both returning ResultEntity Observables: sendStatus posts one form
 * field, and getChatState reads the state for a target user id.
 */
package api;

import cn.calrorix.hh.base.net.model.ChatStateEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoints of private chat: the send status report and the sender's chat state.
 */
public interface ChatApi {

    /**
     * The payload is typed Object, so only the status is useful to callers.
     */
    @POST("api-app/v1/chat/sendStatus")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> sendStatus(@Field("sendStatus") String sendStatus);

    @GET("api-app/v1/chat/getChatState")
    Observable<ResultEntity<ChatStateEntity>> getChatState(@Query("targetId") String targetId);
}
