/*
 * Reads the home headline, a room's status and a host's voice-chat detail, and posts the answer to
 * a voice match. Every call is an Observable of ResultEntity.
 */
package app.api;

import cn.calrorix.hh.base.net.model.HeadlineEntity;
import cn.calrorix.hh.base.net.model.VoiceChatDetailEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoints for the home headline and the voice-match chat.
 */
public interface HeadlineApiService {

    @GET("api-app/v1/headline/getHeadline")
    Observable<ResultEntity<HeadlineEntity>> getHeadline();

    /**
     * Raw ResultEntity for the room id, with no typed payload.
     */
    @GET("api-app/v1/headline/queryRoomStatus")
    Observable<ResultEntity> queryRoomStatus(@Query("roomId") String roomId);

    /**
     * Keyed by the host's user id, not by a room id.
     */
    @GET("api-app/v1/headline/getVoiceChatDetail")
    Observable<ResultEntity<VoiceChatDetailEntity>> getVoiceChatDetail(@Query("hostId") String hostId);

    // agreeType 1 accepts the match, any other value declines it.
    @POST("api-app/v1/headline/decideVoiceMatch")
    @FormUrlEncoded
    Observable<ResultEntity> decideVoiceMatch(@Field("targetId") String targetId, @Field("agreeType") int agreeType, @Field("round") int round);
}
